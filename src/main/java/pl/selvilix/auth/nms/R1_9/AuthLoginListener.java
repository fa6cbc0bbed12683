/*
 * Drives the login phase of a connection in place of the stock login listener, reading and writing
 * that listener's private state through reflection. On the start packet it stores the profile and,
 * on a new thread, fires CheckLoginEvent so plugins can cancel the login or change online mode.
 * Online, non-local players get an encryption request carrying a random four-byte nonce; others go
 * straight to a ThreadLoginCheck. The encryption reply is checked against the nonce, the shared
 * key is stored and handed to the connection, and another ThreadLoginCheck verifies the session
 * before finishlogin marks the state READY_TO_ACCEPT.
 */
package pl.selvilix.auth.nms.R1_9;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.SecretKey;

import net.minecraft.server.v1_9_R1.ChatComponentText;
import net.minecraft.server.v1_9_R1.IChatBaseComponent;
import net.minecraft.server.v1_9_R1.LoginListener;
import net.minecraft.server.v1_9_R1.MinecraftServer;
import net.minecraft.server.v1_9_R1.NetworkManager;
import net.minecraft.server.v1_9_R1.PacketLoginInEncryptionBegin;
import net.minecraft.server.v1_9_R1.PacketLoginInStart;
import net.minecraft.server.v1_9_R1.PacketLoginOutDisconnect;
import net.minecraft.server.v1_9_R1.PacketLoginOutEncryptionBegin;

import org.apache.logging.log4j.Logger;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

import pl.selvilix.auth.myapi.events.CheckLoginEvent;
import pl.selvilix.auth.nms.IPendingConnection;

public class AuthLoginListener extends LoginListener {

	private NetworkManager networkManager;
	private MinecraftServer minecraftServer;
	/**
	 * Per-connection nonce, filled once in the constructor from the stock listener's shared
	 * Random, sent in the encryption request and compared with the client's reply.
	 */
	private byte[] bytes = new byte[4];
	/**
	 * Starts as the server's online-mode setting, but a CheckLoginEvent handler may change it. It
	 * decides both the encryption branch here and how ThreadLoginCheck authenticates.
	 */
	private boolean onlineMode;
	/**
	 * Local copy of the shared key, which getSecretKey prefers over the reflected field.
	 */
	private SecretKey loginKey;

	private static Field fieldGameProfile;
	private static Field fieldEnumProtocolState;
	private static Field fieldloginKeySecretKey;
	private static Field fieldcLogger;
	private static Object EnumProtocolState_KEY;
	private static Object EnumProtocolState_READY_TO_ACCEPT;
	private static Object EnumProtocolState_AUTHENTICATING;
	private static Random random;

	/**
	 * One counter numbers both check threads and authenticator threads, so every thread name it
	 * produces is distinct across connections.
	 */
	private static final AtomicInteger checkThread = new AtomicInteger(0);
	
	
	static {
		// Resolves the private members once for all instances. If a lookup fails, the exception is
		// only printed and the fields not yet assigned stay null.
		try {
			fieldGameProfile = LoginListener.class.getDeclaredField("i");
			fieldGameProfile.setAccessible(true);

			fieldEnumProtocolState = LoginListener.class.getDeclaredField("g");
			fieldEnumProtocolState.setAccessible(true);

			fieldcLogger = LoginListener.class.getDeclaredField("c");
			fieldcLogger.setAccessible(true);

			fieldloginKeySecretKey = LoginListener.class.getDeclaredField("loginKey");
			fieldloginKeySecretKey.setAccessible(true);

			Field randomField = LoginListener.class.getDeclaredField("random");
			randomField.setAccessible(true);
			random = (Random) randomField.get(null);

			// The state constants are matched by name, ignoring case; only KEY, READY_TO_ACCEPT
			// and AUTHENTICATING are kept, and any other constant is skipped.
			Class enumState = Class.forName("net.minecraft.server.v1_9_R1.LoginListener$EnumProtocolState");
			for (Object obj : enumState.getEnumConstants()) {
				Enum s = (Enum) obj;
				if (s.name().equalsIgnoreCase("KEY")) {
					EnumProtocolState_KEY = obj;
					continue;
				}
				if (s.name().equalsIgnoreCase("READY_TO_ACCEPT")) {
					EnumProtocolState_READY_TO_ACCEPT = obj;
					continue;
				}
				if (s.name().equalsIgnoreCase("AUTHENTICATING")) {
					EnumProtocolState_AUTHENTICATING = obj;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the static logger field and returns null if the read fails.
	 */
	public static Logger getLogger() {
		try {
			return (Logger) fieldcLogger.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public AuthLoginListener(MinecraftServer minecraftserver, NetworkManager networkmanager) {
		super(minecraftserver, networkmanager);
		this.networkManager = networkmanager;
		this.minecraftServer = minecraftserver;
		this.onlineMode = minecraftserver.getOnlineMode();
		// Each connection draws its nonce at construction, before any of its packets are handled.
		random.nextBytes(bytes);
	}

	@Override
	public GameProfile a(GameProfile gameprofile) {
		return super.a(gameprofile);
	}

	@Override
	public void a(IChatBaseComponent s) {
		// Logs the reason on one line by replacing line separators with spaces; the player's name
		// is available only once the start packet has stored a profile.
		if (getGameProfile() == null) {
			getLogger().info("Player lost connection: " + s.getText().replace(System.lineSeparator(), " "));
		} else {
			getLogger().info(getGameProfile().getName() + " lost connection: " + s.getText().replace(System.lineSeparator(), " "));
		}
	}

	@Override
	public void a(PacketLoginInEncryptionBegin packet) {
		PrivateKey privKey = minecraftServer.O().getPrivate();
		// A reply whose nonce differs from the four bytes sent is rejected by throwing, before any
		// key is stored.
		if (!Arrays.equals(bytes, packet.b(privKey)))
			throw new IllegalStateException("Invalid nonce!");
		try {
			// The key goes into the stock field and the state moves to AUTHENTICATING; the key is
			// also kept locally, then passed to the connection before the authenticator thread
			// starts.
			fieldloginKeySecretKey.set(this, packet.a(privKey));
			fieldEnumProtocolState.set(this, EnumProtocolState_AUTHENTICATING);
			System.out.println("ustawione!");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		loginKey = packet.a(privKey);
		networkManager.a(getSecretKey());
		new ThreadLoginCheck(this, "User Authenticator #" + checkThread.incrementAndGet()).start();
		System.out.println("thread run");
	}

	@Override
	public void a(PacketLoginInStart packet) {
		// A second start packet on the same connection is refused, because a profile is already
		// stored.
		if (getGameProfile() != null) throw new IllegalStateException("Unexpected hello packet");
		System.out.println("packetlogininstart");
		try {
			fieldGameProfile.set(this, packet.a());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// The plugin event and the branch after it run off the packet handler's thread. The
		// connection view given to handlers reads the name, mode and address live from this
		// listener.
		Thread t = new Thread(new Runnable(){
			public void run(){
				IPendingConnection connection = new IPendingConnection(){

					@Override
					public void disconnect(String reason) {
						AuthLoginListener.this.disconnect(reason);
					}

					@Override
					public String getName() {
						return getGameProfile().getName();
					}

					@Override
					public boolean getOnlineMode() {
						return onlineMode;
					}

					@Override
					public InetAddress getSocket() {
						return ((InetSocketAddress)networkManager.getSocketAddress()).getAddress();
					}
				};
				CheckLoginEvent event = new CheckLoginEvent(onlineMode, connection);
				minecraftServer.server.getPluginManager().callEvent(event);
				// The mode a handler chose is kept even if the event is then cancelled.
				onlineMode = event.isOnlineMode();
				if(event.isCancelled()){
					disconnect(event.getKickMessage());
					return;
				}
				// Local connections take the offline branch even in online mode, so no encryption
				// request is sent to them.
				if ((getOnlineMode()) && (!networkManager.isLocal())) {
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + getGameProfile().getName() + " jest graczem premium!!!!");
		
					try {
						// The state is set to KEY before the request goes out, so it is already in
						// place when the reply is handled.
						fieldEnumProtocolState.set(AuthLoginListener.this, EnumProtocolState_KEY);
						// The request carries an empty server id, the server's public key and the
						// nonce; ThreadLoginCheck hashes the same empty id.
						networkManager.sendPacket(new PacketLoginOutEncryptionBegin("", minecraftServer.O().getPublic(), bytes));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				} else {
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + getGameProfile().getName() + " jest graczem non-premium!!!!");
					new ThreadLoginCheck(AuthLoginListener.this, "User Authenticator #" + checkThread.incrementAndGet()).start();
				}
			}
		}, "Ckeck Thread #" + checkThread.incrementAndGet());
		t.start();
	}

	/**
	 * Sends the kick packet, then closes the channel with the same text. Any failure is printed
	 * and logged, never thrown, so callers carry on.
	 */
	public void disconnect(String s) {
		try {
			final ChatComponentText chatcomponenttext = new ChatComponentText(s);
			networkManager.sendPacket(new PacketLoginOutDisconnect(chatcomponenttext));
			networkManager.close(chatcomponenttext);
		} catch (Exception exception) {
			exception.printStackTrace();
			getLogger().error("Error whilst disconnecting player", exception);
		}
	}
	
	/**
	 * Only changes the protocol state; it sends nothing to the client.
	 */
	public void finishlogin(){
		try {
			fieldEnumProtocolState.set(this, EnumProtocolState_READY_TO_ACCEPT);
			System.out.println("finishLogin");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	public void setGameProfile(GameProfile gameprofile){
		try {
			fieldGameProfile.set(this, gameprofile);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null both before the start packet and when the reflective read fails.
	 */
	public GameProfile getGameProfile(){
		try {
			return (GameProfile) fieldGameProfile.get(this);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean getOnlineMode(){
		return onlineMode;
	}
	
	public NetworkManager getNetworkManager(){
		return networkManager;
	}
	
	public MinecraftServer getMinecraftServer(){
		return minecraftServer;
	}
	
	/**
	 * Falls back to the reflected field when no local key has been stored. Before the encryption
	 * reply this yields whatever that field holds.
	 */
	public SecretKey getSecretKey(){
		if(loginKey != null){
			return loginKey;
		}
		try {
			return (SecretKey) fieldloginKeySecretKey.get(this);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
}
