/*
 * Builds H5 page URLs by adding fixed paths to HttpEngine's base URL on each call, so an
 * environment change is picked up without caching anything.
 */
package com.quavonia.www.saas.http;

/**
 * H5 页面地址，基于当前环境（HttpEngine.getBaseUrl）。
 */
public class ApiConfig {

    private static ApiConfig instance;

    private ApiConfig() {
    }

    public static ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    /**
     * 预约课程 H5 页面
     */
    public String getCourseUrl() {
        return HttpEngine.getInstance().getBaseUrl() + "/saasm/course/booking";
    }

    /**
     * 星卡首页 H5 页面（未购卡用户）
     */
    public String getHomeUrl() {
        return HttpEngine.getInstance().getBaseUrl() + "/saasm/starcard/index";
    }
}
