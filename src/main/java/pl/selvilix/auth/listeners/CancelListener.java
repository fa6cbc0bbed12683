package pl.selvilix.auth.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import pl.selvilix.auth.managers.LoginManager;

public class CancelListener implements Listener {

    private static boolean isNonLogged(Player p)
    {
        return LoginManager.getNonLoggedPlayerData(p) != null;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e)
    {
        if (isNonLogged(e.getPlayer())) e.setCancelled(true);
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e)
    {
        String cmd = e.getMessage().split(" ")[0].toLowerCase();
        if (isNonLogged(e.getPlayer()) && !cmd.equals("/login") && !cmd.equals("/register")) e.setCancelled(true);
    }

    @EventHandler
    public void onBreak(BlockBreakEvent e)
    {
        if (isNonLogged(e.getPlayer())) e.setCancelled(true);
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e)
    {
        if (isNonLogged(e.getPlayer())) e.setCancelled(true);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e)
    {
        if (isNonLogged(e.getPlayer())) e.setCancelled(true);
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent e)
    {
        if (isNonLogged(e.getPlayer())) e.setCancelled(true);
    }
}
