package com.quavonia.www.saas.http.request;

import java.util.Map;

public class GetPayTypeListRequest extends BaseRequest {

    @Override
    public String getPath() {
        return "/appc/pay/paytypelist";
    }

    /**
     * No parameters; returns null rather than an empty map.
     */
    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
