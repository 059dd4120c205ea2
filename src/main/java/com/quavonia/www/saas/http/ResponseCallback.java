/*
 * EngineCallback subclass that accepts any JsonParser; all behavior is inherited.
 */
package com.quavonia.www.saas.http;

/**
 * ApiClient/ApiService 的回调，解析器为 ResponseParser 或 JsonGenericsSerializator。
 */
public abstract class ResponseCallback<T> extends EngineCallback<T> {

    public ResponseCallback(JsonParser parser) {
        super(parser);
    }
}
