/*
 * Shows a landing screen with login and registration links; clicks go to the presenter's toLogin
 * and toRegist, and skipToLogin and skipRegist are the view-side steps that open those screens.
 * The loading, network-error and red-pocket hooks do nothing, and the screen uses no loading
 * target, no status-bar translucency and no custom transition.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.CheckLoginPresenter;
import com.velnevia.missouririver.presenter.imp.CheckLoginPresenterImp;
import com.velnevia.missouririver.view.ICheckLoginView;

public class CheckLoginActivity extends BaseAppCompatActivity implements View.OnClickListener, ICheckLoginView {

    @BindView(R.id.tvToLogin)
    TextView tvToLogin;
    @BindView(R.id.tvToRegist)
    TextView tvToRegist;

    private CheckLoginPresenter checkLoginPresenter;

    @Override
    protected void initListener() {
        tvToLogin.setOnClickListener(this);
        tvToRegist.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        checkLoginPresenter = new CheckLoginPresenterImp(getApplicationContext(), this);
        checkLoginPresenter.initialize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvToLogin:
                checkLoginPresenter.toLogin();
                break;
            case R.id.tvToRegist:
                checkLoginPresenter.toRegist();
                break;
        }
    }

    @Override
    public void closeRedPocket() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void skipRegist() {
        // The registration screen receives the title "账户注册" (account registration) and show_flag
        // "0".
        Bundle bundle = new Bundle();
        bundle.putString("title", "账户注册");
        bundle.putString("show_flag", "0");
        skipActivity(this, ZhuceActivity.class, bundle, false);
    }

    /**
     * LoginActivity is opened with from_check set to 1 and a title; this screen is not finished
     * here, so it stays beneath the login screen.
     */
    @Override
    public void skipToLogin() {
        // 跳转到登录页
        startActivity(new Intent(this, LoginActivity.class).putExtra("from_check", 1).putExtra("title", "账户登录"));
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void setEventAfterInit() {
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        // Returns null alongside the false from toggleOverridePendingTransition.
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_check_login;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
