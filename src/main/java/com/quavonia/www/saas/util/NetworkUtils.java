/*
 * Delegates the connectivity check to NetUtils and returns its result unchanged.
 */
package com.quavonia.www.saas.util;

import android.content.Context;

import com.quavonia.www.saas.http.net.NetUtils;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }
}
