/*
 * Posts to /appc/credit/idcardScan with no parameters. RequestManager.scanIdCard sends it through
 * execute, not the upload path.
 */
package com.quavonia.www.saas.http.request;

import java.util.Map;

/**
 * 类描述：应用客户端提交身份证扫描件
 */
public class IdCardScanRequest extends BaseRequest {
    @Override
    public String getPath() {
        return "/appc/credit/idcardScan";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
