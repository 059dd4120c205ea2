/*
 * Lists credit details from /appc/credit/creditList; there are no parameters, so getParams returns
 * null.
 */
package com.quavonia.www.saas.http.request;

import java.util.Map;

/**
 * 类描述：授信明细
 */
public class CreditListRequest extends BaseRequest {
    @Override
    public String getPath() {
        return "/appc/credit/creditList";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
