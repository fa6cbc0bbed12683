// Stand-in for net.minecraft.server.@V@.PacketHandshakingInSetProtocol: the handshake, with the protocol the client asks for.
package net.minecraft.server.@V@;

public class PacketHandshakingInSetProtocol implements java.io.Serializable {
    private final EnumProtocol next;

    public PacketHandshakingInSetProtocol(EnumProtocol next) {
        this.next = next;
    }

    public EnumProtocol a() {
        return next;
    }
}
