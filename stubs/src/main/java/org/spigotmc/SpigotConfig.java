// Stand-in for Spigot's SpigotConfig: spigot.yml's late-bind, set for a run (false by default, as in Spigot).
package org.spigotmc;

public class SpigotConfig {
    public static boolean lateBind = false;
}
