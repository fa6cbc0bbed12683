// Stand-in for net.minecraft.server.v1_10_R1.MinecraftServer: the server's core as the plugin reaches it: its connection in
// p, which the plugin swaps for its own, the key pair, the session service and the CraftServer; its body is
// standin.Internals.
package net.minecraft.server.v1_10_R1;

import java.security.KeyPair;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;

import com.mojang.authlib.minecraft.MinecraftSessionService;

import standin.Internals;

public class MinecraftServer extends Internals {
    private static MinecraftServer instance;
    public final CraftServer server;
    private ServerConnection p;

    public MinecraftServer(CraftServer server) {
        super(server);
        this.server = server;
        instance = this;
    }

    public static MinecraftServer getServer() {
        return instance;
    }

    public KeyPair O() {
        return keyPair;
    }

    public MinecraftSessionService ay() {
        return sessions();
    }

    /** Whether logins go on while the session servers are down: not on a dedicated server. */
    public boolean R() {
        return false;
    }

    @Override
    public ServerConnection connection() {
        if (p == null) {
            p = new ServerConnection(this);
        }
        return p;
    }
}
