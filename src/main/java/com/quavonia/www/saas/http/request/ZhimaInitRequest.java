/*
 * Calls /appc/zhima/initialize, as RequestManager.initZhimaAuth does, with no parameters, so
 * getParams returns null.
 */
package com.quavonia.www.saas.http.request;

import java.util.Map;

/**
 * 类描述：芝麻信用初始化接口
 */
public class ZhimaInitRequest extends BaseRequest {
    @Override
    public String getPath() {
        return "/appc/zhima/initialize";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
