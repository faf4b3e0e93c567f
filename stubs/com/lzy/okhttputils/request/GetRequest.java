// Replacement for okhttputils' GET request.
package com.lzy.okhttputils.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    Request.Builder method(Request.Builder builder) {
        return builder.get();
    }
}
