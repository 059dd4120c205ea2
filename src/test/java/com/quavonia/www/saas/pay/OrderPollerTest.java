/*
 * Runs OrderPoller against the stub server with a real order. The poller's retries are delayed
 * tasks on the main looper, so idleUntil advances the looper's clock as well as draining it while
 * waiting. The listener counts starts, paid results and finishes. An unpaid order ends in onFinish
 * without onPaid. The same poller, started again after the server marks the order paid, reports
 * onPaid once.
 */
package com.quavonia.www.saas.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.domain.entity.HOrderEntity;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderPollerTest {

    private final StubServer server = TestServer.start();

    /** 同 TestServer.waitFor, 并让主线程的时钟前进, 使轮询的延时任务执行 */
    private static void idleUntil(BooleanSupplier done) {
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    @Test
    public void pollerGivesUpWhileUnpaidAndStopsOncePaid() {
        Screens.login("13800000003");
        final Object[] got = new Object[1];
        RequestManager.getInstance().createPayOrder("9001", new EngineCallback<HOrderEntity>(new GsonParser()) {
            @Override
            public void onResponse(HOrderEntity response, int id) {
                // The order number the poller will query.
                got[0] = response.data.orderid;
            }
        });
        TestServer.waitFor(() -> got[0] != null);
        final String orderNo = (String) got[0];
        final int[] calls = new int[3];
        OrderPoller poller = new OrderPoller();
        // Shortens the delay between status queries. idleUntil moves the clock 50 ms per round,
        // one interval.
        poller.intervalMs = 50;
        poller.setListener(new OrderPoller.OnWeiXinListener() {
            public void onStart() {
                calls[0]++;
            }

            public void onError(String msg) {
            }

            public void onPaid() {
                calls[1]++;
            }

            public void onFinish() {
                calls[2]++;
            }
        });
        poller.startPolling(orderNo);
        idleUntil(() -> calls[2] == 1);
        // Unpaid: the poller gave up without reporting payment.
        assertEquals(0, calls[1]);

        server.markWeChatPaid(orderNo);
        poller.startPolling(orderNo);
        idleUntil(() -> calls[2] == 2);
        // Extra clock time after the second finish. onPaid still counting 1 afterwards shows that
        // polling stopped once the order was paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, calls[1]);
        assertEquals(2, calls[0]);
    }
}
