/*
 * Repeating task that teleports each player not yet logged in back to the first world's spawn when
 * they are in another world or more than 5 blocks from it. create keeps at most one scheduled
 * instance, replacing any earlier one.
 */
package pl.selvilix.auth.myapi.events;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

import pl.selvilix.auth.Main;
import pl.selvilix.auth.base.NonLoggedPlayerData;
import pl.selvilix.auth.managers.LoginManager;

public class MoveCancelTask extends BukkitRunnable {

    private static BukkitTask instance;

    /**
     * Cancels any previous timer before scheduling. The first run comes after 10 ticks, then one
     * every 20*second ticks, so 3 gives 60. Nothing is scheduled while the plugin's disable flag
     * is set.
     */
    public static void create(int second) {
        if (instance != null) {
            instance.cancel();
            instance = null;
        }
        if (!Main.getPlugin().disable) {
            instance = new MoveCancelTask()
                    .runTaskTimer(Main.getPlugin(), 10L, 20L * second);
        }
    }

    @Override
    public void run() {
        Location spawn = Bukkit.getWorlds().get(0).getSpawnLocation();
        for (NonLoggedPlayerData nonLogged : LoginManager.getAllNonLoggedPlayerDatas()) {
            // The world check comes first because Location.distance throws for locations in
            // different worlds.
            if (nonLogged.getPlayer().getLocation().getWorld() != spawn.getWorld()
                    || nonLogged.getPlayer().getLocation().distance(spawn) > 5) {
                nonLogged.getPlayer().teleport(spawn, PlayerTeleportEvent.TeleportCause.PLUGIN);
            }
        }
    }

}
