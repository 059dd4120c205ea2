/*
 * Wraps android.util.Log behind one static switch that is off by default, so nothing is logged
 * until setEnabled(true) runs.
 */
package com.quavonia.www.saas.util;

import android.util.Log;

/**
 * 日志工具类, enabled 为 false 时不输出 (个人中心头部长按可打开)
 */
public class Logger {

    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            // String.valueOf prints a null message as the text null instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
