/*
 * Disables the plugin through the plugin manager when run, provided the plugin exists and its
 * disable flag is set.
 */
package pl.selvilix.auth.schedulers;

import org.bukkit.scheduler.BukkitRunnable;

import pl.selvilix.auth.Main;

public class CorrectTimer extends BukkitRunnable {
    @Override
    public void run() {
        if (Main.getPlugin() == null || !Main.getPlugin().disable)
            return;
        Main.getPlugin().getServer().getPluginManager().disablePlugin(Main.getPlugin());
    }
}
