// Stand-in for Bukkit's BlockPlaceEvent: a player places a block.
package org.bukkit.event.block;

import org.bukkit.entity.Player;

import standin.PlayerAction;

public class BlockPlaceEvent extends PlayerAction {
    public BlockPlaceEvent(Player player) {
        super(player, false);
    }
}
