/*
 * Implements JsonParser with one Gson instance created at construction and reused for every call.
 */
package com.quavonia.www.saas.http;

import com.google.gson.Gson;

public class GsonParser implements JsonParser {

    Gson gson;

    public GsonParser() {
        gson = new Gson();
    }

    @Override
    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
