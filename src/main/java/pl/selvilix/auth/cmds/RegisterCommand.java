/*
 * Creates a non-premium account for a player who has none and is still in the non-logged state.
 * Config.ANTIBOT_ENABLE picks between two branches. Without anti-bot, two matching passwords are
 * required. With it, a third argument must equal the captcha held in NonLoggedPlayerData.
 * Otherwise both branches run the same checks in the same order and store the md5 hash with the
 * current IP, then drop the non-logged entry. Unlike LoginCommand, nothing is restored and the
 * player is not teleported.
 */
package pl.selvilix.auth.cmds;

import org.bukkit.entity.Player;

import pl.selvilix.auth.base.Config;
import pl.selvilix.auth.base.NonLoggedPlayerData;
import pl.selvilix.auth.base.PlayerData;
import pl.selvilix.auth.managers.LoginManager;
import pl.selvilix.auth.utils.AuthUtils;
import pl.selvilix.auth.utils.PlayerCommand;
import pl.selvilix.auth.utils.Util;

public class RegisterCommand extends PlayerCommand {


    public RegisterCommand()
    {
        super("register", "Registering on server", "/register <password> <password> [captcha]", "eldziauth.register");
    }

    @Override
    public boolean onCommand(Player p, String[] args) {
        // The flag is read on every call, so a changed config value picks the branch from the next
        // /register on.
        if (!Config.ANTIBOT_ENABLE) {
            if (args.length != 2) {
                return Util.sendMsg(p, Config.MESSAGE_INCORRECT$COMMAND$USE.replace("%correct%", getUsage()));
            }

            PlayerData data = LoginManager.getPlayerAccount(p);
            // An existing account stops registration; premium accounts get the premium message and
            // others the already-registered one.
            if (data != null) {
                return Util.sendMsg(p, (data.isPremium()) ? Config.MESSAGE_PREMIUM$DETECTED : Config.MESSAGE_REGISTED);
            }
            NonLoggedPlayerData nonLogged = LoginManager.getNonLoggedPlayerData(p);
            if (nonLogged == null) {
                return Util.sendMsg(p, Config.MESSAGE_ALREADY$LOGGED);
            }
            // The two passwords must match exactly, so "abc" and "ABC" are rejected.
            if (!args[0].equals(args[1])) {
                return Util.sendMsg(p, Config.MESSAGE_UNCORRECT$PASSWORD);

            }
            String password = AuthUtils.md5(args[0]);
            String ip = p.getAddress().getAddress().getHostAddress();
            // The account takes the live player's UUID and name and is always created as
            // non-premium.
            PlayerData newData = new PlayerData(p.getUniqueId(), p.getName(), password, ip, false);
            LoginManager.addPlayerAccount(newData);
            // The non-logged entry is removed only after the account has been added.
            LoginManager.removeNonLoggedPlayerData(p);
            return Util.sendMsg(p, Config.MESSAGE_REGISTED$NOW);

        }
        else
        {
            if (args.length != 3) {
                return Util.sendMsg(p, Config.MESSAGE_INCORRECT$COMMAND$USE.replace("%correct%", getUsage()));
            }
            PlayerData data = LoginManager.getPlayerAccount(p);
            if (data != null) {
                return Util.sendMsg(p, (data.isPremium()) ? Config.MESSAGE_PREMIUM$DETECTED : Config.MESSAGE_REGISTED);
            }
            NonLoggedPlayerData nonLogged = LoginManager.getNonLoggedPlayerData(p);
            if (nonLogged == null) {
                return Util.sendMsg(p, Config.MESSAGE_ALREADY$LOGGED);
            }
            if (!args[0].equals(args[1])) {
                return Util.sendMsg(p, Config.MESSAGE_UNCORRECT$PASSWORD);

            }
            // The captcha comparison is exact and case-sensitive; on failure the expected captcha
            // is put into the reply through %captcha%.
            if (!args[2].equals(nonLogged.getCaptcha()))
            {
                return Util.sendMsg(p, Config.MESSAGE_INCORRECT$CAPTCHA.replace("%captcha%", nonLogged.getCaptcha()));
            }
            String password = AuthUtils.md5(args[0]);
            String ip = p.getAddress().getAddress().getHostAddress();
            PlayerData newData = new PlayerData(p.getUniqueId(), p.getName(), password, ip, false);
            LoginManager.addPlayerAccount(newData);
            LoginManager.removeNonLoggedPlayerData(p);
            return Util.sendMsg(p, Config.MESSAGE_REGISTED$NOW);
        }

    }
}
