/*
 * Static helpers send each string as its own record to the plugin's logger at INFO, WARNING or
 * SEVERE; exceptions are printed to standard error instead.
 */
package pl.selvilix.auth.utils;

import java.util.logging.Level;

import pl.selvilix.auth.Main;

public final class Logger {

    public static void exception(Throwable exception) {
        exception.printStackTrace();
    }

    public static void info(String... stringList) {
        for (String s : stringList) {
            log(Level.INFO, s);
        }
    }

    public static void log(Level level, String text) {
        // Depends on Main.getPlugin() returning an instance; a null return throws here.
        Main.getPlugin().getLogger().log(level, text);
    }

    public static void severe(String... stringList) {
        for (String s : stringList) {
            log(Level.SEVERE, s);
        }
    }

    public static void warning(String... stringList) {
        for (String s : stringList) {
            log(Level.WARNING, s);
        }
    }

}
