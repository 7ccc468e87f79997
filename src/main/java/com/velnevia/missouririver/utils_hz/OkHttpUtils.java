/*
 * Hands out one shared OkHttpClient, built on the first call with 15-second connect, read and
 * write timeouts. The synchronized method keeps two concurrent first calls from building two
 * clients.
 */
package com.velnevia.missouririver.utils_hz;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 单例的OKHttp｡
 */
public class OkHttpUtils {

    /**
     * 这是它唯一的实例｡
     */
    private static OkHttpClient client;

    /**
     * 使用此方法获取到唯一的{@link OkHttpClient}实例｡
     *
     * @param context {@link Context}
     * @return {@link OkHttpClient}
     */
    public static synchronized OkHttpClient getInstance(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

}
