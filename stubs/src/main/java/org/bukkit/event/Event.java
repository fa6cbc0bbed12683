// Stand-in for Bukkit's Event. The stand-in PluginManager finds an event's handlers by its type,
// so getHandlers is there for the events that override it and is not asked.
package org.bukkit.event;

public abstract class Event {
    private final boolean async;

    public Event() {
        this(false);
    }

    public Event(boolean isAsync) {
        this.async = isAsync;
    }

    public final boolean isAsynchronous() {
        return async;
    }

    public HandlerList getHandlers() {
        return null;
    }
}
