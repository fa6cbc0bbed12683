/*
 * Keeps players away from their real spawn until they log in, and sets up the login or register
 * prompt. onSpawn saves the chosen spawn in the static loc map for any player without a premium
 * account and moves them to the first world's spawn; LoginCommand later teleports them back from
 * that map. onJoin creates an account at once for newly seen premium names, or refreshes IP and
 * time for known premium accounts. Every non-premium player gets a NonLoggedPlayerData entry and a
 * repeating LoginTimer.
 */
package pl.selvilix.auth.listeners;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.spigotmc.event.player.PlayerSpawnLocationEvent;

import pl.selvilix.auth.Main;
import pl.selvilix.auth.base.Config;
import pl.selvilix.auth.base.NonLoggedPlayerData;
import pl.selvilix.auth.base.PlayerData;
import pl.selvilix.auth.managers.LoginManager;
import pl.selvilix.auth.schedulers.LoginTimer;
import pl.selvilix.auth.utils.AuthUtils;
import pl.selvilix.auth.utils.Util;

public class JoinListener implements Listener {

    /**
     * Shared with LoginCommand through getLoc; keyed by UUID, and each non-premium spawn
     * overwrites the player's earlier entry.
     */
    private final static HashMap<UUID, Location> loc = new HashMap<>();

    public static HashMap<UUID, Location> getLoc() {
        return JoinListener.loc;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e)
    {
        Player p = e.getPlayer();
        PlayerData data = LoginManager.getPlayerAccount(p);
        String ip = e.getPlayer().getAddress().getAddress().getHostAddress();
        if (data == null)
        {
            // For an unknown player the premium flag comes from the name lookup, and a premium
            // result creates the account straight away with a null password.
            AuthUtils.PlayerUUIDData uuidData = LoginManager.getPlayerData(p.getName());
            if (uuidData.isPremium())
            {
                PlayerData newPlayer = new PlayerData(p.getUniqueId(), p.getName(), null, ip, true);
                LoginManager.addPlayerAccount(newPlayer);
                Util.sendMsg(p, Config.MESSAGE_PREMIUM$DETECTED);
            }
            else
            {
                // A player seen for the first time gets false as the third argument; a known
                // account gets true below.
                NonLoggedPlayerData nonLoggedNew = new NonLoggedPlayerData(p, p.getLocation(), false);
                LoginManager.addNonLoggedPlayerData(p, nonLoggedNew);
                // The timer starts after 1 tick and repeats every 50 ticks, about 2.5 seconds at
                // 20 ticks per second, carrying the captcha and the sign-in message.
                new LoginTimer(nonLoggedNew.getCaptcha(), p, Util.fixColor(Config.MESSAGE_SIGNIN)).runTaskTimer(Main.getPlugin(), 1L, 50L);
            }
        }
        else
        {
            if (!data.isPremium()) {
                NonLoggedPlayerData nonLoggedOld = new NonLoggedPlayerData(p, p.getLocation(), true);
                LoginManager.addNonLoggedPlayerData(p, nonLoggedOld);
                List<PlayerData> list = LoginManager.getAccountsByIP(ip);
                String nicknames[] = new String[list.size()];
                int i = 0;
                for (PlayerData d : list)
                {
                    nicknames[i] = d.getNick();
                    i++;
                }
                // Known non-premium accounts get the same timer settings but the login message.
                new LoginTimer(nonLoggedOld.getCaptcha(), p, Util.fixColor(Config.MESSAGE_LOGIN)).runTaskTimer(Main.getPlugin(), 1L, 50L);
            }
            else
            {
                // Premium accounts skip the login step and only refresh their last IP and
                // last-played time.
                data.setLastIP(ip);
                data.setLastPlayed(System.currentTimeMillis());
                Util.sendMsg(p, Config.MESSAGE_PREMIUM$DETECTED);
            }
        }
    }

    @EventHandler
    public void onSpawn(PlayerSpawnLocationEvent e)
    {
        Player p = e.getPlayer();
        PlayerData data = LoginManager.getPlayerAccount(p);
        // Only players with a stored premium account keep their spawn; players with no account or
        // a non-premium one are redirected.
        if(data != null){
            if(data.isPremium()) return;
        }
        // Remember the real spawn point and hold non-premium players at the main world spawn until login
        loc.put(p.getUniqueId(), e.getSpawnLocation());
        // get(0) is the first world in the server's world list.
        e.setSpawnLocation(Bukkit.getWorlds().get(0).getSpawnLocation());
    }
}
