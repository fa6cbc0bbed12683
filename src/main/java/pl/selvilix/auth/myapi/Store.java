/*
 * Database contract used through API.getStore(): connection lifecycle, direct or callback queries,
 * and updates that may run asynchronously.
 */
package pl.selvilix.auth.myapi;

import java.sql.Connection;
import java.sql.ResultSet;

public interface Store {

    boolean connect();

    void disconnect();

    Connection getConnection();

    StoreMode getStoreMode();

    boolean isConnected();

    ResultSet query(String query);

    void query(String query,
               Callback<ResultSet> callback);

    void reconnect();

    void update(boolean async, String query);

    ResultSet update(String query);

}
