// Stand-in for net.minecraft.server.@V@.HandshakeListener: the vanilla handshake: LOGIN hands the connection to the LoginListener.
package net.minecraft.server.@V@;

public class HandshakeListener implements standin.Link.Listener {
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
        b.@LISTENER@(new LoginListener(a, b));
    }
}
