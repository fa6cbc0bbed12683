// Stand-in for net.minecraft.server.v1_7_R4.PacketPrepender: prefixes frames with their length; its body is standin.Wire.Prepender.
package net.minecraft.server.v1_7_R4;

import standin.Wire;

public class PacketPrepender extends Wire.Prepender {
}
