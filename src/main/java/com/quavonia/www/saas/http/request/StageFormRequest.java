/*
 * Submits the chosen installment for an order at /appc/order/stageform. orderid is always put.
 * stage is added only when StringUtils.isEmpty does not flag it, so a request can carry orderid
 * alone.
 */
package com.quavonia.www.saas.http.request;

import com.quavonia.www.saas.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：提交分期
 */
public class StageFormRequest extends BaseRequest {

    public String orderId;
    public String stage;

    @Override
    public String getPath() {
        return "/appc/order/stageform";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderId);
        if (!StringUtils.isEmpty(stage))
            map.put("stage", stage);
        return map;
    }
}
