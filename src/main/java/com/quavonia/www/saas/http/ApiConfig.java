package com.quavonia.www.saas.http;

/**
 * 星卡页面使用的 H5 地址与 Cookie，地址基于当前环境（HttpEngine.getBaseUrl）。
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
     * 未购卡时星卡页显示的 H5 页面（七星卡介绍及购买）
     */
    public String getHomeUrl() {
        return HttpEngine.getInstance().getBaseUrl() + "/saasm/sevenstar/introduce";
    }

    /**
     * 预约课程 H5 页面，调用方追加 ?user_card_id=
     */
    public String getCourseUrl() {
        return HttpEngine.getInstance().getBaseUrl() + "/saasm/course/booking";
    }

    /**
     * 写给 H5 页面的登录 Cookie（"b42e7_saasmuser=..."，未登录为空串）
     */
    public String getCookie() {
        return HttpEngine.getInstance().getCookie();
    }
}
