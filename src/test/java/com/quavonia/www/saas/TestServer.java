package com.quavonia.www.saas;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavonia.www.saas.config.HostUrls;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test helper: one stub server per test JVM/sandbox on a free loopback port, every dev type of
 * HostUrls pointed at it; waitFor idles the main looper until a reply has been handled.
 */
public class TestServer {

    private static StubServer server;

    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
        }
        for (int type = 0; type <= 3; type++) {
            HostUrls.urls.put(type, "http://127.0.0.1:" + server.getPort());
        }
        return server;
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's reply");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
