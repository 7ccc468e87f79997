/*
 * Presents an upgrade prompt with an info card and a separate upgrade card that holds a round
 * progress bar. The presenter controls each part's visibility, the progress and the text through
 * the IUpgradeView callbacks. The launch extras are kept in mBundle and passed to the presenter at
 * init, on confirm and on every key press. Cancel, agree and app-store clicks go to the presenter
 * unchanged.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.UpgradePresenter;
import com.velnevia.missouririver.presenter.imp.UpgradePresenterImp;
import com.velnevia.missouririver.view.IUpgradeView;
import com.velnevia.missouririver.widget.RoundProgressBar;

public class UpgradeActivity extends BaseAppCompatActivity implements View.OnClickListener, IUpgradeView {

    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.llUpgradeInfo)
    LinearLayout llUpgradeInfo;
    @BindView(R.id.pbRate)
    RoundProgressBar pbRate;
    @BindView(R.id.tvUpgrade)
    TextView tvUpgrade;
    @BindView(R.id.tvAgree)
    TextView tvAgree;
    @BindView(R.id.llUpgrade)
    LinearLayout llUpgrade;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.cvUpgradeInfo)
    CardView cvUpgradeInfo;
    @BindView(R.id.cvUpgrade)
    CardView cvUpgrade;
    @BindView(R.id.toUpdate)
    TextView toUpdate;
    @BindView(R.id.cancle)
    LinearLayout cancle;

    /**
     * Set by getBundleExtras and read in initView, so it holds the launch extras only if
     * getBundleExtras runs first.
     */
    private Bundle mBundle;
    private UpgradePresenter mPresenter;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_upgrade;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initView() {
        mPresenter = new UpgradePresenterImp(getApplicationContext(), this);
        mPresenter.initialize(mBundle);
    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        toUpdate.setOnClickListener(this);
        cancle.setOnClickListener(this);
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
        return TransitionMode.BOTTOM;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvConfirm:
                mPresenter.downloadApk(mBundle);
                break;
            case R.id.cancle:
                mPresenter.cancle();
                break;
            case R.id.toUpdate:
                mPresenter.toAPPStore();
                break;
            case R.id.tvAgree:
                mPresenter.agreeClickEvent();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the presenter reports the key as handled, the event is consumed and the default
        // handling is skipped; otherwise it falls through to super. Example: if it returns true
        // for the Back key, the screen stays open.
        return mPresenter.onKeyDown(keyCode, event, mBundle) ? true : super.onKeyDown(keyCode, event);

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

    /**
     * Takes a View visibility constant and applies it to the info card.
     */
    @Override
    public void setUpgradeInfoVisible(int visible) {
        cvUpgradeInfo.setVisibility(visible);
    }


    @Override
    public void setRateVisible(int visible) {
        pbRate.setVisibility(visible);
    }

    @Override
    public void setUpgradeVisible(int visible) {
        cvUpgrade.setVisibility(visible);
    }

    @Override
    public void progress(int progress) {
        pbRate.setProgress(progress);
    }

    @Override
    public void setContent(String content) {
        tvContent.setText(content);
    }

    @Override
    public void setContentScrollVertical() {
        // Lets long content scroll inside the TextView itself.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setCancleVisible(int visible) {
        // Lets the presenter show or remove the cancel row, which is the clickable cancel control.
        cancle.setVisibility(visible);
    }
}
