/*
 * Formats dates as yyyy-MM-dd and countdown seconds as minutes plus zero-padded seconds.
 */
package com.quavonia.www.saas.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 日期格式 yyyy-MM-dd
     */
    public static String format(Date date) {
        // A new formatter per call, because SimpleDateFormat instances are not thread-safe to
        // share.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 倒计时秒数, 如 599 -> "9分59", 5 -> "0分05"
     */
    public static String formatSeconds(int seconds) {
        return (seconds / 60) + "分" + String.format(Locale.CHINA, "%02d", seconds % 60);
    }
}
