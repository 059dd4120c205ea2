/*
 * Checks the bank verification code at /appc/credit/verificationbankcode. It sends phone and code
 * under their own names, each put even when null.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：校验银行验证码
 */
public class VerifyBankCodeRequest extends BaseRequest {

    public String phone;
    public String code;

    @Override
    public String getPath() {
        return "/appc/credit/verificationbankcode";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String ,String> map = new HashMap<>();
        map.put("phone",phone);
        map.put("code",code);
        return map;
    }


}
