/*
 * Opens the dialer with the number filled in; ACTION_DIAL does not place the call itself, so no
 * call permission is needed.
 */
package com.quavonia.www.saas.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 电话工具类
 */
public class PhoneUtils {

    /**
     * 打开拨号界面并填好号码
     */
    public static void call(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
