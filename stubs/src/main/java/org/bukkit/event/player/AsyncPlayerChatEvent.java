// Stand-in for Bukkit's AsyncPlayerChatEvent: a player chats, off the main thread.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

import standin.PlayerAction;

public class AsyncPlayerChatEvent extends PlayerAction {
    private final String message;

    public AsyncPlayerChatEvent(boolean async, Player who, String message) {
        super(who, async);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
