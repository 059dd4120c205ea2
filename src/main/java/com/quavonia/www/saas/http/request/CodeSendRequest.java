/*
 * Asks /appc/credit/codesend to send a verification code again; the phone is the only key and is
 * put even when null.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：重新发送验证码
 */
public class CodeSendRequest extends BaseRequest{

    public String phone;

    @Override
    public String getPath() {
        return "/appc/credit/codesend";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String ,String> map = new HashMap<>();
        map.put("phone",phone);
        return map;
    }
}
