/*
 * Feeds the app the broadcasts that a push service and the connectivity system send, and checks
 * where they end up. push sends a push action and drains the main looper. logged searches
 * Robolectric's captured log for the receiver's tag. OpenScreen is a WebViewActivity that records
 * its network callbacks. The network tests toggle Robolectric's active network, broadcast
 * CONNECTIVITY_ACTION, and read the order of what the screen heard.
 */
package com.quavonia.www.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;

import com.quavonia.www.saas.http.net.NetStateListener;
import com.quavonia.www.saas.http.net.NetStateReceiver;
import com.quavonia.www.saas.http.net.NetUtils;
import com.quavonia.www.saas.ui.activity.WebViewActivity;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Push broadcasts and network state. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /** What the push service would broadcast to the app. */
    private static void push(String action, String key, String value) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent." + action).putExtra(key, value));
        // Drains the main looper so the receiver, and anything it posted, has run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MReceiver")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pushRegistrationMessageAndOpenedNotification() {
        // The receiver's lines reach Log only while Logger is enabled. The finally block turns it
        // off again so other tests see the default.
        Logger.setEnabled(true);
        try {
            push("REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "1a0018970a9e7d2");
            // The registration id from the broadcast is stored in preferences under
            // push_registration_id.
            assertEquals("1a0018970a9e7d2", PreferenceUtils.getString("push_registration_id", ""));
            push("MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "明天上午十点上课");
            assertTrue(logged("自定义消息: 明天上午十点上课"));
            push("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"type\":2}");
            // The JSON extra of an opened notification is logged as it arrived.
            assertTrue(logged("json:{\"type\":2}"));
            push("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "not json");
            // An extra that is not JSON makes the receiver's latest line an error-level entry.
            assertEquals(Log.ERROR, ShadowLog.getLogsForTag("MReceiver").get(ShadowLog.getLogsForTag("MReceiver").size() - 1).type);
        } finally {
            Logger.setEnabled(false);
        }
    }

    /** An open screen that shows what its network listener hears. */
    public static class OpenScreen extends WebViewActivity {
        /**
         * Callbacks in the order they arrived. The class is public and static so Robolectric can
         * create it by reflection.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        protected void onNetDisconnected() {
            heard.add("lost");
        }

        @Override
        protected void onNetTypeChanged(NetUtils.NetType netType) {
            heard.add(netType.name());
        }
    }

    @Test
    public void losingAndRegainingTheNetworkReachesTheOpenScreen() {
        OpenScreen screen = Robolectric.buildActivity(OpenScreen.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after the loss.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the broadcast must reach the screen as a disconnect.
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(online);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Expected in this order: the loss, then the type NetUtils reads for the restored network.
        assertEquals("[lost, " + NetUtils.getNetType(screen).name() + "]", screen.heard.toString());
    }

    @Test
    public void aListenerLeavingOnTheLostNetworkLetsTheOpenScreenHearIt() {
        // Added before the screen exists, and removes itself from inside its own callback. The
        // screen must still hear the loss even though a listener leaves the list during the same
        // dispatch.
        NetStateReceiver.addListener(new NetStateListener() {
            @Override
            public void onDisconnected() {
                NetStateReceiver.removeListener(this);
            }
        });
        OpenScreen screen = Robolectric.buildActivity(OpenScreen.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the loss is heard, because the network is not restored in this test.
        assertEquals("[lost]", screen.heard.toString());
    }
}
