package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：卡授权
 */
public class BackOrderRequest extends BaseRequest {

    public String orderId;
    public String payType;
    public String password;
    public String orderIdBack;

    /**
     * Built by submitAuthInfo, whose bankId argument lands in the password field.
     */
    public BackOrderRequest() {
        this.showProgress = false;
    }

    @Override
    public String getPath() {
        return "/appc/order/backorder";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }
}
