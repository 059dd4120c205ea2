/*
 * Requests a dynamic code at /appc/public/GetDynamicCode for a phone number. It sends tel and the
 * image code as imgcode, both put even when null.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：获取动态密码
 */
public class DynamicCodeRequest extends BaseRequest{

    public String tel;
    public String imgCode;

    @Override
    public String getPath() {
        return "/appc/public/GetDynamicCode";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("tel", tel);
        map.put("imgcode", imgCode);
        return map;
    }
}
