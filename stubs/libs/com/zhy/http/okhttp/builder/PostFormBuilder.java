// Stands in for OkHttpUtils' PostFormBuilder (com.zhy:okhttputils): POST of the parameters as a form body.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    protected Request request() {
        FormBody.Builder b = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) b.add(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(url).post(b.build()).build();
    }
}
