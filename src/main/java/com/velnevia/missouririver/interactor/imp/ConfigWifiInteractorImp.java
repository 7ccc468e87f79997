/*
 * Supplies what a Wi-Fi setup screen needs to send network credentials to a device through the
 * EasyLink SDK: a Wi-Fi manager, the current SSID, a broadcast filter for Wi-Fi state changes and
 * a configured FirstTimeConfig. The caller creates the manager with getWiFiManagerInstance before
 * calling getFirstTimeConfig, because the gateway IP is read from that manager. getResultIntent
 * builds the reply that marks the configuration as done.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.fengdian.EasyLink.sdk.utils.EasyLinkWifiManager;
import com.fengdian.EasyLink.sdk.utils.FirstTimeConfig;
import com.fengdian.EasyLink.sdk.utils.FirstTimeConfigListener;
import com.velnevia.missouririver.interactor.ConfigWifiInteractor;
import com.velnevia.missouririver.presenter.ConfigWifiPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.NetworkUtil;

public class ConfigWifiInteractorImp extends BaseInteractorImp implements ConfigWifiInteractor {
    private Context mContext;
    private ConfigWifiPresenter mPresenter;

    public ConfigWifiInteractorImp(Context context, ConfigWifiPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public FirstTimeConfig getFirstTimeConfig(Bundle bundle, FirstTimeConfigListener firstTimeConfigListener, EasyLinkWifiManager wiFiManager,
                                  String wifiName, String password) throws Exception {

        // the password is masked so it never reaches the log
        LogUtil.log(bundle, wifiName, "***");
        // The token stays empty unless the bundle carries a non-empty "scan_code" value, and a
        // null bundle is allowed.
        String eztoken = "";

        if (bundle != null && !TextUtils.isEmpty(bundle.getString("scan_code"))) {
            eztoken = bundle.getString("scan_code");
        }


        // The gateway IP is read from the manager when the config is built, so it comes from
        // whatever network the phone has joined at that moment.
        return new FirstTimeConfig(firstTimeConfigListener, password, null, wiFiManager.getGatewayIp(), wifiName, eztoken);

    }

    @Override
    public Intent getResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("config", true);
        return intent;
    }

    @Override
    public EasyLinkWifiManager getWiFiManagerInstance() {
        return new EasyLinkWifiManager(mContext);
    }

    @Override
    public IntentFilter getIntentFilter() {
        // Supplicant and Wi-Fi adapter actions are both listed, so a receiver registered with this
        // filter hears about the adapter being switched, supplicant state changes and network
        // connection changes.
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
        intent.addAction("android.net.wifi.STATE_CHANGE");
        intent.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intent.addAction("android.net.wifi.supplicant.STATE_CHANGE");
        return intent;
    }

    @Override
    public String getWifiName() {
        // The SSID is read live on every call and is not cached.
        return NetworkUtil.getConnectWifiSsid(mContext);
    }

}
