// Stand-in for CraftBukkit's org.bukkit.craftbukkit.@V@.CraftServer; its body is standin.StandInServer.
package org.bukkit.craftbukkit.@V@;

public class CraftServer extends standin.StandInServer {
    public CraftServer(java.io.File dir, boolean onlineMode) {
        super(dir, onlineMode);
    }

    @Override
    protected standin.Internals internals() {
        return new net.minecraft.server.@V@.MinecraftServer(this);
    }
}
