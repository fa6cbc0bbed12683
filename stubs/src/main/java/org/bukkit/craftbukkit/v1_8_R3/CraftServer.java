// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_8_R3.CraftServer; its body is standin.StandInServer.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;

import net.minecraft.server.v1_8_R3.MinecraftServer;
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
