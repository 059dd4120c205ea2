/*
 * Builds the payment-status query from an optional order id and an optional back-order id.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

import com.quavonia.www.saas.util.StringUtils;

/**
 * 类描述：查询支付状态
 */
public class QueryOrderStatusRequest extends BaseRequest {

    public String orderId;
    public String orderIdBack;

    @Override
    public String getPath() {
        return "/appc/order/queryorderstatus";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // Each id is sent only when non-empty; when both are empty the map has no keys.
        if (!StringUtils.isEmpty(orderId)) {
            map.put("orderid", orderId);
        }
        if (!StringUtils.isEmpty(orderIdBack)) {
            map.put("orderid_back", orderIdBack);
        }
        return map;
    }
}
