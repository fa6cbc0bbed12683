package pl.selvilix.auth;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.SpigotConfig;

import pl.selvilix.auth.base.Config;
import pl.selvilix.auth.base.NonLoggedPlayerData;
import pl.selvilix.auth.base.PlayerData;
import pl.selvilix.auth.cmds.AdminCommand;
import pl.selvilix.auth.cmds.ChangePassCommand;
import pl.selvilix.auth.cmds.LoginCommand;
import pl.selvilix.auth.cmds.RegisterCommand;
import pl.selvilix.auth.listeners.CancelListener;
import pl.selvilix.auth.listeners.CheckLoginListener;
import pl.selvilix.auth.listeners.JoinListener;
import pl.selvilix.auth.listeners.ReloadDetect;
import pl.selvilix.auth.logger.CommandLogListener;
import pl.selvilix.auth.managers.LoginManager;
import pl.selvilix.auth.myapi.API;
import pl.selvilix.auth.myapi.events.MoveCancelTask;
import pl.selvilix.auth.nms.LogInPremium;
import pl.selvilix.auth.nms.R1_9.LoginPremium;
import pl.selvilix.auth.schedulers.CorrectTimer;
import pl.selvilix.auth.schedulers.LoginTimer;
import pl.selvilix.auth.utils.AuthUtils;
import pl.selvilix.auth.utils.Logger;
import pl.selvilix.auth.utils.Util;

public class Main
  extends JavaPlugin
{
  private static Main plugin;
  private static String version;
  public static String getVersion()
  {
    return version;
  }
  private static boolean premium = false;
  public CommandLogListener logListener;
  public boolean disable;
  
  public static Main getPlugin()
  {
    if (plugin != null) {
      return plugin;
    }
    return new Main();
  }
  
  public static boolean isPremium()
  {
    return premium;
  }
  
  public static void setPremium(boolean premium)
  {
    Main.premium = premium;
  }
  
  @Override
  public void onDisable()
  {
    if (logListener != null) {
      this.logListener.disable();
    }
  }
  
  @Override
  public void onEnable()
  {
    if (!Util.isSpigot())
    {
      System.out.println("YOU MUST USE SPIGOT!");
      this.disable = true;
    }
    if (!SpigotConfig.lateBind)
    {
      System.out.println("Change 'lateBind' to true!");
      this.disable = true;
    }
    if (!getDescription().getName().equalsIgnoreCase("SelviLixAuth"))
    {
      this.disable = true;
      Logger.info("YOU ARE BITCH!", "YOU CANT CHANGE NAME!");
      return;
    }
    Config.reloadConfig();
    LoginManager.setup();
    try
    {
      this.logListener = new CommandLogListener("login", "register", "changepassword", "changepass", "admincmd", "auth");
      this.logListener.enable();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    version = API.getVersion(getServer());
    System.out.println("[SelviLixAUTH] You are using " + version + " version!");
    if (Config.LOGIN_USE$AUTOLOGIN$PREMIUM) {
      if (version.equalsIgnoreCase("v1_7_R4"))
      {
        LogInPremium.init();
        System.out.println("You are using v1_7_R4 version!");
      }
      else if (version.equalsIgnoreCase("v1_9_R1"))
      {
        LoginPremium.init();
        System.out.println("You are using v1_9_R1 version!");
      }
      else if (version.equalsIgnoreCase("v1_8_R3"))
      {
        pl.selvilix.auth.nms.R3_1_8.LoginPremium.init();
        System.out.println("You are using v1_8_R3 version!");
      }
      else if (version.equalsIgnoreCase("v1_10_R1"))
      {
        pl.selvilix.auth.nms.R1_1_10.LoginPremium.init();
        System.out.println("You are using v1_10_R1 version!");
      }
      else
      {
        System.out.println("Your version of spigot/bukkit is incorrect! Premium login disabled!");
        System.out.println("Another version will be add soon");
        Config.LOGIN_USE$AUTOLOGIN$PREMIUM = false;
        Config.saveConfig();
      }
    }
    API.registerListener(this, new CancelListener(), new CheckLoginListener(), new JoinListener(), new ReloadDetect());
    
    API.registerCommand(new AdminCommand());
    API.registerCommand(new ChangePassCommand());
    API.registerCommand(new LoginCommand());
    API.registerCommand(new RegisterCommand());
    
    MoveCancelTask.create(5);
    for (Player player : Bukkit.getOnlinePlayers())
    {
      String ip = player.getAddress().getAddress().getHostAddress();
      PlayerData account = LoginManager.getPlayerAccount(player);
      if (account == null)
      {
        AuthUtils.PlayerUUIDData pd = LoginManager.getPlayerData(player.getName());
        if (pd.isPremium())
        {
          PlayerData newAccount = new PlayerData(player.getUniqueId(), player.getName(), null, ip, true);
          LoginManager.addPlayerAccount(newAccount);
          Util.sendMsg(player, Config.MESSAGE_PREMIUM$DETECTED);
        }
        else
        {
          NonLoggedPlayerData nonlogged = new NonLoggedPlayerData(player, player.getLocation(), false);
          LoginManager.addNonLoggedPlayerData(player, nonlogged);
          new LoginTimer(nonlogged.getCaptcha(), player, Util.fixColor(Config.MESSAGE_SIGNIN)).runTaskTimer(getPlugin(), 1L, 100L);
        }
      }
      else if (account.isPremium())
      {
        account.setLastIP(ip);
        account.setLastPlayed(System.currentTimeMillis());
        Util.sendMsg(player, Config.MESSAGE_PREMIUM$DETECTED);
      }
      else
      {
        NonLoggedPlayerData nonlogged = new NonLoggedPlayerData(player, player.getLocation(), true);
        LoginManager.addNonLoggedPlayerData(player, nonlogged);
        JoinListener.getLoc().put(player.getUniqueId(), nonlogged.getLocation());
        List<PlayerData> acc = LoginManager.getAccountsByIP(ip);
        String[] nicknames = new String[acc.size()];
        int i = 0;
        for (PlayerData datas : acc)
        {
          nicknames[i] = datas.getNick();
          i++;
        }
        new LoginTimer(nonlogged.getCaptcha(), player, Util.fixColor(Config.MESSAGE_LOGIN)).runTaskTimer(getPlugin(), 1L, 100L);
      }
    }
    new CorrectTimer().runTaskTimer(this, 1L, 100L);
  }
  
  public void onLoad()
  {
    plugin = this;
  }
}
