package pl.selvilix.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.v1_8_R3.MinecraftServer;
import pl.selvilix.auth.base.Config;
import pl.selvilix.auth.logger.SelviLixAuthLogger;
import pl.selvilix.auth.managers.LoginManager;
import pl.selvilix.auth.myapi.API;
import pl.selvilix.auth.myapi.events.CheckLoginEvent;
import pl.selvilix.auth.nms.R3_1_8.AuthServerConnection;
import pl.selvilix.auth.utils.CommandManager;
import pl.selvilix.auth.utils.Command;
import pl.selvilix.auth.utils.Util;
import standin.StandInPlayer;
import standin.StandInServer;

class StartTest {

    @Test
    void startsWithItsCommandsConfigAndPremiumLogin() throws Exception {
        StandInServer server = TestServer.fresh("v1_8_R3");
        try {
            assertTrue(Main.getPlugin().isEnabled());
            assertFalse(Main.getPlugin().disable);
            assertEquals("v1_8_R3", Main.getVersion());
            Field connection = MinecraftServer.class.getDeclaredField("q");
            connection.setAccessible(true);
            assertInstanceOf(AuthServerConnection.class, connection.get(MinecraftServer.getServer()));
            assertEquals(new HashSet<>(Arrays.asList("auth", "changepassword", "login", "register")),
                CommandManager.commands.keySet());
            assertInstanceOf(SelviLixAuthLogger.class, Bukkit.getLogger().getFilter());
            String config = new String(Files.readAllBytes(
                new File(TestServer.DIR, "plugins/SelviLixAuth/config.yml").toPath()), StandardCharsets.UTF_8);
            assertTrue(config.contains("use-autologin-premium: true"), config);
        } finally {
            server.stop();
        }
    }

    @Test
    void refusesToRunUnderAnotherName(@TempDir File renamed) throws Exception {
        Files.write(new File(renamed, "plugin.yml").toPath(),
            "name: OtherAuth\nmain: pl.selvilix.auth.Main\n".getBytes(StandardCharsets.UTF_8));
        StandInServer server = TestServer.start("v1_8_R3", true, renamed, new File("target/classes"));
        try {
            assertTrue(Main.getPlugin().disable);
            assertFalse(server.getCommandMap().dispatch(server.getConsoleSender(), "login secret"));
        } finally {
            server.stop();
        }
    }

    @Test
    void disablesItselfWithLateBindOff() throws Exception {
        StandInServer server = TestServer.start("v1_8_R3", false, new File("target/classes"));
        try {
            assertTrue(Main.getPlugin().disable);
            TestServer.await("plugin disabled", () -> !Main.getPlugin().isEnabled());
        } finally {
            server.stop();
        }
    }

    @Test
    void apiServesOtherPlugins() throws Exception {
        StandInServer server = TestServer.fresh("v1_8_R3");
        try {
            assertEquals("v1_8_R3", API.getVersion(server));
            API.registerCommand(new Command("hello", "Greets", "/hello <name>", null) {
                @Override
                public boolean onExecute(CommandSender sender, String[] args) {
                    sender.sendMessage("Hello " + args[0]);
                    return true;
                }
            });
            List<String> checked = new java.util.concurrent.CopyOnWriteArrayList<>();
            API.registerListener(Main.getPlugin(), new Listener() {
                @EventHandler
                public void onCheck(CheckLoginEvent e) {
                    checked.add(e.getConnection().getName() + " " + e.getConnection().getSocket().getHostAddress());
                }
            });
            assertNull(server.connect("PremiumDi", "127.0.4.1", true));
            assertEquals(Arrays.asList("PremiumDi 127.0.4.1"), checked);
            assertTrue(TestServer.type(server, "PremiumDi", "/hello you").contains("Hello you"));
        } finally {
            server.stop();
        }
    }

    @Test
    void playerOnlineAtEnableLogsInBackToItsSpot() throws Exception {
        StandInServer server = TestServer.fresh("v1_8_R3");
        try {
            TestServer.registered(server, "Reg1", "127.0.64.1");
            server.quit("Reg1");
            server.getPluginManager().disablePlugin(Main.getPlugin());
            assertNull(server.connect("Reg1", "127.0.64.1", true));
            server.move("Reg1", 33, 70, 33);
            server.getPluginManager().enablePlugin(Main.getPlugin());
            StandInPlayer player = server.getPlayer("Reg1");
            assertTrue(LoginManager.getNonLoggedPlayerData(player).isRegistered());
            TestServer.await("held at spawn", () -> player.getLocation().getX() == 0.5);
            assertTrue(TestServer.type(server, "Reg1", "/login secret").contains(Util.fixColor(Config.MESSAGE_LOGGED)));
            assertNull(LoginManager.getNonLoggedPlayerData(player));
            assertEquals(33, player.getLocation().getX());
        } finally {
            server.stop();
        }
    }

    @Test
    void stopTakesTheLogFilterOff() throws Exception {
        TestServer.fresh("v1_8_R3").stop();
        List<String> lines = TestServer.logLines();
        assertNull(Bukkit.getLogger().getFilter());
        LogManager.getLogger("Minecraft").info("Someone issued server command: /login secret");
        assertTrue(lines.contains("Someone issued server command: /login secret"));
    }
}
