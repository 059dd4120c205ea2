package com.quavonia.www.saas.http.request;

import java.util.Map;

/**
 * 类描述：客户身份证上传
 */
public class IdCardInfoRequest extends BaseRequest {

    /**
     * Filled by RequestManager.submitIdCardInfo from the account info and device data. The
     * RequestManager shown never sets wifiMac.
     */
    public String name;
    public String familyAddress;
    public String cardNumber;
    public String nation;
    public String cardExpireStart;
    public String cardExpireEnd;
    public String lng;
    public String lat;
    public String ip;
    public String mac;
    public String wifiMac;
    public String imei;

    @Override
    public String getPath() {
        return "/appc/credit/idcardinfo";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
