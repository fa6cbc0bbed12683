// Stand-in for Bukkit's Event. The stand-in PluginManager finds an event's handlers by its type,
// so getHandlers is there for the events that override it and is not asked.
package org.bukkit.event;

public abstract class Event {

    public Event() {
    }

    /** Whether the event comes from off the main thread; the stand-in calls every event on its caller's thread. */
    public Event(boolean isAsync) {
    }

    public HandlerList getHandlers() {
        return null;
    }
}
