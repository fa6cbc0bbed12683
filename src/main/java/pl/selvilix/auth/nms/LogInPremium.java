package pl.selvilix.auth.nms;

import java.lang.reflect.Field;
import java.util.logging.Level;

import net.minecraft.server.v1_7_R4.MinecraftServer;

import org.bukkit.Bukkit;

public class LogInPremium {

  public static void init() {
    try {
      final Field f = MinecraftServer.class.getDeclaredField("q");
      f.setAccessible(true);
      final Object o = f.get(MinecraftServer.getServer());
      if (o != null)
        Bukkit.getLogger().log(Level.WARNING,
            "[SelviLixAuth] Have you set 'late-bind' in spigot.yml?");
      else {
        f.set(MinecraftServer.getServer(), new AuthServerConnection(MinecraftServer.getServer()));
        Bukkit.getLogger().log(Level.INFO,
            "[SelviLixAuth] Successful finished configuration of premium auto login");
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }


}
