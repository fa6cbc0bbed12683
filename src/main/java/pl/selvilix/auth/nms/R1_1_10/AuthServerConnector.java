package pl.selvilix.auth.nms.R1_1_10;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.handler.timeout.ReadTimeoutHandler;

import java.util.List;

import net.minecraft.server.v1_10_R1.LegacyPingHandler;
import net.minecraft.server.v1_10_R1.MinecraftServer;
import net.minecraft.server.v1_10_R1.NetworkManager;
import net.minecraft.server.v1_10_R1.PacketDecoder;
import net.minecraft.server.v1_10_R1.PacketEncoder;
import net.minecraft.server.v1_10_R1.PacketPrepender;
import net.minecraft.server.v1_10_R1.PacketSplitter;

public class AuthServerConnector extends ChannelInitializer<Channel> {

	private final AuthServerConnection serverConnection;

	public AuthServerConnector(AuthServerConnection serverconnection) {
		serverConnection = serverconnection;
	}

	@Override
	protected void initChannel(Channel channel) {
		NetworkManager networkmanager = new NetworkManager();
		channel.pipeline().addLast("timeout", new ReadTimeoutHandler(30))
				.addLast("legacy_query", new LegacyPingHandler(serverConnection))
				.addLast("splitter", new PacketSplitter()).addLast("decoder", new PacketDecoder())
				.addLast("prepender", new PacketPrepender()).addLast("encoder", new PacketEncoder())
				.addLast("packet_handler", networkmanager);
		networkmanager.setPacketListener(new AuthHandshakeListener(MinecraftServer.getServer(), networkmanager));
		List<NetworkManager> networks = serverConnection.getNetworkManagerList();
		synchronized (networks) {
			networks.add(networkmanager);
		}
	}
}
