/*
 * Screen that reads user_name and user_psd from its intent extras and creates a
 * GiftToLoginPresenterImp in initView. A tap on iv_to_main asks the presenter to log in with those
 * two values. skipMain, an IGiftView callback, opens MainActivityApp3 as a fresh task. The loading
 * and network-error callbacks do nothing, and transitions and the loading target view are turned
 * off.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.myui.MainActivityApp3;
import com.velnevia.missouririver.presenter.GiftToLoginPresenter;
import com.velnevia.missouririver.presenter.imp.GiftToLoginPresenterImp;
import com.velnevia.missouririver.view.IGiftView;

public class BigGiftActivity extends BaseAppCompatActivity implements View.OnClickListener, IGiftView {

    @BindView(R.id.iv_to_main)
    ImageView iv_to_main;

    private GiftToLoginPresenter giftToLoginPresenter;
    private String user_name;
    private String user_psd;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both keys must be present: a missing key makes get return null, and toString then
        // throws.
        user_name = extras.get("user_name").toString();
        user_psd = extras.get("user_psd").toString();
    }

    @Override
    protected void initListener() {

        iv_to_main.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The presenter receives the application context and this activity as its IGiftView.
        giftToLoginPresenter = new GiftToLoginPresenterImp(getApplicationContext(), this);
        giftToLoginPresenter.initialize();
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
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        // Returning null here goes with toggleOverridePendingTransition returning false.
        return null;
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_big_gift;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_to_main: {
                giftToLoginPresenter.login(user_name, user_psd);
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
    public boolean isShowLoading() {
        return false;
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void skipMain() {

        // NEW_TASK with CLEAR_TASK removes every activity in the current task, this one included,
        // so MainActivityApp3 becomes the root and Back does not come back here.
        startActivity(new Intent(this, MainActivityApp3.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
