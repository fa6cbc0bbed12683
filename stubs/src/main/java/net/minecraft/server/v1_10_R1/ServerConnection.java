// Stand-in for net.minecraft.server.v1_10_R1.ServerConnection: the listening channels (g) and network managers (h) on the
// shared event loop group (a). Unless the plugin puts its own in place, it binds with the vanilla pipeline and
// HandshakeListener; standin.Endpoint ticks and closes them.
package net.minecraft.server.v1_10_R1;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.netty.channel.ChannelFuture;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.handler.timeout.ReadTimeoutHandler;
import standin.Endpoint;
import standin.Wire;

public class ServerConnection extends Endpoint {
    public static final LazyInitVar<NioEventLoopGroup> a = new LazyInitVar<NioEventLoopGroup>() {
        @Override
        protected NioEventLoopGroup init() {
            return Wire.group("Netty Server IO");
        }
    };
    private final MinecraftServer f;
    private final List<ChannelFuture> g = Collections.synchronizedList(new ArrayList<ChannelFuture>());
    private final List<NetworkManager> h = Collections.synchronizedList(new ArrayList<NetworkManager>());

    public ServerConnection(MinecraftServer minecraftServer) {
        this.f = minecraftServer;
    }

    @Override
    public void a(InetAddress address, int port) throws IOException {
        g.add(Wire.bind(a.c(), address, port, channel -> {
            NetworkManager networkManager = new NetworkManager();
            channel.pipeline().addLast("timeout", new ReadTimeoutHandler(30))
                .addLast("legacy_query", new LegacyPingHandler(this));
            Wire.codecs(channel.pipeline(), networkManager);
            networkManager.setPacketListener(new HandshakeListener(f, networkManager));
            h.add(networkManager);
        }));
    }

    @Override
    protected List<ChannelFuture> futures() {
        return g;
    }

    @Override
    protected List<NetworkManager> links() {
        return h;
    }
}
