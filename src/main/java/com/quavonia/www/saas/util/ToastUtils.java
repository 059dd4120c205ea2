/*
 * Maps a millisecond duration onto Android's two toast lengths and shows the toast with the
 * application context, so the caller's context is not held.
 */
package com.quavonia.www.saas.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class ToastUtils {

    /**
     * @param duration 毫秒; 超过 2000 用长时 Toast
     */
    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context.getApplicationContext(), msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
