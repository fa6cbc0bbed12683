/*
 * Bukkit event fired asynchronously for a pending connection. Listeners can cancel it with a kick
 * message or change whether online-mode authentication applies. The static HandlerList is returned
 * by both getHandlerList and getHandlers, as Bukkit's event system requires.
 */
package pl.selvilix.auth.myapi.events;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import pl.selvilix.auth.nms.IPendingConnection;

public class CheckLoginEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();

    public static HandlerList getHandlerList() {
        return handlers;
    }

    /**
     * Stays empty unless a listener sets it.
     */
    private String kickMessage = "";
    private boolean onlineMode;
    private boolean cancelled = false;
    private final IPendingConnection connection;

    public CheckLoginEvent(boolean onlineMode,
                           IPendingConnection connection) {
        // true marks the event asynchronous, so Bukkit rejects calling it from the main server
        // thread.
        super(true);
        this.onlineMode = onlineMode;
        this.connection = connection;
    }

    public IPendingConnection getConnection() {
        return connection;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public String getKickMessage() {
        return kickMessage;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isOnlineMode() {
        return onlineMode;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setKickMessage(String kickMessage) {
        this.kickMessage = kickMessage;
    }

    public void setOnlineMode(boolean onlineMode) {
        this.onlineMode = onlineMode;
    }

}
