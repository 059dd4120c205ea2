// Stand-in for the Baidu map SDK's SDKInitializer (not served); not that SDK. It keeps the
// application context that PoiSearch uses.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }
}
