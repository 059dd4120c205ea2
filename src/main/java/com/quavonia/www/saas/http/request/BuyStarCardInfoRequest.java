/*
 * Builds the star-card application request from a card id and the child's details.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

import com.quavonia.www.saas.util.StringUtils;

/**
 * 类描述：星卡申请
 */
public class BuyStarCardInfoRequest extends BaseRequest {

    public String starCardId;
    public String childName;
    public String childGender;
    public String childBirthday;

    @Override
    public String getPath() {
        return "/appc/pay/buystarcardinfo";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // Each of the four fields is sent only when it is non-empty, so a request with every field
        // empty carries an empty map.
        if (!StringUtils.isEmpty(starCardId)) {
            map.put("id", starCardId);
        }
        if (!StringUtils.isEmpty(childName)) {
            map.put("child_name", childName);
        }
        if (!StringUtils.isEmpty(childGender)) {
            map.put("child_gender", childGender);
        }
        if (!StringUtils.isEmpty(childBirthday)) {
            map.put("child_birthday", childBirthday);
        }
        return map;
    }
}
