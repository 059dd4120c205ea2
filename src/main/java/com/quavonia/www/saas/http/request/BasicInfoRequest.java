/*
 * Sends the applicant's education, work and income details to /appc/credit/basic. All six
 * snake_case keys are put every time, even when a field is still null.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：基本信息
 */
public class BasicInfoRequest extends BaseRequest {

    public String education;
    public String companyName;
    public String job;
    public String position;
    public String monthMoney;
    public String familyPhoto;

    @Override
    public String getPath() {
        return "/appc/credit/basic";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("education", education);
        map.put("company_name", companyName);
        map.put("job", job);
        map.put("position", position);
        // month_money goes out as whatever string the caller set; no number parsing happens here.
        map.put("month_money", monthMoney);
        map.put("family_photo", familyPhoto);
        return map;
    }
}
