// Stand-in for Bukkit's PlayerTeleportEvent. The plugin reaches only its TeleportCause;
// the stand-in fires no teleport events.
package org.bukkit.event.player;

public class PlayerTeleportEvent {
    public enum TeleportCause {
        PLUGIN
    }
}
