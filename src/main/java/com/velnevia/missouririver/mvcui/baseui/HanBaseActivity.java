/*
 * Provides the shared screen frame and networking for the activities built on it. onCreate runs
 * initTitleBar, initView, initListener and initData in that order, and only after the first layout
 * pass runs inflateSet, onViewVisable and dofirstRequest. Every request carries an int code that
 * comes back unchanged to the matching callback on the main thread, while requestCount and loadSet
 * decide when the shared loading popup closes and when the overlay over getOverLayView shows an
 * error. The JSON helpers walk a key path with Gson, and onDestroy cancels open calls and pending
 * messages so no callback reaches a finished screen.
 */
package com.velnevia.missouririver.mvcui.baseui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jason.mylibrary.helper.ViewHelperController;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiHosts;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.ui.activity.LoginActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the mvc-line screens. The screen is root: a vertical LinearLayout with the title bar
 * (child 0, the title from the "title" extra) and the layout of getLayoutId (child 1). Requests
 * (get/post/put/patch/delete/postFile with a message type, to the 集中式 or 分散式 host by mode) come
 * back on the main thread through handler: -10002 → response_success, -10003 (HTTP error) →
 * response_no_success, -10001 (no connection) → response_error; other messages go to message.
 * window is the loading popup shown over root while requests marked so are open.
 */
public abstract class HanBaseActivity extends AppCompatActivity {
    /**
     * host() picks one of these for each request; callers pass relative paths such as api/v4/...,
     * which are appended directly.
     */
    static final String HOST = ApiHosts.of("https://api.service.example/");
    static final String HOST_JZ = ApiHosts.of("https://jz.api.service.example/");
    /**
     * Reserved what values; every other what, including a subclass's own, goes to message().
     */
    public static final int msg_network_error = -10001;
    public static final int msg_success = -10002;
    public static final int msg_no_success = -10003;
    public static final String Key_title = "title";

    /**
     * Shared by all screens and created lazily under the class lock in getInstance, with 30-second
     * timeouts.
     */
    private static OkHttpClient client;
    public final Gson gson = new Gson();
    public SharedPreferences sharedPreferences;
    public ViewGroup root;
    public CardView titleBar;
    public TextView rightText;
    public ImageView rightImg;
    public PopupWindow window;
    /**
     * Turns true only in the post-layout runnable, so requests sent from initData open no popup.
     */
    public boolean attachwindow;
    /**
     * Counts open requests; the popup is dismissed only when this reaches 0.
     */
    public int requestCount;
    /**
     * Synchronized because OkHttp callback threads remove calls while clearAllRequest iterates on
     * the main thread under the list's lock.
     */
    public final List<Call> callList = Collections.synchronizedList(new ArrayList<Call>());
    /**
     * Filled once by inflateSet; only requests with these codes restore or replace the overlay
     * when they finish.
     */
    private final Set<Integer> loadSet = new HashSet<>();
    private ViewHelperController overlay;
    /**
     * Holds the number across the permission prompt so onRequestPermissionsResult can dial it.
     */
    private String mTelPhone;

    /**
     * Built on the main thread, so handleMessage runs there; messages arriving after the screen is
     * finishing are dropped.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isDead()) {
                return;
            }
            switch (msg.what) {
                case msg_network_error:
                    requestDone(msg.arg1, false);
                    show("网络异常，请检查网络");
                    response_error(msg.arg1, String.valueOf(msg.obj));
                    break;
                case msg_success:
                    requestDone(msg.arg1, true);
                    // Normally a byte array; anything else is turned into the bytes of its string
                    // form.
                    response_success(msg.arg1, msg.obj instanceof byte[] ? (byte[]) msg.obj : String.valueOf(msg.obj).getBytes());
                    break;
                case msg_no_success:
                    requestDone(msg.arg1, false);
                    response_no_success(msg.arg1, msg.arg2, String.valueOf(msg.obj));
                    break;
                default:
                    message(msg);
            }
        }
    };

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public abstract void dofirstRequest();

    /**
     * The view that the loading/empty/error states of the ids in inflateSet cover.
     */
    public abstract ViewGroup getOverLayView();

    public abstract void message(Message msg);

    public abstract void response_success(int requestCode, byte[] response);

    public abstract void response_error(int requestCode, String error);

    /**
     * synchronized, so two screens calling at once still build a single client.
     */
    public static synchronized OkHttpClient getInstance() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("share_data", Context.MODE_PRIVATE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        root = new LinearLayout(this);
        ((LinearLayout) root).setOrientation(LinearLayout.VERTICAL);
        titleBar = (CardView) LayoutInflater.from(this).inflate(R.layout.title_bar, root, false);
        root.addView(titleBar);
        // Height 0 with weight 1 makes the content fill all the space below the title bar.
        root.addView(LayoutInflater.from(this).inflate(getLayoutId(), root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setTitleBar();
        window = loadingWindow();
        // A subclass can change the title extras before this call; the default reapplies them.
        initTitleBar();
        initView();
        initListener();
        initData();
        // Posted so the body runs after root is laid out and attached, which showing the popup and
        // building the overlay need; a screen finished during initData skips it.
        root.post(new Runnable() {
            @Override
            public void run() {
                if (isDead()) return;
                attachwindow = true;
                // inflateSet runs before dofirstRequest, so the first request's codes are already
                // in loadSet when they come back.
                inflateSet(loadSet);
                if (getOverLayView() != null) {
                    overlay = new ViewHelperController(getOverLayView());
                }
                onViewVisable();
                dofirstRequest();
            }
        });
    }

    private void setTitleBar() {
        ((TextView) titleBar.findViewById(R.id.title)).setText(getIntent().getStringExtra(Key_title));
        // Kept both in the fields for subclasses and as finals for the click listeners.
        final TextView right = rightText = (TextView) titleBar.findViewById(R.id.right_click);
        final ImageView rightPic = rightImg = (ImageView) titleBar.findViewById(R.id.right_pic);
        final ImageView searchPic = (ImageView) titleBar.findViewById(R.id.search_pic);
        right.setText(getIntent().getStringExtra("right_text"));
        int icon = getIntent().getIntExtra("right_icon", 0);
        // A missing extra gives 0, which leaves the layout's own image.
        if (icon != 0) rightPic.setImageResource(icon);
        int search = getIntent().getIntExtra("search_icon", 0);
        if (search != 0) searchPic.setImageResource(search);
        titleBar.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(v);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(right);
            }
        });
        rightPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightImageClick(rightPic);
            }
        });
        searchPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchImageClick(searchPic);
            }
        });
    }

    private PopupWindow loadingWindow() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(40, 40, 40, 40);
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(this));
        TextView text = new TextView(this);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        box.addView(text);
        // Built once per screen; its text and spinner sit on translucent black and the popup wraps
        // them.
        return new PopupWindow(box, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void requestDone(int requestCode, boolean success) {
        // Clamped at 0 because responses can still land after clearAllRequest reset the count, or
        // arrive through responseOk with no request sent; with two open requests the first brings
        // the count to 1 and leaves the popup up, and the second brings it to 0 and closes it.
        requestCount = Math.max(0, requestCount - 1);
        if (requestCount == 0 && window != null && window.isShowing()) {
            window.dismiss();
        }
        // The error view shows for HTTP errors as well as lost connections; its retry restores the
        // content and reruns dofirstRequest.
        if (overlay != null && loadSet.contains(requestCode)) {
            if (success) {
                overlay.restore();
            } else {
                overlay.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        overlay.restore();
                        dofirstRequest();
                    }
                });
            }
        }
    }

    // ------------------------------------------------------------------ hooks with defaults
    /** Applies the title-bar extras again: screens put their title, right text or icon into the intent, then call this. */
    public void initTitleBar() {
        setTitleBar();
    }

    public void onViewVisable() {
    }

    /**
     * Adds the request codes whose failure covers getOverLayView with a retry view.
     */
    public void inflateSet(Set<Integer> set) {
    }

    public void onRightClick(TextView v) {
    }

    public void onRightImageClick(ImageView v) {
    }

    public void onSearchImageClick(ImageView v) {
    }

    public void finishActivity(View v) {
        finish();
    }

    public int getDataEmptyDrawable() {
        return 0;
    }

    /**
     * HTTP error: 401 clears the session (keeping "1.0" and user_name) and opens the login;
     * otherwise the server's message is shown and response_error follows.
     */
    public void response_no_success(int requestCode, int code, String body) {
        // A 401 ends here, so neither a toast nor response_error follows.
        if (code == 401) {
            // Read before the clear so it can be written back.
            final String user_name = sharedPreferences.getString("user_name", "");
            sharedPreferences.edit().clear()
                    .putString("1.0", getVersionName())
                    .putString("user_name", user_name)
                    .apply();
            startActivity(new Intent(this, LoginActivity.class).putExtra("title", "账户登录")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return;
        }
        show(getErrorMessage(body));
        response_error(requestCode, body);
    }

    // ------------------------------------------------------------------ requests
    private String host() {
        // Read on every call, so a change of sys_mode takes effect with the next request.
        return isCentral() ? HOST_JZ : HOST;
    }

    private Request.Builder builder(Map headers) {
        // header replaces earlier values of the same name, so caller headers can override these
        // three; a null version name becomes the text "null".
        Request.Builder builder = new Request.Builder()
                .header("Authorization", "token " + SPHelper.getToken(this))
                .header("terminal", "ANDROID")
                .header("mobile_version", String.valueOf(getVersionName()));
        if (headers != null) {
            for (Object e : headers.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                builder.header(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return builder;
    }

    private static FormBody form(Map params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Object e : params.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                // Null keys and values are dropped; {a=1, b=null} sends only a=1, and a null map
                // gives an empty body that post and put can still send.
                if (entry.getKey() != null && entry.getValue() != null)
                    form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return form.build();
    }

    public void request(final int msg_type, Request request, boolean showWindow) {
        // The popup opens only when asked for, once root is attached, and not a second time while
        // it is up.
        if (showWindow && window != null && attachwindow && !window.isShowing()) {
            window.showAtLocation(root, Gravity.CENTER, 0, 0);
        }
        // Counted even without the popup, so a quiet request still keeps a shown popup open until
        // it finishes.
        requestCount++;
        LogUtil.log(msg_type, request.method(), request.url());
        Call call = getInstance().newCall(request);
        callList.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Removed first so clearAllRequest never cancels a finished call; cancelled calls
                // end silently without a message.
                callList.remove(call);
                if (isDead() || call.isCanceled()) return;
                Message.obtain(handler, msg_network_error, msg_type, 0, e.getMessage()).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callList.remove(call);
                if (isDead() || call.isCanceled()) {
                    // Closed here because the body is not read on this path.
                    response.close();
                    return;
                }
                if (response.isSuccessful()) {
                    // arg1 carries the request code and arg2 the HTTP status; reading the body on
                    // this thread also closes it.
                    Message.obtain(handler, msg_success, msg_type, response.code(), response.body().bytes()).sendToTarget();
                } else {
                    Message.obtain(handler, msg_no_success, msg_type, response.code(), response.body().string()).sendToTarget();
                }
            }
        });
    }

    public void get(int msg_type, Map headers, Map params, String url, boolean showWindow) {
        HttpUrl.Builder u = HttpUrl.get(host() + url).newBuilder();
        if (params != null) {
            for (Object e : params.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                // Unlike form, null values are not dropped here; String.valueOf sends them as the
                // text null.
                u.addQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        request(msg_type, builder(headers).url(u.build()).get().build(), showWindow);
    }

    public void post(int msg_type, Map headers, Map params, String url, boolean showWindow) {
        request(msg_type, builder(headers).url(host() + url).post(form(params)).build(), showWindow);
    }

    public void put(int msg_type, Map headers, Map params, String url, boolean showWindow) {
        request(msg_type, builder(headers).url(host() + url).put(form(params)).build(), showWindow);
    }

    public void patch(int msg_type, Map headers, Map params, String url, boolean showWindow) {
        request(msg_type, builder(headers).url(host() + url).patch(form(params)).build(), showWindow);
    }

    public void delete(int msg_type, Map headers, Map params, String url, boolean showWindow) {
        // The DELETE carries the same form body as post and put.
        request(msg_type, builder(headers).url(host() + url).delete(form(params)).build(), showWindow);
    }

    /**
     * Uploads a file as multipart/form-data (the file part named by fileInput, the params as fields).
     */
    public void postFile(int msg_type, Map headers, Map params, String url, boolean showWindow, PostFormBuilder.FileInput fileInput) {
        // The text fields go first and the file part last, sent as application/octet-stream.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Object e : params.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                body.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        body.addFormDataPart(fileInput.key, fileInput.filename,
                RequestBody.create(MediaType.parse("application/octet-stream"), fileInput.file));
        request(msg_type, builder(headers).url(host() + url).post(body.build()).build(), showWindow);
    }

    public void clearAllRequest() {
        synchronized (callList) {
            for (Call call : callList) {
                call.cancel();
            }
            callList.clear();
        }
        // Reset so the next request starts counting from 1; the popup is left as it is.
        requestCount = 0;
    }

    /** The same as a success of HanBaseActivity's own requests, for subclasses that send their own. */
    public void responseOk(int msg_type, byte[] bytes) {
        // Lets a subclass route its own results through the same popup count and overlay.
        requestDone(msg_type, true);
        response_success(msg_type, bytes);
    }

    public void responseFail(int msg_type, String error) {
        requestDone(msg_type, false);
        response_error(msg_type, error);
    }

    // ------------------------------------------------------------------ json
    private static JsonElement walk(String json, String... keys) {
        // Malformed JSON throws here and is caught by every public caller.
        JsonElement element = JsonParser.parseString(json);
        // A null key, or null for all keys (fromGson(json, X.class, null)), reads the body itself.
        if (keys == null) return element;
        for (String key : keys) {
            if (key == null) continue;
            if (element == null || !element.isJsonObject()) return null;
            // A missing key gives null; walking {"data":{"list":[1]}} with "data","list" reaches
            // the array, while walking it with "data","x","y" stops at null.
            element = element.getAsJsonObject().get(key);
        }
        return element;
    }

    /**
     * The value at keys in json as clazz, or as a List of clazz when it is an array.
     */
    @SuppressWarnings("unchecked")
    public <T> T fromGson(String json, Class<?> clazz, String... keys) {
        // Each array item is converted on its own into an ArrayList, so T must be a List at the
        // call site; any parse error is logged and gives null.
        try {
            JsonElement element = walk(json, keys);
            if (element == null || element.isJsonNull()) return null;
            if (element.isJsonArray()) {
                List<Object> list = new ArrayList<>();
                for (JsonElement item : (JsonArray) element) {
                    list.add(gson.fromJson(item, clazz));
                }
                return (T) list;
            }
            return (T) gson.fromJson(element, clazz);
        } catch (RuntimeException e) {
            LogUtil.log("fromGson", e.getMessage());
            return null;
        }
    }

    /**
     * The value at key: text as it is, objects and arrays as their JSON; "" when absent.
     */
    public String getGsonValue(String json, String key) {
        try {
            JsonElement element = walk(json, key);
            if (element == null || element.isJsonNull()) return "";
            // {"count":3} with key count gives "3"; {"data":{"a":1}} with key data gives the JSON
            // text {"a":1}.
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The server's error text ({"errors":{"detail":...}} or {"errors":"..."}), or "" when there is none.
     */
    public String getErrorMessage(String body) {
        try {
            JsonElement errors = walk(body, "errors");
            if (errors == null || errors.isJsonNull()) return "";
            if (errors.isJsonObject()) {
                JsonObject object = errors.getAsJsonObject();
                // {"errors":{"detail":"x"}} gives "x"; an object without detail, such as per-field
                // errors, is returned as its JSON text.
                return object.has("detail") ? object.get("detail").getAsString() : object.toString();
            }
            return errors.isJsonPrimitive() ? errors.getAsString() : errors.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The "status" flag of a {"status": true/false, "msg": ..., "data": ...} reply; false when absent.
     */
    public boolean status(String body) {
        try {
            JsonElement status = walk(body, "status");
            // Gson reads a string "true" as true, while 1 or a missing key gives false.
            return status != null && status.isJsonPrimitive() && status.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ helpers
    public boolean isCentral() {
        // Any value other than centralize_mode, including none, selects HOST.
        return TextUtils.equals("centralize_mode", sharedPreferences.getString("sys_mode", ""));
    }

    public boolean isDead() {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed());
    }

    /** 会员: the user's vip_level is 1. */
    public boolean isMember() {
        // A null vip_level becomes "null" and so is not a member.
        return MyApp.sUser != null && "1".equals(String.valueOf(MyApp.sUser.getVip_level()));
    }

    public boolean hasPerssion(boolean has) {
        // Returns its argument, so a caller can write if (!hasPerssion(x)) return.
        if (!has) show(getString(R.string.no_permission));
        return has;
    }

    public void show(String message) {
        // Empty messages show nothing, so an error body without text yields no toast while
        // response_error still runs.
        if (!TextUtils.isEmpty(message) && !isDead()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void setRightText(String text) {
        ((TextView) titleBar.findViewById(R.id.right_click)).setText(text);
    }

    public void setClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) view.setOnClickListener(listener);
        }
    }

    /** A required field is filled when its text is not blank; else its hint is shown. */
    public boolean checkFieldFilled(TextView textView) {
        // Trimmed, so text made only of spaces counts as empty; without a hint a generic prompt is
        // shown.
        if (TextUtils.isEmpty(textView.getText().toString().trim())) {
            show(textView.getHint() == null ? "请填写完整" : textView.getHint().toString());
            return false;
        }
        return true;
    }

    public boolean checkFilled(TextView textView) {
        return checkFieldFilled(textView);
    }

    /** Covers getOverLayView with 暂无数据. */
    public void showDataEmpty() {
        // Does nothing before the post-layout step has built the overlay or when getOverLayView
        // returned null.
        if (overlay != null) overlay.showEmpty("暂无数据", null);
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The string goes to Uri.parse as it is, so the caller must pass a full tel: URI.
     */
    public void callPhone(String phone) {
        mTelPhone = phone;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 10111);
        } else {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(phone)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or a prompt dismissed with no results, places no call.
        if (requestCode == 10111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && mTelPhone != null) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(mTelPhone)));
        }
    }

    @Override
    protected void onDestroy() {
        // Calls are cancelled first, then the popup is dismissed and queued messages removed, so
        // nothing runs on the destroyed screen.
        clearAllRequest();
        if (window != null) window.dismiss();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** An uploaded picture: its id and url. */
    public static class ImageUrl {
        /**
         * The uploaded picture's id; url holds where it can be loaded from.
         */
        public int id;
        public String url;
    }
}
