/*
 * Base activity that sends HTTPS requests through OkHttp, hands the replies back to subclasses,
 * and offers helpers that read the server's JSON envelope. Every request method first returns if
 * attachwindow is false. Otherwise it may show the popup window, counts the request, builds a
 * client configured with the bundled certificate asset, registers the Call in callList and
 * enqueues it. Callbacks arrive on OkHttp's thread. Failures and reply bytes are posted through
 * handler to responseFail or responseOk with the caller's msg_type, unless isDead() is true or the
 * call was canceled. Subclasses then use ok() and getData() to test and unwrap those bytes.
 */
package com.velnevia.missouririver.mybase;

import com.velnevia.missouririver.config.imp.ApiHosts;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.jason.mylibrary.util.AppUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class MyBaseActivity extends HanBaseActivity {

    /**
     * Reply envelope keys: getData steps through dataResponseBodyVO and then dt to reach the
     * payload.
     */
    public static final String JSON_TAG1 = "dataResponseBodyVO";
    public static final String JSON_TAG2 = "dt";

    /**
     * ok() reads the result code at headerResponseDataVO and then rtc.
     */
    private static final String JSON_TAG3 = "headerResponseDataVO";
    private static final String JSON_TAG4 = "rtc";


    /**
     * Preference key read by isYunDing; when it is absent the answer is false.
     */
    public final String key_yunding = "yunding";
    public static final String Test_Base_Url = ApiHosts.of("https://test.example/api/");//接口地址
    final String BASE_URL = ApiHosts.of("https://test.example/sakura/");//接口地址
    final String BASE_RELEASE_URL = ApiHosts.of("https://release.example/sakura/");//接口地址
    public static final String Release_Base_Url = ApiHosts.of("https://release.example/api/");//接口地址
    public final String NOT_BIND = "NOT_BIND";
    public final String BIND = "BIND";

    public boolean isYunDing() {
        return sharedPreferences.getBoolean(key_yunding, false);
    }

    /**
     * Decodes the bytes with the platform default charset, then applies getGsonValue for
     * dataResponseBodyVO, then dt, then each key in order. So getData(b, "list") yields the value
     * at dataResponseBodyVO.dt.list, and with no keys the dt value itself is returned. Any
     * exception is logged and the value reached so far is returned, which is "" if the first step
     * threw.
     */
    public String getData(byte[] body, String... keys) {
        String json = "";
        try {
            json = getGsonValue(new String(body), JSON_TAG1);
            json = getGsonValue(json, JSON_TAG2);
            if (keys == null || keys.length == 0)
                return json;
            for (String key : keys)
                json = getGsonValue(json, key);
        } catch (Exception e) {
            LogUtil.log(e.getMessage(), json);
        }
        return json;
    }


    /**
     * True only when headerResponseDataVO.rtc equals the string "0". The constant is on the left,
     * so a null value gives false rather than an exception.
     */
    public boolean ok(byte[] bytes) {
        String json = new String(bytes);
        json = getGsonValue(json, JSON_TAG3);
        json = getGsonValue(json, JSON_TAG4);

        if ("0".equals(json)) {
            return true;
        }
        return false;
    }


    /**
     * Exposes the same popup that the request methods show when has_agent is true.
     */
    public PopupWindow getShowWindow() {
        return window;
    }


    /**
     * 发起post请求
     *
     * @param msg_type  消息类型
     * @param t         post消息因该带上的data数据
     * @param api       接口
     * @param has_agent 是否显示弹窗
     */
    public <T> void post(final int msg_type, String api, T t, boolean has_agent) {
        // Sends t inside a Wrap envelope as JSON to getBaseUrl() + api, without the version,
        // terminal and token headers that the other request methods add.
        final int type = msg_type;
        // While attachwindow is false, nothing is sent, counted or shown.
        if (!attachwindow) return;

        // Shows the popup centred on root only if it was requested and is not already visible, so
        // overlapping requests share one popup.
        if (window != null && !window.isShowing() && has_agent) {
            VdsAgent.showAtLocation(window, root, Gravity.CENTER, 0, 0);
        }

        // Counted as soon as the request is attempted, before any of the steps below that can
        // throw.
        requestCount++;
        try {
            OkHttpClient mOkHttpClient;
            // A client is configured from the certificate asset on every call. If the asset cannot
            // be opened, the catch at the end only logs, and neither responseOk nor responseFail
            // runs.
            mOkHttpClient = OkHttpUtils.getInstance()
                    .setCertificates(getAssets().open("MissouriRiverCer.cer"))
                    .getOkHttpClient();
            Request.Builder builder = new Request.Builder();
            // Gson writes {headerRequestDataVO:{fixed HeaderMap values},
            // dataRequestBodyVO:{dt:t}}.
            String body = gson.toJson(new Wrap<T>(t));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
            Request request = builder
                    .url(getBaseUrl() + api)
                    .post(requestBody)
                    .build();
            LogUtil.log(getBaseUrl() + api, body);

            Call call = mOkHttpClient.newCall(request);
            // The call is kept in callList; if it is later canceled, onResponse drops the body
            // instead of delivering it.
            callList.add(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Skipped once the activity is dead, so responseFail is not posted to a
                    // destroyed screen; otherwise it runs on handler's thread rather than
                    // OkHttp's.
                    if (!isDead()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseFail(type, e.getMessage());
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.log(response.code(), "响应码");

                    // For a dead activity or canceled call, the body is closed to release the
                    // connection and nothing is delivered.
                    if (isDead() || call.isCanceled()) {
                        response.body().close();
                        LogUtil.log(msg_type, "请求已被取消或者activity已经被销毁");
                        return;
                    }
                    // Read here on the callback thread, so the Runnable carries only a byte array;
                    // bytes() loads the whole body into memory.
                    final byte[] bytes = response.body().bytes();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseOk(type, bytes);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Errors thrown before enqueue end here with a log only, so the caller gets no
            // responseFail for them.
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * 发起put请求
     *
     * @param msg_type      消息类型
     * @param has_agent     是否显示弹窗
     * @param api           接口
     * @param bodyParameter 参数请求的参数
     */
    public void put(final int msg_type, boolean has_agent, String api, LinkedHashMap<String, Object> bodyParameter) {

        // Same flow as the generic post, but the URL comes from baseUrl(), the request carries
        // headers, and the body is the map itself. A LinkedHashMap keeps insertion order, so Gson
        // writes the JSON keys in the order the caller put them.
        if (!attachwindow) return;

        if (window != null && !window.isShowing() && has_agent) {
            VdsAgent.showAtLocation(window, root, Gravity.CENTER, 0, 0);
        }

        requestCount++;
        try {
            OkHttpClient mOkHttpClient;
            mOkHttpClient = OkHttpUtils.getInstance()
                    .setCertificates(getAssets().open("MissouriRiverCer.cer"))
                    .getOkHttpClient();
            StringBuilder sb = new StringBuilder(baseUrl()).append(api);
            Request.Builder builder = new Request.Builder();
            // Every map request and every get sends the app version name, terminal fixed to
            // ANDROID, and Authorization set to "token " followed by the stored token.
            builder.addHeader("mobile_version", AppUtils.getVersionName(this))
                    .addHeader("terminal", "ANDROID")
                    .addHeader("Authorization", "token " + SPHelper.getToken(this))
                    .url(sb.toString())
                    .put(RequestBody.create(MediaType.parse("application/json"), gson.toJson(bodyParameter)));
            LogUtil.log(sb, gson.toJson(bodyParameter));

            Call call = mOkHttpClient.newCall(builder.build());
            callList.add(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!isDead()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseFail(msg_type, e.getMessage());
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.log(response.code(), "响应码");

                    // The same cancel/dead filter as the other request methods applies here before
                    // the body is read.
                    if (isDead() || call.isCanceled()) {
                        response.body().close();
                        LogUtil.log(msg_type, "请求已被取消或者activity已经被销毁");
                        return;
                    }
                    final byte[] bytes = response.body().bytes();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseOk(msg_type, bytes);
                        }
                    });
                }
            });
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * 发起post请求
     *
     * @param msg_type      消息类型
     * @param has_agent     是否显示弹窗
     * @param api           接口
     * @param bodyParameter 参数请求的参数
     */
    public void post(final int msg_type, boolean has_agent, String api, LinkedHashMap<String, Object> bodyParameter) {

        // Differs from put only in using the POST method. A change to the headers or URL building
        // here must be repeated in put and get, which build them the same way.
        if (!attachwindow) return;

        if (window != null && !window.isShowing() && has_agent) {
            VdsAgent.showAtLocation(window, root, Gravity.CENTER, 0, 0);
        }

        requestCount++;
        try {
            OkHttpClient mOkHttpClient;
            mOkHttpClient = OkHttpUtils.getInstance()
                    .setCertificates(getAssets().open("MissouriRiverCer.cer"))
                    .getOkHttpClient();
            StringBuilder sb = new StringBuilder(baseUrl()).append(api);
            Request.Builder builder = new Request.Builder();
            builder.addHeader("mobile_version", AppUtils.getVersionName(this))
                    .addHeader("terminal", "ANDROID")
                    .addHeader("Authorization", "token " + SPHelper.getToken(this))
                    .url(sb.toString())
                    .post(RequestBody.create(MediaType.parse("application/json"), gson.toJson(bodyParameter)));
            LogUtil.log(sb, gson.toJson(bodyParameter));

            Call call = mOkHttpClient.newCall(builder.build());
            callList.add(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!isDead()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseFail(msg_type, e.getMessage());
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.log(response.code(), "响应码");

                    if (isDead() || call.isCanceled()) {
                        response.body().close();
                        LogUtil.log(msg_type, "请求已被取消或者activity已经被销毁");
                        return;
                    }
                    final byte[] bytes = response.body().bytes();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseOk(msg_type, bytes);
                        }
                    });
                }
            });
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * GET variant: bodyParameter values become path segments, not a body or a query string.
     */
    public void get(final int msg_type, boolean has_agent, String api, Object... bodyParameter) {
        if (!attachwindow) return;

        if (window != null && !window.isShowing() && has_agent) {
            VdsAgent.showAtLocation(window, root, Gravity.CENTER, 0, 0);
        }

        requestCount++;
        try {
            OkHttpClient mOkHttpClient;
            mOkHttpClient = OkHttpUtils.getInstance()
                    .setCertificates(getAssets().open("MissouriRiverCer.cer"))
                    .getOkHttpClient();
            StringBuilder sb = new StringBuilder(baseUrl()).append(api);
            // Example: api "order" with parameters 12 and "abc" gives baseUrl() + "order/12/abc".
            // Each value goes through String.valueOf, so a null element becomes the text null. A
            // null or empty array leaves the URL as baseUrl() + api.
            if (bodyParameter != null && bodyParameter.length != 0) {
                for (Object o : bodyParameter)
                    sb.append("/").append(String.valueOf(o));
            }
            Request.Builder builder = new Request.Builder();
            Request request = builder
                    .addHeader("mobile_version", AppUtils.getVersionName(this))
                    .addHeader("terminal", "ANDROID")
                    .addHeader("Authorization", "token " + SPHelper.getToken(this))
                    .url(sb.toString())
                    .get()
                    .build();
            LogUtil.log(sb);


            Call call = mOkHttpClient.newCall(request);
            callList.add(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!isDead()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseFail(msg_type, e.getMessage());
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.log(response.code(), "响应码");

                    if (isDead() || call.isCanceled()) {
                        response.body().close();
                        LogUtil.log(msg_type, "请求已被取消或者activity已经被销毁");
                        return;
                    }
                    final byte[] bytes = response.body().bytes();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseOk(msg_type, bytes);
                        }
                    });
                }
            });
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }


    public String mode() {
        return isCentral() ? "JIZHONG" : "FENSAN";
    }

    /**
     * Host for the Wrap-enveloped post. baseUrl() below serves put, the map post and get, and both
     * methods return the release constants.
     */
    public String getBaseUrl() {
        return Release_Base_Url;
    }


    public String baseUrl() {
        return BASE_RELEASE_URL;
    }

    /**
     * Request envelope that mirrors the reply's header/body split, with Gson using these field
     * names as the JSON keys. The no-argument form puts an empty string as the payload.
     */
    public final static class Wrap<T> {
        private HeaderMap headerRequestDataVO;
        private BodyMap<T> dataRequestBodyVO;

        public Wrap(T t) {
            headerRequestDataVO = new HeaderMap();
            dataRequestBodyVO = new BodyMap<>(t);
        }

        public Wrap() {
            headerRequestDataVO = new HeaderMap();
            dataRequestBodyVO = new BodyMap<>((T) "");
        }

        @Override
        public String toString() {
            return "Wrap{" +
                    "headerRequestDataVO=" + headerRequestDataVO +
                    ", dataRequestBodyVO=" + dataRequestBodyVO +
                    '}';
        }
    }

    /**
     * The header values are the same fixed values for every request. The static key field is left
     * out of the JSON, because Gson skips static fields.
     */
    public static final class HeaderMap {
        public static final String key = "";

        public String cid = "c1234";//渠道
        public String bid = "b001";//客户端生成，标识业务流水号
        public String ver = "1.1.1";//API服务版本
        public String enc = "1.2.3";//加密算法
        public String crt = "20150102:040506";//请求时间
        public String rnd = "s002";//计算hash的随机数
        public String tkn = "XXXXXX";//令牌认证（必要时使用）
        public String pid = "validate_token";//可选 方法名（指定调用哪个方法）
        public String pvr = "1.0";//可选 应用的版本号
        public String utk = "ABC";//可选 用户的token

        @Override
        public String toString() {
            return "HeaderMap{" +
                    "cid='" + cid + '\'' +
                    ", bid='" + bid + '\'' +
                    ", ver='" + ver + '\'' +
                    ", enc='" + enc + '\'' +
                    ", crt='" + crt + '\'' +
                    ", rnd='" + rnd + '\'' +
                    ", tkn='" + tkn + '\'' +
                    ", pid='" + pid + '\'' +
                    ", pvr='" + pvr + '\'' +
                    ", utk='" + utk + '\'' +
                    '}';
        }
    }

    /**
     * Holds the payload under dt, the same key getData reads inside the reply body; the static key
     * field is likewise not serialized.
     */
    public final static class BodyMap<T> {
        public static final String key = "";

        T dt;

        public BodyMap(T dt) {
            this.dt = dt;
        }

        @Override
        public String toString() {
            return "BodyMap{" +
                    "dt=" + dt +
                    '}';
        }
    }

    /**
     * The no-argument form copies MyApp.sUser.user when a user is set and otherwise keeps 25,
     * logging either case.
     */
    public static final class UserId {
        public int id = 25;

        public UserId() {
            if (MyApp.sUser == null)
                LogUtil.log("Suer    null!!!!!!!!!!!!!!!!");
            else {
                id = MyApp.sUser.user;
                LogUtil.log("用户的  【id】   ", id);
            }
        }

        public UserId(int id) {
            this.id = id;
        }
    }

}
