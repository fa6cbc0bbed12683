// Stand-in for CraftBukkit's CraftPlayer: an online player, with its connection, location and inventory (both
// kept from its last time online in this run). Each
// message to it is kept and printed on the console behind its name.
package standin;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.PlayerInventory;

import com.mojang.authlib.GameProfile;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final GameProfile profile;
    private final InetSocketAddress address;
    final Link link;
    private final PlayerInventory inventory;
    private final List<String> messages = new CopyOnWriteArrayList<>();
    volatile Location location;

    StandInPlayer(StandInServer server, GameProfile profile, InetSocketAddress address, Link link,
        PlayerInventory inventory) {
        this.server = server;
        this.inventory = inventory;
        this.profile = profile;
        this.address = address;
        this.link = link;
    }

    /** Every message the player has been sent, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    @Override
    public String getName() {
        return profile.getName();
    }

    @Override
    public UUID getUniqueId() {
        return profile.getId();
    }

    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public boolean teleport(Location location) {
        if (!isOnline()) {
            return false;
        }
        this.location = location.clone();
        return true;
    }

    @Override
    public boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause) {
        return teleport(location);
    }

    @Override
    public boolean isOnline() {
        return server.isOnline(this);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        StandInServer.LOG.info(getName() + " <- " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return server.hasPermission(getName(), name);
    }
}
