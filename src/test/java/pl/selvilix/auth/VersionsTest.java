package pl.selvilix.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import pl.selvilix.auth.managers.LoginManager;
import pl.selvilix.auth.utils.Util;
import standin.StandInServer;

class VersionsTest {

    @ParameterizedTest
    @ValueSource(strings = {"v1_7_R4", "v1_9_R1", "v1_10_R1"})
    void playersJoinThroughTheVersionsPremiumLogin(String version) throws Exception {
        StandInServer server = TestServer.fresh(version);
        try {
            assertEquals(version, Main.getVersion());
            assertNull(server.connect("Guest", "127.0.5.1", true));
            assertTrue(LoginManager.getNonLoggedPlayerData(server.getPlayer("Guest")) != null);
            assertNull(server.connect("PremiumGus", "127.0.5.2", true));
            assertEquals(UUID.fromString("72d97874-e722-413c-8670-5e8d496640f4"), server.getPlayer("PremiumGus").getUniqueId());
            String printed = TestServer.printed(() -> {
                assertEquals(Util.fixColor("&cYour nick is incorrect!"), server.connect("bad!name", "127.0.5.3", true));
                return null;
            });
            assertFalse(printed.contains("Starting authorization for bad!name"), printed);
            assertFalse(server.getOnlinePlayers().stream().anyMatch(p -> p.getName().equals("bad!name")));
        } finally {
            server.stop();
        }
    }
}
