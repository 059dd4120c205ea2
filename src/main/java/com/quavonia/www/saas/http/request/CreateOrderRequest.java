/*
 * Creates a payment order at /appc/pay/createorder from a single pay code id, sent as pay_code_id.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：生成支付订单
 */
public class CreateOrderRequest extends BaseRequest {

    public String payCodeId;

    @Override
    public String getPath() {
        return "/appc/pay/createorder";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> map = new HashMap<>();
        map.put("pay_code_id",payCodeId);
        return map;
    }
}
