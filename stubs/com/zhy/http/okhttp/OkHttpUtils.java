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
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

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
     * The app pins its bundled certificate here before each request: https calls then trust only the given
     * certificates (read and closed here). A plain-http call, such as to the loopback stand-in server, never
     * uses them. A certificate that cannot be read leaves the client as it was.
     */
    public OkHttpUtils setCertificates(InputStream... certificates) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            int i = 0;
            for (InputStream in : certificates) {
                try (InputStream cert = in) {
                    keyStore.setCertificateEntry(Integer.toString(i++), factory.generateCertificate(cert));
                }
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            X509TrustManager manager = (X509TrustManager) trust.getTrustManagers()[0];
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, new TrustManager[]{manager}, null);
            client = client.newBuilder().sslSocketFactory(ssl.getSocketFactory(), manager).build();
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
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
