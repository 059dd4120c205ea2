/*
 * Sends the app's HTTP calls through OkHttpUtils and builds the server page URLs. A caller pairs a
 * BaseRequest with a callback and calls execute, or upload for a file form. Both resolve the URL,
 * add the common app_type and version_name params, attach the session cookie as a header when one
 * exists, and hand the callback to OkHttpUtils. The host comes from getBaseUrl, which picks an
 * entry of HostUrls.urls by the dev_type preference that setDevType stores, so every URL getter
 * follows the chosen environment.
 */
package com.quavonia.www.saas.http;

import com.quavonia.www.saas.MyApplication;
import com.quavonia.www.saas.config.HostUrls;
import com.quavonia.www.saas.http.request.BaseRequest;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.PreferenceUtils;
import com.quavonia.www.saas.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpEngine<T> {

    /**
     * Made by the no-arg constructor, so it holds no request or callback; execute and upload on it
     * only log an error and return.
     */
    private static HttpEngine instance;

    private BaseRequest request;
    private Callback<T> callback;
    private Map<Integer, String> baseUrls = HostUrls.urls;
    private int devType = 1;

    public HttpEngine() {
    }

    public HttpEngine(BaseRequest request, Callback<T> callback) {
        this.request = request;
        this.callback = callback;
    }

    public static final HttpEngine getInstance() {
        if (instance == null) {
            instance = new HttpEngine();
        }
        return instance;
    }

    public void execute() {
        if (request == null || callback == null) {
            Logger.error("HttpEngine", "Callback is null");
            return;
        }
        String reqUrl = "";
        // A fullUrl request carries the whole address in getPath; otherwise the path is appended
        // to the current base URL.
        if (request.fullUrl) {
            reqUrl = request.getPath();
        } else {
            reqUrl = (getBaseUrl() + request.getPath());
        }
        Logger.debug("HttpEngine", "reqUrl:" + reqUrl);
        Map<String, String> params = request.getParams();
        if (params == null) {
            params = new HashMap<>();
        }
        // These two keys are written after the request's own params, so they replace any
        // same-named values the request supplied.
        params.put("app_type", "android");
        params.put("version_name", MyApplication.channelId);

        //打印
        Set<Map.Entry<String, String>> entrys = params.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            Logger.debug("HttpEngine", "key:" + entry.getKey() + "  value:" + entry.getValue());
        }
        String cookie = UserSession.getInstance().getCookie();
        Map<String, String> headers = new HashMap<>();
        // The header is added only for a non-empty session cookie and sends it under a fixed
        // cookie name; getCookie builds the same string.
        if (!StringUtils.isEmpty(cookie)) {
            Logger.debug("TTSY", "Cookie: ***");
            headers.put("Cookie", "b42e7_saasmuser=" + cookie);
        }
        // usePost picks a form POST or a GET; the params, headers and callback are the same either
        // way.
        if (request.usePost) {
            OkHttpUtils.post().url(reqUrl).params(params).headers(headers).build().execute
                    (callback);
        } else {
            OkHttpUtils.get().url(reqUrl).params(params).headers(headers).build().execute
                    (callback);
        }
    }

    /**
     * 设置调试模式
     */
    public void setDevType(int devType) {
        this.devType = devType;
        // The stored preference, not the field, is what getBaseUrl reads, so the choice outlives
        // this instance.
        PreferenceUtils.put("dev_type", devType);
    }

    public void upload() {
        if (request == null || callback == null) {
            Logger.error("HttpEngine", "Callback is null");
            return;
        }
        String reqUrl = "";
        if (request.fullUrl) {
            reqUrl = request.getPath();
        } else {
            reqUrl = (getBaseUrl() + request.getPath());
        }
        Logger.debug("HttpEngine", "reqUrl:" + reqUrl);
        Map<String, String> params = request.getParams();
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("app_type", "android");
        params.put("version_name", MyApplication.channelId);
        //打印
        Set<Map.Entry<String, String>> entrys = params.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            Logger.debug("HttpEngine", "key:" + entry.getKey() + "  value:" + entry.getValue());
        }
        // The path param is taken out after logging, so it is logged but not sent as a field; its
        // file is attached instead under the form name path, keyed by the file's name.
        String path = params.remove("path");
        Map<String, File> files = new HashMap<>();
        if (!StringUtils.isEmpty(path)) {
            files.put(new File(path).getName(), new File(path));
            Logger.debug("TTSY", "FileName:" + new File(path).getName() + "," + "File:" + new
                    File(path));
        }
        String cookie = UserSession.getInstance().getCookie();
        Map<String, String> headers = new HashMap<>();
        if (!StringUtils.isEmpty(cookie)) {
            Logger.debug("TTSY", "Cookie: ***");
            headers.put("Cookie", "b42e7_saasmuser=" + cookie);
        }
        // Only a POST request is sent; with usePost false the method returns without a network
        // call.
        if (request.usePost) {
            OkHttpUtils.post().url(reqUrl).files("path", files).params(params).headers(headers)
                    .build().execute
                    (callback);
        }
    }

    public String getBaseUrl() {
        // An unset preference gives 0, and any stored value outside 0..3, e.g. 5 or -1, also falls
        // back to 0, so the lookup key is always 0 to 3.
        int type = PreferenceUtils.getInt("dev_type", 0);
        if (type < 0 || type > 3) {
            type = 0;
        }
        return baseUrls.get(type);
    }

    /**
     * Returns the Cookie header value that execute would send, or an empty string when there is no
     * session cookie.
     */
    public String getCookie() {
        String cookie = UserSession.getInstance().getCookie();
        if (!StringUtils.isEmpty(cookie)) {
            return "b42e7_saasmuser=" + cookie;
        } else {
            return "";
        }
    }

    /**
     * 获取芝麻认证页面url
     */
    public String getZhimaAuthUrl() {
        return getBaseUrl() + "/appc/zhima/auth";
    }

    /**
     * 获取七星 信息页
     */
    public String getSevenStarIntroUrl() {
        return getBaseUrl() + "/saasm/sevenstar/introduce?nobuy=1";
    }

    /**
     * 获取 协议信息 地址
     */
    public String getProtocolsUrl() {
        return getBaseUrl() + "/saasm/index/protocols";
    }

    /**
     * 获取 用户服务 协议信息 地址
     */
    public String getUserServiceUrl() {
        return getBaseUrl() + "/saasm/protocols/userservice";
    }

    /**
     * 获取 协议信息 地址
     */
    public String getStaticStateUrl() {
        return getBaseUrl() + "/saasm/protocols/staticstate";
    }

    /**
     * 获取 借款 协议信息 地址
     */
    public String getStaticLoanUrl() {
        return getBaseUrl() + "/saasm/protocols/staticloan";
    }

    /**
     * 获取 借款 协议信息 地址
     */
    public String getStaticBorrowUrl() {
        return getBaseUrl() + "/saasm/protocols/staticborrow";
    }

    /**
     * 获取 信用服务 协议信息 地址
     */
    public String getCreditServiceUrl() {
        return getBaseUrl() + "/saasm/protocols/creditservice";
    }

    /**
     * 获取 权益合约 协议信息 地址
     */
    public String getQuavoniaProtocolUrl() {
        return getBaseUrl() + "/saasm/protocols/quavonia";
    }

    /**
     * 获取 双方协议 协议信息 地址
     */
    public String getAgreementTwoSidesUrl() {
        return getBaseUrl() + "/saasm/protocols/agreementtwosides";
    }

    /**
     * Used by WXPay as the notify_url of an order when none is given.
     */
    public String getNotifyUrl() {
        String url;
        url = getBaseUrl() + "/payment/trial/userappstarcardnotify";
        return url;
    }
}
