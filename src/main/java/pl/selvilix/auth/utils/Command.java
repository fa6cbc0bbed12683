package pl.selvilix.auth.utils;

import java.util.Arrays;

import org.bukkit.command.CommandSender;

public abstract class Command extends org.bukkit.command.Command {

    public Command(String name, String description, String usage, String permission, String... aliases) {
        super(name, description, usage, Arrays.asList(aliases));
        setPermission(permission);
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (getPermission() != null && !sender.hasPermission(getPermission())) {
            return Util.sendMsg(sender, "&cYou don't have permission to use this command! (" + getPermission() + ")");
        }
        return onExecute(sender, args);
    }

    public abstract boolean onExecute(CommandSender sender, String[] args);

}
