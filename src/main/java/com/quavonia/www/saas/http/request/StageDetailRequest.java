/*
 * Fetches one installment record's details from /appc/stage/stageDetail, keyed by stage_record_id,
 * which is put even when null.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：分期详情
 */
public class StageDetailRequest extends BaseRequest {

    public String stageRecordId;

    @Override
    public String getPath() {
        return "/appc/stage/stageDetail";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> map = new HashMap<>();
        map.put("stage_record_id",stageRecordId);
        return map;
    }
}
