/*
 * Handles the admin /auth command with three subcommands: register, unregister and changepassword.
 * It looks up the target account by the nick in args[1] once, then each branch checks its own
 * argument count and whether the account exists. register builds a PlayerData with an md5-hashed
 * password and a premium flag. unregister removes the account by UUID, and changepassword
 * overwrites the stored hash. Every path returns the result of Util.sendMsg.
 */
package pl.selvilix.auth.cmds;

import org.bukkit.entity.Player;

import pl.selvilix.auth.base.Config;
import pl.selvilix.auth.base.PlayerData;
import pl.selvilix.auth.managers.LoginManager;
import pl.selvilix.auth.utils.AuthUtils;
import pl.selvilix.auth.utils.PlayerCommand;
import pl.selvilix.auth.utils.Util;

public class AdminCommand extends PlayerCommand {

    public AdminCommand()
    {
        super("auth", "Commands of administration", "/auth <register|unregister|changepassword> <player>", "eldziauth.admincmds", "admincmd");
    }

    @Override
    public boolean onCommand(Player p, String[] args)
    {
        // args[0] is the subcommand and args[1] the nick, so fewer than two arguments stops before
        // the lookup.
        if (args.length < 2) return Util.sendMsg(p, Config.MESSAGE_INCORRECT$COMMAND$USE.replace("%correct%", getUsage()));
        // A null target means no account is stored under this nick; every branch below reuses this
        // one lookup.
        PlayerData target = LoginManager.getPlayerAccountByNick(args[1]);
        switch (args[0])
        {
            case "register":
                // register needs exactly four arguments: subcommand, nick, premium flag and
                // password, e.g. "/auth register Steve yes secret".
                if (args.length != 4) return Util.sendMsg(p, Config.MESSAGE_INCORRECT$COMMAND$USE.replace("%correct%", getUsage() + " <premium> <password>"));
                if (target != null) return Util.sendMsg(p, Config.MESSAGE_PLAYER$HAS$ACCOUNT);
                // The UUID and nick stored come from this lookup, so the reply shows
                // data.getNick() rather than args[1] as typed; "admin-register" goes where
                // RegisterCommand passes the player's IP.
                AuthUtils.PlayerUUIDData data = AuthUtils.getUUIDFromName(args[1]);
                boolean isPremium = getBoolean(args[2]);
                target = new PlayerData(data.getUUID(), data.getNick(), AuthUtils.md5(args[3]), "admin-register", isPremium);
                LoginManager.addPlayerAccount(target);
                return Util.sendMsg(p, Config.MESSAGE_REGISTED$ACCOUNT.replace("%pname%", data.getNick()).replace("%password%", args[3]));
            case "unregister":
                if (target == null) return Util.sendMsg(p, Config.MESSAGE_PLAYER$HAS$NOT$ACCOUNT.replace("%pname%", args[1]));
                LoginManager.removePlayerAccount(target.getUuid());
                return Util.sendMsg(p, Config.MESSAGE_CORRECT$UNREGISTER.replace("%pname%", target.getNick()));
            case "changepassword":
                if (args.length != 3) return Util.sendMsg(p, Config.MESSAGE_INCORRECT$COMMAND$USE.replace("%correct%", getUsage() + " <password>"));
               if (target == null) return Util.sendMsg(p, Config.MESSAGE_PLAYER$HAS$NOT$ACCOUNT.replace("%pname%", args[1]));
                target.setPassword(AuthUtils.md5(args[2]));
                return Util.sendMsg(p, Config.MESSAGE_CHANGED$PASSWORD.replace("%pname%", target.getNick()).replace("%password%", args[2]));
        }
        // An unknown subcommand falls out of the switch and gets the plain usage message.
        return Util.sendMsg(p, Config.MESSAGE_INCORRECT$COMMAND$USE.replace("%correct%", getUsage()));
    }

    /**
     * Only "yes", "1" and "true" give true, and the match is case-sensitive, so "YES", "on" or any
     * other text gives false.
     */
    private static boolean getBoolean(String arg)
    {
        switch (arg)
        {
            case "yes":
            case "1":
            case "true":
                return true;
            case "no":
            case "0":
            case "false":
                return false;
            default:
                return false;
        }
    }

}
