// Stand-in for okhttputils' Callback (com.zhy.http.okhttp.callback).
package com.zhy.http.okhttp.callback;

import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    public void onBefore(Request request) {
    }

    public void inProgress(float progress) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Response response, Exception e);

    public abstract void onResponse(T response);

    public static final Callback<Object> CALLBACK_DEFAULT = new Callback<Object>() {
        @Override
        public Object parseNetworkResponse(Response response) {
            return null;
        }

        @Override
        public void onError(Request request, Response response, Exception e) {
        }

        @Override
        public void onResponse(Object response) {
        }
    };
}
