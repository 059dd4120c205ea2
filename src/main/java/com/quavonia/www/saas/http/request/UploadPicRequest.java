/*
 * Uploads a picture to /public/AppUpLoadPic. The field path holds the file location handed in by
 * RequestManager.uploadPic, while getPath gives the endpoint.
 */
package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：上传照片
 */
public class UploadPicRequest extends BaseRequest {

public String path;

    @Override
    public String getPath() {
        return "/public/AppUpLoadPic";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> map= new HashMap<>();
        map.put("path", path);
        return map;
    }
}
