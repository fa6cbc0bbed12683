package pl.selvilix.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

import pl.selvilix.auth.base.Config;
import pl.selvilix.auth.base.NonLoggedPlayerData;
import pl.selvilix.auth.base.PlayerData;
import pl.selvilix.auth.listeners.JoinListener;
import pl.selvilix.auth.managers.LoginManager;
import pl.selvilix.auth.utils.Util;
import standin.StandInPlayer;

class JoinTest extends OnServer {
    static Location spawn() {
        return server.getWorlds().get(0).getSpawnLocation();
    }

    @Test
    void premiumPlayerGetsAnAccountAndNoPasswordPrompt() throws Exception {
        assertNull(server.connect("PremiumAda", "127.0.1.1", true));
        StandInPlayer player = server.getPlayer("PremiumAda");
        assertEquals(UUID.fromString("89954e6e-e331-4712-b4bd-8e07f187ea7a"), player.getUniqueId());
        PlayerData account = LoginManager.getPlayerAccount(player);
        assertTrue(account.isPremium());
        assertNull(account.getPass());
        assertNull(LoginManager.getNonLoggedPlayerData(player));
        assertTrue(player.getMessages().contains(Util.fixColor(Config.MESSAGE_PREMIUM$DETECTED)));
    }

    @Test
    void otherPlayerIsHeldAtSpawnWithItsSpotRememberedAndReminded() throws Exception {
        assertNull(server.connect("Walker", "127.0.1.2", true));
        server.move("Walker", 100, 64, 100);
        server.quit("Walker");
        assertNull(server.connect("Walker", "127.0.1.2", true));
        StandInPlayer player = server.getPlayer("Walker");
        assertEquals(UUID.nameUUIDFromBytes("OfflinePlayer:Walker".getBytes(StandardCharsets.UTF_8)),
            player.getUniqueId());
        assertEquals(0, player.getLocation().distance(spawn()));
        assertEquals(100, JoinListener.getLoc().get(player.getUniqueId()).getX());
        NonLoggedPlayerData held = LoginManager.getNonLoggedPlayerData(player);
        assertFalse(held.isRegistered());
        String captcha = Util.fixColor(Config.MESSAGE_CAPTCHA.replace("%captcha%", held.getCaptcha()));
        TestServer.await("reminder", () -> player.getMessages().contains(Util.fixColor(Config.MESSAGE_SIGNIN))
            && player.getMessages().contains(captcha));
    }

    @Test
    void playerWhoHasNotLoggedInIsTakenBackToSpawn() throws Exception {
        assertNull(server.connect("Mover", "127.0.1.3", true));
        assertNull(server.connect("PremiumBo", "127.0.1.4", true));
        server.move("Mover", 40, 64, 40);
        server.move("PremiumBo", 40, 64, 40);
        assertNull(server.connect("Traveller", "127.0.1.7", true));
        server.move("Traveller", server.getWorlds().get(1).getSpawnLocation());
        TestServer.await("back at spawn", () -> server.getPlayer("Mover").getLocation().distance(spawn()) <= 5
            && server.getPlayer("Traveller").getLocation().distance(spawn()) <= 5);
        assertEquals(40, server.getPlayer("PremiumBo").getLocation().getX());
    }

    @Test
    void playerWhoHasNotLoggedInCanOnlyLogInOrRegister() throws Exception {
        assertNull(server.connect("Holder", "127.0.1.5", true));
        assertFalse(server.say("Holder", "hello"));
        assertFalse(server.say("Holder", "/changepassword a b"));
        for (String action : new String[] {"break", "place", "interact", "drop"}) {
            assertFalse(server.act("Holder", action), action);
        }
        assertTrue(server.say("Holder", "/login secret"));
        String captcha = LoginManager.getNonLoggedPlayerData(server.getPlayer("Holder")).getCaptcha();
        assertTrue(server.say("Holder", "/register secret secret " + captcha));
        assertTrue(server.say("Holder", "hello"));
        assertTrue(server.act("Holder", "break"));
    }

    @Test
    void reloadIsRefused() throws Exception {
        assertNull(server.connect("PremiumCy", "127.0.1.6", true));
        List<String> messages = TestServer.type(server, "PremiumCy", "/reload");
        assertTrue(messages.contains(Util.fixColor("&cYou cant use reload with SelviLixAuth! It can crash server!")));
        assertFalse(server.say("PremiumCy", "/rl"));
    }
}
