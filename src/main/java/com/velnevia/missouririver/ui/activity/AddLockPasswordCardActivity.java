/*
 * Form screen for adding a door card or, when started with a serialized password bean, editing
 * one. getBundleExtras fills the name, mobile, card number and validity from the bean and clears
 * flag. initView creates the presenter, and initListener routes taps on save and the two time
 * fields to onClick. onClick opens the presenter's time picker for a time field, and on save it
 * calls createCard or changeCard depending on flag. The presenter calls close to finish.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.MsDetailActivity;
import com.velnevia.missouririver.presenter.AddLockPasswordCardPresenter;
import com.velnevia.missouririver.presenter.imp.AddLockPasswordCardPresnterImp;
import com.velnevia.missouririver.view.AddLockPasswordCardView;
import com.velnevia.missouririver.widget.MyTitleBar;

public class AddLockPasswordCardActivity extends BaseAppCompatActivity implements View.OnClickListener, AddLockPasswordCardView {


    @BindView(R.id.userName)
    EditText userName;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.cardNumber)
    EditText cardNumber;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.otherDetail)
    EditText otherDetail;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.save)
    TextView save;
    private AddLockPasswordCardPresenter mPresenter;
    private MsDetailActivity.MsPs bean;
    /**
     * True in add mode. getBundleExtras sets it to false when a bean arrives, which makes save
     * call changeCard; this is the reverse of typePage on the password screen.
     */
    private boolean flag = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_card_password;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null && extras.getSerializable("send_password_bean") != null) {
            myTitleBar.setTvTitleText("修改门卡");
            bean = (MsDetailActivity.MsPs) extras.getSerializable("send_password_bean");
            userName.setText(bean.user_name);
            mobile.setText(bean.mobile);
            // The card number is read from the bean's password field.
            cardNumber.setText(bean.password);
            // Same positional split as the password screen: 19 characters of start time, one
            // skipped separator character, then the end time. A period under 20 characters throws
            // StringIndexOutOfBoundsException.
            startTime.setText(bean.valid_period.substring(0, 19));
            endTime.setText(bean.valid_period.substring(20));
            flag = false;
        }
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
        mPresenter = new AddLockPasswordCardPresnterImp(this, this);
    }

    @Override
    protected void initListener() {
        save.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        // Returns true, unlike the password screen.
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.startTime:
                mPresenter.showTimePicker((TextView) view);
                break;
            case R.id.endTime:
                mPresenter.showTimePicker((TextView) view);
                break;
            case R.id.save:
                // Add mode needs serial_id in the launching intent's extras, while edit mode keys
                // the change on bean.password_id as a string. Both send the same six field texts,
                // including otherDetail.
                if (flag)
                    mPresenter.createCard(getIntent().getExtras().getString("serial_id"), userName.getText().toString(), mobile.getText().toString(), cardNumber.getText().toString(), startTime.getText().toString(), endTime.getText().toString(), otherDetail.getText().toString());
                else {
                    mPresenter.changeCard("" + bean.password_id, userName.getText().toString(), mobile.getText().toString(), cardNumber.getText().toString(), startTime.getText().toString(), endTime.getText().toString(), otherDetail.getText().toString());
                }
                break;
        }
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
    public void close() {
        // Finishes without setting a result, so the caller gets the default result rather than
        // RESULT_OK.
        finish();
    }
}
