// Stand-in for net.minecraft.server.v1_10_R1.PacketEncoder: writes a packet into a frame; its body is standin.Wire.Encoder.
package net.minecraft.server.v1_10_R1;

import standin.Wire;

public class PacketEncoder extends Wire.Encoder {
}
