// Stand-in for Bukkit's PlayerCommandPreprocessEvent: a player's command line, before it runs.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

import standin.PlayerAction;

public class PlayerCommandPreprocessEvent extends PlayerAction {
    private final String message;

    public PlayerCommandPreprocessEvent(Player player, String message) {
        super(player, false);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
