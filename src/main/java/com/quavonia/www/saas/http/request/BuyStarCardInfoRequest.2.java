package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：星卡申请
 */
public class BuyStarCardInfoRequest extends BaseRequest {

    public String starCardId;
    public String childName;
    public String childGender;
    public String childBirthday;

    /**
     * Built by RequestManager.submitDeviceInfo. Progress stays hidden, matching the BaseRequest
     * default.
     */
    public BuyStarCardInfoRequest() {
        this.showProgress = false;
    }


    @Override
    public String getPath() {
        return "/appc/starcard/buyinfo";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }
}
