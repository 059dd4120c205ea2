package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：查询支付状态
 */
public class QueryOrderStatusRequest extends BaseRequest {

    public String orderId;
    public String orderIdBack;

    @Override
    public String getPath() {
        return "/appc/order/querystatus";
    }

    @Override
    public Map<String, String> getParams() {
        // Both keys are always put; orderIdBack goes under orderid_back.
        Map<String,String> map = new HashMap<>();
        map.put("orderid",orderId);
        map.put("orderid_back",orderIdBack);
        return map;
    }
}
