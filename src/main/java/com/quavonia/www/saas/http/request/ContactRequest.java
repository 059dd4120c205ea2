package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

public class ContactRequest extends BaseRequest {

    public String relation;
    public String name;
    public String phone;


    @Override
    public String getPath() {
        return "/appc/credit/contact";
    }

    @Override
    public Map<String, String> getParams() {
        // The one_ prefix marks the first contact; all three keys are always put.
        Map<String, String> map = new HashMap<>();
        map.put("one_relation", relation);
        map.put("one_name", name);
        map.put("one_phone", phone);
        return map;
    }
}
