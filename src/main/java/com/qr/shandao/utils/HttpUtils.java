package com.qr.shandao.utils;

import com.lzy.okhttputils.OkHttpUtils;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP for worker threads, and the one place where a request's server is chosen.
 */
public class HttpUtils {

    /**
     * The system property that points every request at another server, such as
     * "http://127.0.0.1:8080": when it is set, the scheme, host and port of a request URL are
     * replaced by its value; unset, URLs go out as written.
     */
    public static final String SERVER_PROPERTY = "shandao.server";

    public static String toServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl parsed = HttpUrl.parse(url);
        if (server == null || server.isEmpty() || parsed == null) {
            return url;
        }
        HttpUrl to = HttpUrl.parse(server);
        return parsed.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    /** A GET that waits for the reply: its body, or null on any failure. */
    public static String httpGet(String url) {
        try {
            Request request = new Request.Builder().url(toServer(url)).build();
            try (Response response = OkHttpUtils.getOkHttpClient().newCall(request).execute()) {
                return response.isSuccessful() ? response.body().string() : null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
