package com.quavonia.www.saas.http.request;

import java.util.Map;

/**
 * 类描述：绑定状态获取
 */
public class ThreeRequest extends BaseRequest {
    @Override
    public String getPath() {
        return "/appc/credit/three";
    }

    /**
     * No parameters; returns null rather than an empty map.
     */
    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
