// Stand-in for Mojang authlib's session service, kept in memory: a client joins a server's session with its
// account, and the server asks whether that account joined with that server hash.
package com.mojang.authlib.minecraft;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;

public class MinecraftSessionService {
    private final Function<String, GameProfile> accounts;
    private final Map<String, String> joined = new ConcurrentHashMap<>();

    /** @param accounts gives the account of a name, or null where there is none */
    public MinecraftSessionService(Function<String, GameProfile> accounts) {
        this.accounts = accounts;
    }

    /** The client's side: the account joins the server whose hash is serverId. */
    public void joinServer(GameProfile profile, String serverId) {
        joined.put(profile.getName().toLowerCase(Locale.ROOT), serverId);
    }

    /** The server's side: the account's profile when it joined with serverId, otherwise null. */
    public GameProfile hasJoinedServer(GameProfile user, String serverId) throws AuthenticationUnavailableException {
        String name = user.getName().toLowerCase(Locale.ROOT);
        return serverId.equals(joined.remove(name)) ? accounts.apply(name) : null;
    }
}
