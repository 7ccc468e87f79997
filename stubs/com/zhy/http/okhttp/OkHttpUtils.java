// Stand-in for okhttputils (com.zhy.http.okhttp.OkHttpUtils): a thin wrapper; OkHttp 3 does the work.
// Callbacks are delivered on the main thread; calls are cancelled by tag.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils();
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }

    public static OtherRequestBuilder patch() {
        return new OtherRequestBuilder("PATCH");
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getDelivery() {
        return main;
    }

    /**
     * The app pins its bundled certificate here before each request. The stand-in reads and closes the
     * streams and keeps the client's default trust (system CAs), which the loopback stand-in server needs none of.
     */
    public OkHttpUtils setCertificates(InputStream... certificates) {
        for (InputStream in : certificates) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return this;
    }

    public OkHttpUtils debug(String tag) {
        client = client.newBuilder().addInterceptor(chain -> {
            android.util.Log.d(tag, chain.request().method() + " " + chain.request().url());
            okhttp3.Response response = chain.proceed(chain.request());
            android.util.Log.d(tag, response.code() + " " + chain.request().url());
            return response;
        }).build();
        return this;
    }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
