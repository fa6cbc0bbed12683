package pl.selvilix.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import pl.selvilix.auth.managers.LoginManager;
import pl.selvilix.auth.myapi.API;
import pl.selvilix.auth.myapi.Callback;
import pl.selvilix.auth.utils.AuthUtils;
import standin.StandInServer;

class StoreTest {

    @Test
    void registeredAccountIsStoredAndLoadedOnTheNextStart() throws Exception {
        StandInServer server = TestServer.fresh("v1_8_R3");
        TestServer.registered(server, "Keeper", "127.0.6.1");
        server.stop();
        try (Connection db = TestServer.db()) {
            PreparedStatement select = db.prepareStatement("SELECT password, premium, firstIP FROM accounts WHERE nick = ?");
            select.setString(1, "Keeper");
            ResultSet row = select.executeQuery();
            assertTrue(row.next());
            assertEquals(AuthUtils.md5("secret"), row.getString(1));
            assertEquals(0, row.getInt(2));
            assertEquals("127.0.6.1", row.getString(3));
            PreparedStatement update = db.prepareStatement("UPDATE accounts SET password = ? WHERE nick = ?");
            update.setString(1, AuthUtils.md5("changed"));
            update.setString(2, "Keeper");
            update.executeUpdate();
        }
        server = TestServer.start("v1_8_R3", true, new java.io.File("target/classes"));
        try {
            assertEquals(AuthUtils.md5("changed"), LoginManager.getPlayerAccountByNick("Keeper").getPass());
        } finally {
            server.stop();
        }
    }

    @Test
    void asyncQueryHandsRowsToDoneAndFailuresToError() throws Exception {
        StandInServer server = TestServer.fresh("v1_8_R3");
        try {
            assertEquals(2, query("SELECT 1 + 1").get(10, TimeUnit.SECONDS));
            CompletableFuture<Object> failed = query("SELECT nothing FROM nowhere");
            assertInstanceOf(SQLException.class, failed.handle((r, e) -> e).get(10, TimeUnit.SECONDS));
        } finally {
            server.stop();
        }
    }

    static CompletableFuture<Object> query(String sql) {
        CompletableFuture<Object> result = new CompletableFuture<>();
        API.getStore().query(sql, new Callback<ResultSet>() {
            @Override
            public ResultSet done(ResultSet rs) {
                try {
                    rs.next();
                    result.complete(rs.getInt(1));
                } catch (SQLException e) {
                    result.completeExceptionally(e);
                }
                return rs;
            }

            @Override
            public void error(Throwable throwable) {
                result.completeExceptionally(throwable);
            }
        });
        return result;
    }
}
