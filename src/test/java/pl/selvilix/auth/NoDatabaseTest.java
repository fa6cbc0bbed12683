package pl.selvilix.auth;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import pl.selvilix.auth.myapi.API;
import standin.StandInServer;

class NoDatabaseTest {

    @Test
    void storeWithoutConnectionWarnsAndPlayersStillRegister() throws Exception {
        TestServer.reset();
        File config = new File(TestServer.DIR, "plugins/SelviLixAuth/config.yml");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), "config:\n  database:\n    mysql:\n      port: 1\n".getBytes(StandardCharsets.UTF_8));
        StandInServer server = TestServer.start("v1_8_R3", true, new File("target/classes"));
        try {
            assertTrue(Main.getPlugin().isEnabled());
            assertNull(API.getStore().getConnection());
            assertFalse(API.getStore().isConnected());
            assertNull(API.getStore().query("SELECT 1"));
            assertNull(API.getStore().update("DELETE FROM accounts"));
            TestServer.registered(server, "Offline", "127.0.9.1");
        } finally {
            server.stop();
        }
    }
}
