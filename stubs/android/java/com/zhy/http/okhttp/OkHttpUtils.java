// Stand-in for hongyang's okhttputils (com.zhy:okhttputils, not served), written from this app's
// calls; it is not that library. Requests run on OkHttp 3; callbacks reach the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpClient client;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public abstract static class Builder<T extends Builder> {
        protected String url;
        protected Map<String, String> params = new LinkedHashMap<>();
        protected Map<String, String> headers = new LinkedHashMap<>();

        public T url(String url) {
            this.url = url;
            return (T) this;
        }

        /**
         * Both params and headers merge into what earlier calls set and skip null, where the
         * library's builders replace the map with the one given.
         */
        public T params(Map<String, String> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return (T) this;
        }

        public T headers(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return (T) this;
        }

        protected Request.Builder request(HttpUrl httpUrl) {
            Request.Builder builder = new Request.Builder().url(httpUrl);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            return builder;
        }

        public abstract RequestCall build();
    }

    /** GET: params go into the query string. */
    public static class GetBuilder extends Builder<GetBuilder> {
        @Override
        public RequestCall build() {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                httpUrl.addQueryParameter(param.getKey(), param.getValue());
            }
            return new RequestCall(request(httpUrl.build()).get().build());
        }
    }

    /** POST: a form body, or a multipart body once files are added. */
    public static class PostFormBuilder extends Builder<PostFormBuilder> {
        private String fileKey;
        private Map<String, File> files = new LinkedHashMap<>();

        /** Each entry is one part named key, with the entry's key as file name. */
        public PostFormBuilder files(String key, Map<String, File> files) {
            this.fileKey = key;
            if (files != null) {
                this.files.putAll(files);
            }
            return this;
        }

        @Override
        public RequestCall build() {
            RequestBody body;
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
                for (Map.Entry<String, File> file : files.entrySet()) {
                    String type = URLConnection.getFileNameMap().getContentTypeFor(file.getKey());
                    multipart.addFormDataPart(fileKey, file.getKey(), RequestBody.create(
                            MediaType.parse(type != null ? type : "application/octet-stream"), file.getValue()));
                }
                body = multipart.build();
            }
            return new RequestCall(request(HttpUrl.get(url)).post(body).build());
        }
    }

    /** POST of one string body (text/plain). */
    public static class PostStringBuilder extends Builder<PostStringBuilder> {
        private String content;

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        @Override
        public RequestCall build() {
            // A null content goes out as an empty body; the library rejects a null content with
            // IllegalArgumentException.
            RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"),
                    content != null ? content : "");
            return new RequestCall(request(HttpUrl.get(url)).post(body).build());
        }
    }

    /**
     * One built request. onBefore, onResponse or onError, then onAfter run on the main thread;
     * parseNetworkResponse runs on OkHttp's worker thread. A status outside 2xx is an error whose
     * message holds the code. The id handed to the callback is 0, as no caller sets one.
     */
    public static class RequestCall {
        private final Request request;
        private final int id = 0;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * A null callback fails on the main thread when onBefore runs; the library puts a
         * do-nothing default callback in its place.
         */
        public void execute(final Callback callback) {
            // Posted to the main thread, whereas the library calls onBefore directly on the thread
            // that calls execute, before enqueueing.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                }
            });
            client().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendError(callback, call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A fixed success test: the library asks the callback's own validation
                        // hook, which callers may override.
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response code is : " + response.code());
                        }
                        final Object result = callback.parseNetworkResponse(response, id);
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                                callback.onAfter(id);
                            }
                        });
                    } catch (Exception e) {
                        sendError(callback, call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private void sendError(final Callback callback, final Call call, final Exception e) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, id);
                    callback.onAfter(id);
                }
            });
        }
    }
}
