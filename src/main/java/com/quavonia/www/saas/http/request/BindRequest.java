/*
 * Binds a phone number via /appc/credit/bind. It sends the phone and the verification code, the
 * latter under the key vcode, both put even when null.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：绑定手机号
 */
public class BindRequest extends BaseRequest{
    public String phone;
    public String verifyCode;

    @Override
    public String getPath() {
        return "/appc/credit/bind";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("vcode", verifyCode);
        return map;
    }
}
