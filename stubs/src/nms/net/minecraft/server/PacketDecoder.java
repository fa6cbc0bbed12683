// Stand-in for net.minecraft.server.@V@.PacketDecoder: see standin.Wire.Decoder.
package net.minecraft.server.@V@;

public class PacketDecoder extends standin.Wire.Decoder {
}
