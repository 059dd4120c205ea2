package com.quavonia.www.saas.http;

/**
 * ResponseCallback 的 Gson 解析器（泛型实体）。
 */
public class JsonGenericsSerializator extends GsonParser {
}
