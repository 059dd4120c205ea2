/*
 * Submits an order at /appc/order/ordersubmit. orderid, ordertype and paytype are always put, even
 * when null. stage, pwd and mac are added only when StringUtils.isEmpty does not flag them, so an
 * empty stage leaves the stage key out entirely.
 */
package com.quavonia.www.saas.http.request;

import com.quavonia.www.saas.util.Md5Utils;
import com.quavonia.www.saas.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderSubmitRequest extends BaseRequest {

    public String orderId;
    public String orderType;
    public String payType;
    public String stage;
    public String pwd;
    public String mac;

    @Override
    public String getPath() {
        return "/appc/order/ordersubmit";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderId);
        map.put("ordertype", orderType);
        if (!StringUtils.isEmpty(stage))
            map.put("stage", stage);
        map.put("paytype", payType);
        // The password is sent as Md5Utils.md5(pwd), not as typed.
        if (!StringUtils.isEmpty(pwd))
            map.put("pwd", Md5Utils.md5(pwd));
        if(!StringUtils.isEmpty(mac))
            map.put("mac",mac);
        return map;
    }
}
