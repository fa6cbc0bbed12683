// Stand-in for Bukkit's BlockBreakEvent: a player breaks a block.
package org.bukkit.event.block;

import org.bukkit.entity.Player;

import standin.PlayerAction;

public class BlockBreakEvent extends PlayerAction {
    public BlockBreakEvent(Player player) {
        super(player, false);
    }
}
