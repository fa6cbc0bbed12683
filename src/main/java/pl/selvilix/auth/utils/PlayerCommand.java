package pl.selvilix.auth.utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class PlayerCommand extends Command {

    public PlayerCommand(String name, String description, String usage, String permission, String... aliases) {
        super(name, description, usage, permission, aliases);
    }

    @Override
    public boolean onExecute(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            return Util.sendMsg(sender, "&cThis command is only for players!");
        }
        return onCommand((Player) sender, args);
    }

    public abstract boolean onCommand(Player p, String[] args);

}
