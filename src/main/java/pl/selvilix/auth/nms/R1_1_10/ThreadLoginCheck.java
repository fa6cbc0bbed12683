/*
 * Completes one login for an AuthLoginListener on its own thread. Offline connections get a UUID
 * and go to the pre-login event. Online connections are checked against the session service with a
 * hash of the public and shared keys. fireLoginEvents fires AsyncPlayerPreLoginEvent and either
 * kicks or calls finishlogin. Every failure path ends in a disconnect with a message.
 */
package pl.selvilix.auth.nms.R1_1_10;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.PublicKey;
import java.util.UUID;
import java.util.logging.Level;

import javax.crypto.SecretKey;

import net.minecraft.server.v1_10_R1.MinecraftEncryption;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

import pl.selvilix.auth.utils.Util;

public class ThreadLoginCheck extends Thread {
	final AuthLoginListener authLoginListener;

	public ThreadLoginCheck(AuthLoginListener loginlistener, String s) {
		super(s);
		authLoginListener = loginlistener;
	}

	@SuppressWarnings("deprecation")
	private void fireLoginEvents() throws Exception {
		// A client that has already gone gets no pre-login event.
		if (!authLoginListener.getNetworkManager().isConnected()) {
			return;
		}
		String pName = authLoginListener.getGameProfile().getName();
		InetAddress address = ((InetSocketAddress) authLoginListener.getNetworkManager().getSocketAddress()).getAddress();
		UUID uuid = authLoginListener.getGameProfile().getId();
		CraftServer server = authLoginListener.getMinecraftServer().server;
		AsyncPlayerPreLoginEvent asyncEvent = new AsyncPlayerPreLoginEvent(pName, address, uuid);
		server.getPluginManager().callEvent(asyncEvent);
		// Any result other than ALLOWED, such as KICK_WHITELIST, kicks with the event's message,
		// and finishlogin is not called.
		if (asyncEvent.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
			authLoginListener.disconnect(asyncEvent.getKickMessage());
			System.out.println("kicked: " + asyncEvent.getKickMessage());
			return;
		}
		authLoginListener.finishlogin();
	}

	@Override
	public void run() {
		GameProfile p = authLoginListener.getGameProfile();
		System.out.println("Starting authorization for " + p.getName());

		try {
			// Offline players get an offline UUID; premium players are checked against the session servers
			if (!authLoginListener.getOnlineMode()) {
				authLoginListener.initUUID();
				fireLoginEvents();
			} else {
				PublicKey publicKey = authLoginListener.getMinecraftServer().O().getPublic();
				SecretKey secretKey = authLoginListener.getSecretKey();
				// The digest bytes are read as a signed BigInteger, so a digest whose top bit is
				// set gives a negative hex string: bytes FF 01 read as -255, which prints as
				// "-ff".
				BigInteger hashNumber = new BigInteger(MinecraftEncryption.a("", publicKey, secretKey));
				String serverHash = hashNumber.toString(16);

				// hasJoinedServer returns null when the session is not found, and that null is
				// stored as the profile, which selects the invalid-session branch below.
				authLoginListener
						.setGameProfile(authLoginListener.getMinecraftServer().ay().hasJoinedServer(new GameProfile(p.getId(), p.getName()), serverHash));

				if (authLoginListener.getGameProfile() != null) {
					if (authLoginListener.getNetworkManager().isConnected()) {
						fireLoginEvents();
					}
				} else {
					authLoginListener.disconnect(Util.fixColor("&cYou've invalid session!"));
					AuthLoginListener.getLogger()
							.error("Username '" + p.getName() + "' tried to join with an invalid session!");

					// The console hint is added only when the server itself runs in online mode.
					if (Bukkit.getServer().getOnlineMode()) {
						Bukkit.getConsoleSender()
								.sendMessage(ChatColor.RED + "Change 'online-mode' in server.properties to 'false' !");
					}
				}
			}
		} catch (AuthenticationUnavailableException e) {
			// When R() returns true the profile is replaced by the result of a(p) and the login is
			// finished without a session check; otherwise the player is kicked.
			if (authLoginListener.getMinecraftServer().R()) {
				authLoginListener.setGameProfile(authLoginListener.a(p));
				authLoginListener.finishlogin();
				System.out.println("NoPremium logged!");
			} else {
				authLoginListener.disconnect(Util.fixColor("&cCouldn't verify username because servers are unavailable! "));
				AuthLoginListener.getLogger().error("Couldn't verify username because servers are unavailable");
			}
		} catch (Exception e) {
			// Any other failure kicks the player and logs the exception as a warning on the server
			// logger.
			authLoginListener.disconnect(Util.fixColor("&cVerifying didnt work!"));
			authLoginListener.getMinecraftServer().server.getLogger().log(Level.WARNING, "Exception verifying", e);
		}
	}
}
