/*
 * Maps a JSON string to an instance of the given class.
 */
package com.quavonia.www.saas.http;

public interface JsonParser {

    <T> T fromJson(String json, Class<T> clazz);

}
