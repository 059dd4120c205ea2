/*
 * Builds the app-upgrade check request from the installed version and the platform type.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：app升级
 */
public class AppUpgradeRequest extends BaseRequest {

    /**
     * Defaults to "android" and is sent as app_type.
     */
    public String appType = "android";
    public String versionName;
    public int versionCode;

    @Override
    public String getPath() {
        return "/public/userappupgrade";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // The int is turned into text by concatenation, so 12 becomes "12".
        map.put("version_code",versionCode + "");
        map.put("version_name",versionName);
        map.put("app_type",appType);
        return map;
    }
}
