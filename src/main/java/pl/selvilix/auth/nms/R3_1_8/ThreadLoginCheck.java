/*
 * Finishes a login that AuthLoginListener started, on its own thread. If online mode is off or c()
 * is true, it goes straight to the login events. Otherwise it turns the bytes built from an empty
 * string, the public key and the shared secret into a hex string and calls hasJoinedServer with
 * it. Whatever profile that returns is stored on the listener. A stored profile is passed through
 * AsyncPlayerPreLoginEvent, and only an ALLOWED result reaches finishlogin. A null profile, a
 * refusal or an error disconnects the player.
 */
package pl.selvilix.auth.nms.R3_1_8;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.PublicKey;
import java.util.UUID;
import java.util.logging.Level;

import javax.crypto.SecretKey;

import net.minecraft.server.v1_8_R3.MinecraftEncryption;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

import pl.selvilix.auth.utils.Util;

public class ThreadLoginCheck extends Thread {
  final AuthLoginListener authLoginListener;

  public ThreadLoginCheck(final AuthLoginListener loginlistener, final String s) {
    super(s);
    authLoginListener = loginlistener;
  }

  /**
   * Returns silently when the network manager's g() check is false, so neither the event nor
   * finishlogin runs.
   */
  private void fireLoginEvents() throws Exception {
    if (!authLoginListener.getNetworkManager().g())
      return;

    final String pName = authLoginListener.getGameProfile().getName();
    final InetAddress address =
        ((InetSocketAddress) authLoginListener.getNetworkManager().getSocketAddress()).getAddress();
    final UUID uuid = authLoginListener.getGameProfile().getId();

    final CraftServer server = authLoginListener.getMinecraftServer().server;
    final AsyncPlayerPreLoginEvent asyncEvent =
        new AsyncPlayerPreLoginEvent(pName, address, uuid);
    server.getPluginManager().callEvent(asyncEvent);

    // Any result other than ALLOWED, for example one set by a plugin handler, kicks with the
    // event's message and leaves the listener's state unchanged.
    if (asyncEvent.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
      authLoginListener.disconnect(asyncEvent.getKickMessage());
      System.out.println("kicked: "+ asyncEvent.getKickMessage());
      return;
    }
   authLoginListener.finishlogin();
    System.out.println("Finished fireLogin");
  }


  @Override
  public void run() {


    // The profile is captured before verification, and its id and name build the lookup profile
    // even though the stored one is replaced afterwards.
    final GameProfile profile = authLoginListener.getGameProfile();

    System.out.println("Starting authorization for " + profile.getName());
    try {

      if (!authLoginListener.getOnlineMode() || authLoginListener.getNetworkManager().c()) {
        authLoginListener.initUUID();
        fireLoginEvents();
        return;
      }

      // Verify the session against the session servers
      final PublicKey publicKey = authLoginListener.getMinecraftServer().Q().getPublic();
      final SecretKey secretKey = authLoginListener.getSecretKey();


      // The bytes are read as a signed two's-complement number, so a first byte of 0x80 or higher
      // gives a negative value and a hex string starting with "-".
      final BigInteger bigInteger =
          new BigInteger(MinecraftEncryption.a("", publicKey, secretKey));

      final String hash = bigInteger.toString(16);
      // hasJoinedServer returns null when the session is not confirmed, and that null profile
      // sends the code to the else branch below.
      authLoginListener.setGameProfile(authLoginListener.getMinecraftServer().aD()
          .hasJoinedServer(new GameProfile(profile.getId(), profile.getName()), hash));
      if (authLoginListener.getGameProfile() != null) {
        if (!authLoginListener.getNetworkManager().g()) {
          return;
        }
        fireLoginEvents();
      } else {
        authLoginListener.disconnect(Util.fixColor("&cYou've invalid session!"));

        AuthLoginListener.getLogger().error(
            "Username '" + profile.getName() + "' tried to join with an invalid session!");
        // The console hint appears only when the Bukkit server itself reports online mode.
        if ((Bukkit.getServer().getOnlineMode()))
          Bukkit.getConsoleSender().sendMessage(
              ChatColor.RED + "Change 'online-mode' in server.properties to 'false' !");
      }
    } catch (AuthenticationUnavailableException e) {
      // When the session service is unreachable, T() decides the outcome. If true, the profile
      // from a(profile) is stored and finishlogin runs without AsyncPlayerPreLoginEvent. Otherwise
      // the player is kicked.
      if (authLoginListener.getMinecraftServer().T()) {
        authLoginListener.setGameProfile(authLoginListener.a(profile));
        authLoginListener.finishlogin();
        System.out.println("NoPremium logged!");
      } else {
        authLoginListener.disconnect(Util
                .fixColor("&cCouldn't verify username because servers are unavailable! "));
        AuthLoginListener.getLogger().error(
            "Couldn't verify username because servers are unavailable");
      }
    } catch (Exception e) {
      // Any other failure, including a reflection or cast error in the steps above, kicks the
      // player and logs a warning with the stack trace.
      authLoginListener.disconnect(Util.fixColor("&cVerifying didnt work!"));
      authLoginListener.getMinecraftServer().server.getLogger()
          .log(Level.WARNING, "Exception verifying", e);
    }
  }
}
