// Stand-in for the body that net.minecraft.server's ServerConnection shares across versions: each version's
// ServerConnection binds (its method a(InetAddress, int)) and keeps its listening channels and network managers in
// its own fields; this ticks the managers, drops the closed ones, and closes all when the server stops.
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import io.netty.channel.ChannelFuture;

public abstract class Endpoint {

    public abstract void a(InetAddress address, int port) throws IOException;

    protected abstract List<ChannelFuture> futures();

    protected abstract List<? extends Link> links();

    void tick() {
        List<? extends Link> links = links();
        synchronized (links) {
            links.removeIf(link -> !link.isOpen());
            for (Link link : links) {
                link.tick();
            }
        }
    }

    void stop() {
        synchronized (futures()) {
            for (ChannelFuture future : futures()) {
                future.channel().close().syncUninterruptibly();
            }
        }
        synchronized (links()) {
            for (Link link : links()) {
                link.channel.close();
            }
        }
    }
}
