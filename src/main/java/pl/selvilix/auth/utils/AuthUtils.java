package pl.selvilix.auth.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public final class AuthUtils {

    // Mojang's name lookup; the system property points a run at another address.
    private static final String PROFILES_PROPERTY = "selvilixauth.mojang-profiles";
    private static final String PROFILES_URL = "https://api.mojang.com/users/profiles/minecraft/";
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
    private static final Random random = new SecureRandom();

    public static String captcha() {
        StringBuilder captcha = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            captcha.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        return captcha.toString();
    }

    public static PlayerUUIDData getUUIDFromName(String nick) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty(PROFILES_PROPERTY, PROFILES_URL) + nick).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            if (code == 204 || code == 404) {
                return new PlayerUUIDData(
                    UUID.nameUUIDFromBytes(("OfflinePlayer:" + nick).getBytes(StandardCharsets.UTF_8)), nick, false);
            }
            if (code != 200) {
                Logger.warning("Name lookup for " + nick + " answered " + code);
                return null;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject profile = new Gson().fromJson(reader, JsonObject.class);
                String id = profile.get("id").getAsString();
                UUID uuid = new UUID(Long.parseUnsignedLong(id.substring(0, 16), 16),
                    Long.parseUnsignedLong(id.substring(16), 16));
                return new PlayerUUIDData(uuid, profile.get("name").getAsString(), true);
            }
        } catch (IOException | RuntimeException e) {
            Logger.warning("Name lookup for " + nick + " failed: " + e);
            return null;
        }
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class PlayerUUIDData {

        private final UUID uuid;
        private final String nick;
        private final boolean premium;

        public PlayerUUIDData(UUID uuid, String nick, boolean premium) {
            this.uuid = uuid;
            this.nick = nick;
            this.premium = premium;
        }

        public String getNick() {
            return this.nick;
        }

        public UUID getUUID() {
            return this.uuid;
        }

        public boolean isPremium() {
            return this.premium;
        }

    }

}
