// Stand-in for net.minecraft.server.@V@.PacketSplitter: see standin.Wire.Splitter.
package net.minecraft.server.@V@;

public class PacketSplitter extends standin.Wire.Splitter {
}
