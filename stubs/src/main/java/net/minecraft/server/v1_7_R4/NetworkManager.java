// Stand-in for net.minecraft.server.v1_7_R4.NetworkManager: the packet handler under this version's method names; its body is standin.Link.
package net.minecraft.server.v1_7_R4;

import standin.Link;

public class NetworkManager extends Link {
    public void a(Link.Listener packetListener) {
        this.listener = packetListener;
    }

    public void handle(Object packet) {
        send(packet);
    }

    public void close(IChatBaseComponent reason) {
        channel.close();
    }

    public boolean c() {
        return isLocal();
    }

    public boolean g() {
        return isOpen();
    }
}
