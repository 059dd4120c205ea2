/*
 * Builds the dynamic login-or-register request from a phone number, a password and an image code.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：动态登录，登录或注册账号
 */
public class LoginDynamicRequest extends BaseRequest {

    public String tel;

    public String password;

    public String imgCode;

    @Override
    public String getPath() {
        return "/appc/public/LoginDynamic";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("tel", tel);
        // The password goes out under "pw" as given, with no hashing, unlike LoginRequest.
        map.put("pw", password);
        map.put("imgcode", imgCode);
        return map;
    }

}
