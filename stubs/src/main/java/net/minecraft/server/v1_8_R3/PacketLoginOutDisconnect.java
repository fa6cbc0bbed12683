// Stand-in for net.minecraft.server.v1_8_R3.PacketLoginOutDisconnect: the login's kick; its body is standin.Wire.Kick.
package net.minecraft.server.v1_8_R3;

import standin.Wire;

public class PacketLoginOutDisconnect extends Wire.Kick {
    public PacketLoginOutDisconnect(IChatBaseComponent reason) {
        super(reason.getText());
    }
}
