/*
 * Settings screen with two checkboxes for system and activity notifications. initView creates the
 * presenter and sets each box from a stored preference, which counts as checked when missing.
 * Every later change of either box is forwarded to the presenter's checkChanged. The presenter can
 * reach the two boxes through getCheckBox1 and getCheckBox2.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.MsgNotifySetPresenter;
import com.velnevia.missouririver.presenter.imp.MsgNotifySetPresenterImp;
import com.velnevia.missouririver.view.IMsgNotifySetView;

public class MsgNotifySetActivity extends BaseAppCompatActivity implements IMsgNotifySetView, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.cbSysNotifiy)
    CheckBox cbSysNotifiy;

    @BindView(R.id.cbActivityNotifiy)
    CheckBox cbActivityNotifiy;

    MsgNotifySetPresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_msg_notify_set;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView() {
        mPresenter = new MsgNotifySetPresenterImp(this.getApplicationContext(), this);
        // A missing preference counts as checked. The stored value must be a Boolean, or the read
        // throws.
        cbSysNotifiy.setChecked(PreferenceUtils.getValue(this.getApplicationContext(), "sysNotify", true));
        cbActivityNotifiy.setChecked(PreferenceUtils.getValue(this.getApplicationContext(), "activityNotify", true));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initListener() {
        // The listener reports only changes made after it is attached; setChecked calls made
        // before that produce no callback.
        cbSysNotifiy.setOnCheckedChangeListener(this);
        cbActivityNotifiy.setOnCheckedChangeListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        // Unlike the memo detail screen, this one does not ask for a translucent status bar.
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One handler serves both boxes; buttonView is the box that changed, and isChecked is its
        // new state.
        mPresenter.checkChanged(buttonView, isChecked);
    }

    @Override
    public CheckBox getCheckBox1() {
        // getCheckBox1 is the system box and getCheckBox2 the activity box.
        return cbSysNotifiy;
    }

    @Override
    public CheckBox getCheckBox2() {
        return cbActivityNotifiy;
    }
}
