/*
 * After the base handler has processed a handshake packet, this listener checks whether the client
 * asked for the login protocol and, if so, installs an AuthLoginListener on the same connection.
 * The rest of the login is then driven by that listener instead of the server's default one.
 */
package pl.selvilix.auth.nms.R1_1_10;

import com.google.gson.Gson;

import java.net.InetAddress;
import java.util.HashMap;

import net.minecraft.server.v1_10_R1.EnumProtocol;
import net.minecraft.server.v1_10_R1.HandshakeListener;
import net.minecraft.server.v1_10_R1.MinecraftServer;
import net.minecraft.server.v1_10_R1.NetworkManager;
import net.minecraft.server.v1_10_R1.PacketHandshakingInSetProtocol;

public class AuthHandshakeListener extends HandshakeListener {
	private static final Gson gson = new Gson();
	private static final HashMap<InetAddress, Long> throttleTracker = new HashMap<>();
	private static int throttleCounter = 0;
	private MinecraftServer server;
	private NetworkManager networkManager;

	public AuthHandshakeListener(MinecraftServer minecraftserver, NetworkManager networkmanager) {
		super(minecraftserver, networkmanager);
		server = minecraftserver;
		networkManager = networkmanager;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void a(PacketHandshakingInSetProtocol packethandshakinginsetprotocol) {
		// The base handling runs first, so setting the listener afterwards means the
		// AuthLoginListener is the one left on the connection.
		super.a(packethandshakinginsetprotocol);
		if (packethandshakinginsetprotocol.a() == EnumProtocol.LOGIN) {
			networkManager.setPacketListener(new AuthLoginListener(server, networkManager));
		}
	}
}
