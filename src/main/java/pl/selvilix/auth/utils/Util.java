package pl.selvilix.auth.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public final class Util {

    public static String fixColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static String[] fixColor(String[] texts) {
        String[] fixed = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            fixed[i] = fixColor(texts[i]);
        }
        return fixed;
    }

    public static boolean isSpigot() {
        try {
            Class.forName("org.spigotmc.SpigotConfig");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean sendMsg(CommandSender sender, String msg) {
        sender.sendMessage(fixColor(msg));
        return true;
    }

}
