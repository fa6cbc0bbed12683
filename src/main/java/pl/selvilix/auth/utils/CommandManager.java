package pl.selvilix.auth.utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;

import pl.selvilix.auth.Main;

public final class CommandManager {

    public static final Map<String, Command> commands = new HashMap<>();

    public static void register(Command command) {
        commands.put(command.getName(), command);
        try {
            Object server = Bukkit.getServer();
            CommandMap commandMap = (CommandMap) server.getClass().getMethod("getCommandMap").invoke(server);
            commandMap.register(Main.getPlugin().getDescription().getName(), command);
        } catch (ReflectiveOperationException e) {
            Logger.exception(e);
        }
    }

}
