/*
 * Reads the active network from ConnectivityManager and reports it either as a connected flag or
 * as a NetType. Both public methods share getActiveNetworkInfo, and a missing or unconnected
 * network counts as unavailable.
 */
package com.quavonia.www.saas.http.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetUtils {

    public enum NetType {
        WIFI, CMNET, CMWAP, NONE
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // getActiveNetworkInfo returns null when there is no active network, which gives false
        // here.
        return info != null && info.isConnected();
    }

    /**
     * WIFI；移动网络按 APN 分为 CMWAP（wap 接入点）与 CMNET；无网络为 NONE
     */
    public static NetType getNetType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        // For mobile networks the extra info holds the APN name: "cmwap" contains "wap" and gives
        // CMWAP, while "cmnet" or a null value gives CMNET.
        String extra = info.getExtraInfo();
        if (extra != null && extra.toLowerCase().contains("wap")) {
            return NetType.CMWAP;
        }
        return NetType.CMNET;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
