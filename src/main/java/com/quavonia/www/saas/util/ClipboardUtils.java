/*
 * Small helpers that hand work to system services: copying text to the clipboard with a
 * confirmation toast, opening a URL in whatever app handles ACTION_VIEW, and opening location
 * settings for a result.
 */
package com.quavonia.www.saas.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 剪贴板与系统跳转工具类
 */
public class ClipboardUtils {

    /**
     * 复制文字到剪贴板
     */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        // 1000 ms is below ToastUtils' 2000 ms threshold, so this shows a short toast.
        ToastUtils.showToast(context, "已复制", 1000);
    }

    /**
     * 用浏览器打开下载地址
     */
    public static void openDownloadUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context, such as the application, start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开系统定位服务设置
     */
    public static void openLocationSettings(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
