/*
 * Sets the payment password at /appc/credit/setpwd. pwd is always run through Md5Utils.md5, and
 * only that result goes out under the pwd key.
 */
package com.quavonia.www.saas.http.request;

import com.quavonia.www.saas.util.Md5Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：设置支付密码
 */
public class SetPwdRequest extends BaseRequest {

    public String pwd;

    @Override
    public String getPath() {
        return "/appc/credit/setpwd";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> map = new HashMap<>();
        map.put("pwd", Md5Utils.md5(pwd));
        return map;
    }
}
