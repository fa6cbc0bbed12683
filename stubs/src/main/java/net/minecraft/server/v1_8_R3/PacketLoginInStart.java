// Stand-in for net.minecraft.server.v1_8_R3.PacketLoginInStart: the login start; its body is standin.Wire.Start.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

import standin.Wire;

public class PacketLoginInStart extends Wire.Start {
    public PacketLoginInStart(GameProfile profile) {
        super(profile);
    }
}
