/*
 * Sends Wi-Fi credentials to a device over two provisioning channels at once and reports the
 * outcome to the config screen. confirmClick checks the SSID, the password and the scanned code.
 * It then starts an EasyLinkConfig built by ConfigWifiInteractorImp, has the view open its
 * broadcast listener, and starts an EsptouchAsyncTask with the same credentials. Both running jobs
 * are kept in fields, so a repeated confirm stops the earlier ones first. configSuccess and
 * getConfig2 end the flow, and answerConcentrator sends an encoded payload to an address over UDP.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.fengdian.EasyLink.sdk.utils.EasyLinkConfig;
import com.fengdian.EasyLink.sdk.utils.EasyLinkWifiManager;
import com.fengdian.EasyLink.sdk.utils.UdpBroadcastUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.interactor.ConfigWifiInteractor;
import com.velnevia.missouririver.interactor.imp.ConfigWifiInteractorImp;
import com.velnevia.missouririver.presenter.ConfigWifiPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.fengdian8266.task.EsptouchAsyncTask;
import com.velnevia.missouririver.view.IConfigWifiView;

import device.config.wifi.data.codec.DataEncoder;

import okhttp3.Request;
import okhttp3.Response;

public class ConfigWifiPresenterImp extends BasePresenterImp implements ConfigWifiPresenter {

    private ConfigWifiInteractor mInteractor;
    private IConfigWifiView IView;

    /**
     * Each field holds at most one running job: confirmClick stops and replaces both, and
     * getConfig2 cancels the task.
     */
    EsptouchAsyncTask esptouchAsyncTask;
    EasyLinkConfig config2;

    public ConfigWifiPresenterImp(Context context, IConfigWifiView iConfigWifiView) {
        super(context, iConfigWifiView);
        this.IView = iConfigWifiView;

        mInteractor = new ConfigWifiInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    @Override
    public void networkError(Request request, Exception exception, String tag) {

    }

    @Override
    public void responseError(Request request, Response response, Exception exception, String tag, String operate) {

    }

    @Override
    public void responseSuccess(Object data, String tag, String operate) {

    }

    @Override
    public void getWifiName() {
        IView.setWifiName(mInteractor.getWifiName());
    }


    @Override
    public EasyLinkWifiManager getWiFiManagerInstance() {
        return mInteractor.getWiFiManagerInstance();
    }

    /**
     * 获取意图过滤器
     */
    @Override
    public IntentFilter getIntentFilter() {
        return mInteractor.getIntentFilter();
    }

    /**
     * 检查wifi连接状态
     */
    @Override
    public boolean checkWifiConnect() {
        // Shows a toast and returns false when Wi-Fi is not connected, so callers can stop before
        // configuring.
        if (!getWiFiManagerInstance().isWifiConnected()) {
            ToastUtils.showShort(mContext, "请连接WIFI");
            return false;
        }
        return true;
    }

    /**
     * 向集中器发送WIFI名称和密码，发送3次
     */
    @Override
    public void answerConcentrator(String address, String payload) {
        // address goes to the broadcaster and only payload is encoded into the packet.
        LogUtil.log(address,"发送wifi名称和密码的回调");
        UdpBroadcastUtils udpBroadcastUtils = new UdpBroadcastUtils(address, true);
        // Every send encodes the payload anew on the same broadcaster, which is closed only after
        // the loop.
        for (int i = 0; i < 3; i++) {
            udpBroadcastUtils.broadcast(new DataEncoder(payload).encode());
        }
        udpBroadcastUtils.close();
    }

    @Override
    public void confirmClick(Bundle bundle, String wifiName, String wifiPassword) {

        if (StringUtils.isEmpty(wifiName)) {
            ToastUtils.showShort(mContext, "WIFI必须处于连接状态");
            return;
        }
        if (TextUtils.isEmpty(wifiPassword)) {
            ToastUtils.showShort(mContext, "请输入密码");
            return;
        }
        // The bundle must carry a non-empty "scan_code", because the interactor builds the config
        // from this bundle.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("scan_code", ""))) {
            ToastUtils.showShort(mContext, "参数错误,需要传入电表编码");
            return;
        }
        showLoading();
        try {
            EasyLinkWifiManager mWiFiManager = getWiFiManagerInstance();
            // Stopping the earlier EasyLink config before building a new one keeps two configs
            // from transmitting together after a second tap.
            if (config2 != null) {
                config2.stop();
                config2 = null;
            }
            config2 = mInteractor.getFirstTimeConfig(bundle, null, mWiFiManager, wifiName, wifiPassword);
            //开始发送配置
            config2.start();

            IView.openFengDianBroadCast();

            if (esptouchAsyncTask != null) {
                esptouchAsyncTask.cancel(true);
                esptouchAsyncTask = null;
            }
            esptouchAsyncTask = new EsptouchAsyncTask(mContext, null);
            // The second provisioning path takes its SSID and BSSID from the same Wi-Fi manager
            // the EasyLink config was built with.
            esptouchAsyncTask.execute(mWiFiManager.getSsid(), mWiFiManager.getBssid(), wifiPassword, "YES", "1");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage(), "---------------------------->");
        }
    }

    @Override
    public void configSuccess() {
        ToastUtils.showShort(mContext, "配置成功");
        hideLoading();
        IView.stopConfigWifi();
        // The result intent is set before close so the calling screen receives it.
        IView.setResult(mInteractor.getResultIntent());
        IView.close();
    }

    @Override
    public EasyLinkConfig getConfig2() {
        // Calling this also cancels any Esptouch task, leaving only the returned EasyLink config
        // for the caller to stop; the field keeps its reference.
        if (esptouchAsyncTask != null) {
            esptouchAsyncTask.cancel(true);
        }
        return config2;
    }
}
