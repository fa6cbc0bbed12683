package pl.selvilix.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import pl.selvilix.auth.base.Config;
import pl.selvilix.auth.utils.Util;

class LoginCheckTest extends OnServer {
    /** The login is kicked with the message and goes no further: no authorization starts, and nobody joins. */
    static void assertKicked(String message, String name, String ip) throws Exception {
        String printed = TestServer.printed(() -> {
            assertEquals(Util.fixColor(message), server.connect(name, ip, true));
            return null;
        });
        assertFalse(printed.contains("Starting authorization for " + name), printed);
        assertFalse(server.getOnlinePlayers().stream().anyMatch(p -> p.getName().equals(name)), name + " joined");
    }

    @Test
    void nameAlreadyOnlineIsKicked() throws Exception {
        assertNull(server.connect("Twin", "127.0.3.1", true));
        assertEquals(Util.fixColor("&cOther person use your nickname on server!"), server.connect("twin", "127.0.3.2", true));
    }

    @Test
    void nameWithOtherCharactersIsKickedAndDoesNotJoin() throws Exception {
        assertKicked("&cYour nick is incorrect!", "bad!name", "127.0.3.3");
    }

    @Test
    void registeredNameInTheWrongCaseIsKicked() throws Exception {
        TestServer.registered(server, "Casey", "127.0.3.4");
        server.quit("Casey");
        assertKicked("&cYour correct nickname is &6Casey&c!", "casey", "127.0.3.4");
    }

    @Test
    void secondNewAccountFromOneAddressIsKicked() throws Exception {
        assertNull(server.connect("PremiumEd", "127.0.3.5", true));
        assertKicked(Config.MESSAGE_MULTI$ACCOUNT, "Second", "127.0.3.5");
    }

    @Test
    void failedNameLookupIsKicked() throws Exception {
        String lookup = System.getProperty("selvilixauth.mojang-profiles");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("selvilixauth.mojang-profiles", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            assertKicked("&cError with verifycation! Try later!", "Unchecked", "127.0.3.6");
        } finally {
            System.setProperty("selvilixauth.mojang-profiles", lookup);
        }
    }

    @Test
    void premiumNameWithoutItsSessionIsRefused() throws Exception {
        assertEquals(Util.fixColor("&cYou've invalid session!"), server.connect("PremiumFi", "127.0.3.7", false));
    }
}
