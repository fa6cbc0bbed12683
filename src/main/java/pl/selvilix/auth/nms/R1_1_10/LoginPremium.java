/*
 * Installs AuthServerConnection as the server's connection object by writing the MinecraftServer
 * field "p", but only while that field is still null.
 */
package pl.selvilix.auth.nms.R1_1_10;

import java.lang.reflect.Field;
import java.util.logging.Level;

import net.minecraft.server.v1_10_R1.MinecraftServer;

import org.bukkit.Bukkit;

public class LoginPremium {

	public static void init() {
		try {
			Field f = MinecraftServer.class.getDeclaredField("p");
			f.setAccessible(true);
			Object o = f.get(MinecraftServer.getServer());
			// A non-null value means a connection object is already present, so nothing is
			// replaced and only a warning is logged.
			if (o != null) {
				Bukkit.getLogger().log(Level.WARNING, "[SelviLixAuth] Have you set 'late-bind' in spigot.yml?");
				return;
			}
			f.set(MinecraftServer.getServer(), new AuthServerConnection(MinecraftServer.getServer()));
			Bukkit.getLogger().log(Level.INFO, "[SelviLixAuth] Successful finished configuration of premium auto login");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
