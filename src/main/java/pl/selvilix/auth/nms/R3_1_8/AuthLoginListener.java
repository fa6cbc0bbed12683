/*
 * Drives the login phase of one connection in place of the stock listener, reading and writing the
 * parent's private fields by reflection. A start packet stores the profile and spawns a thread
 * that fires CheckLoginEvent, whose handlers may cancel the login or change the online-mode flag.
 * When online mode holds and networkManager.c() is false, the state moves to KEY and an encryption
 * request carrying this listener's 4-byte nonce is sent. The reply must match that nonce before
 * the key is stored, passed to the network manager and handed to a ThreadLoginCheck. Otherwise
 * ThreadLoginCheck starts at once, and finishlogin later marks the listener READY_TO_ACCEPT.
 */
package pl.selvilix.auth.nms.R3_1_8;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.SecretKey;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.LoginListener;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.PacketLoginInEncryptionBegin;
import net.minecraft.server.v1_8_R3.PacketLoginInStart;
import net.minecraft.server.v1_8_R3.PacketLoginOutDisconnect;
import net.minecraft.server.v1_8_R3.PacketLoginOutEncryptionBegin;

import org.apache.logging.log4j.Logger;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

import pl.selvilix.auth.myapi.events.CheckLoginEvent;
import pl.selvilix.auth.nms.IPendingConnection;

public class AuthLoginListener extends LoginListener {
  /**
   * These handles are resolved once in the static block. If a lookup throws, the exception is only
   * printed, so every handle assigned after it stays null and later reflective calls on it fail.
   */
  private static Field fieldGameProfile;
  private static Field fieldEnumProtocolState;
  private static Field fieldloginKeySecretKey;
  private static Field fieldcLogger;
  private static Object EnumProtocolState_KEY;
  private static Object EnumProtocolState_READY_TO_ACCEPT;
  private static Object EnumProtocolState_AUTHENTICATING;
  private static Random random;
  private static final AtomicInteger checkThread = new AtomicInteger(0);
  private NetworkManager networkManager;
  private MinecraftServer minecraftServer;
  /**
   * Four random bytes are drawn per listener at construction and sent with the encryption request.
   * The reply's b(privatekey) result must equal them exactly.
   */
  private byte[] bytes = new byte[4];
  /**
   * Starts from the server setting and is overwritten with whatever a CheckLoginEvent handler
   * leaves in the event.
   */
  private boolean onlineMode;
  /**
   * Copy of the key taken from the encryption reply, which getSecretKey prefers over the reflected
   * parent field.
   */
  private SecretKey loginKey;

  static {
    try {
      fieldGameProfile = LoginListener.class.getDeclaredField("i");
      fieldGameProfile.setAccessible(true);

      // Make private fields accessible
      fieldEnumProtocolState = LoginListener.class.getDeclaredField("g");
      fieldEnumProtocolState.setAccessible(true);
      fieldcLogger = LoginListener.class.getDeclaredField("c");
      fieldcLogger.setAccessible(true);

      fieldloginKeySecretKey = LoginListener.class.getDeclaredField("loginKey");
      fieldloginKeySecretKey.setAccessible(true);
      final Field randomField = LoginListener.class.getDeclaredField("random");
      randomField.setAccessible(true);
      random = (Random) randomField.get(null);

      // EnumProtocolState constants
      Class<?> c = Class.forName("net.minecraft.server.v1_8_R3.LoginListener$EnumProtocolState");
      // Constants are matched by name, case-insensitively, so declaration order does not matter. A
      // name that is not found leaves its holder null.
      for (Object object : c.getEnumConstants()) {
        Enum e = (Enum) object;
        if (e.name().equalsIgnoreCase("KEY"))
          EnumProtocolState_KEY = object;
        else if (e.name().equalsIgnoreCase("READY_TO_ACCEPT"))
          EnumProtocolState_READY_TO_ACCEPT = object;
        else if (e.name().equalsIgnoreCase("AUTHENTICATING"))
          EnumProtocolState_AUTHENTICATING = object;
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the parent's static logger field and returns null if the reflective read fails, so
   * callers that chain a logging call would then throw.
   */
  public static Logger getLogger() {
    try {
      return (Logger) fieldcLogger.get(null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public AuthLoginListener(final MinecraftServer minecraftserver, final NetworkManager networkmanager) {
    super(minecraftserver, networkmanager);

    this.networkManager = networkmanager;
    this.minecraftServer = minecraftserver;
    this.onlineMode = minecraftserver.getOnlineMode();

    random.nextBytes(this.bytes);
  }

  @Override
  public GameProfile a(GameProfile gameprofile) {
    return super.a(gameprofile);
  }


  /**
   * Logs the reason with line separators flattened to spaces, prefixed with the player's name once
   * a profile is stored and with a generic prefix before that.
   */
  public void a(IChatBaseComponent ichatbasecomponent) {
    if (getGameProfile() == null)
      getLogger()
          .info(
              "Player lost connection: "
                  + ichatbasecomponent.getText().replace(System.lineSeparator(), " "));
    else
      getLogger().info(
          getGameProfile().getName() + " lost connection: "
              + ichatbasecomponent.getText().replace(System.lineSeparator(), " "));
  }


  /**
   * A reply whose decoded nonce differs throws before any key or state is set.
   */
  public void a(PacketLoginInEncryptionBegin packetlogininencryptionbegin) {
    final PrivateKey privatekey = this.minecraftServer.Q().getPrivate();

    if (!Arrays.equals(this.bytes, packetlogininencryptionbegin.b(privatekey)))
      throw new IllegalStateException("Invalid nonce!");

    try {
      fieldloginKeySecretKey.set(this, packetlogininencryptionbegin.a(privatekey));
      // The state is set to AUTHENTICATING and the key reaches the network manager before the
      // check thread starts, so the thread finds both in place.
      fieldEnumProtocolState.set(this, EnumProtocolState_AUTHENTICATING);
    } catch (IllegalAccessException e2) {
      e2.printStackTrace();
    }
    loginKey = packetlogininencryptionbegin.a(privatekey);
    this.networkManager.a(getSecretKey());

    // Thread names take the next value of the counter shared by all listeners. For example, after
    // two earlier increments this thread is "User Authenticator #3".
    new ThreadLoginCheck(this, "User Authenticator #" + checkThread.incrementAndGet()).start();
  }


  public void a(final PacketLoginInStart packetlogininstart) {
    // A second start packet on the same listener is refused, because a profile is already stored.
    if (getGameProfile() != null) throw new IllegalStateException("Unexpected hello packet");
    System.out.println("packetlogininstart");
    try {
      fieldGameProfile.set(this, packetlogininstart.a());
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    // The plugin event and the branch that follows run on a separate thread, off the thread that
    // delivered the packet.
    final Thread thread =
        new Thread(new Runnable() {

    @Override
    public void run() {

      // Adapter that exposes this listener's disconnect, player name, online-mode flag and remote
      // address to event handlers. getName reads the stored profile at call time.
      final IPendingConnection connection = new IPendingConnection() {

        @Override
        public void disconnect(final String s) {
          AuthLoginListener.this.disconnect(s);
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
          return ((InetSocketAddress) networkManager.getSocketAddress()).getAddress();
        }

      };

      final CheckLoginEvent event = new CheckLoginEvent(onlineMode, connection);
      minecraftServer.server.getPluginManager().callEvent(event);
      // Handlers can change the branch taken below. For example, setting the flag to false sends
      // the player to the non-premium path with no encryption request.
      onlineMode = event.isOnlineMode();

      if (event.isCancelled()) {
        // A cancelled event ends the login here with the handler's kick message, and no check
        // thread is started.
        disconnect(event.getKickMessage());
        return;
      }

      if (getOnlineMode() && !networkManager.c()) {
        Bukkit.getConsoleSender()
            .sendMessage(ChatColor.RED + getGameProfile().getName() + " jest graczem premium!!!!");
        try {
          // The empty server id sent here matches the empty string that ThreadLoginCheck passes
          // alongside the public key and secret.
          fieldEnumProtocolState.set(AuthLoginListener.this, EnumProtocolState_KEY);
          networkManager.handle(new PacketLoginOutEncryptionBegin("", minecraftServer
              .Q().getPublic(), bytes));
        } catch (IllegalArgumentException | IllegalAccessException e) {
          e.printStackTrace();
        }
      } else {

        Bukkit.getConsoleSender().sendMessage(
            ChatColor.RED + getGameProfile().getName() + " jest graczem non-premium!!!!");
        // In this branch either online mode is off or c() is true, so ThreadLoginCheck always
        // takes its early branch and skips the session lookup.
        new ThreadLoginCheck(AuthLoginListener.this, "User Authenticator #"
            + checkThread.incrementAndGet()).start();
      }
    }
  }, "Ckeck Thread #" + checkThread.incrementAndGet());

    thread.start();
	}

  /**
   * The disconnect packet is sent before the channel is closed with the same text. Any failure is
   * printed and logged, not rethrown.
   */
  public void disconnect(final String s) {
    try {
      final ChatComponentText chatcomponenttext = new ChatComponentText(s);

      this.networkManager.handle(new PacketLoginOutDisconnect(chatcomponenttext));
      this.networkManager.close(chatcomponenttext);
    } catch (final Exception e) {
      e.printStackTrace();
      getLogger().error("Error whilst disconnecting player", e);
    }
  }

  /**
   * Only switches the parent's state to READY_TO_ACCEPT; nothing is sent to the client here.
   */
  public void finishlogin() {
    try {
      fieldEnumProtocolState.set(this, EnumProtocolState_READY_TO_ACCEPT);
    } catch (final IllegalAccessException e) {
      e.printStackTrace();
    }
  }


  public GameProfile getGameProfile() {
    try {
      return (GameProfile) fieldGameProfile.get(this);
    } catch (IllegalArgumentException | IllegalAccessException e) {
      e.printStackTrace();
    }
    return null;
  }

  public MinecraftServer getMinecraftServer() {
    return this.minecraftServer;
  }

  public NetworkManager getNetworkManager() {
    return this.networkManager;
  }

  public boolean getOnlineMode() {
    return this.onlineMode;
  }

  /**
   * Returns the cached copy when present, otherwise the parent's reflected field, or null if that
   * read fails.
   */
  public SecretKey getSecretKey() {
    if (loginKey != null)
      return loginKey;
    try {
      return (SecretKey) fieldloginKeySecretKey.get(this);
    } catch (final IllegalAccessException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * ThreadLoginCheck uses this to replace the profile with the session-check result, which may be
   * null.
   */
  public void setGameProfile(GameProfile profile) {
    try {
      fieldGameProfile.set(this, profile);
    } catch (IllegalArgumentException | IllegalAccessException e) {
      e.printStackTrace();
    }
  }

}
