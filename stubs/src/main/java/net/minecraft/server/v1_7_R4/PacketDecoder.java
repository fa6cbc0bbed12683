// Stand-in for net.minecraft.server.v1_7_R4.PacketDecoder: reads a packet from a frame; its body is standin.Wire.Decoder.
package net.minecraft.server.v1_7_R4;

import standin.Wire;

public class PacketDecoder extends Wire.Decoder {
}
