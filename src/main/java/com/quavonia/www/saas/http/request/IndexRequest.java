/*
 * Loads the index data from /appc/index. getParams returns an empty map, where requests such as
 * NationRequest return null.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

public class IndexRequest extends BaseRequest {

    @Override
    public String getPath() {
        return "/appc/index";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String ,String> map = new HashMap<>();
        return map;
    }
}
