package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：登录接口
 */
public class LoginRequest extends BaseRequest {

    public String tel;
    public String password;
    public String imgCode;

    /**
     * Turns on the progress indicator, which is off by default. The tel, password and imgCode
     * fields are filled by RequestManager.submitCreditInfo.
     */
    public LoginRequest() {
        this.showProgress = true;
    }

    @Override
    public String getPath() {
        return "/appc/user/login";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }
}
