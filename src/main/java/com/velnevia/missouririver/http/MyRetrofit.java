/*
 * Builds one shared Retrofit client for HttpApi, created on the first getInstance() call through a
 * holder class. The client has 60-second connect, read and write timeouts and uses Gson and RxJava
 * 2 adapters. Each request passes through a single interceptor that logs any body and sets an
 * Authorization header of "token " plus the cached token. The token lives in a static field
 * updated by SPHelper.putToken through setToken; getToken falls back to preferences only while
 * that field is empty. ServerResponseFunc turns a BaseBean reply into its data, or into a
 * ServerException.
 */
package com.velnevia.missouririver.http;

import com.velnevia.missouririver.config.imp.ApiHosts;
import android.text.TextUtils;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.bean.base.BaseBean;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.utils.LogUtil;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求工具类
 */
public class MyRetrofit {
    public static final String WORK_URL_DATA = ApiHosts.of("http://stats.rental.example/data/get/homePageData");
    public static final String BASE_URL = ApiHosts.of("https://api.rental.example/");
    private static final String DEBUG_URL = ApiHosts.of("http://api.rental-dev.example/");
    private static final String RELEASE_URL = BASE_URL;
    public static final String BASE_URL_JZ = ApiHosts.of("https://central.api.rental.example/");
    private static final String DEBUG_URL_JZ = ApiHosts.of("http://central.api.rental-dev.example/");
    private static final String RELEASE_URL_JZ = BASE_URL_JZ;
    /**
     * In seconds; applied to connect, read and write alike.
     */
    private static final int DEFAULT_TIMEOUT = 60;
    /**
     * Shared by all requests through the interceptor. It is static so SPHelper can change it
     * without holding the instance.
     */
    private static String token;
    private OkHttpClient.Builder mOkHttpClient;
    private HttpApi mRetrofitServiceImpl;

    /**
     * Private; the only instance comes from SingletonHolder.
     */
    private MyRetrofit() {
        init();
    }

    /**
     * 添加拦截器：打印请求参数并统一添加token
     */
    private void addInterceptor() {
        LogUtil.log("增加token验证");

        mOkHttpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The request is rebuilt with header(), which replaces any Authorization value a
                // caller set rather than adding a second one.
                Request request = chain.request();
                RequestBody requestBody = request.body();
                // Requests such as GET have no body, so only requests that carry a body are
                // logged.
                if (requestBody != null) {
                    printParams(requestBody);
                }
                //添加token统一处理
                Request request1 = request.newBuilder()
                        .header("Authorization", "token " + getToken())
                        .method(request.method(), request.body())
                        .build();

                return chain.proceed(request1);
            }
        });
    }

    /**
     * 将值为null的参数替换为空字符串
     */
    public static Map<String, Object> checkParams(Map<String, Object> params) {
        // Works on the map in place and returns the same map. Replacing the value of an existing
        // key does not change the map's structure, so the loop can keep iterating. For example,
        // {"a": null, "b": 1} becomes {"a": "", "b": 1}.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                params.put(entry.getKey(), "");
                LogUtil.log("null key ：" + entry.getKey());
            }
        }
        return params;
    }

    public static MyRetrofit getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static StringBuilder getParameters(Map<String, Object> params) {
        // Builds a log fragment with a trailing separator; for example, {"id": 3} gives ", 参数：id =
        // 3, ".
        StringBuilder sbSign = new StringBuilder();
        sbSign.append(", 参数：");
        for (Map.Entry<String, Object> param : params.entrySet()) {
            sbSign.append(param.getKey()).
                    append(" = ").
                    append(param.getValue()).
                    append(", ");
        }
        return sbSign;
    }

    public static String getToken() {
        // An empty cache triggers a preference read on every call until a non-empty token is
        // stored.
        if (TextUtils.isEmpty(token)) {
            token = SPHelper.getToken(MyApp.appContext);
        }
        // Only whether a token exists is logged, never its value.
        LogUtil.log("token:" + (TextUtils.isEmpty(token) ? "" : "***"));
        return token;
    }

    public static void setToken(String token) {
        MyRetrofit.token = token;
    }

    private void init() {
        mOkHttpClient = new OkHttpClient.Builder();
        mOkHttpClient.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        mOkHttpClient.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        mOkHttpClient.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        // Must run before build() below. The built client takes the interceptors present at that
        // moment, so an interceptor added later would not apply.
        addInterceptor();

        Retrofit retrofit = new Retrofit.Builder()
                .client(mOkHttpClient.build())
                .baseUrl(BASE_URL_JZ)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mRetrofitServiceImpl = retrofit.create(HttpApi.class);
    }

    private void printParams(RequestBody requestBody) {
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
            // UTF-8 is used unless the body's content type names another charset.
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(Util.UTF_8);
            }
            if (charset == null) return;
            // The whole body is logged as text, so large bodies produce large log entries.
            String jsonBody = buffer.readString(charset);
            LogUtil.log("请求参数：" + jsonBody);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public HttpApi getRetrofitServiceImpl() {
        return mRetrofitServiceImpl;
    }

    public static class ServerResponseFunc<T> implements Function<BaseBean<T>, T> {

        @Override
        public T apply(BaseBean<T> baseBean) {
            // A false status becomes an exception, which the Rx chain delivers to the observer's
            // onError instead of onNext.
            if (!baseBean.isStatus()) {
                LogUtil.log("错误信息:" + baseBean.getMsg());
                throw new ServerException(baseBean.getMsg());
            }
            return baseBean.getData();
        }
    }

    /**
     * The JVM initializes this holder on its first use inside getInstance(), which makes creation
     * lazy and done once without explicit locking.
     */
    private static class SingletonHolder {
        private static final MyRetrofit INSTANCE = new MyRetrofit();
    }
}
