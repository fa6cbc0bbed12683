/*
 * Replaces the server's network listener so that new channels are initialised by an
 * AuthServerConnector that holds this object. The constructor reflectively takes the parent's
 * future list, network-manager list and static event-loop holder. The bind method then starts a
 * NIO server socket on that shared group and records its future in the parent's list.
 * getNetworkManagerList returns the reflected list object itself, not a copy. Reflection failures
 * in the constructor are only printed, which leaves the affected fields null.
 */
package pl.selvilix.auth.nms.R3_1_8;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;

import net.minecraft.server.v1_8_R3.LazyInitVar;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.ServerConnection;

import pl.selvilix.auth.Main;

public class AuthServerConnection extends ServerConnection {
  private List channelFutures;
  private List networks;
  /**
   * Read from a static field, so the group is shared across the class rather than owned by this
   * instance.
   */
  private LazyInitVar<NioEventLoopGroup> eventLoopGroup;

  public AuthServerConnection(final MinecraftServer minecraftserver) {
    super(minecraftserver);
    try {
      final Field gField = ServerConnection.class.getDeclaredField("g");
      gField.setAccessible(true);
      final Field hField = ServerConnection.class.getDeclaredField("h");
      hField.setAccessible(true);
      this.channelFutures = (List) gField.get(this);
      this.networks = (List) hField.get(this);
      // Shared NIO event loop group
      final Field aField = ServerConnection.class.getDeclaredField("a");
      aField.setAccessible(true);
      eventLoopGroup = (LazyInitVar<NioEventLoopGroup>) aField.get(null);
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Blocks until the bind finishes. Any failure is printed and rethrown wrapped in an IOException.
   */
  public void a(final InetAddress inetaddress, final int i) throws IOException {
    try {
      System.out.println("Bind custom ServerConnection on "
          + (inetaddress == null ? "" : inetaddress.getHostAddress()) + ":" + i
          + " by SelviLixAuth for version " + Main.getVersion() + " !");

      final ServerBootstrap sb = new ServerBootstrap();
      sb.channel(NioServerSocketChannel.class);
      sb.childHandler(new AuthServerConnector(this));
      sb.group(eventLoopGroup.c());
      sb.localAddress(inetaddress, i);
      final ChannelFuture f = sb.bind().syncUninterruptibly();
      // The list belongs to the parent object, so the add is made while holding the list's own
      // monitor.
      synchronized (channelFutures) {
        this.channelFutures.add(f);
      }
    } catch (final Exception e) {
      e.printStackTrace();
      throw new IOException(e);
    }
  }

  public List<NetworkManager> getNetworkManagerList() {
    return this.networks;
  }

}
