/*
 * Screen with one apply button. Tapping it opens a confirmation dialog from DialogUtil, and only
 * the confirm callback asks ShowPowerBiPresenterImp to make its call. The presenter is created in
 * initView, before initListener wires the button. It reports progress through showLoading and
 * hideLoading, which toggle the base class wait dialog; no loading target view is given, so no
 * overlay is used.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.ShowPowerBiPresenter;
import com.velnevia.missouririver.presenter.imp.ShowPowerBiPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.ShowPowerBiActivityView;

public class ShowPowerBIActivity extends BaseAppCompatActivity implements View.OnClickListener, ShowPowerBiActivityView {


    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected void setEventAfterInit() {

    }


    @BindView(R.id.apply_now)
    Button applyNow;
    private ShowPowerBiPresenter mPresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_show_power;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView() {
        mPresenter = new ShowPowerBiPresenterImp(this, this);
    }

    @Override
    protected void initListener() {
        // applyNow must already be bound from activity_show_power when this runs.
        applyNow.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void hideLoading() {
        hideWaitDialog();
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_now:
                DialogUtil.showPowerCallDia(ShowPowerBIActivity.this, new DialogUtil.DialogConfirmClickListener() {
                    @Override
                    public void onConfirmClick(Object o) {
                        // Runs only on confirm; leaving the dialog any other way makes no call.
                        mPresenter.call();
                    }
                });
                break;
        }
    }
}
