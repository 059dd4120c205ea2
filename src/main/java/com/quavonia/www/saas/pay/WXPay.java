/*
 * Starts a WeChat app payment. sendPayRequest first checks that WeChat is installed and new
 * enough, then builds the unified-order parameters with buildOrderXml, serialises them with toXml
 * and posts them to getUnifiedOrderUrl. The XML reply is read by decodeXml; when both return_code
 * and result_code are SUCCESS, its prepay_id, noncestr, timestamp and sign fill a PayReq that
 * IWXAPI hands to the WeChat app, while any other reply is shown as a toast.
 */
package com.quavonia.www.saas.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.quavonia.www.saas.http.HttpEngine;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.ToastUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.StringReader;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.xmlpull.v1.XmlPullParser;

public class WXPay {


    /**
     * Registered once in the constructor; the same instance checks WeChat support and later sends
     * the PayReq.
     */
    private final IWXAPI api;
    private Context context;

    public WXPay(Context context) {
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WX_APP_ID");
        this.context = context;
    }

    private String getNonceStr() {
        Random random = new Random();
        // The nonce is derived from a random int in 0..9999 passed through DigestUtil.
        return DigestUtil.digest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * 将map以拼接的方式转化成xml
     */
    private String toXml(Map<String, String> parm) {
        StringBuilder xml = new StringBuilder();
        xml.append("<xml>");
        // Elements follow the map's iteration order, which is insertion order for the
        // LinkedHashMap built by buildOrderXml; values are HTML-escaped but keys are written as
        // given, and a null value becomes the text null.
        for (Map.Entry<String, String> entry : parm.entrySet()) {
            xml.append("<" + entry.getKey() + ">");
            xml.append(TextUtils.htmlEncode(String.valueOf(entry.getValue())));
            xml.append("</" + entry.getKey() + ">");
        }
        xml.append("</xml>");

        Logger.debug("WXPayUtils", "param:xml==" + xml.toString());

        return xml.toString();
    }

    /**
     * 发送统一下单请求，参数为xml字符串
     */
    private void postXml(String urlApi, String xml, Callback callback) {
        OkHttpUtils.postString().content(xml).url(urlApi).build().execute(callback);
    }

    /**
     * 统一下单地址(由服务端签名并下单): 取设置项 saas.wxpay.unifiedorder, 未设置时为本机桩服务器的替身 /wxpay/unifiedorder
     */
    private String getUnifiedOrderUrl() {
        return System.getProperty("saas.wxpay.unifiedorder", HttpEngine.getInstance().getBaseUrl() + "/wxpay/unifiedorder");
    }

    public Map<String, String> decodeXml(String content) {
        Map<String, String> xml = new LinkedHashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            String nodeName;
            // Reads a flat reply: every start tag except the root xml becomes a key with its text
            // content, and a repeated tag keeps its last value.
            while (event != XmlPullParser.END_DOCUMENT) {
                nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (!"xml".equals(nodeName)) {
                            String key = nodeName;
                            String vlaue = parser.nextText();
                            xml.put(key, vlaue);
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
            Logger.debug("WXPayUtils", "decodeXml: Success:" + xml);
        } catch (Exception e) {
            Logger.error("WXPayUtils", "decodeXml:" + e);
        }
        return xml;
    }


    public void pay(String subject, String body, String price, String orderNo) {
        sendPayRequest(subject, body, price, orderNo, "");
    }

    public void sendPayRequest(String subject, String body, String price, final String orderNo, String notifyUrl) {
        // The toast is shown only when api and context exist and WeChat is missing or below the
        // SDK's payment level; otherwise the order is posted.
        if (api != null && context != null && (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT)) {
            ToastUtils.showToast(context, "\u672a\u5b89\u88c5\u5fae\u4fe1\u6216\u5f53\u524d\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301\u652f\u4ed8\u529f\u80fd", 2000);
        } else {
            postXml(getUnifiedOrderUrl(), buildOrderXml(subject, body, price, orderNo, notifyUrl), new
                    StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only an unknown host raises a toast; every failure is logged.
                            if (e instanceof UnknownHostException) {
                                ToastUtils.showToast(context, "\u7f51\u7edc\u5f02\u5e38", 2000);
                            }
                            Logger.error("WXPayUtils", "Exception:" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Logger.debug("WXPayUtils", "response:" + response);

                            Map<String, String> xml = decodeXml(response);
                            if (xml == null) {
                                return;
                            }
                            PayReq req = null;
                            // return_code is checked before result_code; a missing key reads as
                            // null and so counts as not SUCCESS.
                            if (!"SUCCESS".equals(xml.get("return_code"))) {
                                ToastUtils.showToast(context, xml.get("return_msg"), 2000);
                            } else if (!"SUCCESS".equals(xml.get("result_code"))) {
                                ToastUtils.showToast(context, xml.get("err_code_des"), 2000);
                            } else {
                                req = new PayReq();
                                req.appId = "YOUR_WX_APP_ID";
                                req.partnerId = "YOUR_MCH_ID";
                                // prepay_id comes from the reply, while appId and partnerId are
                                // the same fixed values sent in buildOrderXml.
                                req.prepayId = xml.get("prepay_id");
                                req.packageValue = "Sign=WXPay";
                                // 支付参数由服务端用它持有的商户密钥签名, 客户端不持有密钥
                                req.nonceStr = xml.get("noncestr");
                                req.timeStamp = xml.get("timestamp");
                                req.sign = xml.get("sign");
                                api.sendReq(req);
                            }
                        }
                    });
        }
    }

    /*预支付商品参数, 由服务端签名*/
    public String buildOrderXml(String appName, String order, String price, String orderNo, String notifyUrl) {
        String xml = "";
        try {
            // Built in insertion order; detail is added only for a non-empty order string, and an
            // empty notifyUrl falls back to HttpEngine's getNotifyUrl, as pay always does.
            Map<String, String> parm = new LinkedHashMap<>();
            parm.put("appid", "YOUR_WX_APP_ID");
            parm.put("body", appName);
            if (!TextUtils.isEmpty(order)) {
                parm.put("detail", order);
            }
            parm.put("mch_id", "YOUR_MCH_ID");
            parm.put("nonce_str", getNonceStr());
            String tempNotifyUrl = "";
            if (TextUtils.isEmpty(notifyUrl)) {
                tempNotifyUrl = HttpEngine.getInstance().getNotifyUrl();
            } else {
                tempNotifyUrl = notifyUrl;
            }
            parm.put("notify_url", tempNotifyUrl);
            parm.put("out_trade_no", orderNo);
            parm.put("spbill_create_ip", "127.0.0.1");
            // price is sent exactly as given, with no conversion.
            parm.put("total_fee", price);
            parm.put("trade_type", "APP");

            xml = toXml(parm);
        } catch (Exception e) {
            Logger.error("WXPayUtils", "getProductArgs  ERROR");
        }
        return xml;
    }
}
