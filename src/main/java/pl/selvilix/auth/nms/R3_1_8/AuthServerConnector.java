package pl.selvilix.auth.nms.R3_1_8;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.handler.timeout.ReadTimeoutHandler;

import java.util.List;

import net.minecraft.server.v1_8_R3.LegacyPingHandler;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.PacketDecoder;
import net.minecraft.server.v1_8_R3.PacketEncoder;
import net.minecraft.server.v1_8_R3.PacketPrepender;
import net.minecraft.server.v1_8_R3.PacketSplitter;

public class AuthServerConnector extends ChannelInitializer<Channel> {
  private final AuthServerConnection serverConnection;

  public AuthServerConnector(final AuthServerConnection serverconnection) {
    this.serverConnection = serverconnection;
  }

  @Override
  protected void initChannel(final Channel channel) {
    final NetworkManager networkmanager = new NetworkManager();
    channel.pipeline().addLast("timeout", new ReadTimeoutHandler(30))
        .addLast("legacy_query", new LegacyPingHandler(this.serverConnection))
        .addLast("splitter", new PacketSplitter()).addLast("decoder", new PacketDecoder())
        .addLast("prepender", new PacketPrepender()).addLast("encoder", new PacketEncoder())
        .addLast("packet_handler", networkmanager);
    networkmanager.a(new AuthHandshakeListener(MinecraftServer.getServer(), networkmanager));
    final List<NetworkManager> networks = this.serverConnection.getNetworkManagerList();
    synchronized (networks) {
      networks.add(networkmanager);
    }
  }

}
