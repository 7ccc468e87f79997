/*
 * Settings screen with three actions: reset password, clear cache and log out. Overrides give the
 * base activity its layout, status-bar and transition settings. View setup creates a
 * SettingPresenterImp with this activity as its ISettingView. Clicks on the reset-password and
 * logout rows go to that presenter, which can answer through skipResetPwd or skipLogin. Clearing
 * the cache is done here by deleting everything under getCacheDir().
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.jason.mylibrary.util.ToastUtils;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.SettingPresenter;
import com.velnevia.missouririver.presenter.imp.SettingPresenterImp;
import com.velnevia.missouririver.view.ISettingView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.io.File;

public class SettingActivity extends BaseAppCompatActivity implements View.OnClickListener, ISettingView {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rlResetPwd)
    RelativeLayout rlResetPwd;
    @BindView(R.id.rlClear)
    RelativeLayout rlClear;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    private SettingPresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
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
        // The presenter must exist before any click reaches onClick, since the reset-password and
        // logout cases both dereference mPresenter.
        mPresenter = new SettingPresenterImp(this, this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        rlResetPwd.setOnClickListener(this);
        rlClear.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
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
    public void initialize() {

    }

    @Override
    public void skipLogin() {
        skipActivity(this, LoginActivity.class);
    }

    @Override
    public void skipResetPwd(Bundle b) {
        // Hands the presenter-built bundle on to ResetPwdActivity unchanged.
        skipActivity(this, ResetPwdActivity.class, b);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the id-based dispatch below.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rlResetPwd:
                mPresenter.resetPwdClickEvent();
                break;
            case R.id.tvLogout:
                mPresenter.logoutClickEvent();
                break;
            case R.id.rlClear://清除缓存: the files under the app's cache folder
                clearCache(getCacheDir());
                ToastUtils.showShort(this, "缓存已清除");
                break;
        }
    }

    /**
     * Deletes every file and folder under dir; dir itself stays.
     */
    private void clearCache(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is a plain file or cannot be read, which ends the
        // recursion.
        if (files == null) return;
        for (File file : files) {
            // Children are emptied first because File.delete fails on a non-empty folder; for
            // cache/a/b.txt, b.txt is removed inside the call for a, then a itself is deleted.
            clearCache(file);
            file.delete();
        }
    }
}
