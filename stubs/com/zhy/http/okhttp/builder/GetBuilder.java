// Stand-in for okhttputils' GetBuilder (com.zhy.http.okhttp.builder): params go into the query string.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected okhttp3.Request request() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) u.addQueryParameter(e.getKey(), e.getValue());
        }
        return start().url(u.build()).get().build();
    }
}
