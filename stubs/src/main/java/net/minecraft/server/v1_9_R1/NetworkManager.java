// Stand-in for net.minecraft.server.v1_9_R1.NetworkManager: the packet handler under this version's method names; its body is standin.Link.
package net.minecraft.server.v1_9_R1;

import standin.Link;

public class NetworkManager extends Link {
    public void setPacketListener(Link.Listener packetListener) {
        this.listener = packetListener;
    }

    public void sendPacket(Object packet) {
        send(packet);
    }

    public void close(IChatBaseComponent reason) {
        channel.close();
    }

    public boolean isConnected() {
        return isOpen();
    }
}
