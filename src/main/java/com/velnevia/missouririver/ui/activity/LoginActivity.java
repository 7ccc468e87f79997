/*
 * Login screen. initView creates LoginPresenterImp, which calls back initialize to build the
 * FinishActivityReceiver. Each onResume has the presenter refill the stored user name and password
 * through setUserName and setPwd. Clicks go to the presenter, which navigates by calling resetPwd,
 * regist or skipMain back on this view. The receiver is registered with the presenter's
 * IntentFilter in register and removed in unRegister, so a matching broadcast finishes this
 * screen.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.myui.MainActivityApp3;
import com.velnevia.missouririver.presenter.LoginPresenter;
import com.velnevia.missouririver.presenter.imp.LoginPresenterImp;
import com.velnevia.missouririver.receiver.FinishActivityReceiver;
import com.velnevia.missouririver.view.ILoginView;
import com.velnevia.missouririver.widget.MyTitleBar;

public class LoginActivity extends BaseAppCompatActivity implements View.OnClickListener, ILoginView {

    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvResetPwd)
    TextView tvResetPwd;
    @BindView(R.id.tvRegist)
    TextView tvRegist;
    @BindView(R.id.llWait)
    LinearLayout llWait;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;

    private LoginPresenter mPresenter;
    /**
     * Created in initialize. register and unRegister must both see this same instance.
     */
    private FinishActivityReceiver mReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initView having created mPresenter before the first resume, and refills the
        // fields on every return to the screen.
        mPresenter.initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    protected View getLoadingTargetView() {
        // No loading target. Loading uses the llWait panel through showWaitDialog instead.
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        mPresenter = new LoginPresenterImp(this, this);
        mPresenter.initialize();
    }

    @Override
    public void initialize() {
        // register uses this receiver, so the presenter's initialize must have called this first.
        mReceiver = new FinishActivityReceiver();
    }

    @Override
    public void setUserName(String userName) {
        etUserName.setText(userName);
    }

    @Override
    public void setPwd(String pwd) {
        etPwd.setText(pwd);
    }

    @Override
    protected void initListener() {
        tvLogin.setOnClickListener(this);
        tvResetPwd.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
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
            case R.id.tvLogin:
                // Sends the raw field text with no trimming or empty check here.
                mPresenter.login(etUserName.getText().toString(), etPwd.getText().toString());
                break;
            case R.id.tvResetPwd:
                mPresenter.resetPwd();
                break;
            case R.id.tvRegist:
                mPresenter.regist();
                break;
        }
    }

    @Override
    public void resetPwd(Bundle bundle) {
        skipActivity(this, ResetPwdActivity.class, bundle);
    }

    @Override
    public void regist() {
        skipActivity(this, RegistActivity.class);
    }

    @Override
    public void skipMain() {
        skipActivity(this, MainActivityApp3.class);
    }

    @Override
    protected void register() {
        super.register();
        // A matching broadcast reaches FinishActivityReceiver, which casts its context to Activity
        // and finishes it.
        registerReceiver(mReceiver, mPresenter.getIntentFilter());
    }

    @Override
    protected void unRegister() {
        super.unRegister();
        // This must pair with register, because unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
    }

    @Override
    public void showLoading() {
        // The empty string sets an empty tvMsg while the wait panel is shown.
        showWaitDialog(llWait, tvMsg, "");
    }

    @Override
    public void hideLoading() {
        hideWaitDialog(llWait);
    }

    @Override
    public void showNetworkError() {

    }
}
