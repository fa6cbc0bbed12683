// Stand-in for the body that net.minecraft.server's MinecraftServer shares across versions: its RSA key pair,
// the session service and online mode. Each version's MinecraftServer holds its connection in its own field and
// gives it through connection(), making the vanilla one when the plugin has put none there.
package standin;

import java.security.KeyPair;

import com.mojang.authlib.minecraft.MinecraftSessionService;

public abstract class Internals {
    protected final KeyPair keyPair = Wire.rsaKeys();
    private final StandInServer craftServer;

    protected Internals(StandInServer craftServer) {
        this.craftServer = craftServer;
    }

    public boolean getOnlineMode() {
        return craftServer.getOnlineMode();
    }

    protected MinecraftSessionService sessions() {
        return craftServer.mojang.sessions;
    }

    public abstract Endpoint connection();
}
