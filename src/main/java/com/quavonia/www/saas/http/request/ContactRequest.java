package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

public class ContactRequest extends BaseRequest {

    public String relation;
    public String name;
    public String phone;
    public String twoRelation;
    public String twoName;
    public String twoPhone;


    @Override
    public String getPath() {
        return "/appc/credit/contact";
    }

    @Override
    public Map<String, String> getParams() {
        // The one_ prefix marks the first contact and two_ the second; all six keys are always put.
        Map<String, String> map = new HashMap<>();
        map.put("one_relation", relation);
        map.put("one_name", name);
        map.put("one_phone", phone);
        map.put("two_relation", twoRelation);
        map.put("two_name", twoName);
        map.put("two_phone", twoPhone);
        return map;
    }
}
