/*
 * Screen for editing a power-node price, driven by a PowerNodeConfigPresenter that reads the
 * intent extras. The view's initialize asks the presenter to load data from those extras, and
 * setPrice writes the result into the price field. The confirm button sends the extras and the
 * current text to confirmClick, and close finishes the activity. Loading and network-error states
 * use the base class's overlays on llParent.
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
import com.velnevia.missouririver.presenter.PowerNodeConfigPresenter;
import com.velnevia.missouririver.presenter.imp.PowerNodeConfigPresenterImp;
import com.velnevia.missouririver.view.IPowerNodeConfigView;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * The activity is its own click listener, and initListener attaches it to tvConfirm instead of the
 * binding class doing so.
 */
public class PowerNodeConfigActivity extends BaseAppCompatActivity implements IPowerNodeConfigView, View.OnClickListener {
    private PowerNodeConfigPresenter mPresenter;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    private Bundle mBundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_power_node_config;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.mBundle = extras;
    }

    @Override
    protected View getLoadingTargetView() {
        // llParent is the area that the base class's loading and network-error toggles use.
        return llParent;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // The presenter gets the activity itself as its context, unlike the payment screen, which
        // passes the application context.
        mPresenter = new PowerNodeConfigPresenterImp(this, this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(this);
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
    public void showLoading() {
        // Shows the base class's loading state with an empty message.
        toggleShowLoading(true, "");
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, "");
    }

    @Override
    public void showNetworkError() {
        // Shows the base class's network-error state with no retry listener.
        toggleNetworkError(true, null);
    }

    @Override
    public void initialize() {
        // Hands the extras from getBundleExtras to the presenter, so the data that gets loaded
        // depends on what the launching intent supplied.
        mPresenter.getDatas(mBundle);
    }

    @Override
    public void setPrice(String price) {
        etPrice.setText(price);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvConfirm:
                // Sends the unparsed price text, which is "" when the field is empty, together
                // with the same extras.
                mPresenter.confirmClick(mBundle,etPrice.getText().toString());
                break;
        }
    }
}
