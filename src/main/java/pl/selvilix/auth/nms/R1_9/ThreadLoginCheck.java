/*
 * Runs the authentication step for one AuthLoginListener on its own thread. Offline logins get
 * their id set and go straight to the pre-login event. Online logins hash the empty server id with
 * the public key and shared key, call hasJoinedServer, and store the returned profile. If that
 * profile is non-null and the client is still connected, AsyncPlayerPreLoginEvent is fired; the
 * listener is then marked ready, or the client is kicked with the event's message.
 */
package pl.selvilix.auth.nms.R1_9;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.PublicKey;
import java.util.UUID;
import java.util.logging.Level;

import javax.crypto.SecretKey;

import net.minecraft.server.v1_9_R1.MinecraftEncryption;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

import pl.selvilix.auth.utils.Util;

public class ThreadLoginCheck extends Thread {

	final AuthLoginListener authLoginListener;

	public ThreadLoginCheck(AuthLoginListener authloginlistener, String name) {
		super(name);
		authLoginListener = authloginlistener;
	}

	@SuppressWarnings("deprecation")
	private void fireLoginEvents() throws Exception {
		// A client that dropped while authentication ran gets no events.
		if (!authLoginListener.getNetworkManager().isConnected()) {
			return;
		}
		String pName = authLoginListener.getGameProfile().getName();
		InetAddress address = ((InetSocketAddress) authLoginListener.getNetworkManager().getSocketAddress()).getAddress();
		UUID uuid = authLoginListener.getGameProfile().getId();
		CraftServer server = authLoginListener.getMinecraftServer().server;

		AsyncPlayerPreLoginEvent asyncEvent = new AsyncPlayerPreLoginEvent(pName, address, uuid);
		server.getPluginManager().callEvent(asyncEvent);

		// Any result other than ALLOWED kicks with the event's message and leaves the protocol
		// state unchanged.
		if (asyncEvent.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
			authLoginListener.disconnect(asyncEvent.getKickMessage());
			System.out.println("kicked: " + asyncEvent.getKickMessage());
			return;
		}
		authLoginListener.finishlogin();
		System.out.println("Finished fireLogin");
	}

	@Override
	public void run() {
			GameProfile gameprofile = authLoginListener.getGameProfile();
			System.out.println("Starting authorization for " + gameprofile.getName());
			try {
				if (!authLoginListener.getOnlineMode()) {
					authLoginListener.initUUID();
					fireLoginEvents();
					return;
				}
				PublicKey loginKeyPublic = authLoginListener.getMinecraftServer().O().getPublic();

				SecretKey loginKey = authLoginListener.getSecretKey();
				// The bytes are read as a signed two's-complement number, so when the first byte's
				// top bit is set the hex string starts with a minus sign; for example, the single
				// byte 0xFF gives "-1".
				BigInteger bigInteger = new BigInteger(MinecraftEncryption.a("", loginKeyPublic, loginKey));
				String hash = bigInteger.toString(16);
				// The lookup uses a new profile holding only id and name. A null result means the
				// session was not confirmed, which leads to the kick below.
				authLoginListener.setGameProfile(
						authLoginListener.getMinecraftServer().ay().hasJoinedServer(
								new GameProfile(gameprofile.getId(), gameprofile.getName()), hash));

				if (authLoginListener.getGameProfile() != null) {

					if (authLoginListener.getNetworkManager().isConnected()) {
						fireLoginEvents();
					}
				} else {
					authLoginListener.disconnect(Util.fixColor("&cYou've invalid session!"));
					AuthLoginListener.getLogger().error(
							"Username '" + gameprofile.getName() + "' tried to join with an invalid session!");
					// The online-mode hint is printed only when Bukkit reports online mode as on.
					if (Bukkit.getServer().getOnlineMode())
						Bukkit.getConsoleSender()
								.sendMessage(ChatColor.RED + "Change 'online-mode' in server.properties to 'false' !");
				}
			} catch (AuthenticationUnavailableException authenticationunavailableexception) {

				// When authentication is unavailable, R() decides between admitting the player and
				// kicking. The admit path calls finishlogin directly and fires no pre-login event.
				if (authLoginListener.getMinecraftServer().R()) {
					authLoginListener.setGameProfile(authLoginListener.a(gameprofile));
					authLoginListener.finishlogin();
					System.out.println("NoPremium logged!");
				} else {
					authLoginListener.disconnect(
							Util.fixColor("&cCouldn't verify username because servers are unavailable! "));
					AuthLoginListener.getLogger().error("Couldn't verify username because servers are unavailable");
				}
			} catch (Exception exception) {
				// Any other failure kicks the client and logs the exception at WARNING level.
				authLoginListener.disconnect(Util.fixColor("&cVerifying didnt work!"));
				authLoginListener.getMinecraftServer().server.getLogger().log(Level.WARNING, "Exception verifying",
						exception);
			}
	}
}
