// Stand-in for net.minecraft.server.v1_7_R4.PacketEncoder: writes a packet into a frame; its body is standin.Wire.Encoder.
package net.minecraft.server.v1_7_R4;

import standin.Wire;

public class PacketEncoder extends Wire.Encoder {
}
