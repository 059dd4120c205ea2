package com.quavonia.www.saas.http;

/**
 * ResponseCallback 的 Gson 解析器。
 */
public class ResponseParser extends GsonParser {
}
