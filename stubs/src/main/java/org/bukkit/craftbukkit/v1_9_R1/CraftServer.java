// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_9_R1.CraftServer; its body is standin.StandInServer.
package org.bukkit.craftbukkit.v1_9_R1;

import java.io.File;

import net.minecraft.server.v1_9_R1.MinecraftServer;
import standin.Internals;
import standin.StandInServer;

public class CraftServer extends StandInServer {
    public CraftServer(File dir, boolean onlineMode) {
        super(dir, onlineMode);
    }

    @Override
    protected Internals internals() {
        return new MinecraftServer(this);
    }
}
