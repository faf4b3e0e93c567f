// Replacement for okhttputils' request builder: query parameters, a tag, and an asynchronous call
// whose callbacks run on the main thread.
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.shandao.utils.HttpUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final StringBuilder query = new StringBuilder();
    private Object tag;

    BaseRequest(String url) {
        this.url = url;
    }

    /** Adds a query parameter; it is URL-encoded. */
    public BaseRequest params(String key, String value) {
        try {
            query.append(query.length() == 0 ? "" : "&").append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    abstract Request.Builder method(Request.Builder builder);

    public void execute(final StringCallback callback) {
        // Unlike okhttputils, which requests the URL as given, this stub sends the request to the
        // address that HttpUtils.toServer makes of it.
        String target = HttpUtils.toServer(url);
        if (query.length() > 0) {
            target += (target.contains("?") ? "&" : "?") + query;
        }
        final Request request = method(new Request.Builder().url(target).tag(tag)).build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // isFromCache is always false here because this stub keeps no cache,
                        // unlike okhttputils with its cache modes.
                        callback.onError(false, call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String body = response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            callback.onResponse(false, body, request, response);
                        } else {
                            callback.onError(false, call, response, new IOException("HTTP " + response.code()));
                        }
                    }
                });
            }
        });
    }
}
