/*
 * Asks /appc/user/accountinfo for account data; there are no parameters, so getParams returns
 * null.
 */
package com.quavonia.www.saas.http.request;

import java.util.Map;

public class AccountInfoRequest extends BaseRequest {
    @Override
    public String getPath() {
        return "/appc/user/accountinfo";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
