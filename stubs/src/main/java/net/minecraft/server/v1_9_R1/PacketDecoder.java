// Stand-in for net.minecraft.server.v1_9_R1.PacketDecoder: reads a packet from a frame; its body is standin.Wire.Decoder.
package net.minecraft.server.v1_9_R1;

import standin.Wire;

public class PacketDecoder extends Wire.Decoder {
}
