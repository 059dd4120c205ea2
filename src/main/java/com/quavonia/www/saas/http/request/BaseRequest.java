package com.quavonia.www.saas.http.request;

import java.util.Map;

/**
 * Subclasses supply the path and a parameter map, which may be null. The defaults are: path
 * joined to the base URL, no cache, no retry, sent by POST.
 */
public abstract class BaseRequest {

    /**
     * Evaluated on the runtime class, so for example it gives "LoginRequest" in a LoginRequest.
     */
    protected String tag = getClass().getSimpleName();
    public boolean fullUrl = false;
    public boolean cacheResponse = false;
    public boolean retryOnFail = false;
    public boolean usePost = true;
    //请求方式
    public int method = 2;
    public abstract String getPath();
    public abstract Map<String,String> getParams();
}
