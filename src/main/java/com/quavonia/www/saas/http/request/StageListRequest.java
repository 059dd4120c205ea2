/*
 * Lists installment records from /appc/stage/stageList; there are no parameters, so getParams
 * returns null.
 */
package com.quavonia.www.saas.http.request;

import java.util.Map;

/**
 * 类描述：分期列表
 */
public class StageListRequest extends BaseRequest {
    @Override
    public String getPath() {
        return "/appc/stage/stageList";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
