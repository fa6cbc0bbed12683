// Stand-in for net.minecraft.server.v1_10_R1.PacketPrepender: prefixes frames with their length; its body is standin.Wire.Prepender.
package net.minecraft.server.v1_10_R1;

import standin.Wire;

public class PacketPrepender extends Wire.Prepender {
}
