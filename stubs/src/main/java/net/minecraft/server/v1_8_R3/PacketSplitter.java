// Stand-in for net.minecraft.server.v1_8_R3.PacketSplitter: splits frames by their length prefix; its body is standin.Wire.Splitter.
package net.minecraft.server.v1_8_R3;

import standin.Wire;

public class PacketSplitter extends Wire.Splitter {
}
