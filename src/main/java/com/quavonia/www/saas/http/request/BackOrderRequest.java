/*
 * Builds the back-order request, with an optional order id and back-order id, a hashed password
 * and a payment type.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

import com.quavonia.www.saas.util.Md5Utils;
import com.quavonia.www.saas.util.StringUtils;

/**
 * 类描述：卡授权
 */
public class BackOrderRequest extends BaseRequest {

    public String orderId;
    public String password;
    public String payType;
    public String orderIdBack;

    @Override
    public String getPath() {
        return "/appc/order/backorder";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // An empty order id leaves the "orderid" key out instead of sending a blank value.
        if (!StringUtils.isEmpty(orderId)) {
            map.put("orderid", orderId);
        }
        // Only the MD5 digest from Md5Utils.md5 is sent under "pwd", never the password as typed.
        map.put("pwd", Md5Utils.md5(password));
        // paytype is put every time, even when payType is null.
        map.put("paytype", payType);
        if (!StringUtils.isEmpty(orderIdBack)) {
            map.put("orderid_back", orderIdBack);
        }
        return map;
    }
}
