/*
 * Provides an abstract base screen that ties a layout, an overlay title bar, a loading dialog and
 * OkHttp requests to the activity lifecycle. A subclass builds each Request with an Integer tag.
 * request() picks a client by that tag and keeps the live Call in a map keyed by the tag, so a
 * newer request with the same tag cancels the older one, then enqueues it. OkHttp callbacks run
 * off the main thread and only post messages to handler. On the main thread, handler routes
 * results through error() or success(), may swap a registered view for an error view, and hides
 * the dialog once no shown request remains; onDestroy cancels every call and nulls handler so late
 * callbacks are dropped.
 */
package com.velnevia.missouririver.mvcui.baseui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.OkHttpUtils;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*
        总述 采用代理 用 okhttp3.call 代理 效果是
        1 view lifecylce bind
        2  can cancel a request by  id
        */
public abstract class EasyActivity extends AppCompatActivity {
    /**
     * Ready-made request codes 11 to 17 for subclasses; the base class does not use them itself.
     */
    public static final int REQUEST_CODE_1 = 11;
    public static final int REQUEST_CODE_2 = 12;
    public static final int REQUEST_CODE_3 = 13;
    public static final int REQUEST_CODE_4 = 14;
    public static final int REQUEST_CODE_5 = 15;
    public static final int REQUEST_CODE_6 = 16;
    public static final int REQUEST_CODE_7 = 17;

    /**
     * Negative what codes that handler consumes itself; any other what value is passed on to the
     * subclass handleMessage.
     */
    private static final int msg_type_network_error = -10001;
    private static final int msg_type_network_success = -10002;
    /**
     * Request code for the CALL_PHONE permission prompt, matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;
    /**
     * A request tagged with this value goes through the shared 60-second client built with
     * connection retry turned off.
     */
    public static final int NO_FAIL_RETRY = 49;

    /**
     * Extra keys made from class simple names, so this one is "ArrayList" and the Map key is
     * "Map".
     */
    public static final String Key_ArrayList = ArrayList.class.getSimpleName();
    public static final String Key_Map = Map.class.getSimpleName();
    public static final String Key_Cv = ContentValues.class.getSimpleName();
    public static final String Key_Bundle = Bundle.class.getSimpleName();
    public static final String Key_title = "title";
    public static final String Key_ArrayList_2 = "ArrayList2";
    public static final String Key_obj = "obj";
    public static final String Key_obj2 = "obj2";
    public static final String Key_obj3 = "obj3";
    public static final String Key_obj4 = "obj4";
    public static final String Key_right_text = "right_text";
    public static final String key_right_icon = "right_icon";
    public static final String key_search_icon = "search_icon";

    /**
     * View-tag keys backed by resource ids; exchangeView stores the HTTP status under key_tag1 and
     * the message under key_tag2 on the error view.
     */
    public static final int key_tag1 = R.id.tag1;
    public static final int key_tag2 = R.id.tag2;
    public static final int key_tag3 = R.id.tag3;
    public static final int key_tag4 = R.id.tag4;
    public static final int key_tag5 = R.id.tag5;
    /**
     * Private tag key used by exchangeView: on an original view it marks that the view was already
     * handled, and on an error view it holds the original view to put back.
     */
    private static final int key_tagX = R.id.layout_root;

    public static final String POST = "POST";
    public static final String GET = "GET";
    public static final String PUT = "PUT";
    public static final String PATCH = "PATCH";
    public static final String DELETE = "DELETE";


    /**
     * Set in onCreate before initView, so subclasses can read it there and later.
     */
    public Resources resources;
    /***
     * projectitem only can be centralize and decentralize
     */
    public boolean isCentral;
    /**
     * Opened in onApplyThemeResource, which runs during super.onCreate, so it is ready before
     * initView.
     */
    public SharedPreferences sp;
    /**
     * Built in onViewVisable, after initView, so it is null until the decor runnable runs;
     * request, dismiss, clearAllRequests and onDestroy check for null.
     */
    public AlertDialog loading_dialog;

    /**
     * Runs once the dialog window exists: makes its background transparent unless it is already a
     * plain color, and sets the window width to the measured width of the dialog_loading view,
     * with height wrapping content.
     */
    DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            View view = loading_dialog.findViewById(R.id.dialog_loading);
            Drawable mDrawable = loading_dialog.getWindow().getDecorView().getBackground();
            if (mDrawable == null || !(mDrawable instanceof ColorDrawable)) {
                loading_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            loading_dialog.getWindow().setLayout(view.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    };
    /**
     * Maps the id of a watched content view to the error view that replaces it after a failed
     * request; filled by initsetAndMap and checked in onViewVisable.
     */
    private SparseArrayCompat<View> arrayCompat = new SparseArrayCompat<>();
    public CardView titleBar;
    /**
     * Static, so each client is shared by every instance of this class and built lazily on first
     * use.
     */
    static OkHttpClient client, fileClient;
    /**
     * Posted to the decor view in onCreate, so it runs on a later main-loop pass after the content
     * and title bar are set up; it builds the dialog and registry, then starts the first request.
     */
    Runnable decorRunnable = new Runnable() {
        @Override
        public void run() {
            onViewVisable();
            doFirstRequest();
        }
    };
    /**
     * Tags of in-flight requests that asked for the loading dialog. The dialog is dismissed only
     * when this set becomes empty, so with tags 1 and 2 shown, finishing 1 keeps it up until 2
     * finishes.
     */
    private HashSet<Integer> showSet = new HashSet<>();
    /**
     * Handed to initsetAndMap for the subclass to fill; the base class reads it nowhere else.
     */
    HashSet<Integer> set = new HashSet<>();
    /**
     * Holds one live Call per tag. An entry is removed when its result is handled, so a missing
     * entry marks a later result as stale.
     */
    private Map<Integer, Call> callHashMap = Collections.synchronizedMap(new HashMap<Integer, Call>());
    /**
     * Kept so the permission callback can retry the call with the same number.
     */
    private String mTelPhone;
    /**
     * True from onResume, and false after a pause that is finishing; show() toasts only while this
     * is true.
     */
    boolean canShow;

    /**
     * Must return a non-zero layout id; onCreate throws on 0.
     */
    @LayoutRes
    public abstract int getLayoutres();

    public abstract void initView();

    /**
     * Builds the request for an id; request() later requires its tag to be a non-null Integer.
     */
    @NonNull
    @MethodTypes
    public abstract Request newRequest(@IntRange(from = 1) int id, String url, @NonNull String method, @Nullable LinkedHashMap<String, Object> parame);

    @NonNull
    abstract String baseUrl(int id);

    /**
     * Called from the decor runnable after onViewVisable, and again on every onRestart.
     */
    public abstract void doFirstRequest();

    /**
     * Receives every handler message whose what is not one of the two network codes.
     */
    public abstract void handleMessage(Message msg);

    /**
     * Called on the main thread only for a tag still in the call map; the third argument receives
     * the error message text.
     */
    public abstract void onResponseError(int id, int code, String method);

    /**
     * Called on the main thread with the full body bytes of a 2xx response, after any error view
     * for that id has been swapped back.
     */
    public abstract void onResponseSuccess(int id, byte[] response);

    /**
     * Synchronized lazy creation of the shared client, with 60-second connect, read and write
     * timeouts and no retry on connection failure.
     */
    @NonNull
    private static synchronized OkHttpClient getInstance() {
        if (client == null) {
            client =
                    new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            //连接失败是否重试
                            .retryOnConnectionFailure(false)
                            .build();
        }
        return client;
    }

    /**
     * Lazy client for file-transfer tags, with 240-second timeouts and OkHttp's default retry
     * setting.
     */
    private static OkHttpClient fileInstance() {
        if (fileClient == null) {
            fileClient = new OkHttpClient.Builder()
                    .readTimeout(240, TimeUnit.SECONDS)
                    .writeTimeout(240, TimeUnit.SECONDS)
                    .connectTimeout(240, TimeUnit.SECONDS)
                    .build();
        }
        return fileClient;
    }

    /**
     * Called at the end of onCreate. The title bar is added as its own window through the
     * WindowManager, not into the content view, so onViewVisable pads the content and onDestroy
     * must remove it.
     */
    public void initTitleBar() {
        titleBar = (CardView) getLayoutInflater().inflate(R.layout.title_bar, null);
        titleBar.setRadius(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleBar.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics()));
        }

        titleBar.setContentPadding(0, 0, 0, 0);

        // Both clicks go to cl, which forwards them to onTitleBarClick.
        titleBar.findViewById(R.id.back).setOnClickListener(cl);
        titleBar.findViewById(R.id.right_container).setOnClickListener(cl);
        TextView title = (TextView) titleBar.findViewById(R.id.title);
        title.setText(getIntent().getStringExtra(Key_title));
        TextView rightText = (TextView) titleBar.findViewById(R.id.right_click);
        ImageView rightIcon = (ImageView) titleBar.findViewById(R.id.right_pic);
        ImageView searchIcon = (ImageView) titleBar.findViewById(R.id.search_pic);
        rightText.setText(getIntent().getStringExtra(Key_right_text));

        /*get sources*/
        int id = getIntent().getIntExtra(key_right_icon, 0);
        int search_id = getIntent().getIntExtra(key_search_icon, 0);
        // Icon extras default to 0, which leaves the layout's own image unchanged.
        if (id != 0) rightIcon.setImageResource(id);
        if (search_id != 0) searchIcon.setImageResource(search_id);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = resources.getDimensionPixelSize(R.dimen.app3_50dp);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable, so key input and the soft keyboard stay with the activity window.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getWindowManager().addView(titleBar, params);
    }

    /**
     * Always applies R.style.AppTheme, whatever resid was asked for; the mode flag is read here
     * because this runs during super.onCreate, before onCreate's own body.
     */
    @Override
    protected void onApplyThemeResource(Resources.Theme theme, @StyleRes int resid, boolean first) {
        super.onApplyThemeResource(theme, R.style.AppTheme, first);
        sp = getSharedPreferences("share_data", Context.MODE_PRIVATE);
        String mode = sp.getString("sys_mode", "");
        // Only the exact string "centralize_mode" sets isCentral; a missing key yields "" and
        // therefore false.
        isCentral = TextUtils.equals(mode, "centralize_mode");
        overridePendingTransition(R.anim.right_in, R.anim.anim_stay);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Removing before posting ensures only one copy of the runnable is queued.
        getWindow().getDecorView().removeCallbacks(decorRunnable);
        getWindow().getDecorView().post(decorRunnable);


        getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        resources = getResources();
        // Fails fast with an exception when the subclass returns 0.
        if (getLayoutres() == 0) {
            throw new IllegalArgumentException("请重写getLayoutres这个方法");
        }
        // Inflated here but shown only if a subclass registers it in initsetAndMap; the attach
        // listener wires its retry text when it enters a window.
        networlErrorView = View.inflate(this, R.layout.network_error_message_layout, null);
        networlErrorView.addOnAttachStateChangeListener(attachlistener);
        setContentView(getLayoutres());
        initView();
        // Runs after initView; the decor runnable posted above runs later still.
        initTitleBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        canShow = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The first request is repeated whenever the activity comes back from being stopped.
        doFirstRequest();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing pause stops toasts; an ordinary pause leaves canShow true.
        if (isFinishing()) {
            canShow = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay window is removed immediately so it does not stay attached after the
        // activity is gone.
        if (titleBar != null && titleBar.getParent() != null) {
            getWindowManager().removeViewImmediate(titleBar);
        }
        if (loading_dialog != null) loading_dialog.dismiss();
        // Cancels every call; the callbacks then see isCanceled and drop their results.
        clearAllRequests();
        getWindow().getDecorView().removeCallbacks(decorRunnable);
        arrayCompat.clear();
        handler.removeCallbacksAndMessages(null);
        // Callbacks copy handler into a local first, so after this they find null and return
        // without posting.
        handler = null;
    }

    /**
     * Override to register watched views. Put a content view id as the key and an unattached error
     * view as the value in afterInflate; onViewVisable rejects any other shape.
     */
    public void initsetAndMap(HashSet<Integer> ids, SparseArrayCompat<View> afterInflate) {
    }

    /*framework set listeners + show dialog*/
    public final void request(@NonNull Request request, boolean show) {
        // A missing tag throws here; a tag that is not an Integer fails at the cast below with
        // ClassCastException.
        if (request.tag() == null) {
            throw new IllegalArgumentException("reqeust必须设置一个Integer类型的tag");
        }
        Call call;
        Integer tag = (Integer) request.tag();
        // Client choice by tag: 49 uses the no-retry client, -300 to -201 the file client (so -250
        // does, -200 does not), and anything else OkHttpUtils.
        if (tag == NO_FAIL_RETRY) {
            call = getInstance().newCall(request);
        } else if (tag >= -300 && tag < -200) {
            call = fileInstance().newCall(request);
        } else {
            call = OkHttpUtils.getInstance(this).newCall(request);
        }
        // A new request with the same tag replaces the map entry and cancels the previous call,
        // whose callback then drops its result.
        Call preCall = callHashMap.put(tag, call);
        if (preCall != null) preCall.cancel();
        // With show false the tag is removed from showSet, so an earlier shown request with the
        // same tag no longer holds the dialog open.
        if (show) {
            if (loading_dialog != null) {
                loading_dialog.show();
            }
            showSet.add(tag);
        } else {
            showSet.remove(tag);
        }
        call.enqueue(newCallBack());
    }

    /**
     * The callback runs on an OkHttp worker thread, so it touches no views and only posts a
     * message with the tag in arg1.
     */
    private Callback newCallBack() {
        return new Callback() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onFailure(Call call, IOException e) {
                Handler h = handler;
                // If the activity is dead, the call was cancelled or handler is cleared, the
                // failure is only logged.
                if (isDead() || call.isCanceled() || h == null) {
                    LogUtil.log(call.request().tag(), String.valueOf(e), "请求被取消或者activity已经消亡");
                    return;
                }
                Integer tag = (Integer) call.request().tag();
                String error;
                error = String.valueOf(e);
                /*no network*/
                if (e instanceof UnknownHostException) {
                    error = "无法访问该地址,请检查网络";
                }
                if (e instanceof SocketTimeoutException) {// timeout
                    error = "网络连接超时";
                }
                // arg2 is 0 for transport failures, which makes error() show the message as a
                // toast.
                Message.obtain(h, msg_type_network_error, tag, 0, error).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Handler h = handler;
                // The body is closed on every early return so the connection is released.
                if (isDead() || h == null) {
                    response.body().close();
                    return;
                } else if (call.isCanceled()) {
                    response.body().close();
                    return;
                }
                Integer tag = (Integer) call.request().tag();
                LogUtil.log(tag, response.request().url(), response.request().method());
                LogUtil.log(response.request().headers());
                // The body is read here on the worker thread. A non-2xx response posts the body
                // text with the HTTP code in arg2, so error() does not toast it; a 2xx response
                // posts the raw bytes.
                if (!response.isSuccessful()) {
                    Message.obtain(h, msg_type_network_error, tag, response.code(), response.body().string()).sendToTarget();
                } else {
                    Message.obtain(h, msg_type_network_success, tag, response.code(), response.body().bytes()).sendToTarget();
                }
            }
        };
    }

    /**
     * isDestroyed is consulted only above API 17; below that, finishing alone counts as dead.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isDead() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isFinishing() || isDestroyed();
        }
        return isFinishing();
    }

    /**
     * Skips null views, and does nothing for a null or empty array.
     */
    public void setliteners(@NonNull View.OnClickListener listener, View... views) {
        if (views == null || views.length == 0) return;
        for (View view : views) {
            if (view == null) continue;
            view.setOnClickListener(listener);
        }
    }

    /**
     * Ignores empty or null messages, and any toast after a finishing pause.
     */
    public void show(CharSequence message) {
        if (!TextUtils.isEmpty(message) && canShow) {
            Toast.makeText(EasyActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }


    /*只允许在框架里面调用*/
    void success(final int id, byte[] response) {
        // Clears the tag's call entry and restores any swapped view, then passes the bytes to
        // onResponseSuccess; the status passed to exchangeView is unused when network is false.
        callHashMap.remove(id);
        exchangeView(id, false, -3, null);
        onResponseSuccess(id, response);
    }

    /**
     * Called after each handled result; hides the dialog only once no shown tag remains.
     */
    private void dismiss(int id) {
        showSet.remove(id);
        if (showSet.isEmpty()) {
            if (loading_dialog != null) {
                loading_dialog.dismiss();
            }
        }
    }

    /*只允许在框架里面调用*/
    void error(int id, int status, String toast) {
        // A transport failure (status 0) toasts even for a stale tag, because this runs before the
        // map check.
        if (status == 0) show(toast);
        // A tag no longer in the map was replaced or cleared, so its stale result is not passed
        // on.
        if (!callHashMap.containsKey(id)) {
            return;
        }
        callHashMap.remove(id);
        exchangeView(id, true, status, toast);
        LogUtil.log(id, status, toast);
        onResponseError(id, status, toast);
    }

    /**
     * Swaps views in place. A failure puts the registered error view where the original was, at
     * the same index with the same layout params; a success puts the original back.
     */
    void exchangeView(int originId, boolean network, int status, String error) {
        if (arrayCompat.indexOfKey(originId) < 0) {
            return;
        }
        // findViewById returns null while the original is detached, which is how a current swap is
        // detected.
        View origin = findViewById(originId);
        View errorView = arrayCompat.get(originId);
        if (origin == null) {
            ViewGroup parent = (ViewGroup) errorView.getParent();
            if (!network) {
                ViewGroup.LayoutParams params;
                int i = parent.indexOfChild(errorView);
                params = errorView.getLayoutParams();

                parent.removeView(errorView);
                // The original comes from the error view's key_tagX tag, set when it was swapped
                // out.
                parent.addView((View) errorView.getTag(key_tagX), i, params);
            }
        } else {
            ViewGroup parent = (ViewGroup) origin.getParent();
            // A success marks the original too, so once any request for this id succeeds, later
            // failures leave it in place.
            if (!network) {
                origin.setTag(key_tagX, "1111");
            }
            // Only an unmarked original is swapped. Since it is marked here and the mark stays
            // after restore, each original is swapped out at most once.
            if (origin.getTag(key_tagX) == null && network) {
                origin.setTag(key_tagX, "1111");//必须放在前面
                int i = parent.indexOfChild(origin);
                ViewGroup.LayoutParams params = origin.getLayoutParams();
                parent.removeView(origin);

                // The error view keeps the original, plus the status and message, so the original
                // can be restored and the values logged.
                errorView.setTag(key_tagX, origin);
                errorView.setTag(key_tag1, status);
                errorView.setTag(key_tag2, error);

                parent.addView(errorView, i, params);
            }
        }
    }

    public View networlErrorView;
    /**
     * Shared click handler for the title bar buttons and the error view's retry text.
     */
    private View.OnClickListener cl = new View.OnClickListener() {
        @SuppressWarnings("ConstantConditions")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.right_container:
                case R.id.back:
                    onTitleBarClick(v.getId());
                    break;
                // Retry requires reLoad to return a request whose tag is a registered key,
                // otherwise an exception is thrown; reLoad is called twice, once to check and once
                // to use.
                case R.id.error_text:
                    /*exception may be throwed*/
                    if (reLoad() == null) {
                        throw new IllegalArgumentException("你应该重写reload这个方法");
                    }
                    Request request = reLoad();
                    int id = (int) request.tag();
                    if (arrayCompat.indexOfKey(id) < 0) {
                        throw new IllegalArgumentException("你在inflate view set and map这个方法里注册感兴趣的事件");
                    }
                    // Retries with the loading dialog shown.
                    request(request, true);
                    break;
            }
        }
    };

    /*重写实现bind 以及此方法*/
    public Request reLoad() {
        // Override to return the request to repeat when the error text is clicked; the default
        // null makes that click throw.
        return null;
    }

    /**
     * Back finishes the activity; right_container does nothing unless this is overridden.
     */
    public void onTitleBarClick(@IdRes int id) {
        if (id == R.id.back) {
            finish();
        }
    }

    /**
     * Runs from the decor runnable after onCreate. An override that skips super leaves
     * loading_dialog null and runs no registry checks.
     */
    public void onViewVisable() {
        //default style
        loading_dialog = new AlertDialog.Builder(this).setView(R.layout.dialog_loading).create();
        loading_dialog.setOnShowListener(showListener);
        // A zero dim amount leaves the screen behind the dialog undimmed.
        loading_dialog.getWindow().setDimAmount(0.0f);

        initsetAndMap(set, arrayCompat);

        // confirm content view is attached
        HashSet<View> tmp = new HashSet<>();
        for (int i = 0; i < arrayCompat.size(); i++) {
            int id = arrayCompat.keyAt(i);
            // -1 is View.NO_ID, so an unset id is rejected.
            if (id == -1) {
                throw new IllegalArgumentException("no Id");
            }
            View id_View = findViewById(id);
            View error = arrayCompat.valueAt(i);
            // Each error view must exist and be detached, and each original must be found and
            // attached, so exchangeView can swap them.
            if (error == null || error.getParent() != null) {
                throw new IllegalArgumentException("Null point or has attch");
            }
            if (id_View == null || id_View.getParent() == null) {
                throw new IllegalArgumentException("no attch");
            }
            // An error view may serve only one original.
            if (tmp.contains(error)) {
                throw new IllegalArgumentException("view只能一对一");
            }
            tmp.add(error);
        }
        tmp.clear();
        ViewGroup contentHome = (ViewGroup) findViewById(android.R.id.content);
        if (contentHome == null) {
            LogUtil.log("ContentView Null");
        }
        // Top padding is the title bar height plus 9 px, so a 150 px bar gives 159 px; getHeight
        // is read now, so it is 0 if the bar is not yet laid out.
        if (contentHome != null && titleBar != null) {
            contentHome.getChildAt(0)
                    .setPadding(0, titleBar.getHeight() + 9, 0, 0);
        }
    }

    /**
     * Plays the exit slide after finishing, pairing with the enter slide set in
     * onApplyThemeResource.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_stay, R.anim.right_out);
    }

    /**
     * Returns null when the package is not found or has an empty version name.
     */
    public String versionName() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            if (info != null) {
                if (!TextUtils.isEmpty(info.versionName)) {
                    return info.versionName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Source-only marker with no members; it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MethodTypes {
    }

    /**
     * Also called by onDestroy. Removes from showSet only the tags that had calls, then hides the
     * dialog if no shown tag is left.
     */
    public void clearAllRequests() {
        for (Map.Entry<Integer, Call> entry : callHashMap.entrySet()) {
            if (entry.getValue() != null) entry.getValue().cancel();
            showSet.remove(entry.getKey());
        }
        callHashMap.clear();
        if (showSet.isEmpty() && loading_dialog != null) loading_dialog.dismiss();
    }

    /**
     * The string goes straight to Uri.parse with no scheme added. The call starts only if the
     * permission is already held; otherwise it is requested and retried from
     * onRequestPermissionsResult.
     */
    public void callPhone(String phone) {
        mTelPhone = phone;
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(phone)));
        }
    }

    /**
     * Determine whether you already have the permission, and request it if not.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        // Returns true only when already granted. Otherwise it starts the system prompt and
        // returns false, and the outcome arrives in onRequestPermissionsResult.
        boolean flag = false;
        int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // A denial toasts. A grant, or empty arrays, calls callPhone again, which checks
                // the permission afresh.
                if ((permissions.length != 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    callPhone(mTelPhone);
                }
                break;
        }
    }


    /**
     * Gaining focus moves the cursor to the end of a focused EditText; losing focus hides the soft
     * keyboard for the focused view.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && null != getCurrentFocus() && getCurrentFocus() instanceof EditText) {
            EditText edw = (EditText) getCurrentFocus();
            edw.setSelection(edw.length());
        }
        if (!hasFocus && null != getCurrentFocus()) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * network results reach error and success there; messages are ignored once the activity is
     * dead.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDead()) {
                return;
            }
            switch (msg.what) {
                case msg_type_network_error:
                    // error and success run before dismiss, so the subclass handles the result
                    // while the dialog may still be showing.
                    error(msg.arg1, msg.arg2, String.valueOf(msg.obj));
                    dismiss(msg.arg1);
                    break;
                case msg_type_network_success:
                    success(msg.arg1, (byte[]) msg.obj);
                    dismiss(msg.arg1);
                    break;
                default:
                    EasyActivity.this.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Wires the retry text of networlErrorView to cl when the view is attached, unless it already
     * has a listener.
     */
    private View.OnAttachStateChangeListener attachlistener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (v == networlErrorView) {
                LogUtil.log(v.getTag(key_tag1), v.getTag(key_tag2));
                TextView tv = (TextView) v.findViewById(R.id.error_text);
                if (!tv.hasOnClickListeners()) {
                    tv.setOnClickListener(cl);
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    };

}
