/*
 * Builds the login request from a phone number, a password and an image code.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

import com.quavonia.www.saas.util.Md5Utils;

/**
 * 类描述：登录接口
 */
public class LoginRequest extends BaseRequest {

    public String tel;
    public String password;
    public String imgCode;

    @Override
    public String getPath() {
        return "/appc/public/Login";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("tel", tel);
        // The password is replaced by its MD5 digest from Md5Utils.md5 before it is sent as "pw".
        map.put("pw", Md5Utils.md5(password));
        map.put("imgcode", imgCode);
        return map;
    }

}
