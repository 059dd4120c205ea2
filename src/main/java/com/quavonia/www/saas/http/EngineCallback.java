/*
 * Turns OkHttpUtils responses into typed entities and reports failures with a toast.
 * parseNetworkResponse reads the body as text, resolves the target type from entityClass or else
 * from the concrete subclass's type argument, and hands the text to the JsonParser; subclasses
 * supply onResponse.
 */
package com.quavonia.www.saas.http;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.quavonia.www.saas.MyApplication;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class EngineCallback<T> extends Callback<T> {

    JsonParser parser;
    /**
     * ApiClient 按接口给出的实体类型，未带类型参数的回调靠它解析
     */
    Class<?> entityClass;

    public EngineCallback(JsonParser parser) {
        this.parser = parser;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Logger.error("HttpEngine", "onError:" + e.getMessage());
        // Only a Gson syntax error, or a message containing 500 or timeout, raises a toast; every
        // other failure is only logged.
        if (e instanceof JsonSyntaxException) {
            ToastUtils.showToast(MyApplication.getInstance(), "\u89e3\u6790\u5931\u8d25", 2000);
        } else if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("500")) {
            ToastUtils.showToast(MyApplication.getInstance(), "\u670d\u52a1\u5668\u5f02\u5e38", 2000);
        } else if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("timeout")) {
            ToastUtils.showToast(MyApplication.getInstance(), "\u8bf7\u6c42\u8d85\u65f6", 2000);
        }
        e.printStackTrace();
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        // The body can be consumed only once, so its text is kept in data for both logging and
        // parsing.
        String data = response.body().string();
        Logger.debug("HttpEngine", "response:" + response + "  id:" + id);
        Logger.debug("HttpEngine", "data:" + data);
        Logger.debug("HttpEngine",
                "=================================king line======================================================");
        Type mySuperclass = getClass().getGenericSuperclass();
        // Without entityClass the callback must be a subclass with a concrete type argument, e.g.
        // new EngineCallback<HOrderPayEntity>(parser) {} resolves HOrderPayEntity; a String target
        // skips the parser and returns the raw body.
        Type type = entityClass != null ? entityClass
                : ((ParameterizedType) mySuperclass).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) data;
        }
        return parser.fromJson(data, (Class<T>) type);
    }
}
