/*
 * Fetches bank choices from /appc/credit/bank; it sends no parameters, so getParams returns null.
 */
package com.quavonia.www.saas.http.request;

import java.util.Map;

/**
 * 类描述：选择银行数据
 */
public class BankRequest extends BaseRequest {
    @Override
    public String getPath() {
        return "/appc/credit/bank";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
