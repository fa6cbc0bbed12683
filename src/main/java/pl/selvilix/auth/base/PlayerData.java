package pl.selvilix.auth.base;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import pl.selvilix.auth.myapi.API;

public class PlayerData
{
  private final UUID uuid;
  private String nick;
  private String pass;
  private String lastIP;
  private final String firstIP;
  private boolean premium;
  private final long firstPlayed;
  private long lastPlayed;
  
  public PlayerData(ResultSet rs)
    throws SQLException
  {
    this.uuid = UUID.fromString(rs.getString("uuid"));
    this.nick = rs.getString("nick");
    this.pass = rs.getString("password");
    this.lastIP = rs.getString("lastIP");
    this.firstIP = rs.getString("firstIP");
    this.premium = (rs.getInt("premium") == 1);
    this.firstPlayed = rs.getLong("firstPlayed");
    this.lastPlayed = rs.getLong("lastPlayed");
  }
  
  public PlayerData(UUID uuid, String nick, String pass, String ip, boolean premium)
  {
    this.uuid = uuid;
    this.nick = nick;
    this.pass = pass;
    this.lastIP = ip;
    this.firstIP = ip;
    this.premium = premium;
    this.firstPlayed = System.currentTimeMillis();
    this.lastPlayed = System.currentTimeMillis();
  }
  
  public String getFirstIP()
  {
    return this.firstIP;
  }
  
  public long getFirstPlayed()
  {
    return this.firstPlayed;
  }
  
  public String getLastIP()
  {
    return this.lastIP;
  }
  
  public long getLastPlayed()
  {
    return this.lastPlayed;
  }
  
  public String getNick()
  {
    return this.nick;
  }
  
  public String getPass()
  {
    return this.pass;
  }
  
  public UUID getUuid()
  {
    return this.uuid;
  }
  
  public boolean isPremium()
  {
    return this.premium;
  }
  
  public void setLastIP(String lastIP)
  {
    this.lastIP = lastIP;
    
    String query = "UPDATE `accounts` SET `lastIP`='" + lastIP + "' WHERE `uuid`='" + this.uuid + "'";
    API.getStore().update(false, query);
  }
  
  public void setLastPlayed(Long lastPlayed)
  {
    this.lastPlayed = lastPlayed;
    
    String query = "UPDATE `accounts` SET `lastPlayed`='" + lastPlayed + "' WHERE `uuid`='" + this.uuid + "'";
    API.getStore().update(false, query);
  }
  
  public void setNick(String nick)
  {
    this.nick = nick;
  }
  
  public void setPass(String pass)
  {
    this.pass = pass;
  }
  
  public void setPassword(String pass)
  {
    this.pass = pass;
    
    String query = "UPDATE `accounts` SET `password`=" + (pass != null ? "'" + pass + "'" : "NULL") + " WHERE `uuid`='" + this.uuid + "'";
    API.getStore().update(false, query);
  }
  
  public void setPremium(boolean premium)
  {
    this.premium = premium;
    
    String query = "UPDATE `accounts` SET `premium`='" + (premium ? "1" : "0") + "' WHERE `uuid`='" + this.uuid + "'";
    API.getStore().update(false, query);
  }
}
