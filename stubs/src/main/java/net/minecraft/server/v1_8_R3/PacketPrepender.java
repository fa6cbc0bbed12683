// Stand-in for net.minecraft.server.v1_8_R3.PacketPrepender: prefixes frames with their length; its body is standin.Wire.Prepender.
package net.minecraft.server.v1_8_R3;

import standin.Wire;

public class PacketPrepender extends Wire.Prepender {
}
