/*
 * Binds a bank card through /appc/credit/bindbank. The five fields that
 * RequestManager.submitBankInfo copies go out under snake_case keys, each put even when null.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：绑定银行卡信息
 */
public class BindBankRequest extends BaseRequest {

    public String bankProName;
    public String bankCityName;
    public String bankName;
    public String bankCode;
    public String bankCardNumber;

    @Override
    public String getPath() {
        return "/appc/credit/bindbank";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("bank_pro_name", bankProName);
        map.put("bank_city_name", bankCityName);
        map.put("bank_name", bankName);
        map.put("bank_code", bankCode);
        map.put("bank_card_number", bankCardNumber);
        return map;
    }
}
