/*
 * Screens a connecting name through CheckLoginEvent before the player joins, and does nothing when
 * Main.isPremium() is true. It kicks when an online player already has the same name in any case,
 * or when the name fails the pattern. For an unknown name it also kicks when the IP account limit
 * is reached or the UUID lookup fails. For a known name the letter case must match the stored nick
 * exactly. Otherwise it sets online mode from the stored or looked-up premium flag.
 */
package pl.selvilix.auth.listeners;

import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import pl.selvilix.auth.Main;
import pl.selvilix.auth.base.Config;
import pl.selvilix.auth.base.PlayerData;
import pl.selvilix.auth.managers.LoginManager;
import pl.selvilix.auth.myapi.events.CheckLoginEvent;
import pl.selvilix.auth.utils.AuthUtils;
import pl.selvilix.auth.utils.Util;

public class CheckLoginListener implements Listener
{
    /**
     * Anchored at both ends, so the whole name must consist of characters from the class, at least
     * one.
     */
    private static Pattern wzorzec = Pattern.compile("^[0-9a-zA-Z-_]+$");

    /**
     * A linear scan with a case-insensitive compare, so an online "Steve" makes "steve" match.
     */
    public Player lookPlayer(String nick)
    {
        for (Player p : Bukkit.getOnlinePlayers())
        {
            if (p.getName().equalsIgnoreCase(nick)) return p;
        }
        return null;
    }

    @EventHandler
    public void onCheckLogin(CheckLoginEvent e)
    {
        System.out.println(e.getConnection().getName() + " joining...");
        // In this mode the event is left untouched, with no kick and no online-mode change.
        if (Main.isPremium()) return;
        String name = e.getConnection().getName();
        Player p = lookPlayer(name);
        if (p != null) {
            e.setCancelled(true);
            e.setKickMessage(Util.fixColor("&cOther person use your nickname on server!"));
            return;
        }
        // find() with the ^ and $ anchors acts as a whole-string match.
        if (!wzorzec.matcher(name).find())
        {
            e.setCancelled(true);
            e.setKickMessage(Util.fixColor("&cYour nick is incorrect!"));
            return;
        }
        PlayerData data = LoginManager.getPlayerAccountByNick(name);
        if (data == null)
        {
            // The IP comes from the connection socket and counts the accounts already stored for
            // that address.
            String ip = e.getConnection().getSocket().getHostAddress();
            AuthUtils.PlayerUUIDData uuidData = LoginManager.getPlayerData(name);
            if (Config.LOGIN_IP$ENABLE) {
                // With LOGIN_IP$SIZE 2 and two accounts on the IP, the third new name is kicked,
                // because the check is >= and the limit is a maximum count.
                if (LoginManager.getAccountsByIP(ip).size() >= Config.LOGIN_IP$SIZE) {
                    e.setKickMessage(Util.fixColor(Config.MESSAGE_MULTI$ACCOUNT));
                    e.setCancelled(true);
                    return;
                }
            }
            // A failed lookup kicks the player instead of guessing whether the name is premium.
            if (uuidData == null) {
                e.setCancelled(true);
                e.setKickMessage(Util.fixColor("&cError with verifycation! Try later!"));
                return;
            }
            e.setOnlineMode(uuidData.isPremium());
        }
        else
        {
            // An exact-case compare: joining as "steve" when "Steve" is stored kicks and names the
            // stored spelling.
            if (!e.getConnection().getName().equals(data.getNick()))
            {
                e.setCancelled(true);
                e.setKickMessage(Util.fixColor("&cYour correct nickname is &6" + data.getNick() + "&c!"));
                return;
            }
            e.setOnlineMode(data.isPremium());
        }
    }
}
