/*
 * Requests a verification code with no parameters.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

public class VCodeRequest extends BaseRequest {

    private int alphaNumCount = 62;
    private int letterCount = 26;

    @Override
    public String getPath() {
        return "/index/getvcode";
    }

    @Override
    public Map<String, String> getParams() {
        // Returns a new empty map on each call instead of null.
        return new HashMap<>();
    }
}
