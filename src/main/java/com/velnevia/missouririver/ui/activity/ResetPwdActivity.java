/*
 * Runs a password reset screen whose title, field label, button text and back-button visibility
 * are set by a ResetPwdPresenter through the setter methods below. Extras arrive in
 * getBundleExtras and are kept in mBundle. That bundle goes to the presenter when its data is
 * initialized and again when a successful change closes the screen. The code button starts a
 * countdown that blocks new code requests until the end callback runs. The reset button sends
 * phone, code and new password to the presenter.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.CountDownTimerUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.ResetPwdPresenter;
import com.velnevia.missouririver.presenter.imp.ResetPwdPresenterImp;
import com.velnevia.missouririver.view.IResetPwdView;
import com.velnevia.missouririver.widget.MyTitleBar;

public class ResetPwdActivity extends BaseAppCompatActivity implements View.OnClickListener, IResetPwdView {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvPwdName)
    TextView tvPwdName;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.tvReset)
    TextView tvReset;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.etPwd)
    EditText etPwd;
    /**
     * Created only in initialize(int). startCount and releaseResource dereference it, so they
     * depend on that call having happened.
     */
    private CountDownTimerUtil mTimeUtil;
    private ResetPwdPresenter mPresenter;
    /**
     * The extras kept as received, so that initData and close both get the same object.
     */
    private Bundle mBundle;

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
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initView() {
        // The presenter is created here, so onClick, onDestroy and modifyPwdSuccess all need
        // initView to have run.
        mPresenter = new ResetPwdPresenterImp(this, this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        tvCode.setOnClickListener(this);
        tvReset.setOnClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void initialize(int time) {
        // The extras are handed to the presenter before the countdown timer is built in this same
        // call.
        mPresenter.initData(mBundle);
        mTimeUtil = new CountDownTimerUtil(time, new CountDownTimerUtil.Callback() {

            @Override
            public void onProgressUpdate(int time) {
                // For a count of 30 the code button shows 30 followed by the fixed suffix.
                tvCode.setText(time + "秒后重发");
            }

            @Override
            public void end() {
                // Makes the button clickable again after startCount blocked it, and restores the
                // default label.
                tvCode.setClickable(true);
                tvCode.setText(getResources().getString(R.string.validate_code));
            }
        });
        mTimeUtil.init();
    }

    @Override
    public void releaseResource() {
        // The timer is cancelled before it is released, so an active countdown stops first.
        mTimeUtil.cancel();
        mTimeUtil.release();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setTitleText(String title) {
        // The title bar and labels are filled from the presenter, which lets one layout serve
        // different texts.
        myTitleBar.setTvTitleText(title);
    }

    @Override
    public void setPwdName(String title) {
        tvPwdName.setText(title);
    }

    @Override
    public void setReset(String reset) {
        tvReset.setText(reset);
    }

    @Override
    public void setIvBackVisible(int ivBackVisible) {
        myTitleBar.setIvBackVisible(ivBackVisible);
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
    protected void onDestroy() {
        // The base teardown runs first, and then the presenter is told to stop.
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void modifyPwdSuccess() {
        // The activity does not finish here. Instead, the saved extras go to the presenter's
        // close.
        mPresenter.close(mBundle);
    }

    @Override
    public void skipLogin() {
        // Opens LoginActivity without extras.
        skipActivity(this, LoginActivity.class);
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
    @Instrumented
    public void onClick(View v) {
        // Every click is passed to VdsAgent before the switch, including ids with no case.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvCode:
                mPresenter.getCode(etTel.getText().toString());
                break;
            case R.id.tvReset:
                // The raw field texts go to the presenter, and empty fields arrive as empty
                // strings.
                mPresenter.resetPwd(etTel.getText().toString(), etCode.getText().toString(), etPwd.getText().toString());
                break;
        }
    }

    @Override
    public void startCount() {
        // Disabling clicks first stops repeated code requests while counting. The end callback
        // undoes this.
        tvCode.setClickable(false);
        mTimeUtil.start();
    }
}
