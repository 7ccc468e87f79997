/*
 * Hosts a QR-code scanner screen whose ZXing view follows the activity lifecycle: the camera runs
 * from onStart to onStop, and scanning runs from onResume to onPause. A tap on the light icon
 * hands the icon's current drawable level to the presenter, and the IScanView callbacks below set
 * that level and open or close the flashlight. A decoded result becomes an Intent from the
 * presenter and is returned with RESULT_OK, followed by a short vibration and finish.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.ScanPresenter;
import com.velnevia.missouririver.presenter.imp.ScanPresenterImp;
import com.velnevia.missouririver.view.IScanView;
import com.velnevia.missouririver.widget.MyTitleBar;

public class ScanActivity extends BaseAppCompatActivity implements View.OnClickListener, QRCodeView.Delegate, IScanView {

    @BindView(R.id.zxView)
    ZXingView zxView;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.ivLight)
    ImageView ivLight;

    /**
     * Assigned in initView; onClick and onScanQRCodeSuccess dereference it, so neither may run
     * before initView.
     */
    private ScanPresenter mPresenter;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_scan;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // The context argument is the application context; the activity reaches the presenter only
        // as its IScanView.
        mPresenter = new ScanPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        zxView.setDelegate(this);
        ivLight.setOnClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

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
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ivLight:
                // The drawable level is the only record of the light state kept here;
                // setIvLightLevel is the only place in this class that changes it.
                mPresenter.ivLightClick(ivLight.getDrawable().getLevel());
                break;
            default:
                break;
        }
    }

    @Override
    public void initialize() {

    }

    @Override
    public void setIvLightLevel(int level) {
        ivLight.setImageLevel(level);
    }

    @Override
    public void openFlashlight() {
        zxView.openFlashlight();
    }

    @Override
    public void closeFlashlight() {
        zxView.closeFlashlight();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // setResult must come before finish so the caller receives this Intent; the presenter
        // builds it from the decoded text.
        setResult(RESULT_OK, mPresenter.getIntent(result));
        vibrate();
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShort(this, "打开相机出错");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the camera stays open between onPause and onStop, a paused but still visible
        // screen keeps the camera without scanning.
        zxView.startCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        zxView.showScanRect();
        zxView.startSpot();
    }

    @Override
    protected void onPause() {
        super.onPause();
        zxView.hiddenScanRect();
        zxView.stopSpot();
    }

    @Override
    protected void onStop() {
        // The camera is stopped before the superclass teardown, mirroring onStart, where it starts
        // after super.
        zxView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxView.onDestroy();
        super.onDestroy();
    }


    /**
     * 扫描二维码震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for a successful scan.
        vibrator.vibrate(200);
    }


}
