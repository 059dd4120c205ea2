/*
 * Requests the personal-info path; it sends no parameters and returns null for the map.
 */
package com.quavonia.www.saas.http.request;

import java.util.Map;

public class PersonInfoRequest extends BaseRequest{

    @Override
    public String getPath() {
        return "/appc/user/personinfo";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

}
