/*
 * Saves the head image URL, name and sex to /appc/user/saveuserinfo.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：保存头像、昵称和性别
 */
public class SaveUserInfoRequest extends BaseRequest{

    public String headImageUrl;
    public String name;
    public int sex;

    @Override
    public String getPath() {
        return "/appc/user/saveuserinfo";
    }

    @Override
    public Map<String, String> getParams() {
        // A raw HashMap is filled and returned as Map<String, String>. sex, an int, is turned into
        // text, so 2 becomes "2".
        Map map = new HashMap();
        map.put("headimgurl", headImageUrl);
        map.put("name",name);
        map.put("sex", "" + sex);
        return map;
    }
}
