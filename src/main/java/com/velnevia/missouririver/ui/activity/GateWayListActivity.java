/*
 * Lists gateways in a pull-to-refresh RecyclerView and turns the add-gateway text into a link to
 * AddGateWayActivity. The presenter is created in initView, and initialize() loads the list.
 * initialize() runs again on pull-down refresh, and when the add screen returns RESULT_OK for
 * REQUEST_CHANGE_GATEWAY. Each load comes back through setAdapter, which installs a new adapter,
 * shows the list or backImageLayout depending on whether the data is empty, and ends the pull
 * animation.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.GateListFatherAdapter;
import com.velnevia.missouririver.presenter.GateWayListPresenter;
import com.velnevia.missouririver.presenter.imp.GateWayListPresenterImp;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.GateWayListView;
import com.xiaosu.pulllayout.SimplePullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

public class GateWayListActivity extends BaseAppCompatActivity implements View.OnClickListener, GateWayListView,
        BasePullLayout.OnPullListener {
    /**
     * Request code 191, used to launch the add screen and to recognise its result in
     * onActivityResult.
     */
    public static final int REQUEST_CHANGE_GATEWAY = 0xbf;
    @BindView(R.id.gate_way_pullLayout)
    SimplePullLayout pullLayout;
    @BindView(R.id.gate_way_recycleView)
    RecyclerView gateRecycleView;
    @BindView(R.id.add_gate_way_btn)
    TextView addgateway;
    @BindView(R.id.back_image_layout)
    RelativeLayout backImageLayout;
    private GateWayListPresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_gate_way_list;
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
        return false;
    }

    @Override
    protected void initView() {
        mPresenter = new GateWayListPresenterImp(this, this);
        // Only pull-down refresh is enabled, which is why onLoad has nothing to do.
        pullLayout.setPullDownEnable(true);
        pullLayout.setPullUpEnable(false);
        // The fallback layout shows from the start until the first setAdapter decides between it
        // and the list.
        backImageLayout.setVisibility(View.VISIBLE);
        mPresenter.initialize();

    }


    @Override
    protected void initListener() {
        pullLayout.setOnPullListener(this);
        // The span covers the whole text, from 0 to its length, so a tap anywhere on it opens the
        // add screen for a result.
        SpannableString string = new SpannableString(addgateway.getText());
        string.setSpan(new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                skipActivityForResult(GateWayListActivity.this,AddGateWayActivity.class,REQUEST_CHANGE_GATEWAY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // linkColor is set before super.updateDrawState, because that call applies
                // linkColor as the text colour and adds the underline.
                ds.linkColor = getResources().getColor(android.R.color.holo_blue_bright);
                super.updateDrawState(ds);
            }
        },0,string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        addgateway.setText(string);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        addgateway.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when both the result is OK and the request is the add-gateway one;
        // every other result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHANGE_GATEWAY) {
                LogUtil.log(requestCode);
                mPresenter.initialize();
            }
        }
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
        VdsAgent.onClick(this, v);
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
    public void setAdapter(GateListFatherAdapter adapter) {
        LogUtil.log(adapter.getItemCount(), adapter.getData());
        gateRecycleView.setLayoutManager(new LinearLayoutManager(this));
        gateRecycleView.setAdapter(adapter);
        // getData() must not be null; an empty list swaps the RecyclerView out for
        // backImageLayout.
        if (adapter.getData().isEmpty()) {
            gateRecycleView.setVisibility(View.GONE);
            backImageLayout.setVisibility(View.VISIBLE);
        } else {
            backImageLayout.setVisibility(View.GONE);
            gateRecycleView.setVisibility(View.VISIBLE);
        }
        // Runs on every load, including the first one, which no pull started, and reports success
        // even when the list is empty.
        pullLayout.finishPull("刷新成功", true);
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads through the same path as the first load, ending in setAdapter.
        mPresenter.initialize();
    }

    @Override
    public void onLoad() {

    }
}
