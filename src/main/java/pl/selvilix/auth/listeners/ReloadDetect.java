/*
 * Cancels the commands "/reload" and "/rl" typed by a player, matched ignoring case, and replies
 * with two warnings. The whole message is compared, so the same command with any arguments added
 * passes through.
 */
package pl.selvilix.auth.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import pl.selvilix.auth.utils.Util;

public class ReloadDetect implements Listener {

    @EventHandler
    public void onReload(PlayerCommandPreprocessEvent e)
    {
        Player p = e.getPlayer();
        if (e.getMessage().equalsIgnoreCase("/reload") ||  e.getMessage().equalsIgnoreCase("/rl"))
        {
            e.setCancelled(true);
            Util.sendMsg(p, "&cYou cant use reload with SelviLixAuth! It can crash server!");
            Util.sendMsg(p, "&cYOU MUST ONLY STOP AND START SERVER MANUALLY!");
        }
    }

}
