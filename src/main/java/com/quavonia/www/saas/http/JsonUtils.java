/*
 * Static Gson helpers that serialise objects and read JSON into beans or lists, each call building
 * a fresh Gson.
 */
package com.quavonia.www.saas.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    protected static final String TAG = JsonUtils.class.getSimpleName();

    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static <T> List<T> fromJsonList(String response, Class<T> clazz) {
        List<T> list = new ArrayList<T>();

        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        // The whole array is parsed outside the try, so malformed input throws to the caller
        // instead of yielding null.
        List<JsonObject> jsonObjects = new Gson().fromJson(response, type);
        try {
            // Each element is converted separately; if any conversion fails the whole result is
            // null, not a partial list.
            for (JsonObject jsonObject : jsonObjects) {
                list.add(new Gson().fromJson(jsonObject, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * 使用 Gson 将json格式字符串转换成指定的 bean
     */
    public static <T> T fromJson(String response, Class<T> clazz) {
        T object = null;
        // Any parse failure is swallowed and null is returned, the same result as a null input.
        try {
            Gson gson = new Gson();
            object = gson.fromJson(response, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

}
