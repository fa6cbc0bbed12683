package pl.selvilix.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import pl.selvilix.auth.base.Config;
import pl.selvilix.auth.base.PlayerData;
import pl.selvilix.auth.managers.LoginManager;
import pl.selvilix.auth.utils.AuthUtils;
import pl.selvilix.auth.utils.Util;
import standin.StandInPlayer;

class CommandsTest extends OnServer {
    static List<String> type(String name, String line) throws Exception {
        return TestServer.type(server, name, line);
    }

    static String msg(String configMessage) {
        return Util.fixColor(configMessage);
    }

    @Test
    void registerChecksPasswordsAndCaptcha() throws Exception {
        assertNull(server.connect("Reggie", "127.0.2.1", true));
        String captcha = LoginManager.getNonLoggedPlayerData(server.getPlayer("Reggie")).getCaptcha();
        assertTrue(type("Reggie", "/register secret other " + captcha).contains(msg(Config.MESSAGE_UNCORRECT$PASSWORD)));
        assertTrue(type("Reggie", "/register secret secret nope")
            .contains(msg(Config.MESSAGE_INCORRECT$CAPTCHA.replace("%captcha%", captcha))));
        assertTrue(type("Reggie", "/register secret secret " + captcha).contains(msg(Config.MESSAGE_REGISTED$NOW)));
        PlayerData account = LoginManager.getPlayerAccount(server.getPlayer("Reggie"));
        assertEquals(AuthUtils.md5("secret"), account.getPass());
        assertNull(LoginManager.getNonLoggedPlayerData(server.getPlayer("Reggie")));
        assertTrue(type("Reggie", "/register secret secret " + captcha).contains(msg(Config.MESSAGE_REGISTED)));
    }

    @Test
    void premiumPlayerNeedsNoPassword() throws Exception {
        assertNull(server.connect("PremiumAda", "127.0.2.7", true));
        for (String line : new String[] {"/login secret", "/register secret secret x", "/changepass a b"}) {
            assertTrue(type("PremiumAda", line).contains(msg(Config.MESSAGE_PREMIUM$DETECTED)), line);
        }
    }

    @Test
    void consoleIsToldTheCommandsAreForPlayers() throws Exception {
        List<String> lines = TestServer.logLines();
        server.getCommandMap().dispatch(server.getConsoleSender(), "login secret");
        assertTrue(lines.contains(msg("&cThis command is only for players!")), lines.toString());
    }

    @Test
    void registerWithoutCaptchaWhenAntiBotIsOff() throws Exception {
        Config.ANTIBOT_ENABLE = false;
        try {
            assertNull(server.connect("Nobot", "127.0.2.2", true));
            assertTrue(type("Nobot", "/register secret secret").contains(msg(Config.MESSAGE_REGISTED$NOW)));
        } finally {
            Config.ANTIBOT_ENABLE = true;
        }
    }

    @Test
    void loginGivesBackInventoryArmourAndSpot() throws Exception {
        StandInPlayer first = TestServer.registered(server, "Logan", "127.0.2.3");
        first.getInventory().setContents(new ItemStack[] {new ItemStack("DIRT", 3)});
        first.getInventory().setArmorContents(new ItemStack[] {new ItemStack("HELMET", 1)});
        server.move("Logan", 100, 64, 100);
        server.quit("Logan");
        assertNull(server.connect("Logan", "127.0.2.3", true));
        StandInPlayer player = server.getPlayer("Logan");
        assertEquals(0.5, player.getLocation().getX());
        player.getInventory().setContents(new ItemStack[0]);
        player.getInventory().setArmorContents(new ItemStack[0]);
        assertTrue(type("Logan", "/login wrong").contains(msg(Config.MESSAGE_UNCORRECT$PASSWORD)));
        assertTrue(type("Logan", "/login secret").contains(msg(Config.MESSAGE_LOGGED)));
        assertEquals(100, player.getLocation().getX());
        assertEquals(new ItemStack("DIRT", 3), player.getInventory().getContents()[0]);
        assertEquals(new ItemStack("HELMET", 1), player.getInventory().getArmorContents()[0]);
        assertTrue(type("Logan", "/login secret").contains(msg(Config.MESSAGE_ALREADY$LOGGED)));
    }

    @Test
    void loginWithoutAccountSaysSo() throws Exception {
        assertNull(server.connect("Nacc", "127.0.2.4", true));
        assertTrue(type("Nacc", "/login secret").contains(msg(Config.MESSAGE_CORRECT$UNREGISTER$YOURSELF)));
    }

    @Test
    void changePasswordChecksTheOldOne() throws Exception {
        StandInPlayer player = TestServer.registered(server, "Chap", "127.0.2.5");
        assertTrue(type("Chap", "/changepass wrong fresh").contains(msg(Config.MESSAGE_UNCORRECT$PASSWORD)));
        assertTrue(type("Chap", "/changepassword secret fresh").contains(msg(Config.MESSAGE_CHANGED$PASSWORD$YOURSELF)));
        assertEquals(AuthUtils.md5("fresh"), LoginManager.getPlayerAccount(player).getPass());
    }

    @Test
    void adminCommandsNeedTheirPermission() throws Exception {
        TestServer.registered(server, "Boss", "127.0.2.6");
        assertTrue(type("Boss", "/auth register Target no pass1")
            .contains(msg("&cYou don't have permission to use this command! (eldziauth.admincmds)")));
        assertNull(LoginManager.getPlayerAccountByNick("Target"));
        server.op("Boss");
        assertTrue(type("Boss", "/auth register Target no pass1").contains(
            msg(Config.MESSAGE_REGISTED$ACCOUNT.replace("%pname%", "Target").replace("%password%", "pass1"))));
        PlayerData target = LoginManager.getPlayerAccountByNick("Target");
        assertFalse(target.isPremium());
        assertEquals(AuthUtils.md5("pass1"), target.getPass());
        assertTrue(type("Boss", "/auth changepassword Target pass2").contains(
            msg(Config.MESSAGE_CHANGED$PASSWORD.replace("%pname%", "Target").replace("%password%", "pass2"))));
        assertEquals(AuthUtils.md5("pass2"), target.getPass());
        assertTrue(type("Boss", "/admincmd unregister Target").contains(
            msg(Config.MESSAGE_CORRECT$UNREGISTER.replace("%pname%", "Target"))));
        assertNull(LoginManager.getPlayerAccountByNick("Target"));
        String noAccount = msg(Config.MESSAGE_PLAYER$HAS$NOT$ACCOUNT.replace("%pname%", "Target"));
        assertTrue(type("Boss", "/auth unregister Target").contains(noAccount));
        assertTrue(type("Boss", "/auth changepassword Target pass3").contains(noAccount));
    }
}
