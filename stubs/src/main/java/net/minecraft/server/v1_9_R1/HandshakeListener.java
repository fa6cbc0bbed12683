// Stand-in for net.minecraft.server.v1_9_R1.HandshakeListener: the vanilla handshake: a LOGIN handshake hands the
// connection to the vanilla LoginListener.
package net.minecraft.server.v1_9_R1;

import standin.Link;

public class HandshakeListener implements Link.Listener {
    private final MinecraftServer a;
    private final NetworkManager b;

    public HandshakeListener(MinecraftServer minecraftServer, NetworkManager networkManager) {
        this.a = minecraftServer;
        this.b = networkManager;
    }

    public void a(PacketHandshakingInSetProtocol packet) {
        if (packet.a() != EnumProtocol.LOGIN) {
            throw new UnsupportedOperationException("Invalid intention " + packet.a());
        }
        b.setPacketListener(new LoginListener(a, b));
    }
}
