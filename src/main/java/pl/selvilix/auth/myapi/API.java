/*
 * Static entry point that owns the single Store. The static initializer builds it from the Config
 * MySQL settings and connects it, so the first use of API opens the connection. It also wraps
 * command and listener registration.
 */
package pl.selvilix.auth.myapi;

import org.bukkit.Server;
import org.bukkit.event.Listener;
import org.bukkit.plugin.IllegalPluginAccessException;

import pl.selvilix.auth.Main;
import pl.selvilix.auth.base.Config;
import pl.selvilix.auth.myapi.mysql.StoreMySQL;
import pl.selvilix.auth.utils.Command;
import pl.selvilix.auth.utils.CommandManager;

public class API {

    private static Store myStore;

    static {
        myStore = new StoreMySQL(
            Config.DATABASE_MYSQL_HOST, Config.DATABASE_MYSQL_PORT,
            Config.DATABASE_MYSQL_USER, Config.DATABASE_MYSQL_PASS,
            Config.DATABASE_MYSQL_NAME);
        myStore.connect();
    }

    public static Store getStore() {
        return myStore;
    }

    public static String getVersion(Server server) {
        String packageName = server.getClass().getPackage().getName();
        // Returns the last segment of the server implementation's package name; for example, a
        // package "a.b.c.xyz" yields "xyz".
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    public static void registerCommand(Command command) {
        CommandManager.register(command);
    }

    /**
     * A null main skips every listener. An IllegalPluginAccessException stops the loop and is
     * swallowed, leaving any earlier listeners registered.
     */
    public static void registerListener(Main main, Listener... listeners) {
        try {
            for (Listener l : listeners) {
                if (main != null) {
                    main.getServer().getPluginManager()
                            .registerEvents(l, main);
                }
            }
        } catch (IllegalPluginAccessException e) {
        }
    }

}
