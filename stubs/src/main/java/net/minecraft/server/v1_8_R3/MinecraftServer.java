// Stand-in for net.minecraft.server.v1_8_R3.MinecraftServer: the server's core as the plugin reaches it: its connection in
// q, which the plugin swaps for its own, the key pair, the session service and the CraftServer; its body is
// standin.Internals.
package net.minecraft.server.v1_8_R3;

import java.security.KeyPair;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

import com.mojang.authlib.minecraft.MinecraftSessionService;

import standin.Internals;

public class MinecraftServer extends Internals {
    private static MinecraftServer instance;
    public final CraftServer server;
    private ServerConnection q;

    public MinecraftServer(CraftServer server) {
        super(server);
        this.server = server;
        instance = this;
    }

    public static MinecraftServer getServer() {
        return instance;
    }

    public KeyPair Q() {
        return keyPair;
    }

    public MinecraftSessionService aD() {
        return sessions();
    }

    /** Whether logins go on while the session servers are down: not on a dedicated server. */
    public boolean T() {
        return false;
    }

    @Override
    public ServerConnection connection() {
        if (q == null) {
            q = new ServerConnection(this);
        }
        return q;
    }
}
