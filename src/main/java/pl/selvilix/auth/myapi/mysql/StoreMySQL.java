package pl.selvilix.auth.myapi.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import pl.selvilix.auth.myapi.Callback;
import pl.selvilix.auth.myapi.Store;
import pl.selvilix.auth.myapi.StoreMode;
import pl.selvilix.auth.utils.Logger;

public class StoreMySQL implements Store {

    private final String host;
    private final int port;
    private final String user;
    private final String pass;
    private final String name;
    private Connection connection;

    public StoreMySQL(String host, int port, String user, String pass, String name) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.pass = pass;
        this.name = name;
    }

    @Override
    public boolean connect() {
        try {
            connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + name, user, pass);
            return true;
        } catch (SQLException e) {
            Logger.warning("Could not connect to MySQL: " + e.getMessage());
            connection = null;
            return false;
        }
    }

    @Override
    public void disconnect() {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                Logger.warning("Could not close the MySQL connection: " + e.getMessage());
            }
            connection = null;
        }
    }

    @Override
    public Connection getConnection() {
        return connection;
    }

    @Override
    public StoreMode getStoreMode() {
        return StoreMode.MYSQL;
    }

    @Override
    public boolean isConnected() {
        try {
            return connection != null && !connection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    @Override
    public ResultSet query(String query) {
        if (!checkConnection()) {
            return null;
        }
        try {
            return connection.createStatement().executeQuery(query);
        } catch (SQLException e) {
            Logger.warning("Could not execute query: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void query(final String query, final Callback<ResultSet> callback) {
        if (!checkConnection()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.done(connection.createStatement().executeQuery(query));
                } catch (SQLException e) {
                    callback.error(e);
                }
            }
        }, "SelviLixAuth MySQL query").start();
    }

    @Override
    public void reconnect() {
        disconnect();
        connect();
    }

    @Override
    public void update(boolean async, final String query) {
        if (!checkConnection()) {
            return;
        }
        Runnable update = new Runnable() {
            @Override
            public void run() {
                try (Statement statement = connection.createStatement()) {
                    statement.executeUpdate(query);
                } catch (SQLException e) {
                    Logger.warning("Could not execute update: " + e.getMessage());
                }
            }
        };
        if (async) {
            new Thread(update, "SelviLixAuth MySQL update").start();
        } else {
            update.run();
        }
    }

    @Override
    public ResultSet update(String query) {
        if (!checkConnection()) {
            return null;
        }
        try {
            Statement statement = connection.createStatement();
            statement.executeUpdate(query, Statement.RETURN_GENERATED_KEYS);
            return statement.getGeneratedKeys();
        } catch (SQLException e) {
            Logger.warning("Could not execute update: " + e.getMessage());
            return null;
        }
    }

    private boolean checkConnection() {
        if (connection == null) {
            Logger.warning("Not connected to MySQL! Check config.yml!");
            return false;
        }
        return true;
    }

}
