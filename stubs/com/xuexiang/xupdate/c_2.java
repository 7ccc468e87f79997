// Stand-in for XUpdate's entry class (com.xuexiang.xupdate.XUpdate, called here by its shrunk name c_2, as the
// app's code calls it). Keeps the settings MyApp gives (no update check is started by the app) and builds the
// UpdateManager that UpgrandActivity uses to download an APK.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.LinkedHashMap;
import java.util.Map;

public class c_2 {
    private static c_2 instance;
    Application application;
    boolean debug, wifiOnly, isGet, autoMode, silentInstall;
    final Map<String, Object> params = new LinkedHashMap<>();
    OnUpdateFailureListener failureListener;
    IUpdateHttpService httpService;

    /** get() */
    public static synchronized c_2 a() {
        if (instance == null) instance = new c_2();
        return instance;
    }

    /** newBuild(Context) */
    public static UpdateManager.Builder a(Context context) {
        return new UpdateManager.Builder(context);
    }

    /** debug(boolean) */
    public c_2 a(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** isWifiOnly(boolean) */
    public c_2 d(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    /** isGet(boolean) */
    public c_2 c(boolean isGet) {
        this.isGet = isGet;
        return this;
    }

    /** isAutoMode(boolean) */
    public c_2 b(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    /** param(key, value) */
    public c_2 a(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** setOnUpdateFailureListener */
    public c_2 a(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    /** supportSilentInstall(boolean) */
    public c_2 e(boolean silentInstall) {
        this.silentInstall = silentInstall;
        return this;
    }

    /** setIUpdateHttpService */
    public c_2 a(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    /** init(Application) */
    public void a(Application application) {
        this.application = application;
    }

    static IUpdateHttpService httpService() {
        return instance == null ? null : instance.httpService;
    }
}
