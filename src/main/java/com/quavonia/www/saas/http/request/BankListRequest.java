/*
 * Filters the bank list at /rop/account/getBankList by city, bank and status. Each filter is
 * optional: when StringUtils.isEmpty flags a field, its key is left out, so the map may be empty
 * but is never null.
 */
package com.quavonia.www.saas.http.request;

import com.quavonia.www.saas.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：获取银行列表
 */
public class BankListRequest extends BaseRequest {
    public String cityCode;
    public String bankCode;
    public String status;


    @Override
    public String getPath() {
        return "/rop/account/getBankList";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String ,String> map = new HashMap<>();
        if(!StringUtils.isEmpty(cityCode))
            map.put("citycode", cityCode);
        if(!StringUtils.isEmpty(bankCode))
            map.put("bankcode", bankCode);
        if(!StringUtils.isEmpty(status))
            map.put("status", status);
        return map;
    }
}
