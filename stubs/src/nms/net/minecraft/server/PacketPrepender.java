// Stand-in for net.minecraft.server.@V@.PacketPrepender: see standin.Wire.Prepender.
package net.minecraft.server.@V@;

public class PacketPrepender extends standin.Wire.Prepender {
}
