// Stand-in for net.minecraft.server.v1_9_R1.PacketLoginInStart: the login start; its body is standin.Wire.Start.
package net.minecraft.server.v1_9_R1;

import com.mojang.authlib.GameProfile;

import standin.Wire;

public class PacketLoginInStart extends Wire.Start {
    public PacketLoginInStart(GameProfile profile) {
        super(profile);
    }
}
