// Stand-in for net.minecraft.server.v1_7_R4.PacketLoginOutDisconnect: the login's kick; its body is standin.Wire.Kick.
package net.minecraft.server.v1_7_R4;

import standin.Wire;

public class PacketLoginOutDisconnect extends Wire.Kick {
    public PacketLoginOutDisconnect(IChatBaseComponent reason) {
        super(reason.getText());
    }
}
