/*
 * Runs a registration screen that reads phone number, code and password from text fields and
 * passes each button click to a RegistPresenter, which answers through the IRegistView methods
 * below. initView creates the presenter and asks it to initialize. initialize(int) builds the
 * countdown timer for the code button and then requests a special URL. startCount disables the
 * code button and starts that timer, and the timer's end callback enables the button again. The
 * loading and network-error hooks do nothing here.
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
import com.velnevia.missouririver.presenter.RegistPresenter;
import com.velnevia.missouririver.presenter.imp.RegistPresenterImp;
import com.velnevia.missouririver.view.IRegistView;
import com.velnevia.missouririver.widget.MyTitleBar;

public class RegistActivity extends BaseAppCompatActivity implements View.OnClickListener, IRegistView {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvRegist)
    TextView tvRegist;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    /**
     * Assigned only in initView. onClick and onDestroy use it without a null check, so they rely
     * on initView having run first.
     */
    private RegistPresenter mPresenter;
    /**
     * Built only in initialize(int). startCount and releaseResource use it without a null check,
     * so they must run after that call.
     */
    private CountDownTimerUtil mTimeUtil;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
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
        // The activity is passed twice, once as the IRegistView the presenter reports back to and
        // once in its second parameter role.
        mPresenter = new RegistPresenterImp(this, this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        tvCode.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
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
        // The click goes to VdsAgent before the switch, for every id, including ids with no case
        // below.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvCode:
                // The text is read as is, so an empty field reaches the presenter as an empty
                // string. No checking happens in this class.
                mPresenter.getCode(etTel.getText().toString());
                break;
            case R.id.tvRegist:
                mPresenter.regist(etTel.getText().toString(), etCode.getText().toString(), etPwd.getText().toString());
                break;
            case R.id.tvProtocol:
                mPresenter.skipProtocal();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The base class is torn down first, and then the presenter is told to stop.
        super.onDestroy();
        mPresenter.onDestroy();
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
    public void skipProtocal(Bundle bundle) {
        // The bundle from the presenter is passed on unchanged to WebviewActivity.
        skipActivity(this, WebviewActivity.class, bundle);
    }

    @Override
    public void initialize(int time) {
        mTimeUtil = new CountDownTimerUtil(time, new CountDownTimerUtil.Callback() {

            @Override
            public void onProgressUpdate(int time) {
                // For a count of 59 the button shows 59 followed by the fixed suffix.
                tvCode.setText(time + "秒后重发");
            }

            @Override
            public void end() {
                // Undoes the disable done in startCount and restores the default label from
                // resources.
                tvCode.setClickable(true);
                tvCode.setText(getResources().getString(R.string.validate_code));
            }
        });
        mTimeUtil.init();
        // The URL request is sent in the same call, after the timer has been created.
        mPresenter.getSpecialUrl();
    }

    @Override
    public void releaseResource() {
        // The countdown is cancelled before the timer is released, so a running count stops first.
        mTimeUtil.cancel();
        mTimeUtil.release();
    }


    @Override
    public void startCount() {
        // Clicks are blocked while the count runs, so a second tap cannot restart it. Only end()
        // makes the button clickable again.
        tvCode.setClickable(false);
        mTimeUtil.start();
    }

    @Override
    public void close() {
        finish();
    }
}
