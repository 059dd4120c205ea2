/*
 * Uploads the contact list as one string under mail_list to /appc/credit/maillist. The string's
 * format is set by the caller of RequestManager.submitMailList.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：通讯录
 */
public class MailListRequest extends BaseRequest {

    public String mailList;

    @Override
    public String getPath() {
        return "/appc/credit/maillist";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> map = new HashMap<>();
        map.put("mail_list", mailList);
        return map;
    }

}
