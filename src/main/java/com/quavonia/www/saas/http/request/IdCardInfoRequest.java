/*
 * Builds the identity-card upload request from the card holder's details and optional location and
 * device identifiers.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

import com.quavonia.www.saas.util.StringUtils;

/**
 * 类描述：客户身份证上传
 */
public class IdCardInfoRequest extends BaseRequest {

    public String name;//姓名
    /**
     * Home address, sent as family_address.
     */
    public String familyAddress;
    public String cardNumber;//身份证号
    public String nation;//民族
    public String cardExpireStart;//起始有效日期
    public String cardExpireEnd;//结束有效日期
    public String lng;//经度
    public String lat;//纬度
    public String ip;//ip地址
    public String mac;//mac
    public String wifiMac;//wifimac
    public String imei;//imei标识码

    @Override
    public String getPath() {
        return "/appc/credit/idcardinfo";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // The six identity fields are put every time, so a field that was never set is sent as a
        // null value.
        map.put("name", name);
        map.put("family_address", familyAddress);
        map.put("card_number", cardNumber);
        map.put("nation", nation);
        map.put("card_expire_start", cardExpireStart);
        map.put("card_expire_end", cardExpireEnd);
        // Location and device fields are added only when non-empty. Setting just lat and ip, for
        // example, adds two keys to the six identity keys.
        if (!StringUtils.isEmpty(lng)) {
            map.put("lng", lng);
        }
        if (!StringUtils.isEmpty(lat)) {
            map.put("lat", lat);
        }
        if (!StringUtils.isEmpty(ip)) {
            map.put("ip", ip);
        }
        if (!StringUtils.isEmpty(mac)) {
            map.put("mac", mac);
        }
        if (!StringUtils.isEmpty(wifiMac)) {
            map.put("wifimac", wifiMac);
        }
        if (!StringUtils.isEmpty(imei)) {
            map.put("imei", imei);
        }
        return map;
    }

}
