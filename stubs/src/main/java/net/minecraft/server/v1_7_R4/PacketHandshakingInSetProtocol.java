// Stand-in for net.minecraft.server.v1_7_R4.PacketHandshakingInSetProtocol: the handshake, with the protocol the client asks for.
package net.minecraft.server.v1_7_R4;

import java.io.Serializable;

public class PacketHandshakingInSetProtocol implements Serializable {
    private final EnumProtocol next;

    public PacketHandshakingInSetProtocol(EnumProtocol next) {
        this.next = next;
    }

    public EnumProtocol a() {
        return next;
    }
}
