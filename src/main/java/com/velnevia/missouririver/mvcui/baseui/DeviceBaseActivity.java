/*
 * Sends HTTP requests to the device server through OkHttp and turns each reply into a Message for
 * the activity's handler, for activities that extend this class. Every request method follows the
 * same order. It returns early unless attachwindow is set, may show the shared loading popup,
 * increments requestCount, stores the Call in callList, and enqueues it. The callback posts what
 * -10001 (I/O failure), -10002 (2xx) or -10003 (other status). It sets arg1 to the caller's
 * request id, arg2 to the status code and obj to the body or error text. getData then digs the
 * payload out of such a body.
 */
package com.velnevia.missouririver.mvcui.baseui;

import com.velnevia.missouririver.config.imp.ApiHosts;
import android.os.Message;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import com.jason.mylibrary.util.AppUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 设备服务器请求的Activity基类
 */
public abstract class DeviceBaseActivity extends HanBaseActivity {
    /**
     * SharedPreferences key read by isYunDing; a missing entry counts as false.
     */
    public static final String key_yunding = "yunding";
    /**
     * debugg服务器地址
     */
    static final String BASE_DEBUG_URL_DEVICE = ApiHosts.of("http://device-test.example/");
    /**
     * release服务器地址
     */
    static final String BASE_RELEASE_URL_DEVICE = ApiHosts.of("http://device.example/");
    /**
     * 0x100 is 256, so request_visiable is 257; both stay apart from the 513–519 block below.
     */
    public final static int request_first = 0x100;
    public final static int request_visiable = request_first + 1;
    public final static int request_one = 513;
    public final static int request_two = 514;
    public final static int request_three = 515;
    public final static int request_four = 516;
    public final static int request_five = 517;
    public final static int request_six = 518;
    public final static int request_seven = 519;

    /**
     * Outer and inner JSON keys that getData walks through, in that order, before any
     * caller-supplied keys.
     */
    public static final String JSON_TAG1 = "dataResponseBodyVO";
    public static final String JSON_TAG2 = "dt";

    /**
     * @return 返回json封装对象里面的实体json，没有则返回空字符串
     */
    public String getData(byte[] bs, String... keys) {
        // Starts empty so that a failure on the first lookup returns the empty string.
        String data = "";
        try {
            // The bytes are decoded with the platform default charset before the JSON lookups.
            data = getGsonValue(new String(bs), JSON_TAG1);
            data = getGsonValue(data, JSON_TAG2);
            // Each extra key goes one level deeper. For example, keys ("list") reads
            // dataResponseBodyVO, then dt, then list.
            if (keys != null && keys.length != 0) {
                for (String tag : keys) {
                    data = getGsonValue(data, tag);
                }
            } else {
                return data;
            }
        } catch (Exception e) {
            // On an exception, data holds the last level reached, or the empty string, and that
            // value is returned below.
            LogUtil.log(e.getMessage(), data);
        }
        return data;
    }

    /**
     * 是否是云定版设备
     */
    public boolean isYunDing() {
        // Defaults to false when the key was never stored.
        return sharedPreferences.getBoolean(key_yunding,
                false);
    }

    public String getModeName() {
        // The choice depends only on isCentral(), which the parent class supplies.
        return isCentral() ? "JIZHONG" : "FENSAN";
    }

    /**
     * 返回请求的base地址
     */
    public String getBaseUrl() {
        // Only postbyobject builds URLs from this method, with the extra "api/" segment. The other
        // request methods use getBaseDeviceUrl directly, so an override affects just that one
        // path.
        return BASE_RELEASE_URL_DEVICE + "api/";
    }


    public String getBaseDeviceUrl() {
        return BASE_RELEASE_URL_DEVICE;
    }

    /**
     * Exposes the loading popup that the request methods show when their flag is set.
     */
    public PopupWindow getShowWindow() {
        return window;
    }

    /**
     * 以json形式post对象请求
     */
    public <T> void postbyobject(final int msg_type, String url, T objects, boolean isshowwindow) {
        // Returns before requestCount changes, so a skipped call leaves the counter and callList
        // untouched.
        if (!attachwindow) {
            return;
        }
        // Shows the popup only if it is not already visible, so overlapping requests share a
        // single popup.
        if (window != null && !window.isShowing() && isshowwindow) {
            window.showAtLocation(root,
                    Gravity.CENTER,
                    0,
                    0);
        }
        // Incremented before the request is built. If building throws, the catch below only logs,
        // and no handler message follows for this id.
        requestCount = requestCount + 1;
        try {
            OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
            // The object is wrapped in MyBaseActivity.Wrap before Gson serialises it. Unlike the
            // other methods, no version, terminal or Authorization header is added here.
            Request request = new Request.Builder().post(RequestBody.create(MediaType.parse("application/json"), gson.toJson(new MyBaseActivity.Wrap(objects)))).url(this.getBaseUrl() + url).build();
            LogUtil.log(this.getBaseUrl() + url + "\u5566\u5566\u5566\u6d4b\u8bd5");
            LogUtil.log(this.getBaseUrl() + url, gson.toJson(new MyBaseActivity.Wrap(objects)));
            Call call = client.newCall(request);
            // Keeping the Call in callList lets the activity cancel it. A cancelled call is then
            // dropped in both callbacks.
            callList.add(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp runs these callbacks on a background thread. The result is only
                    // handed to the UI through the handler, and only while the activity is alive
                    // and the call is not cancelled.
                    if (isDead() || call.isCanceled()) {
                        LogUtil.log(msg_type, "已经被取消或者activity已经销毁", e.getMessage());
                        return;
                    }
                    // arg2 is 0 here because no status code exists; obj carries the exception
                    // message.
                    Message.obtain(handler, -10001, msg_type, 0, e.getMessage())
                            .sendToTarget();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.log(response.code(), "响应码");
                    if (isDead() || call.isCanceled()) {
                        // The body is closed when it is discarded so the connection is released.
                        response.body().close();
                        LogUtil.log(msg_type, "请求已被取消或者activity已经被销毁");
                        return;
                    }
                    // isSuccessful covers 200–299. string() reads the whole body and closes it, so
                    // the body can't be read again after this.
                    Message.obtain(handler, response.isSuccessful() ? -10002 : -10003, msg_type,
                            response.code(), response.body()
                                    .string())
                            .sendToTarget();
                }
            });
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * 统一请求模式，单值
     */
    public void startGetRequest(int msg_what, boolean isCancelable, String url, Object... param) {
        if (!attachwindow) {
            return;
        }
        if (window != null && !window.isShowing() && isCancelable) {
            window.showAtLocation(root,
                    Gravity.CENTER,
                    0,
                    0);
        }
        requestCount = requestCount + 1;
        try {
            OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
            // The base here has no "api/" segment. Path values are joined with slashes. For
            // example, url "device/list" with params 3 and "a" gives base + "device/list/3/a".
            StringBuilder builder = new StringBuilder(getBaseDeviceUrl());
            builder.append(url);
            if (param != null && param.length != 0) {
                for (Object obj : param) {
                    builder.append("/");
                    // Values are added via String.valueOf without URL encoding, so a value
                    // containing '/' or '?' changes the path.
                    builder.append(String.valueOf(obj));
                }
            }
            Request.Builder builderReq = new Request.Builder();
            // The token comes from SPHelper on every call, so a token saved later is used by the
            // next request.
            builderReq.addHeader("mobile_version", AppUtils.getVersionName(this))
                    .addHeader("terminal", "ANDROID")
                    .addHeader("Authorization", "token " + SPHelper.getToken(this))
                    .url(builder.toString()).get();
            LogUtil.log(builder);
            Request request = builderReq.build();
            Call call = client.newCall(request);
            callList.add(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (isDead() || call.isCanceled()) {
                        LogUtil.log(msg_what, "已经被取消或者activity已经销毁", e.getMessage());
                        return;
                    }
                    Message.obtain(handler, -10001, msg_what, 0, e.getMessage())
                            .sendToTarget();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (isDead() || call.isCanceled()) {
                        response.body().close();
                        LogUtil.log(msg_what, "请求已被取消或者activity已经被销毁");
                        return;
                    }
                    Message.obtain(handler, response.isSuccessful() ? -10002 : -10003, msg_what,
                            response.code(), response.body()
                                    .string())
                            .sendToTarget();
                }
            });
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * post请求，headers为额外的头信息，params以json形式作为请求体
     */
    public void startPostRequest(int MSG_WHAT, String postUrl, LinkedHashMap<String, Object> headers, LinkedHashMap<String, Object> params, boolean isShowLoading) {
        if (!attachwindow) {
            return;
        }
        if (window != null && !window.isShowing() && isShowLoading) {
            window.showAtLocation(root,
                    Gravity.CENTER,
                    0,
                    0);
        }
        requestCount = requestCount + 1;
        try {
            StringBuilder builder = new StringBuilder(getBaseDeviceUrl());
            builder.append(postUrl);
            LogUtil.log(builder + "嘿嘿");
            Request.Builder builderReq = new Request.Builder();
            // A null map is replaced so that the loop below can run unconditionally.
            if (headers == null) {
                headers = new LinkedHashMap<>();
            }
            /*添加头信息*/
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                // Caller headers are added first. addHeader appends rather than replaces, so a
                // caller header named like one of the three fixed ones ends up sent twice.
                builderReq.addHeader(entry.getKey(), String.valueOf(entry.getValue()));
            }
            builderReq
                    .addHeader("mobile_version", AppUtils.getVersionName(this))
                    .addHeader("terminal", "ANDROID")
                    .addHeader("Authorization", "token " + SPHelper.getToken(this))
                    .url(builder.toString())
                    .post(RequestBody.create(MediaType.parse("application/json"), gson.toJson(params)));
            LogUtil.log(builder, gson.toJson(params));
            // This method takes its client from HanBaseActivity.getInstance(), while the GET
            // methods and postbyobject use OkHttpUtils' client.
            OkHttpClient client = HanBaseActivity.getInstance();
            Request request = builderReq.build();
            Call call = client.newCall(request);
            callList.add(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (isDead() || call.isCanceled()) {
                        LogUtil.log(MSG_WHAT, "已经被取消或者activity已经销毁", e.getMessage());
                        return;
                    }
                    Message.obtain(handler, -10001, MSG_WHAT, 0, e.getMessage())
                            .sendToTarget();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (isDead() || call.isCanceled()) {
                        response.body().close();
                        LogUtil.log(MSG_WHAT, "请求已被取消或者activity已经被销毁");
                        return;
                    }
                    Message.obtain(handler, response.isSuccessful() ? -10002 : -10003, MSG_WHAT,
                            response.code(), response.body()
                                    .string())
                            .sendToTarget();
                }
            });
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * 统一请求模式，表单值
     */
    public void startGetRequest(final int msg_what, String url, LinkedHashMap<String, Object> params, boolean isCancelable) {
        if (!attachwindow) {
            return;
        }
        if (window != null && !window.isShowing() && isCancelable) {
            window.showAtLocation(root,
                    Gravity.CENTER,
                    0,
                    0);
        }
        requestCount = requestCount + 1;
        try {
            OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
            StringBuilder builder = new StringBuilder(getBaseDeviceUrl());
            builder.append(url);
            // The '?' is always appended, so an empty or null params map leaves a trailing '?'.
            builder.append("?");
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, Object> map : params.entrySet()) {
                    builder.append(map.getKey());
                    builder.append("=");
                    // Only values are URL-encoded; keys are added as given. For example, {id=5,
                    // name="a b"} becomes "?id=5&name=a+b&" before the trailing '&' is removed.
                    builder.append(URLEncoder.encode(String.valueOf(map.getValue()), "UTF-8"));
                    builder.append("&");
                }
                // Removes the '&' left after the last pair; this runs only when at least one pair
                // was added.
                builder.deleteCharAt(builder.length() - 1);
            }
            Request.Builder builderReq = new Request.Builder();
            builderReq.addHeader("mobile_version", AppUtils.getVersionName(this))
                    .addHeader("terminal", "ANDROID")
                    .addHeader("Authorization", "token " + SPHelper.getToken(this))
                    .url(builder.toString()).get();
            LogUtil.log(builder);
            Request request = builderReq.build();
            Call call = client.newCall(request);
            callList.add(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (isDead() || call.isCanceled()) {
                        LogUtil.log(msg_what, "已经被取消或者activity已经销毁", e.getMessage());
                        return;
                    }
                    Message.obtain(handler, -10001, msg_what, 0, e.getMessage())
                            .sendToTarget();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (isDead() || call.isCanceled()) {
                        response.body().close();
                        LogUtil.log(msg_what, "请求已被取消或者activity已经被销毁");
                        return;
                    }
                    Message.obtain(handler, response.isSuccessful() ? -10002 : -10003, msg_what,
                            response.code(), response.body()
                                    .string())
                            .sendToTarget();
                }
            });
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }

}
