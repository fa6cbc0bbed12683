/*
 * Handles /login for non-premium players still held in the non-logged state. It compares the md5
 * hash of the given password with the stored one. On a match it records IP and time, restores the
 * armor and inventory kept in NonLoggedPlayerData, and teleports the player to the location
 * JoinListener saved at spawn. It then drops the non-logged entry.
 */
package pl.selvilix.auth.cmds;

import org.bukkit.entity.Player;

import pl.selvilix.auth.base.Config;
import pl.selvilix.auth.base.NonLoggedPlayerData;
import pl.selvilix.auth.base.PlayerData;
import pl.selvilix.auth.listeners.JoinListener;
import pl.selvilix.auth.managers.LoginManager;
import pl.selvilix.auth.utils.AuthUtils;
import pl.selvilix.auth.utils.PlayerCommand;
import pl.selvilix.auth.utils.Util;

public class LoginCommand extends PlayerCommand {

    public LoginCommand()
    {
        super("login", "login on server", "/login <password>", "eldziauth.login");
    }

    @Override
    public boolean onCommand(Player p, String[] args)
    {
        if (args.length != 1) return Util.sendMsg(p, Config.MESSAGE_INCORRECT$COMMAND$USE.replace("%correct%", getUsage()));
        PlayerData data = LoginManager.getPlayerAccount(p);
        if (data == null) return Util.sendMsg(p, Config.MESSAGE_CORRECT$UNREGISTER$YOURSELF);
        if (data.isPremium()) return Util.sendMsg(p, Config.MESSAGE_PREMIUM$DETECTED);
        NonLoggedPlayerData nonLogged = LoginManager.getNonLoggedPlayerData(p);
        // Without a non-logged entry the player counts as already logged in, so a repeated /login
        // cannot restore the saved inventory a second time.
        if(nonLogged == null) return Util.sendMsg(p, Config.MESSAGE_ALREADY$LOGGED);
        String password = AuthUtils.md5(args[0]);
        if(data.getPass().equals(password)){
            // The last IP and last-played time are updated only on a correct password.
            data.setLastIP(p.getAddress().getAddress().getHostAddress());
            data.setLastPlayed(System.currentTimeMillis());
            p.getInventory().setArmorContents(nonLogged.getArmor());
            p.getInventory().setContents(nonLogged.getInventory());
            // The location comes from the map JoinListener.onSpawn fills for non-premium players,
            // keyed by UUID.
            p.teleport(JoinListener.getLoc().get(p.getUniqueId()));
            Util.sendMsg(p, Config.MESSAGE_LOGGED);
            // Removing the entry marks the player as logged in, so later /login or /register calls
            // hit the already-logged branch.
            LoginManager.removeNonLoggedPlayerData(p);
            return true;
        }
        else return Util.sendMsg(p, Config.MESSAGE_UNCORRECT$PASSWORD);
    }
}
