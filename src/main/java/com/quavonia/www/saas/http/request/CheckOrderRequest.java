/*
 * Builds the order-check request: an optional order id, the payment type, an optional order type
 * and an optional back-order id.
 */
package com.quavonia.www.saas.http.request;

import java.util.LinkedHashMap;
import java.util.Map;

import com.quavonia.www.saas.util.StringUtils;

public class CheckOrderRequest extends BaseRequest {

    public String orderId;
    public String orderIdBack;
    public String payType;
    public String orderType;

    @Override
    public String getPath() {
        return "/appc/order/checkorder";
    }

    @Override
    public Map<String, String> getParams() {
        // LinkedHashMap keeps insertion order, so the keys come out as orderid, paytype,
        // ordertype, orderid_back.
        Map<String, String> map = new LinkedHashMap<>();
        if (!StringUtils.isEmpty(orderId)) {
            map.put("orderid", orderId);
        }
        // Unlike the other three, paytype is put every time, even as null.
        map.put("paytype", payType);
        if (!StringUtils.isEmpty(orderType)) {
            map.put("ordertype", orderType);
        }
        if (!StringUtils.isEmpty(orderIdBack)) {
            map.put("orderid_back", orderIdBack);
        }
        return map;
    }
}
