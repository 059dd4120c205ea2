/*
 * Shares one stub server across the tests of a JVM. start launches it on a free port the first
 * time and resets it to its seed data every time. start also points the app's hosts at the server
 * and drops the event subscribers and FileProvider roots left by earlier tests. reachable and
 * unreachable switch the hosts between the server and a dead port. waitFor is how tests wait for
 * an HTTP reply: it keeps draining the main looper, where replies are handled, until a condition
 * holds or ten seconds pass.
 */
package com.quavonia.www.saas;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.quavonia.www.saas.config.HostUrls;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/**
 * Test helper: one stub server per test JVM/sandbox on a free loopback port, back to its seed at
 * each test's start, every dev type of HostUrls pointed at it; waitFor idles the main looper
 * until a reply has been handled.
 */
public class TestServer {

    private static StubServer server;

    public static synchronized StubServer start() {
        if (server == null) {
            // Port 0 lets the system pick a free port, which getPort then reports.
            server = StubServer.start(0);
        }
        // Runs on every call, so each test starts from the same data even though the server lives
        // on.
        server.reset();
        reachable();
        forgetEarlierTests();
        return server;
    }

    /** Every dev type of HostUrls back at the stub server. */
    public static void reachable() {
        point(server.getPort());
    }

    /** Every dev type of HostUrls at a loopback port nothing listens on: each call fails to connect. */
    public static void unreachable() {
        // Binding port 0 yields a free port. Closing the socket at the end of the try leaves
        // nothing listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            point(closed.getLocalPort());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void point(int port) {
        // Types 0 to 3 all map to the same base URL, whichever type the app is set to.
        for (int type = 0; type <= 3; type++) {
            HostUrls.urls.put(type, "http://127.0.0.1:" + port);
        }
    }

    /**
     * The JVM is shared: screens of earlier tests are never destroyed and stay on EventBus (they
     * would answer this test's events), and FileProvider keeps the roots of the first test's app.
     */
    private static void forgetEarlierTests() {
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            // Keys are copied first because unregister removes entries from the very map that
            // would otherwise be iterated.
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Drained before the check, so a reply already posted to the main thread is handled
            // first.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Measured in wall-clock time, not the looper's clock. The condition gets one last
            // check in the same round before the test fails.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's reply");
            }
            try {
                // Gives the HTTP thread time to deliver the reply between drains.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
