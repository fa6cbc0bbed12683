/*
 * Lets a player with a non-premium account replace its password. Both arguments are md5-hashed,
 * and the old hash must equal the stored one before setPassword stores the new hash.
 */
package pl.selvilix.auth.cmds;

import org.bukkit.entity.Player;

import pl.selvilix.auth.base.Config;
import pl.selvilix.auth.base.PlayerData;
import pl.selvilix.auth.managers.LoginManager;
import pl.selvilix.auth.utils.AuthUtils;
import pl.selvilix.auth.utils.PlayerCommand;
import pl.selvilix.auth.utils.Util;

public class ChangePassCommand extends PlayerCommand {

    public ChangePassCommand()
    {
        super("changepassword", "Changing password", "/changepassword <old_password> <new_password>", "eldziauth.changepass", "changepass");
    }

    @Override
    public boolean onCommand(Player p, String[] args)
    {
        if (args.length != 2) return Util.sendMsg(p, Config.MESSAGE_INCORRECT$COMMAND$USE.replace("%correct%", getUsage()));
        PlayerData data = LoginManager.getPlayerAccount(p);
        // A player with no account gets the unregistered message and nothing changes.
        if (data == null) return Util.sendMsg(p, Config.MESSAGE_CORRECT$UNREGISTER$YOURSELF);
        // Premium accounts are refused before any password comparison.
        if (data.isPremium()) return Util.sendMsg(p, Config.MESSAGE_PREMIUM$DETECTED.replace("%pname%", data.getNick()));
        String oldPassword = AuthUtils.md5(args[0]);
        String newPassword = AuthUtils.md5(args[1]);
        // The comparison is between hashes, and on a mismatch the stored hash is left as it was.
        if (!data.getPass().equals(oldPassword)) return Util.sendMsg(p, Config.MESSAGE_UNCORRECT$PASSWORD.replace("%pname%", data.getNick()));
        data.setPassword(newPassword);
        return Util.sendMsg(p, Config.MESSAGE_CHANGED$PASSWORD$YOURSELF.replace("%pname%", data.getNick()));
    }
}
