// Stand-in for net.minecraft.server.v1_10_R1.PacketLoginOutDisconnect: the login's kick; its body is standin.Wire.Kick.
package net.minecraft.server.v1_10_R1;

import standin.Wire;

public class PacketLoginOutDisconnect extends Wire.Kick {
    public PacketLoginOutDisconnect(IChatBaseComponent reason) {
        super(reason.getText());
    }
}
