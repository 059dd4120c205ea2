/*
 * Fetches credit info from /appc/credit/info; there are no parameters, so getParams returns null.
 */
package com.quavonia.www.saas.http.request;

import java.util.Map;

/**
 * 类描述：信息获取
 */
public class CreditInfoRequest extends BaseRequest {
    @Override
    public String getPath() {
        return "/appc/credit/info";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
