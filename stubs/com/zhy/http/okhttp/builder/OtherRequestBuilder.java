// Stand-in for okhttputils' OtherRequestBuilder (com.zhy.http.okhttp.builder): PUT, PATCH and DELETE with the
// params as an x-www-form-urlencoded body.
package com.zhy.http.okhttp.builder;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    @Override
    protected okhttp3.Request request() {
        return start().url(url).method(method, form()).build();
    }
}
