/*
 * Replaces the server's listening-socket setup so each accepted channel is initialised by an
 * AuthServerConnector built around this object. The constructor reads, by reflection, two lists
 * and a static event-loop-group holder from the base class, so this subclass shares the base
 * class's own collections. The bind method then opens a Netty server channel on that group and
 * records its future in the shared list.
 */
package pl.selvilix.auth.nms.R1_1_10;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;

import net.minecraft.server.v1_10_R1.LazyInitVar;
import net.minecraft.server.v1_10_R1.MinecraftServer;
import net.minecraft.server.v1_10_R1.NetworkManager;
import net.minecraft.server.v1_10_R1.ServerConnection;

import pl.selvilix.auth.Main;

@SuppressWarnings("unused")
public class AuthServerConnection extends ServerConnection {
	private List channelFutures;
	private List networks;
	private LazyInitVar<NioEventLoopGroup> eventLoopGroup;

	public AuthServerConnection(MinecraftServer minecraftserver) {
		super(minecraftserver);

		try {
			Field gField = ServerConnection.class.getDeclaredField("g");
			gField.setAccessible(true);
			Field networksField = ServerConnection.class.getDeclaredField("h");
			networksField.setAccessible(true);

			// Both lists are the base class's own objects, not copies, so additions made here or
			// by the connector are visible to the base class.
			channelFutures = (List) gField.get(this);
			networks = (List) networksField.get(this);

			Field eventGroupField = ServerConnection.class.getDeclaredField("a");
			eventGroupField.setAccessible(true);

			// The holder is a static field, so it is read with a null instance.
			this.eventLoopGroup = (LazyInitVar<NioEventLoopGroup>) eventGroupField.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void a(final InetAddress inetaddress, final int port) throws IOException {
		try {
			// A null address is printed as an empty host.
			System.out.println("Bind custom ServerConnection on " + ((inetaddress != null) ? inetaddress.getHostAddress() : "") + ":" + port
					+ " by SelviLixAuth for version " + Main.getVersion() + " !");

			final ServerBootstrap sb = new ServerBootstrap();
			sb.channel(NioServerSocketChannel.class);
			sb.childHandler(new AuthServerConnector(this));
			sb.group(this.eventLoopGroup.c());
			// A null address with this port leaves Netty to bind on all local addresses.
			sb.localAddress(inetaddress, port);

			// Blocks until the bind completes, ignoring interrupts; the list is locked while
			// adding because the base class also uses it.
			final ChannelFuture f = sb.bind().syncUninterruptibly();
			synchronized (channelFutures) {
				channelFutures.add(f);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			// Any bind failure is rethrown as an IOException, so the caller sees the usual failure
			// type.
			throw new IOException(e);
		}
	}

	/**
	 * Returns the live base-class list, so callers see connections as they are added or removed.
	 */
	public List<NetworkManager> getNetworkManagerList() {
		return this.networks;
	}
}
