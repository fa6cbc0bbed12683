// Stand-in for Mojang's account services: the accounts in the accounts file (accounts.txt: a name and its UUID a
// line), the name lookup answered over HTTP on loopback (200 with {"id","name"} for an account, 204 otherwise), and
// the session service over those accounts. The server starts the lookup and points the plugin's property at it.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.sun.net.httpserver.HttpServer;

final class Mojang {
    /** The system property that the plugin reads the name lookup's base address from. */
    static final String PROFILES_PROPERTY = "selvilixauth.mojang-profiles";
    private static final String PATH = "/users/profiles/minecraft/";
    private final Map<String, GameProfile> accounts = new HashMap<>();
    final MinecraftSessionService sessions = new MinecraftSessionService(this::account);
    private HttpServer lookup;

    Mojang() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
            Mojang.class.getResourceAsStream("/accounts.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] account = line.trim().split("\\s+");
                if (account.length == 2) {
                    accounts.put(account[0].toLowerCase(Locale.ROOT), new GameProfile(UUID.fromString(account[1]), account[0]));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read accounts.txt", e);
        }
    }

    GameProfile account(String name) {
        return accounts.get(name.toLowerCase(Locale.ROOT));
    }

    void start() throws IOException {
        lookup = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        lookup.createContext(PATH, exchange -> {
            GameProfile account = account(exchange.getRequestURI().getPath().substring(PATH.length()));
            if (account == null) {
                exchange.sendResponseHeaders(204, -1);
            } else {
                byte[] body = ("{\"id\":\"" + account.getId().toString().replace("-", "") + "\",\"name\":\""
                    + account.getName() + "\"}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        lookup.start();
        System.setProperty(PROFILES_PROPERTY, "http://127.0.0.1:" + lookup.getAddress().getPort() + PATH);
    }

    void stop() {
        if (lookup != null) {
            lookup.stop(0);
        }
    }
}
