// Stand-in for net.minecraft.server.@V@.PacketEncoder: see standin.Wire.Encoder.
package net.minecraft.server.@V@;

public class PacketEncoder extends standin.Wire.Encoder {
}
