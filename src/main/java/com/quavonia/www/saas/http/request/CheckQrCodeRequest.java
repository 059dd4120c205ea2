/*
 * Checks a scanned QR code at /appc/pay/checkqrcode, sending sid and type as given. Both keys are
 * put even when null.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：校验二维码
 */
public class CheckQrCodeRequest extends BaseRequest {

    public String type;
    public String sid;

    @Override
    public String getPath() {
        return "/appc/pay/checkqrcode";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> map = new HashMap<>();
        map.put("sid", sid);
        map.put("type", type);
        return map;
    }
}
