// Stand-in for net.minecraft.server.@V@.MinecraftServer: the server's core: its connection in @CONN@, which the plugin
// swaps for its own, the key pair, the session service and the CraftServer. See standin.Internals.
package net.minecraft.server.@V@;

import java.security.KeyPair;

import org.bukkit.craftbukkit.@V@.CraftServer;

import com.mojang.authlib.minecraft.MinecraftSessionService;

public class MinecraftServer extends standin.Internals {
    private static MinecraftServer instance;
    public final CraftServer server;
    private ServerConnection @CONN@;

    public MinecraftServer(CraftServer server) {
        super(server);
        this.server = server;
        instance = this;
    }

    public static MinecraftServer getServer() {
        return instance;
    }

    public KeyPair @KEYS@() {
        return keyPair;
    }

    public MinecraftSessionService @SESSIONS@() {
        return sessions();
    }

    /** Whether logins go on while the session servers are down: not on a dedicated server. */
    public boolean @DOWN@() {
        return false;
    }

    @Override
    public ServerConnection connection() {
        if (@CONN@ == null) {
            @CONN@ = new ServerConnection(this);
        }
        return @CONN@;
    }
}
