package pl.selvilix.auth.base;

import java.lang.reflect.Field;

import org.bukkit.configuration.file.FileConfiguration;

import pl.selvilix.auth.Main;

public class Config
{
  private static final String prefix = "config.";
  public static String DATABASE_MYSQL_HOST = "localhost";
  public static int DATABASE_MYSQL_PORT = 3306;
  public static String DATABASE_MYSQL_USER = "root";
  public static String DATABASE_MYSQL_PASS = "";
  public static String DATABASE_MYSQL_NAME = "selvilix";
  public static boolean LOGIN_IP$ENABLE = true;
  public static boolean LOGIN_USE$AUTOLOGIN$PREMIUM = true;
  public static boolean ANTIBOT_ENABLE = true;
  public static int LOGIN_IP$SIZE = 1;
  public static String MESSAGE_INCORRECT$COMMAND$USE = "&cIncorrect use: %correct%";
  public static String MESSAGE_PLAYER$HAS$ACCOUNT = "&cPlayer've account already!";
  public static String MESSAGE_REGISTED$ACCOUNT = "&cYou registed account for player %pname% with password %password%";
  public static String MESSAGE_PLAYER$HAS$NOT$ACCOUNT = "&cPlayer %pname% haven't got created account";
  public static String MESSAGE_CORRECT$UNREGISTER = "&cPlayer %pname% correctly unregisted";
  public static String MESSAGE_CHANGED$PASSWORD = "&c%pname% password has been changed to %password%";
  public static String MESSAGE_PREMIUM$DETECTED = "&cYou are player with premium account!";
  public static String MESSAGE_UNCORRECT$PASSWORD = "&cThis password is incorrect!";
  public static String MESSAGE_ALREADY$LOGGED = "&cYou are already logged!";
  public static String MESSAGE_CHANGED$PASSWORD$YOURSELF = "&cYour password was been changed!";
  public static String MESSAGE_CORRECT$UNREGISTER$YOURSELF = "&cYou dont have account!";
  public static String MESSAGE_LOGGED = "&cYou're logged!";
  public static String MESSAGE_REGISTED$NOW = "&cYou are registed!";
  public static String MESSAGE_REGISTED = "You had been registed!";
  public static String MESSAGE_MULTI$ACCOUNT = "&cYou have too much accounts!";
  public static String MESSAGE_SIGNIN = "Sign in using &7/register <password> <password>&a!";
  public static String MESSAGE_LOGIN = "&cLog in using &7/login <password>";
  public static String MESSAGE_CAPTCHA = "&cRewrite CAPTCHA: %captcha%";
  public static String MESSAGE_INCORRECT$CAPTCHA = "&cYour captcha code is %captcha%";
  
  // Field names map to config keys: '_' becomes '.', '$' becomes '-', all lower case.
  public static void loadConfig()
  {
    try
    {
      Main.getPlugin().saveDefaultConfig();
      FileConfiguration c = Main.getPlugin().getConfig();
      for (Field f : Config.class.getFields()) {
        if (c.isSet(prefix + f.getName().toLowerCase().replace("_", ".").replace("$", "-"))) {
          f.set(null, c.get(prefix + f.getName().toLowerCase().replace("_", ".").replace("$", "-")));
        } else {
          c.set(prefix + f.getName().toLowerCase().replace("_", ".").replace("$", "-"), f.get(null));
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static void reloadConfig()
  {
    Main.getPlugin().reloadConfig();
    loadConfig();
    saveConfig();
  }
  
  public static void saveConfig()
  {
    try
    {
      FileConfiguration c = Main.getPlugin().getConfig();
      for (Field f : Config.class.getFields()) {
        c.set(prefix + f.getName().toLowerCase().replace("_", ".").replace("$", "-"), f.get(null));
      }
      Main.getPlugin().saveConfig();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
