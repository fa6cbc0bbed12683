// Stand-in for the body that net.minecraft.server's NetworkManager shares across versions: the pipeline's packet
// handler, which hands each packet to its packet listener, sends packets, gives its address and takes the shared
// key. Each version's NetworkManager adds the rest under that version's method names.
package standin;

import java.net.SocketAddress;
import java.util.logging.Level;

import javax.crypto.SecretKey;

import org.bukkit.Bukkit;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class Link extends SimpleChannelInboundHandler<Object> {
    /** A packet listener: it takes packets through its methods a(packet type), and may tick. */
    public interface Listener {
        default void tick() {
        }
    }

    protected volatile Channel channel;
    protected volatile Listener listener;
    private volatile SocketAddress address;

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        channel = ctx.channel();
        address = channel.remoteAddress();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object packet) throws Exception {
        Wire.dispatch(listener, packet);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        Bukkit.getLogger().log(Level.WARNING, "Closing connection " + address + ": " + cause);
        ctx.close();
    }

    public void send(Object packet) {
        channel.writeAndFlush(packet);
    }

    public SocketAddress getSocketAddress() {
        return address;
    }

    public void a(SecretKey key) {
        Wire.encrypt(channel, key);
    }

    boolean isOpen() {
        return channel.isOpen();
    }

    void tick() {
        listener.tick();
    }
}
