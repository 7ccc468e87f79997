/*
 * Sends the app's HTTP requests through OkHttp and turns each result into a Message for the
 * inherited handler. Every request method follows the same steps. It checks attachwindow, may show
 * the inherited popup, raises requestCount, builds a URL from one of the release base URLs, adds
 * the call to callList and enqueues it. The callback then posts what -10001 for a transport
 * failure, -10002 for a 2xx response or -10003 for any other status, with the caller's msg_type in
 * arg1. The ok, getData and show_result helpers then read the header and body sections out of the
 * returned JSON bytes.
 */
package com.velnevia.missouririver.mvcui.baseui;

import com.velnevia.missouririver.config.imp.ApiHosts;
import android.os.Message;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.jason.mylibrary.util.AppUtils;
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

/**
 * The request methods use inherited state: attachwindow, window, root, requestCount, callList,
 * handler and gson, plus isDead().
 */
public abstract class MyBaseActivity extends HanBaseActivity {
    /**
     * True when the stored device_lock value is 0, and also when nothing is stored, because 0 is
     * the default passed to getInt.
     */
    public boolean isYunDing() {
        return sharedPreferences.getInt(device_lock, 0) == 0;
    }

    /**
     * Maps the inherited isCentral flag to "0" when true and "1" when false; mode() below maps the
     * same flag to word codes instead.
     */
    public String isMode() {
        return isCentral() ? "0" : "1";
    }

    static final String BASE_URL = ApiHosts.of("http://test.example/sakura/");

    static final String BASE_URL_WL = ApiHosts.of("http://test.example/");
    static final String BASE_RELEASE_URL = ApiHosts.of("http://release.example/sakura/");
    static final String BASE_RELEASE_URL_WL = ApiHosts.of("http://release.example/");
    public final String NOT_BIND = "NOT_BIND";
    public final String BIND = "BIND";
    public static final String key_yunding = "yunding";

    public static final String device_smoke = "device_smoke";
    public static final String device_water = "device_water";
    public static final String device_lock = "device_lock";
    public static final String device_power = "device_power";
    public static final String device_power_type = "device_power_type";

    public static final String Test_Base_Url = ApiHosts.of("http://test.example/api/");
    public static final String Release_Base_Url = ApiHosts.of("http://release.example/api/");

    /**
     * Every shown request method takes its host from baseUrl, getWLUrl or getBaseUrl, and all
     * three return the release constants.
     */
    public static String baseUrl() {
        return BASE_RELEASE_URL;
    }

    public static String getWLUrl() {
        return BASE_RELEASE_URL_WL;
    }

    public String mode() {
        return isCentral() ? "JIZHONG" : "FENSAN";
    }


    /**
     * The result always ends in "api/", so the url passed to getyd and the generic post is
     * appended straight after it with no leading slash.
     */
    public String getBaseUrl() {
        return BASE_RELEASE_URL_WL + "api/";
    }

    /**
     * The default id is 25. The no-arg constructor replaces it with MyApp.sUser.user when
     * MyApp.sUser is set, and otherwise keeps 25 and logs.
     */
    public static final class UserIdAll {
        public int userId = 25;

        public UserIdAll() {
            User user = MyApp.sUser;
            if (user == null) {
                LogUtil.log("Suer    null!!!!!!!!!!!!!!!!");
            } else {
                userId = user.user;
                LogUtil.log("用户的  【id】   ", userId);
            }
        }

        public UserIdAll(int id) {
            userId = id;
        }
    }

    /**
     * Same lookup and fallback of 25 as UserIdAll; only the field name differs.
     */
    public static final class UserId {
        public int id = 25;

        public UserId() {
            User user = MyApp.sUser;
            if (user == null) {
                LogUtil.log("Suer    null!!!!!!!!!!!!!!!!");
            } else {
                id = user.user;
                LogUtil.log("用户的  【id】   ", id);
            }
        }

        public UserId(int id) {
            this.id = id;
        }
    }

    /**
     * Envelope that the generic post serializes with Gson: a HeaderMap of fixed values next to a
     * BodyMap that holds the payload as dt.
     */
    public static final class Wrap<T> {
        private HeaderMap headerRequestDataVO = new HeaderMap();
        private BodyMap<T> dataRequestBodyVO;

        public Wrap(T t) {
            this.dataRequestBodyVO = new BodyMap<>(t);
        }

        /**
         * Puts an empty string in the body, so dataRequestBodyVO is never null.
         */
        public Wrap() {
            this.dataRequestBodyVO = new BodyMap<>((T) "");
        }

        @Override
        public String toString() {
            return "Wrap{" +
                    "headerRequestDataVO=" + headerRequestDataVO +
                    ", dataRequestBodyVO=" + dataRequestBodyVO +
                    '}';
        }
    }

    public static final class BodyMap<T> {
        public static final String key = "";
        T dt;


        public BodyMap(T t) {
            dt = t;
        }

        @Override
        public String toString() {
            return "BodyMap{" +
                    "dt=" + dt +
                    '}';
        }
    }

    /**
     * Wrap creates one of these with the defaults below and never changes them, so every generic
     * post sends the same header block.
     */
    public static final class HeaderMap {
        public static final String key = "";

        public String cid = "c1234";
        public String bid = "b001";
        public String ver = "1.1.1";
        public String enc = "1.2.3";
        public String crt = "20150102:040506";

        public String rnd = "s002";
        public String tkn = "XXXXXX";

        public String pid = "validate_token";
        public String pvr = "1.0";

        public String utk = "ABC";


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
     * GET against getWLUrl(). When attachwindow is false it returns without sending anything, and
     * the handler gets no Message.
     */
    public void doGet(final int msg_type, boolean showWindow, String url, Object... path) {
        if (!attachwindow) {
            return;
        }
        // Shows the popup only when it exists, is not already showing and the caller asked for it,
        // so overlapping requests don't show it a second time.
        if (null != window && !window.isShowing() && showWindow)
            window.showAtLocation(root, Gravity.CENTER, 0, 0);
        // Counted before the request is built, so the count also rises for a request whose
        // building later throws.
        requestCount++;
        try {
            OkHttpClient okHttpClient = OkHttpUtils
                    .getInstance()
                    .getOkHttpClient();

            StringBuilder stringBuilder = new StringBuilder(getWLUrl());
            stringBuilder.append(url);
            // Each path part is appended after a slash. For example, url "dev/list" with parts 7
            // and "on" gives base + "dev/list/7/on"; with no parts the url is used as it is.
            if (path != null && path.length != 0) {
                for (Object part : path) {
                    stringBuilder.append("/").append(String.valueOf(part));
                }
            }

            Request.Builder requestBuilder = new Request.Builder();
            // The token is read from SPHelper on every call, so a changed token takes effect with
            // the next request.
            requestBuilder.header("mobile_version", AppUtils.getVersionName(this))
                    .header("terminal", "ANDROID")
                    .header("Authorization", "token " + SPHelper.getToken(this))
                    .url(stringBuilder.toString()).get();

            LogUtil.log(stringBuilder);

            Call call = okHttpClient.newCall(requestBuilder.build());
            // Kept in the inherited callList along with every other request started by these
            // methods.
            callList.add(call);

            call.enqueue(new Callback() {

                @Override
                public void onFailure(final Call call, final IOException e) {

                    // Runs on an OkHttp thread, so the result reaches the handler as a Message. A
                    // failure sends -10001 with arg2 0 and the exception text, and it is only
                    // logged once the activity is dead or the call is canceled.
                    if (!isDead() && !call.isCanceled()) {
                        Message.obtain(handler, -10001, msg_type, 0, e.getMessage()).sendToTarget();
                    } else {
                        LogUtil.log(msg_type, "已经被取消或者activity已经销毁", e.getMessage());
                    }

                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    if (!isDead() && !call.isCanceled()) {
                        // A 2xx status gives -10002 and any other status gives -10003; arg2
                        // carries the status code and obj the whole body read as a string.
                        int what = response.isSuccessful() ? -10002 : -10003;
                        Message.obtain(handler, what, msg_type, response.code(), response.body().string()).sendToTarget();
                    } else {
                        // Closing the unread body releases the connection when the result is
                        // dropped.
                        response.body().close();
                        LogUtil.log(msg_type, "请求已被取消或者activity已经被销毁");
                    }
                }
            });

        } catch (Exception e) {
            // Errors while building the request, such as a url OkHttp can't parse, are only
            // logged; the handler gets no Message for them.
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * Same flow as doGet, but the URL starts from baseUrl().
     */
    public void get(final int msg_type, boolean showWindow, String url, Object... path) {
        if (!attachwindow) {
            return;
        }
        if (null != window && !window.isShowing() && showWindow)
            window.showAtLocation(root, Gravity.CENTER, 0, 0);
        requestCount++;
        try {
            OkHttpClient okHttpClient = OkHttpUtils
                    .getInstance()
                    .getOkHttpClient();

            StringBuilder stringBuilder = new StringBuilder(baseUrl());
            stringBuilder.append(url);
            if (path != null && path.length != 0) {
                for (Object part : path) {
                    stringBuilder.append("/").append(String.valueOf(part));
                }
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.header("mobile_version", AppUtils.getVersionName(this))
                    .header("terminal", "ANDROID")
                    .header("Authorization", "token " + SPHelper.getToken(this))
                    .url(stringBuilder.toString()).get();

            LogUtil.log(stringBuilder);

            Call call = okHttpClient.newCall(requestBuilder.build());
            callList.add(call);

            call.enqueue(new Callback() {

                @Override
                public void onFailure(final Call call, final IOException e) {

                    if (!isDead() && !call.isCanceled()) {
                        Message.obtain(handler, -10001, msg_type, 0, e.getMessage()).sendToTarget();
                    } else {
                        LogUtil.log(msg_type, "已经被取消或者activity已经销毁", e.getMessage());
                    }

                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    if (!isDead() && !call.isCanceled()) {
                        int what = response.isSuccessful() ? -10002 : -10003;
                        Message.obtain(handler, what, msg_type, response.code(), response.body().string()).sendToTarget();
                    } else {
                        response.body().close();
                        LogUtil.log(msg_type, "请求已被取消或者activity已经被销毁");
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * Same flow again, with getBaseUrl() as the prefix, so the URL goes through the "api/"
     * segment.
     */
    public void getyd(final int msg_type, boolean showWindow, String url, Object... path) {
        if (!attachwindow) {
            return;
        }
        if (null != window && !window.isShowing() && showWindow)
            window.showAtLocation(root, Gravity.CENTER, 0, 0);
        requestCount++;
        try {
            OkHttpClient okHttpClient = OkHttpUtils
                    .getInstance()
                    .getOkHttpClient();

            StringBuilder stringBuilder = new StringBuilder(getBaseUrl());
            stringBuilder.append(url);
            if (path != null && path.length != 0) {
                for (Object part : path) {
                    stringBuilder.append("/").append(String.valueOf(part));
                }
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.header("mobile_version", AppUtils.getVersionName(this))
                    .header("terminal", "ANDROID")
                    .header("Authorization", "token " + SPHelper.getToken(this))
                    .url(stringBuilder.toString()).get();

            LogUtil.log(stringBuilder);

            Call call = okHttpClient.newCall(requestBuilder.build());
            callList.add(call);

            call.enqueue(new Callback() {

                @Override
                public void onFailure(final Call call, final IOException e) {

                    if (!isDead() && !call.isCanceled()) {
                        Message.obtain(handler, -10001, msg_type, 0, e.getMessage()).sendToTarget();
                    } else {
                        LogUtil.log(msg_type, "已经被取消或者activity已经销毁", e.getMessage());
                    }

                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    if (!isDead() && !call.isCanceled()) {
                        int what = response.isSuccessful() ? -10002 : -10003;
                        Message.obtain(handler, what, msg_type, response.code(), response.body().string()).sendToTarget();
                    } else {
                        response.body().close();
                        LogUtil.log(msg_type, "请求已被取消或者activity已经被销毁");
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * POSTs the map as JSON to getWLUrl() + url, with Gson writing the LinkedHashMap entries in
     * insertion order. The call is made on the inherited getInstance() client, not the OkHttpUtils
     * one.
     */
    public void doPost(final int msg_type, boolean showWindow, String url, LinkedHashMap<String, Object> linkedHashMap) {
        if (!attachwindow) {
            return;
        }
        if (null != window && !window.isShowing() && showWindow)
            window.showAtLocation(root, Gravity.CENTER, 0, 0);
        requestCount++;
        try {
            StringBuilder stringBuilder = new StringBuilder(getWLUrl());
            stringBuilder.append(url);
            Request.Builder requestBuilder = new Request.Builder();

            requestBuilder.header("mobile_version", AppUtils.getVersionName(this))
                    .header("terminal", "ANDROID")
                    .header("Authorization", "token " + SPHelper.getToken(this))
                    .url(stringBuilder.toString())
                    .post(RequestBody.create(MediaType.parse("application/json"), gson.toJson(linkedHashMap)));

            // The map is serialized a second time here only for the log line.
            LogUtil.log(stringBuilder, gson.toJson(linkedHashMap));

            Call call = getInstance().newCall(requestBuilder.build());
            callList.add(call);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {

                    if (!isDead() && !call.isCanceled()) {
                        Message.obtain(handler, -10001, msg_type, 0, e.getMessage()).sendToTarget();
                    } else {
                        LogUtil.log(msg_type, "已经被取消或者activity已经销毁", e.getMessage());
                    }

                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    if (!isDead() && !call.isCanceled()) {
                        int what = response.isSuccessful() ? -10002 : -10003;
                        Message.obtain(handler, what, msg_type, response.code(), response.body().string()).sendToTarget();
                    } else {
                        response.body().close();
                        LogUtil.log(msg_type, "请求已被取消或者activity已经被销毁");
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * POST to baseUrl() that takes extra headers in pairs.
     */
    public void post(final int msg_type, boolean showWindow, String url, LinkedHashMap<String, Object> linkedHashMap, Pair<String, String>... pairs) {
        if (!attachwindow) {
            return;
        }
        if (null != window && !window.isShowing() && showWindow)
            window.showAtLocation(root, Gravity.CENTER, 0, 0);
        requestCount++;
        try {
            StringBuilder stringBuilder = new StringBuilder(baseUrl());
            stringBuilder.append(url);
            Request.Builder requestBuilder = new Request.Builder();

            // The extra headers are set before the fixed ones, and header() replaces an earlier
            // value of the same name. So a pair named mobile_version, terminal or Authorization
            // ends up with the fixed value, and a null second is sent as the text "null".
            if (pairs != null && pairs.length != 0) {
                for (Pair p : pairs) {
                    requestBuilder.header((String) p.first, String.valueOf(p.second));
                }
            }

            requestBuilder.header("mobile_version", AppUtils.getVersionName(this))
                    .header("terminal", "ANDROID")
                    .header("Authorization", "token " + SPHelper.getToken(this))
                    .url(stringBuilder.toString())
                    .post(RequestBody.create(MediaType.parse("application/json"), gson.toJson(linkedHashMap)));

            LogUtil.log(stringBuilder, gson.toJson(linkedHashMap));

            Call call = getInstance().newCall(requestBuilder.build());
            callList.add(call);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {

                    if (!isDead() && !call.isCanceled()) {
                        Message.obtain(handler, -10001, msg_type, 0, e.getMessage()).sendToTarget();
                    } else {
                        LogUtil.log(msg_type, "已经被取消或者activity已经销毁", e.getMessage());
                    }

                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    if (!isDead() && !call.isCanceled()) {
                        int what = response.isSuccessful() ? -10002 : -10003;
                        Message.obtain(handler, what, msg_type, response.code(), response.body().string()).sendToTarget();
                    } else {
                        response.body().close();
                        LogUtil.log(msg_type, "请求已被取消或者activity已经被销毁");
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * PUT version of post, with the same header order, URL and JSON body.
     */
    public void put(final int msg_type, boolean showWindow, String url, LinkedHashMap<String, Object> linkedHashMap, Pair<String, String>... pairs) {
        if (!attachwindow) {
            return;
        }
        if (null != window && !window.isShowing() && showWindow)
            window.showAtLocation(root, Gravity.CENTER, 0, 0);
        requestCount++;
        try {
            StringBuilder stringBuilder = new StringBuilder(baseUrl());
            stringBuilder.append(url);
            Request.Builder requestBuilder = new Request.Builder();

            if (pairs != null && pairs.length != 0) {
                for (Pair p : pairs) {
                    requestBuilder.header((String) p.first, String.valueOf(p.second));
                }
            }

            requestBuilder.header("mobile_version", AppUtils.getVersionName(this))
                    .header("terminal", "ANDROID")
                    .header("Authorization", "token " + SPHelper.getToken(this))
                    .url(stringBuilder.toString())
                    .put(RequestBody.create(MediaType.parse("application/json"), gson.toJson(linkedHashMap)));

            LogUtil.log(stringBuilder, gson.toJson(linkedHashMap));

            Call call = getInstance().newCall(requestBuilder.build());
            callList.add(call);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {

                    if (!isDead() && !call.isCanceled()) {
                        Message.obtain(handler, -10001, msg_type, 0, e.getMessage()).sendToTarget();
                    } else {
                        LogUtil.log(msg_type, "已经被取消或者activity已经销毁", e.getMessage());
                    }

                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    if (!isDead() && !call.isCanceled()) {
                        int what = response.isSuccessful() ? -10002 : -10003;
                        Message.obtain(handler, what, msg_type, response.code(), response.body().string()).sendToTarget();
                    } else {
                        response.body().close();
                        LogUtil.log(msg_type, "请求已被取消或者activity已经被销毁");
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }


    /**
     * Wraps t in a Wrap and POSTs it to getBaseUrl() + url; unlike the other request methods it
     * sets no headers at all.
     */
    public <T> void post(final int msg_type, String url, T t, boolean showWindow) {
        if (!attachwindow) {
            return;
        }
        if (null != window && !window.isShowing() && showWindow)
            window.showAtLocation(root, Gravity.CENTER, 0, 0);
        requestCount++;
        try {
            OkHttpClient okHttpClient = OkHttpUtils
                    .getInstance()
                    .getOkHttpClient();

            Request.Builder requestBuilder = new Request.Builder();

            // For example, t as a map {"a":1} gives {"headerRequestDataVO":{fixed
            // fields},"dataRequestBodyVO":{"dt":{"a":1}}} under Gson's default naming, which
            // leaves static fields out.
            String json = gson.toJson(new Wrap<>(t));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

            String u = getBaseUrl() + url;
            LogUtil.log(u, json);

            Call call = okHttpClient.newCall(requestBuilder.post(requestBody).url(u).build());
            callList.add(call);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {

                    if (!isDead() && !call.isCanceled()) {
                        Message.obtain(handler, -10001, msg_type, 0, e.getMessage()).sendToTarget();
                    } else {
                        LogUtil.log(msg_type, "已经被取消或者activity已经销毁", e.getMessage());
                    }

                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    // The status code is logged before the dead-or-canceled check, so it appears
                    // even for results that are then dropped.
                    LogUtil.log(response.code(), "响应码");
                    if (!isDead() && !call.isCanceled()) {
                        int what = response.isSuccessful() ? -10002 : -10003;
                        Message.obtain(handler, what, msg_type, response.code(), response.body().string()).sendToTarget();
                    } else {
                        response.body().close();
                        LogUtil.log(msg_type, "请求已被取消或者activity已经被销毁");
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * Decodes the bytes with the platform charset and reads headerResponseDataVO, then its rtc;
     * true only when rtc is exactly "0".
     */
    public boolean ok(byte[] bytes) {
        String s = new String(bytes);
        String headerResponseDataVO = getGsonValue(s, JSON_TAG3);
        String rtc = getGsonValue(headerResponseDataVO, JSON_TAG4);
        return "0".equals(rtc);
    }

    /**
     * Reads from the body into dataResponseBodyVO, then dt, then each tag in order, so tag "list"
     * returns dt.list. On an exception it logs and returns the value reached so far, which starts
     * as an empty string.
     */
    public String getData(byte[] bytes, String... tags) {
        String ret = "";

        try {
            String body = new String(bytes);
            ret = getGsonValue(body, JSON_TAG1);
            ret = getGsonValue(ret, JSON_TAG2);
            if (tags != null && tags.length != 0) {
                for (String tag : tags) {
                    ret = getGsonValue(ret, tag);
                }
            }

        } catch (Exception e) {
            LogUtil.log(e.getMessage(), ret);
        }
        return ret;
    }

    /**
     * Returns the inherited popup that the request methods show.
     */
    public PopupWindow getShowWindow() {
        return window;
    }

    /**
     * An rtc of "-1", null or empty counts as failure and returns false, and any other rtc returns
     * true. eds is shown in both branches, and only rtc "0" with must_finish set finishes the
     * activity. For example, rtc "2" shows eds and returns true without finishing.
     */
    public boolean show_result(byte[] bytes, boolean must_finish) {
        String s = new String(bytes);
        String rtc = JsonUtils.getJsonValue(s, JSON_TAG3, "rtc");
        String eds = JsonUtils.getJsonValue(s, JSON_TAG3, "eds");
        if (TextUtils.equals("-1", rtc) || TextUtils.isEmpty(rtc)) {//失败
            show(eds);
            return false;
        } else {
            show(eds);
            if (TextUtils.equals(rtc, "0")) {//成功
                if (must_finish)
                    finish();
            }
            return true;
        }
    }

    /**
     * Keys of the response envelope: TAG1 and TAG2 lead to the data, and TAG3 and TAG4 lead to the
     * header's rtc code.
     */
    public static final String JSON_TAG1 = "dataResponseBodyVO";
    public static final String JSON_TAG2 = "dt";
    private static final String JSON_TAG3 = "headerResponseDataVO";
    private static final String JSON_TAG4 = "rtc";
}
