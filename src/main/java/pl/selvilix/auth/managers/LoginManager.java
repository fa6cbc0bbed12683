/*
 * Holds accounts in memory keyed by UUID and mirrors adds and removals to the `accounts` MySQL
 * table through API's store. setup() creates the table if needed, loads every row into the map and
 * seeds the nick-to-UUID cache; until it runs, lookups find nothing. Lookups read only the map,
 * copying its values under the map's lock and scanning outside it. Players not yet logged in are
 * tracked separately in a weak map keyed by Player.
 */
package pl.selvilix.auth.managers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;

import pl.selvilix.auth.base.NonLoggedPlayerData;
import pl.selvilix.auth.base.PlayerData;
import pl.selvilix.auth.myapi.API;
import pl.selvilix.auth.utils.AuthUtils;
import pl.selvilix.auth.utils.Logger;

public class LoginManager {

    /**
     * Other methods synchronize on this map itself; setup fills it without taking the lock.
     */
    private final static Map<UUID, PlayerData> accounts =
        new HashMap<>();
    /**
     * A WeakHashMap, so an entry can vanish once nothing else references the Player; no lock
     * guards it.
     */
    private final static Map<Player, NonLoggedPlayerData> nonLogged =
        new WeakHashMap<>();
    /**
     * Keyed by the exact nick string (case-sensitive), unsynchronized; filled by setup and
     * getPlayerData.
     */
    private final static Map<String, AuthUtils.PlayerUUIDData> playerUUIDDataCache =
        new HashMap<>();

    public static void addNonLoggedPlayerData(Player bukkitPlayer,
                                              NonLoggedPlayerData nonLoggedPlayerData) {
        nonLogged.put(bukkitPlayer, nonLoggedPlayerData);
    }

    public static void addPlayerAccount(PlayerData account) {
        synchronized (accounts) {
            accounts.put(account.getUuid(), account);
        }
        // The column order here must match the order of the parameters passed below; premium is
        // stored as "1" or "0" and the timestamps via String.valueOf.
        String query = "INSERT INTO `accounts` (`uuid`, `nick`, `password`, `premium`, `firstIP`, `lastIP`, `firstPlayed`, " +
            "`lastPlayed`) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

        // The map is updated before the insert, so if the insert fails the account still exists in
        // memory but not in the table.
        executeUpdate(query,
            String.valueOf(account.getUuid()),
            String.valueOf(account.getNick()),
            account.getPass(),
            account.isPremium() ? "1" : "0",
            String.valueOf(account.getFirstIP()),
            String.valueOf(account.getLastIP()),
            String.valueOf(account.getFirstPlayed()),
            String.valueOf(account.getLastPlayed()));
    }

    /**
     * Binds each param as a string at 1-based position i+1. With a null connection or an
     * SQLException it logs a warning and returns without throwing, so callers get no failure
     * signal.
     */
    private static void executeUpdate(String query, String... params) {
        Connection connection = API.getStore().getConnection();
        if (connection == null) {
            Logger.warning("Your connection is disabled! Check config.yml!");
            return;
        }
        try (PreparedStatement statement = connection.prepareStatement(query)) {
            for (int i = 0; i < params.length; i++) {
                statement.setString(i + 1, params[i]);
            }
            statement.executeUpdate();
        } catch (SQLException e) {
            Logger.warning("Could not execute update: " + e.getMessage());
        }
    }

    /**
     * Matches an exact equal on either the first or the last IP; a null ip returns an empty list.
     */
    public static List<PlayerData> getAccountsByIP(String ip) {
        List<PlayerData> list = new ArrayList<>();
        List<PlayerData> copyList = new ArrayList<>();
        synchronized (accounts) {
            copyList.addAll(accounts.values());
        }
        if (ip == null) {
            return list;
        }
        for (PlayerData a : copyList) {
            if (ip.equals(a.getFirstIP()) || ip.equals(a.getLastIP())) {
                list.add(a);
            }
        }
        return list;
    }

    public static List<NonLoggedPlayerData> getAllNonLoggedPlayerDatas() {
        // A snapshot of the weak map's values; later changes to nonLogged do not show in the
        // returned list.
        return Collections
            .unmodifiableList(new ArrayList<>(nonLogged.values()));
    }

    public static NonLoggedPlayerData getNonLoggedPlayerData(Player bukkitPlayer) {
        return nonLogged.get(bukkitPlayer);
    }

    public static PlayerData getPlayerAccount(Player player) {
        return getPlayerAccount(player.getUniqueId());
    }

    public static PlayerData getPlayerAccount(UUID uid) {
        synchronized (accounts) {
            return accounts.get(uid);
        }
    }

    /**
     * Linear, case-insensitive scan that returns the first match in HashMap iteration order, or
     * null.
     */
    public static PlayerData getPlayerAccountByNick(String nick) {
        List<PlayerData> copyList = new ArrayList<>();
        synchronized (accounts) {
            copyList.addAll(accounts.values());
        }
        for (PlayerData a : copyList) {
            if (a.getNick()
                .equalsIgnoreCase(nick)) {
                return a;
            }
        }
        return null;
    }

    /**
     * On a miss it calls AuthUtils.getUUIDFromName and caches the result. A cached null reads back
     * as a miss, so a null result is fetched again on every call.
     */
    public static AuthUtils.PlayerUUIDData getPlayerData(String nick) {
        AuthUtils.PlayerUUIDData data = playerUUIDDataCache.get(nick);
        if (data == null) {
            data = AuthUtils.getUUIDFromName(nick);
            playerUUIDDataCache.put(nick, data);
        }
        return data;
    }

    public static void removeNonLoggedPlayerData(Player bukkitPlayer) {
        nonLogged.remove(bukkitPlayer);
    }

    public static void removePlayerAccount(UUID uuid) {
        synchronized (accounts) {
            // Both the map removal and the DELETE, issued with async false, happen while holding
            // the accounts lock.
            PlayerData acc = accounts.remove(uuid);
            API.getStore().update(
                false,
                "DELETE FROM `accounts` WHERE `uuid`='" + acc.getUuid() + "'");
        }
    }

    public static void setup() {
        try {
            API.getStore().update(false, "CREATE TABLE IF NOT EXISTS `accounts` ("
                + "`id` INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,"
                + "`uuid` VARCHAR(36) NOT NULL, "
                + "`nick` VARCHAR(255) NOT NULL, "
                + "`password` VARCHAR(255), "
                + "`lastIp` VARCHAR(255) NOT NULL, "
                + "`firstIP` VARCHAR(255) NOT NULL, "
                + "`premium` INT(1) NOT NULL, "
                + "`lastPlayed` BIGINT(255) NOT NULL, "
                + "`firstPlayed` BIGINT(255) NOT NULL"
                + ");");

            // A null result is treated as a disabled connection and aborts loading after the table
            // statement.
            ResultSet accountsResult =
                API.getStore().query("SELECT * FROM `accounts`");
            if (accountsResult == null) {
                Logger.warning("Your connection is disabled! Check config.yml!");
                return;
            }
            // Each row fills both the account map and the nick cache; a later row with the same
            // UUID or nick overwrites an earlier one.
            while (accountsResult.next()) {
                PlayerData account =
                    new PlayerData(accountsResult);
                accounts.put(account.getUuid(), account);
                playerUUIDDataCache.put(account.getNick(),
                                        new AuthUtils.PlayerUUIDData(account.getUuid(), account.getNick(), account.isPremium()));
            }
            // Closing the statement also closes the result set it produced.
            accountsResult.getStatement().close();
            Logger.info("Loaded accounts: " + accounts.size() + "!");
        } catch (Exception ex) {
            Logger.info("Some errors.. Please check your MySQL config file :)");
            Logger.exception(ex);
        }
    }

}
