// Stand-in for net.minecraft.server.@V@.NetworkManager: the packet handler, under this version's names; see standin.Link.
package net.minecraft.server.@V@;

import io.netty.channel.local.LocalChannel;
import standin.Link;

public class NetworkManager extends Link {
    public void @LISTENER@(Link.Listener packetListener) {
        this.listener = packetListener;
    }

    public void @SEND@(Object packet) {
        send(packet);
    }

    public void close(IChatBaseComponent reason) {
        channel.close();
    }

    public boolean @LOCAL@() {
        return channel instanceof LocalChannel;
    }

    public boolean @CONNECTED@() {
        return channel.isOpen();
    }
}
