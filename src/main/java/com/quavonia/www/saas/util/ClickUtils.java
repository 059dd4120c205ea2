/*
 * Debounces clicks app-wide through one shared static timestamp.
 */
package com.quavonia.www.saas.util;

/**
 * 防止重复点击
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * 距上次有效点击不到 1 秒为快速点击, 返回 true 且不计为有效点击
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A click 999 ms after the last accepted one is rejected without moving the timestamp; a
        // click at 1000 ms is accepted.
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
