/*
 * Runs Wi-Fi setup for a device: it turns Wi-Fi on, shows the current network name, and sends the
 * name and typed password to the presenter on confirm. When openFengDianBroadCast is called, it
 * opens a UDP listener and posts a timeout. A gateway reply of a handled type reports success to
 * the presenter. The timeout stops everything and then shows a failure or also reports success. A
 * connectivity receiver, registered in register, refreshes the name on connect and stops
 * everything on disconnect. The bundle flag wifi_config_normal sets the timeout length and what a
 * timeout means.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fengdian.EasyLink.sdk.utils.DeviceInfo;
import com.fengdian.EasyLink.sdk.utils.UdpBroadcastUtils;
import com.fengdian.EasyLink.sdk.utils.WifiUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.ConfigWifiPresenter;
import com.velnevia.missouririver.presenter.imp.ConfigWifiPresenterImp;
import com.velnevia.missouririver.receiver.WifiMonitorBroadcast;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IConfigWifiView;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * Desc:进行配网逻辑操作
 */


public class ConfigWifiActivity extends BaseAppCompatActivity implements View.OnClickListener, IConfigWifiView, Runnable, WifiMonitorBroadcast.WifiMonitorListener {
    @BindView(R.id.etWifiPwd)
    EditText etWifiPwd;
    @BindView(R.id.flParent)
    FrameLayout flParent;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvWifiName)
    TextView tvWifiName;
    private Bundle mBundle;
    private ConfigWifiPresenter mPresenter;
    /**
     * Timeout in milliseconds, set in initialize: 60000 (60 s) in normal mode, 10000 (10 s)
     * otherwise; it stays 0 until initialize runs.
     */
    private int TIMEOUT_COUNT;
    /**
     * Replaced in initialize by getBoolean, which yields false when wifi_config_normal is absent,
     * so the initial true is not a fallback.
     */
    private boolean mNormalConfig = true;
    private WifiMonitorBroadcast mWifiMonitorBroadcast;
    private UdpBroadcastUtils mUdpBroadcast;
    /**
     * Last DeviceInfo seen by the UDP listener; run() clears it on timeout.
     */
    private DeviceInfo mScanConcentratorDTO;
    WifiManager wifiManager;
    /**
     * The no-argument Handler uses the looper of the thread that creates the activity; it runs
     * this activity's run() as the timeout.
     */
    Handler handler = new Handler();

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        LogUtil.log(extras);
        this.mBundle = extras;
    }

    @Override
    protected View getLoadingTargetView() {
        return flParent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_config_wifi;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, "");
    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(this);

    }


    @Override
    protected void initView() {
        mPresenter = new ConfigWifiPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();


    }

    @Override
    public void initialize() {
        mNormalConfig = mBundle.getBoolean("wifi_config_normal");
        TIMEOUT_COUNT = mNormalConfig ? 60000 : 10000;//配网超时时间
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // setWifiEnabled returns whether the enable request was accepted, and the toast reports
        // that result.
        boolean isSuccess = wifiManager.setWifiEnabled(true);
        ToastUtils.showWithDuration(this, isSuccess ? "打开wifi成功" : "打开wifi失败", 1);
    }

    @Override
    protected void setEventAfterInit() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvConfirm:
                String name = tvWifiName.getText().toString();
                String password = etWifiPwd.getText().toString();
                // The bundle and both raw strings go to the presenter unchecked, so an empty name
                // or password reaches it as is.
                mPresenter.confirmClick(mBundle, name, password);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
        // This removes any pending timeout so run() cannot fire after the activity is gone, and it
        // closes the UDP listener.
        stopConfigWifi();
    }

    // 以下为WiFi相关的方法

    @Override
    public void openFengDianBroadCast() {
        LogUtil.log();
        mUdpBroadcast = new UdpBroadcastUtils(WifiUtils.getLocalIpPrefix(this) + "255", false);
        mUdpBroadcast.setListener(broadcastListener);
        // The timeout is posted after the listener is set. run() fires TIMEOUT_COUNT ms later
        // unless stopConfigWifi removes it. If initialize has not run, TIMEOUT_COUNT is 0 and the
        // timeout fires at once.
        handler.postDelayed(this, TIMEOUT_COUNT);

    }




    UdpBroadcastUtils.DataListener broadcastListener = new UdpBroadcastUtils.DataListener() {
        @Override
        public void receiveData(DeviceInfo mConcentratorDTO) {//收到网关的信息
            LogUtil.log("收到UDP数据报", String.valueOf(mConcentratorDTO));
            mScanConcentratorDTO = mConcentratorDTO;
            if (mConcentratorDTO == null) {
                return;
            }
            int operType = mConcentratorDTO.dataType;
            // Only dataType 3 and 0 are acted on. A packet of any other type, for example 1,
            // returns here after already being stored.
            if (operType != 3 && operType != 0) { //此UDP消息不处理
                return;
            }

            mScanConcentratorDTO = mConcentratorDTO;
            // A type 3 packet is first answered to its sender address with its payload, then
            // reported as success; type 0 goes straight to configSuccess.
            if (mConcentratorDTO.dataType == 3) {
                mPresenter.answerConcentrator(mConcentratorDTO.address,  mConcentratorDTO.payload);
            }
            mPresenter.configSuccess();
        }
    };

    @Override
    protected void register() {
        // The base registration runs first, then the connectivity receiver is created with this
        // activity as its listener.
        super.register();
        //注册网络监听广播
        mWifiMonitorBroadcast = new WifiMonitorBroadcast(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiMonitorBroadcast, filter);
    }

    @Override
    protected void unRegister() {
        super.unRegister();
        // unregisterReceiver throws when the receiver was never registered; the catch lets
        // unRegister run without a matching register.
        try {
            unregisterReceiver(mWifiMonitorBroadcast);
        } catch (Exception e) {
            //防止广播没注册
        }
    }

    @Override
    public void wifiConnected() {
        // The network name is fetched through the presenter rather than read here.
        mPresenter.getWifiName();
    }

    @Override
    public void wifiDisconnected() {
        // Clearing both fields stops a stale network name and password from being confirmed while
        // disconnected.
        setWifiName("");
        setWifiPwd("");
        stopConfigWifi();
        ToastUtils.showShort(this, "WIFI处于关闭状态或者没有连接！");
    }

    @Override
    public void run() {
        stopConfigWifi();
        // 时间到并没有匹配到信息
        mScanConcentratorDTO = null;
        // A timeout in normal mode is a failure. Otherwise it counts as success: with
        // wifi_config_normal false, configSuccess is called after 10 s even if no packet arrived.
        if (mNormalConfig) {
            LogUtil.log("电表详情传过来的");
            ToastUtils.showShort(this, R.string.config_wifi_fail);
        }else{
            LogUtil.log("新绑定主表");
            mPresenter.configSuccess();
        }
        hideLoading();
    }

    @Override
    public void setResult(Intent intent) {
        // The caller receives RESULT_OK with an extra AAA of 1, and the screen closes.
        setResult(RESULT_OK, new Intent().putExtra("AAA", 1));
        finish();
    }

    @Override
    public void setWifiName(String wifiName) {
        tvWifiName.setText(wifiName);
    }

    @Override
    public void setWifiPwd(String wifiPwd) {
        etWifiPwd.setText(wifiPwd);
    }

    @Override
    public void showLoading() {
        toggleShowLoading(true, "");
    }

    @Override
    public void showNetworkError() {
        toggleNetworkError(true, null);
    }

    @Override
    public void stopConfigWifi() {
        // Logs whether the presenter's config object and the UDP listener are already null.
        LogUtil.log(mPresenter.getConfig2() == null, mUdpBroadcast == null, "检查是否关闭");
        try {
            // A null token removes every pending callback and message on this handler, including
            // the timeout.
            handler.removeCallbacksAndMessages(null);
            if (mPresenter.getConfig2() != null) {
                mPresenter.getConfig2().stop();
            }
            if (mUdpBroadcast != null) {
                mUdpBroadcast.close();
                // Nulling the field means a later call, such as onDestroy after wifiDisconnected,
                // skips closing it again.
                mUdpBroadcast = null;
            }

        } catch (Exception e) {
            LogUtil.log(e.getMessage(), "关闭异常");
        }
    }


}
