package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

public class VCodeRequest extends BaseRequest {

    /**
     * Turns on the progress indicator, which is off by default.
     */
    public VCodeRequest() {
        this.showProgress = true;
    }

    @Override
    public String getPath() {
        return "/appc/public/vcode";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }
}
