// Stand-in for XUpdate's entry class (com.xuexiang.xupdate.XUpdate). Keeps the settings MyApp gives (no update
// check is started by the app) and builds the UpdateManager that UpgrandActivity uses to download an APK.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.LinkedHashMap;
import java.util.Map;

public class XUpdate {
    private static XUpdate instance;
    Application application;
    /**
     * Only httpService is read back in this stub, through httpService(). The other switches, the
     * params and the failure listener are stored but nothing here uses them, whereas XUpdate
     * applies them when it checks for updates.
     */
    boolean debug, wifiOnly, isGet, autoMode, silentInstall;
    final Map<String, Object> params = new LinkedHashMap<>();
    OnUpdateFailureListener failureListener;
    IUpdateHttpService httpService;

    public static synchronized XUpdate get() {
        if (instance == null) instance = new XUpdate();
        return instance;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public XUpdate isGet(boolean isGet) {
        this.isGet = isGet;
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public XUpdate supportSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    public void init(Application application) {
        this.application = application;
    }

    static IUpdateHttpService httpService() {
        return instance == null ? null : instance.httpService;
    }
}
