// Stand-in for net.minecraft.server.@V@.LoginListener: the vanilla login, offline only (the offline UUID);
// a READY_TO_ACCEPT login joins on the next tick. The plugin reflects on c, random, g, i and loginKey.
package net.minecraft.server.@V@;

import java.util.Random;

import javax.crypto.SecretKey;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.mojang.authlib.GameProfile;

public class LoginListener implements standin.Link.Listener {
    private static final Logger c = LogManager.getLogger();
    private static final Random random = new Random();
    private final MinecraftServer server;
    private final NetworkManager networkManager;
    private EnumProtocolState g = EnumProtocolState.HELLO;
    private GameProfile i;
    private SecretKey loginKey;

    public LoginListener(MinecraftServer minecraftServer, NetworkManager networkManager) {
        this.server = minecraftServer;
        this.networkManager = networkManager;
    }

    public void a(PacketLoginInStart packet) {
        i = packet.a();
        initUUID();
        g = EnumProtocolState.READY_TO_ACCEPT;
    }

    public void a(PacketLoginInEncryptionBegin packet) {
        throw new IllegalStateException("Unexpected key packet");
    }

    public void a(IChatBaseComponent reason) {
        c.info(i + " lost connection: " + reason.getText());
    }

    public GameProfile a(GameProfile profile) {
        return new GameProfile(standin.Wire.offlineId(profile.getName()), profile.getName());
    }

    public void initUUID() {
        i = a(i);
    }

    @Override
    public void tick() {
        if (g == EnumProtocolState.READY_TO_ACCEPT) {
            g = EnumProtocolState.ACCEPTED;
            server.server.join(i, networkManager);
        }
    }

    public enum EnumProtocolState {
        HELLO, KEY, AUTHENTICATING, READY_TO_ACCEPT, ACCEPTED
    }
}
