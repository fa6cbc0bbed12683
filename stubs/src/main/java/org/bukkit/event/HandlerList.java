// Stand-in for Bukkit's HandlerList. Events name one, as in Bukkit; the stand-in PluginManager
// keeps the handlers itself, by event type, so this list holds nothing.
package org.bukkit.event;

public class HandlerList {
}
