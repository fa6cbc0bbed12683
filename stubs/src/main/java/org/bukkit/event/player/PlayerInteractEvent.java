// Stand-in for Bukkit's PlayerInteractEvent: a player interacts with a block or the air.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

import standin.PlayerAction;

public class PlayerInteractEvent extends PlayerAction {
    public PlayerInteractEvent(Player player) {
        super(player, false);
    }
}
