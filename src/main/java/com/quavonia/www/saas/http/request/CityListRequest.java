/*
 * Loads cities from /rop/account/getCityList. citycode is added only when StringUtils.isEmpty does
 * not flag it; otherwise an empty map goes out, not null.
 */
package com.quavonia.www.saas.http.request;

import com.quavonia.www.saas.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：获取城市数据
 */
public class CityListRequest extends BaseRequest {

    public String cityCode;

    @Override
    public String getPath() {
        return "/rop/account/getCityList";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String ,String> map = new HashMap<>();
        if(!StringUtils.isEmpty(cityCode))
            map.put("citycode", cityCode);
        return map;
    }
}
