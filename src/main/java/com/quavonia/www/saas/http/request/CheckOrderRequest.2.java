package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Built by both submitIdentity and getBankByCity; getBankByCity passes an empty orderIdBack.
 */
public class CheckOrderRequest extends BaseRequest {

    public String orderId;
    public String payType;
    public String orderType;
    public String orderIdBack;

    public CheckOrderRequest() {
        // Keeps progress hidden, which matches the BaseRequest default.
        this.showProgress = false;
    }

    @Override
    public String getPath() {
        return "/appc/order/checkorder";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }
}
