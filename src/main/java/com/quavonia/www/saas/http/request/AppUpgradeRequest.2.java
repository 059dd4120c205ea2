package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：app升级
 */
public class AppUpgradeRequest extends BaseRequest {

    public String versionName;
    public String versionCode;

    /**
     * Shows progress and caches the response; it is the only request here that sets cacheResponse.
     */
    public AppUpgradeRequest() {
        this.showProgress = true;
        this.cacheResponse = true;
    }

    @Override
    public String getPath() {
        return "/appc/app/upgrade";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }
}
