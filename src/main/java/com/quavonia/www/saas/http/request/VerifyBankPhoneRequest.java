/*
 * Checks the phone number reserved with the bank at /appc/credit/verificationbankphone; phone is
 * the only key.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：校验银行预留手机号
 */
public class VerifyBankPhoneRequest extends BaseRequest {

    public String phone;

    @Override
    public String getPath() {
        return "/appc/credit/verificationbankphone";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String ,String> map = new HashMap<>();
        map.put("phone",phone);
        return map;
    }
}
