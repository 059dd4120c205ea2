/*
 * Keeps device connectivity in static state and passes each change on to registered listeners. The
 * platform delivers a broadcast to onReceive. It sets the connected flag and, when a network is
 * available, the network type through NetUtils, then calls notifyListeners. notifyListeners calls
 * onConnected or onDisconnected on each listener. Listeners are added and removed through the
 * static methods, so every receiver instance shares one list.
 */
package com.quavonia.www.saas.http.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;

public class NetStateReceiver extends BroadcastReceiver {
    private static final String TAG = NetStateReceiver.class.getSimpleName();
    /**
     * Starts false, so isConnected reports offline until the first matching broadcast arrives.
     */
    private static boolean connected = false;
    private static BroadcastReceiver receiver;
    /**
     * Set only while a network is available; after a disconnect it still holds the last known
     * type.
     */
    private static NetUtils.NetType currentNetType;
    private static ArrayList<NetStateListener> listeners = new ArrayList<NetStateListener>();

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice for each change.
     */
    public static void addListener(NetStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<NetStateListener>();
        }
        listeners.add(listener);
    }

    public static boolean isConnected() {
        return connected;
    }

    private void notifyListeners() {
        if (!listeners.isEmpty()) {
            // The loop runs over a copy, so a listener added or removed during it changes only the next round.
            ArrayList<NetStateListener> current = new ArrayList<NetStateListener>(listeners);
            int count = current.size();
            for (int j = 0; j < count; j++) {
                NetStateListener listener = current.get(j);
                // Null entries are skipped rather than allowed to throw partway through the
                // notification round.
                if (listener != null) {
                    if (isConnected()) {
                        listener.onConnected(currentNetType);
                    } else {
                        listener.onDisconnected();
                    }
                }
            }
        }
    }

    /**
     * remove drops only one occurrence, so a listener that was added twice needs two calls.
     */
    public static void removeListener(NetStateListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        receiver = this;
        // Actions are compared ignoring case; any other action leaves the state and the listeners
        // untouched.
        if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION) ||
                intent.getAction().equalsIgnoreCase("com.github.obsessive.library.net.conn.CONNECTIVITY_CHANGE")) {
            if (!NetUtils.isNetworkAvailable(context)) {
                connected = false;
            } else {
                connected = true;
                currentNetType = NetUtils.getNetType(context);
            }
            // Both fields are set before this call, because listeners read them through
            // isConnected and currentNetType.
            notifyListeners();
        }
    }
}
