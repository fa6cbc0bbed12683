// Stand-in for net.minecraft.server.@V@.PacketLoginInStart: see standin.Wire.Start.
package net.minecraft.server.@V@;

public class PacketLoginInStart extends standin.Wire.Start {
    public PacketLoginInStart(com.mojang.authlib.GameProfile profile) {
        super(profile);
    }
}
