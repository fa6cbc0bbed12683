// Stand-in for net.minecraft.server.@V@.ServerConnection: listening channels (g) and network managers (h) on the shared
// event loop group (a); binds with the vanilla pipeline unless the plugin puts its own in place. See standin.Endpoint.
package net.minecraft.server.@V@;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.netty.channel.ChannelFuture;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.handler.timeout.ReadTimeoutHandler;
import standin.Wire;

public class ServerConnection extends standin.Endpoint {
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
    public void a(InetAddress address, int port) throws java.io.IOException {
        g.add(Wire.bind(a.c(), address, port, channel -> {
            NetworkManager networkManager = new NetworkManager();
            channel.pipeline().addLast("timeout", new ReadTimeoutHandler(30))
                .addLast("legacy_query", new LegacyPingHandler(this));
            Wire.codecs(channel.pipeline(), networkManager);
            networkManager.@LISTENER@(new HandshakeListener(f, networkManager));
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
