/*
 * Lazily builds one shared OkHttpClient with 90-second connect, read and write timeouts and
 * returns that same client on every later call.
 */
package com.velnevia.missouririver.utils.utils_hz;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient client;

    /**
     * synchronized so that concurrent first calls cannot build two clients.
     */
    public static synchronized OkHttpClient getInstance(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(90L, TimeUnit.SECONDS)
                    .readTimeout(90L, TimeUnit.SECONDS)
                    .writeTimeout(90L, TimeUnit.SECONDS)
                    //构建OkHttpClient对象
                    .build();
        }
        return client;
    }
}
