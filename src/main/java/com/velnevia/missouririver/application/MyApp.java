/*
 * Application subclass that stores the app context at startup and then, only in the process named
 * after the package, runs init. init registers an activity-creation logger, then sets up
 * statistics, logging, crash handling, push with analytics, and update checking, in that order.
 * Public static fields hold the API config, user, permission and authority objects that the rest
 * of the app reads and replaces. Other private helpers configure further libraries, reset the
 * authority objects or post the push registration id with an authorization token. onCreate reaches
 * only the five set-up steps that init calls.
 */
package com.velnevia.missouririver.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.fengdian.EasyLink.sdk.utils.ToastHelper;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.jason.mylibrary.util.ChannelUtils;
import com.jason.mylibrary.util.LogConfig;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.velnevia.missouririver.config.IApiConfig;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.manager.CrashHandler;
import com.velnevia.missouririver.model.CentralAuthority;
import com.velnevia.missouririver.model.DecentralAuthority;
import com.velnevia.missouririver.model.IdauthInfo;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.service.OKHttpUpdateHttpService;
import com.velnevia.missouririver.utils.LogUtil;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class MyApp extends MultiDexApplication {
    /**
     * Set at the start of onCreate, before the process check, so it is filled in every process
     * once onCreate has run and is null before that.
     */
    public static Context appContext;
    /**
     * Not assigned in this class; postRegistrationId reads its URL from it, so it must be set
     * before that method runs.
     */
    public static IApiConfig SApiconfig;//配置选项
    /**
     * The user, permission and authority holders below start as empty objects, not null, and every
     * caller shares them through these static fields.
     */
    public static UserPerssion userPerssion = new UserPerssion();
    public static CentralAuthority sCentralAuthority = new CentralAuthority();
    public static DecentralAuthority sDecentralAuthority = new DecentralAuthority();
    public static User sUser = new User();
    public static List<IdauthInfo> sIdauthInfo = new ArrayList<>();
    /**
     * 获取全局context
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * One listener instance is kept in a field so that init can unregister and re-register the
     * same object.
     */
    Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only creation is logged, with the activity's simple class name; the other lifecycle
            // hooks do nothing.
            LogUtil.log("Activity  创建 ----------------------------->>>>>>>>>", activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        // On API 23 and later, replaces the VM policy with one built with no detections or
        // penalties, so VM-level StrictMode checks report nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }

        // init runs only if this process has the package's name. In any other process onCreate
        // returns early and skips all initialisation.
        java.util.List<ActivityManager.RunningAppProcessInfo> infos = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses();
        // Each running process is logged. For example, if this process runs under the package name
        // plus ":remote", its pid matches but the name differs, so the method returns.
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            LogUtil.log("进程名:   " + info.processName + "    进程PID:   " + info.pid);
            if (info.pid == android.os.Process.myPid() && !TextUtils.equals(getPackageName(), info.processName)) {
                return;
            }
        }

        // Reached when no listed process has this pid under another name, which also covers a pid
        // that is absent from the list.
        init();
    }

    public void init() {
        LogUtil.log("应用程序初始化");
        // Unregistering first means a second init call leaves the listener registered once, not
        // twice; removing one that was never added has no effect.
        unregisterActivityLifecycleCallbacks(callbacks);
        registerActivityLifecycleCallbacks(callbacks);
        initMta();
        initLogger();
        initCrashHandler();
        initJPush();
        initUpdate();
    }

    private void initGrowingIo() {
        GrowingIO.startWithConfiguration(this,
                new Configuration()
                        .useID()
                        .trackAllFragments()
                        .setDebugMode(false)
                        .setTestMode(false)
                        .setChannel(ChannelUtils.getChannel(this, "UMENG_CHANNEL"))
        );
    }

    private void initMta() {
        StatConfig.setDebugEnable(false);
        // 若想关闭MTA内部捕获，直接使用以下语句
        StatConfig.setAutoExceptionCaught(false);
        // Records a custom event named onCreate each time init runs.
        StatService.trackCustomEvent(this, "onCreate", "");
    }

    private void initCrashHandler() {
        CrashHandler.getInstance().init(this);
    }

    private void initUpdate() {
        // Update checks log in debug mode, run only on Wi-Fi, use GET and send the version code
        // and package name as versionCode and appKey; requests go through OKHttpUpdateHttpService
        // and silent install is allowed.
        XUpdate.get()
                .debug(true)
                .isWifiOnly(true)
                .isGet(true)
                .isAutoMode(false)
                .param("versionCode", UpdateUtils.getVersionCode(this))
                .param("appKey", getPackageName())
                .setOnUpdateFailureListener(new OnUpdateFailureListener() { // 设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        // Every update error except code 2004 is shown as a short toast with the
                        // error text; 2004 produces nothing.
                        if (error.getCode() != 2004) { // 对不同错误进行处理
                            Toast.makeText(MyApp.this.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .supportSilentInstall(true)
                .setIUpdateHttpService(new OKHttpUpdateHttpService()) // 实现网络请求功能
                .init(this);
    }

    private void initJPush() {
        // Push and analytics both start in debug mode; their crash handlers may be stopped below
        // when the device looks like an emulator.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        //初始化JAnalytics
        JAnalyticsInterface.init(this);
        JAnalyticsInterface.setDebugMode(true);

        // Looks for a static field named IS_EMULATOR on Build by reflection; number counts how
        // many fields with that name were found.
        Field[] fields = Build.class.getDeclaredFields();
        int number = 0;
        boolean isEmulator = false;
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers())) {
                if (TextUtils.equals(field.getName(), "IS_EMULATOR")) {
                    number++;
                    try {
                        // The argument is ignored for a static field. If the field is not boolean,
                        // the call throws, the catch logs the message and isEmulator stays false.
                        isEmulator = field.getBoolean(Build.class);
                        LogUtil.log(field.getName(), field.get(Build.class), field.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.log("反射获取失败", e.getMessage());
                    }
                }
            } else {
                // The scan stops at the first non-static field, so only static fields declared
                // before it are checked.
                break;
            }
        }
        if (number == 0) {
            LogUtil.log("没有找到field为IS_EMULATOR的值");
        }
        Sensor light = ((SensorManager) getSystemService(SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_LIGHT);
        // IS_EMULATOR 为真或没有光线传感器时视为模拟器
        if (isEmulator || light == null) {
            LogUtil.log("是模拟器********************************");
            // For example, a device whose IS_EMULATOR is false but that has no light sensor still
            // reaches here, and both crash handlers are stopped.
            JPushInterface.stopCrashHandler(this);
            JAnalyticsInterface.stopCrashHandler(this);
        }
    }


    private void initLeHandler() {
        ToastHelper.init(getApplicationContext());
    }

    private void initLogger() {
        // Log level NONE suppresses all Logger output, so the tag, method count and offset only
        // matter if the level is raised.
        Logger.init("水滴公寓").methodCount(2).hideThreadInfo().logLevel(LogLevel.NONE).methodOffset(5);
    }

    private void initMyLogger() {
        LogConfig.enabled = false;//开关
    }

    private void initOkhttpsMode() {
        OkHttpUtils.getInstance().debug("testDebug");
    }

    /**
     * 重置用户权限
     */
    private void initUserAuthority() {
        // Replaces both references with new empty objects; code that kept the old objects still
        // sees their previous contents.
        sCentralAuthority = new CentralAuthority();
        sDecentralAuthority = new DecentralAuthority();
    }

    private void setStyleCustom() {
    }

    private void postRegistrationId() {
        String registId = JPushInterface.getRegistrationID(getApplicationContext());
        // Without a registration id there is nothing to send, so no request is made.
        if (registId.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> headers = new HashMap<String, String>();
        params.put("registration_id", registId);
        // The header value is the word token, a space and the saved token, for example "token
        // abc123".
        headers.put("Authorization", "token " + SPHelper.getToken(this));
        try {
            //加载 assets 中的证书
            OkHttpUtils.getInstance()
                    .setCertificates(getApplicationContext().getAssets().open("MissouriRiverCer.cer"));
            OkHttpUtils.post()
                    .headers(headers)
                    .tag(this)
                    .url(SApiconfig.getUrlPostSetting())
                    .params(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) {
                            // The response is only logged, and null is returned as the parsed
                            // result.
                            Log.d("MyApp", response.toString());
                            return null;
                        }

                        @Override
                        public void onError(Request request, Response response, Exception e) {
                            Log.d("MyApp", response.toString());
                        }

                        @Override
                        public void onResponse(Object response) {
                            Log.d("MyApp", "");
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
