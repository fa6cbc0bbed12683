package pl.selvilix.auth.base;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import pl.selvilix.auth.utils.AuthUtils;

public class NonLoggedPlayerData
{
  private Player player;
  private boolean registered;
  private ItemStack[] armor;
  private ItemStack[] inventory;
  private Location location;
  private String captcha;
  
  public NonLoggedPlayerData(Player player, Location loc, boolean registered)
  {
    this.player = player;
    this.location = loc;
    this.armor = player.getInventory().getArmorContents();
    this.inventory = player.getInventory().getContents();
    this.registered = registered;
    this.captcha = AuthUtils.captcha();
  }
  
  public ItemStack[] getArmor()
  {
    return this.armor;
  }
  
  public String getCaptcha()
  {
    return this.captcha;
  }
  
  public ItemStack[] getInventory()
  {
    return this.inventory;
  }
  
  public Location getLocation()
  {
    return this.location;
  }
  
  public Player getPlayer()
  {
    return this.player;
  }
  
  public boolean isRegistered()
  {
    return this.registered;
  }
  
  public void setArmor(ItemStack[] armor)
  {
    this.armor = armor;
  }
  
  public void setCaptcha(String captcha)
  {
    this.captcha = captcha;
  }
  
  public void setInventory(ItemStack[] inventory)
  {
    this.inventory = inventory;
  }
  
  public void setPlayer(Player player)
  {
    this.player = player;
  }
  
  public void setRegistered(boolean registered)
  {
    this.registered = registered;
  }
}
