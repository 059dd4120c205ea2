package com.quavonia.www.saas.http;

/**
 * EntityCallback 的默认解析器（Gson）；出错时的提示由 EngineCallback.onError 统一处理。
 */
public class DefaultCallback extends GsonParser {
}
