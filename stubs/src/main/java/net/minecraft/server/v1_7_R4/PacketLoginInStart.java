// Stand-in for net.minecraft.server.v1_7_R4.PacketLoginInStart: the login start; its body is standin.Wire.Start.
package net.minecraft.server.v1_7_R4;

import com.mojang.authlib.GameProfile;

import standin.Wire;

public class PacketLoginInStart extends Wire.Start {
    public PacketLoginInStart(GameProfile profile) {
        super(profile);
    }
}
