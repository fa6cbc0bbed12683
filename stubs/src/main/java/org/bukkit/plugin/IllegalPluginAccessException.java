// Stand-in for Bukkit's IllegalPluginAccessException: a disabled plugin asked the server for something.
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
    public IllegalPluginAccessException(String message) {
        super(message);
    }
}
