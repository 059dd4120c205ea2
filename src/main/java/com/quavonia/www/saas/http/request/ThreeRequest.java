/*
 * Requests the binding-status path; it sends no parameters and returns null for the map.
 */
package com.quavonia.www.saas.http.request;

import java.util.Map;

/**
 * 类描述：绑定状态获取
 */
public class ThreeRequest extends BaseRequest{

    @Override
    public String getPath() {
        return "/public/three";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

}
