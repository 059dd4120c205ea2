/*
 * Base listener whose connectivity callbacks do nothing, so a subclass overrides only the events
 * it needs.
 */
package com.quavonia.www.saas.http.net;

public class NetStateListener {
    public void onConnected(NetUtils.NetType netType) {
    }

    public void onDisconnected() {
    }
}
