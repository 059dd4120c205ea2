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

    /**
     * Turns on the progress indicator. The fields are filled by RequestManager.submitBindInfo.
     */
    public LoginDynamicRequest() {
        this.showProgress = true;
    }

    @Override
    public String getPath() {
        return "/appc/user/logindynamic";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }
}
