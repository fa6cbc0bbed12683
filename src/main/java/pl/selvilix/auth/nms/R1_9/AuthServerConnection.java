/*
 * Replaces the server's network listener so that accepted connections pass through this plugin's
 * channel setup. The constructor pulls the parent's future list, connection list and static
 * event-loop holder out through reflection. The bind method then opens a socket on that group,
 * handing each accepted channel to AuthServerConnector, and records the bound future in the
 * parent's own list.
 */
package pl.selvilix.auth.nms.R1_9;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;

import net.minecraft.server.v1_9_R1.LazyInitVar;
import net.minecraft.server.v1_9_R1.MinecraftServer;
import net.minecraft.server.v1_9_R1.NetworkManager;
import net.minecraft.server.v1_9_R1.ServerConnection;

import pl.selvilix.auth.Main;

public class AuthServerConnection extends ServerConnection {

	private List channelFutures;
	private List networks;
	private LazyInitVar<NioEventLoopGroup> eventLoopGroup;

	public AuthServerConnection(MinecraftServer minecraftserver) {
		super(minecraftserver);

		try {
			Field gField = ServerConnection.class.getDeclaredField("g");
			gField.setAccessible(true);

			Field hField = ServerConnection.class.getDeclaredField("h");
			hField.setAccessible(true);

			// These are the parent's own list objects, so entries added here are visible to the
			// parent's code that uses them.
			channelFutures = (List) gField.get(this);
			networks = (List) hField.get(this);

			Field eventGroup = ServerConnection.class.getDeclaredField("a");
			eventGroup.setAccessible(true);
			eventLoopGroup = (LazyInitVar<NioEventLoopGroup>) eventGroup.get(null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void a(InetAddress inetaddress, int port) throws IOException {
		try {

			System.out.println(
					"Bind custom ServerConnection on " + ((inetaddress != null) ? inetaddress.getHostAddress() : "")
							+ ":" + port + " by SelviLixAuth for version " + Main.getVersion() + " !");

			final ServerBootstrap serverbootstrap = new ServerBootstrap();
			serverbootstrap.channel(NioServerSocketChannel.class);
			serverbootstrap.childHandler(new AuthServerConnector(this));
			// The event loop group comes from the parent's static LazyInitVar field, not a group
			// created here.
			serverbootstrap.group(eventLoopGroup.c());
			serverbootstrap.localAddress(inetaddress, port);
			// Blocks until the bind completes; any failure in this method is printed and rethrown
			// as an IOException.
			ChannelFuture future = serverbootstrap.bind().syncUninterruptibly();
			// The shared list is modified only while holding its lock.
			synchronized (channelFutures) {
				channelFutures.add(future);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e);
		}
	}

	public List<NetworkManager> getNetworkManagerList() {
		return networks;
	}
}
