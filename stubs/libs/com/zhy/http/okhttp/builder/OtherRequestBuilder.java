// Stands in for OkHttpUtils' OtherRequestBuilder (com.zhy:okhttputils): a request of another method, here DELETE with an empty body.
package com.zhy.http.okhttp.builder;

import okhttp3.Request;
import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    @Override
    protected Request request() {
        return new Request.Builder().url(url).method(method, RequestBody.create(null, new byte[0])).build();
    }
}
