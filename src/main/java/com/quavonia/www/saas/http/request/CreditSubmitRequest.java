/*
 * Submits the collected material for review at /appc/credit/submit; it carries no parameters, so
 * getParams returns null.
 */
package com.quavonia.www.saas.http.request;

import java.util.Map;

/**
 * 类描述：提交审核资料
 */
public class CreditSubmitRequest extends BaseRequest {
    @Override
    public String getPath() {
        return "/appc/credit/submit";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
