// Stand-in for Bukkit's Player: an online player as the plugin sees it; standin.StandInPlayer implements it.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
    UUID getUniqueId();

    InetSocketAddress getAddress();

    Location getLocation();

    PlayerInventory getInventory();

    boolean teleport(Location location);

    boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause);

    boolean isOnline();
}
