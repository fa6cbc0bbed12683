/*
 * Installs an AuthServerConnection as the server's connection object through reflection, but only
 * while that slot is still null. If it is already filled, it logs a warning about late binding and
 * leaves the existing object in place.
 */
package pl.selvilix.auth.nms.R1_9;

import java.lang.reflect.Field;
import java.util.logging.Level;

import net.minecraft.server.v1_9_R1.MinecraftServer;

import org.bukkit.Bukkit;

public class LoginPremium {

	public static void init(){
		try{
			Field field = MinecraftServer.class.getDeclaredField("p");
			field.setAccessible(true);
			Object obj = field.get(MinecraftServer.getServer());
			if(obj != null){
				Bukkit.getLogger().log(Level.WARNING, "[SelviLixAuth] Have you set 'late-bind' in spigot.yml?");
				return;
			}	
			field.set(MinecraftServer.getServer(), new AuthServerConnection(MinecraftServer.getServer()));
			Bukkit.getLogger().log(Level.INFO, "[SelviLixAuth] Successful finished configuration of premium auto login");
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
