// Replacement for okhttputils' POST request: an empty form body, parameters in the query.
package com.lzy.okhttputils.request;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest extends BaseRequest {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    Request.Builder method(Request.Builder builder) {
        return builder.post(new FormBody.Builder().build());
    }
}
