// Stand-in for Bukkit's SimpleCommandMap: commands by name, alias and "prefix:name".
package org.bukkit.command;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleCommandMap implements CommandMap {
    private final Map<String, Command> knownCommands = new ConcurrentHashMap<>();

    @Override
    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase() + ":";
        for (String label : command.getAliases()) {
            knownCommands.putIfAbsent(label.toLowerCase(), command);
            knownCommands.put(prefix + label.toLowerCase(), command);
        }
        knownCommands.put(prefix + command.getName().toLowerCase(), command);
        return knownCommands.putIfAbsent(command.getName().toLowerCase(), command) == null;
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = knownCommands.get(words[0].toLowerCase());
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
