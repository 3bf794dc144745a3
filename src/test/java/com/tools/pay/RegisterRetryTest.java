/*
 * Runs a local HttpServer on a free port with a register endpoint and a profile endpoint, and
 * points the SDK at it through the app.server.url system property. The handlers count hits in
 * AtomicIntegers, since they run on the server's threads, and the profile answer depends on the
 * registration count. Setup clears saved preferences and the user state, so the SDK has to
 * register from scratch. Teardown puts the old property value back and stops the server.
 */
package com.tools.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import app.billing.model.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import payment.core.PayConfig;
import payment.core.ProductionEnvironment;

/**
 * A reply with error 300/H3015 (the device's registration is gone) makes the pay SDK register again
 * and resend the request once. The server here answers /user/info with H3015 until the device has
 * registered a second time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterRetryTest {
    private HttpServer server;
    private String runServer;
    private final AtomicInteger registrations = new AtomicInteger();
    private final AtomicInteger infoRequests = new AtomicInteger();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress; a backlog
        // of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/v1/user/login", ex -> {
            registrations.incrementAndGet();
            reply(ex, "{\"message\":{\"code\":200},\"data\":null}");
        });
        server.createContext("/api/v1/user/info", ex -> {
            infoRequests.incrementAndGet();
            reply(ex, registrations.get() < 2
                    ? "{\"message\":{\"code\":300,\"errorCode\":\"H3015\"},\"data\":null}"
                    : "{\"message\":{\"code\":200},\"data\":{\"id\":\"u1\",\"isVip\":0}}");
        });
        server.start();
        // The previous value is kept so that stop can restore it for the tests that follow.
        runServer = System.getProperty("app.server.url");
        System.setProperty("app.server.url", "http://localhost:" + server.getAddress().getPort());
        // a fresh device: no token from an earlier test's registration
        PaySettings.INSTANCE.getPrefs().edit().clear().commit();
        PaySdkCore.INSTANCE.getUserState().setValue(null);
        PayConfig config = new PayConfig(false, ProductionEnvironment.INSTANCE, null, false, null, null, null, null, null, null);
        PaySdk.INSTANCE.init(RuntimeEnvironment.getApplication(), config, null);
    }

    @After
    public void stop() {
        System.setProperty("app.server.url", runServer);
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void anH3015ReplyRegistersAgainAndResendsOnce() throws Exception {
        // runBlocking is called directly here; its Object result is cast to User.
        User user = (User) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> PaySdk.INSTANCE.getUserProfile(c));

        assertNotNull(user);
        assertEquals("u1", user.getId());
        // Trace: registration 1, profile request 1 gets H3015, registration 2, profile request 2
        // gets user u1; a second retry or a missing one would change one of these counts.
        assertEquals(2, registrations.get());
        assertEquals(2, infoRequests.get());
    }

    private static void reply(HttpExchange ex, String json) throws java.io.IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        // The length sent is the UTF-8 byte count, not the string length, and the status is 200
        // even for the error envelope, so the error lives only in the JSON.
        ex.sendResponseHeaders(200, body.length);
        // Closing the body stream in try-with-resources ends the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
