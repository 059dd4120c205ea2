/*
 * Reads and writes one private SharedPreferences file obtained through MyApplication, so it works
 * only once that instance exists. The typed getters return the default when a key is absent, and
 * put chooses the storage type from the value's runtime class.
 */
package com.quavonia.www.saas.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavonia.www.saas.MyApplication;

/**
 * SharedPreferences 工具类, 全应用共用一个文件
 */
public class PreferenceUtils {

    private static final String NAME = "saas_preferences";

    private static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    /**
     * 按值的类型保存; null 删除该键
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Anything other than Integer or Boolean is stored via toString, so a Long or Double
            // can be read back only through getString; for example, 1.5 reads as "1.5".
            editor.putString(key, value.toString());
        }
        // apply writes to disk asynchronously, but readers see the new value in memory right away.
        editor.apply();
    }
}
