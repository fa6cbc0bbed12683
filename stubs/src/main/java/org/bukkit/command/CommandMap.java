// Stand-in for Bukkit's CommandMap: registers commands and runs command lines.
package org.bukkit.command;

public interface CommandMap {
    boolean register(String fallbackPrefix, Command command);

    boolean dispatch(CommandSender sender, String commandLine);
}
