// Stand-in for Bukkit's PlayerDropItemEvent: a player drops an item.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

import standin.PlayerAction;

public class PlayerDropItemEvent extends PlayerAction {
    public PlayerDropItemEvent(Player player) {
        super(player, false);
    }
}
