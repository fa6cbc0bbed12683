package pl.selvilix.auth;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class LogFilterTest {

    @Test
    void passwordCommandsStayOutOfTheLog() throws Exception {
        StandInServer server = TestServer.fresh("v1_8_R3");
        try {
            List<String> lines = TestServer.logLines();
            TestServer.registered(server, "Quiet", "127.0.7.1");
            server.say("Quiet", "/LOGIN secret");
            server.say("Quiet", "/changepass secret other");
            server.say("Quiet", "/help me");
            assertTrue(lines.contains("Quiet issued server command: /help me"), lines.toString());
            assertFalse(lines.stream().anyMatch(line -> line.contains("secret")), lines.toString());
        } finally {
            server.stop();
        }
    }
}
