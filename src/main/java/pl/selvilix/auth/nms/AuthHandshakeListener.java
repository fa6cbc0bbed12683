package pl.selvilix.auth.nms;

import com.google.gson.Gson;

import java.net.InetAddress;
import java.util.HashMap;

import net.minecraft.server.v1_7_R4.EnumProtocol;
import net.minecraft.server.v1_7_R4.HandshakeListener;
import net.minecraft.server.v1_7_R4.MinecraftServer;
import net.minecraft.server.v1_7_R4.NetworkManager;
import net.minecraft.server.v1_7_R4.PacketHandshakingInSetProtocol;

public class AuthHandshakeListener extends HandshakeListener {
  private static final Gson gson = new Gson();
  private static final HashMap<InetAddress, Long> throttleTracker = new HashMap<>();
  private static int throttleCounter = 0;
  private MinecraftServer minecraftServer;
  private NetworkManager networkManager;

  public AuthHandshakeListener(final MinecraftServer minecraftserver, final NetworkManager networkmanager) {
    super(minecraftserver, networkmanager);
    this.minecraftServer = minecraftserver;
    this.networkManager = networkmanager;
  }

  @Override
  public void a(PacketHandshakingInSetProtocol packet) {
    super.a(packet);
    if (packet.a() == EnumProtocol.LOGIN) {
      // Replace the vanilla login listener with the custom one.
      this.networkManager.a(new AuthLoginListener(this.minecraftServer, this.networkManager));
    }
  }

}
