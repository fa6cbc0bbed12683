package pl.selvilix.auth;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import pl.selvilix.auth.managers.LoginManager;
import standin.StandInServer;

class LogFilterTest {

    @Test
    void passwordCommandsStayOutOfTheLog() throws Exception {
        StandInServer server = TestServer.fresh("v1_8_R3");
        try {
            List<String> lines = TestServer.logLines();
            assertNull(server.connect("Quiet", "127.0.7.1", true));
            String captcha = LoginManager.getNonLoggedPlayerData(server.getPlayer("Quiet")).getCaptcha();
            server.say("Quiet", "/register secret secret " + captcha);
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
