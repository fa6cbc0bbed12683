package pl.selvilix.auth;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.spigotmc.SpigotConfig;

import pl.selvilix.auth.base.Config;
import pl.selvilix.auth.managers.LoginManager;
import pl.selvilix.auth.utils.Util;
import standin.StandInPlayer;
import standin.StandInServer;

/** Starts the stand-in server with the plugin from target/classes, against the MariaDB of scripts/mariadb.sh. */
final class TestServer {
    static final File DIR = new File("target/server");

    /** A new server on an empty accounts table and a new server folder. */
    static StandInServer fresh(String version) throws Exception {
        reset();
        return start(version, true, new File("target/classes"));
    }

    static void reset() throws Exception {
        try (Connection db = db()) {
            db.createStatement().executeUpdate("DELETE FROM accounts");
        } catch (SQLException e) {
            // no table yet: the plugin makes it
        }
        if (DIR.exists()) {
            try (Stream<java.nio.file.Path> files = Files.walk(DIR.toPath())) {
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }

    static StandInServer start(String version, boolean lateBind, File... plugin) throws Exception {
        SpigotConfig.lateBind = lateBind;
        return StandInServer.start(version, DIR, false, 0, plugin);
    }

    static Connection db() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/selvilix", "root", "");
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean(), what);
    }

    /** The player types the line; gives the messages it was sent meanwhile. */
    static List<String> type(StandInServer server, String name, String line) throws Exception {
        List<String> messages = server.getPlayer(name).getMessages();
        int before = messages.size();
        server.say(name, line);
        return new ArrayList<>(messages.subList(before, messages.size()));
    }

    /** Joins a new player and registers it with the password "secret". */
    static StandInPlayer registered(StandInServer server, String name, String ip) throws Exception {
        assertNull(server.connect(name, ip, true));
        String captcha = LoginManager.getNonLoggedPlayerData(server.getPlayer(name)).getCaptcha();
        assertTrue(type(server, name, "/register secret secret " + captcha)
            .contains(Util.fixColor(Config.MESSAGE_REGISTED$NOW)));
        return server.getPlayer(name);
    }

    /** Runs the action and gives what it and the threads it starts print meanwhile on System.out. */
    static String printed(Callable<?> action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                copy.write(b);
            }
        }, true));
        try {
            action.call();
            Thread.sleep(250);
        } finally {
            System.setOut(out);
        }
        return copy.toString();
    }

    /** Every line that log4j's root logger passes on from now. */
    static List<String> logLines() throws IOException {
        List<String> lines = new CopyOnWriteArrayList<>();
        AbstractAppender appender = new AbstractAppender("lines", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                lines.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        context.getConfiguration().getRootLogger().addAppender(appender, null, null);
        context.updateLoggers();
        return lines;
    }
}
