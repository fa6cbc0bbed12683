package pl.selvilix.auth;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import standin.StandInServer;

/** A test class whose tests share one v1_8_R3 server, started fresh for the class. */
abstract class OnServer {
    static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.fresh("v1_8_R3");
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }
}
