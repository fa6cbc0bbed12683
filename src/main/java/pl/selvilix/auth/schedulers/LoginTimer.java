/*
 * Each run reminds a player who has not logged in with the stored lines and, when antibot is
 * enabled, the captcha; it cancels itself once the player is offline or no longer tracked.
 */
package pl.selvilix.auth.schedulers;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import pl.selvilix.auth.base.Config;
import pl.selvilix.auth.managers.LoginManager;
import pl.selvilix.auth.utils.Util;

public class LoginTimer extends BukkitRunnable {

    private Player player;
    private String[] message;
    private String captcha;

    public LoginTimer(String captcha, Player player, String... message) {
        this.player = player;
        this.message = message;
        this.captcha = captcha;
    }

    @Override
    public void run() {
        if (!player.isOnline()) {
            cancel();
            return;
        }

        // Null means LoginManager holds no non-logged data for this player, so reminders stop.
        if (LoginManager.getNonLoggedPlayerData(player) == null) {
            cancel();
            return;
        }

        player.sendMessage(Util.fixColor(message));
        if (Config.ANTIBOT_ENABLE)
            player.sendMessage(Util.fixColor(Config.MESSAGE_CAPTCHA.replace("%captcha%", captcha)));
    }

}
