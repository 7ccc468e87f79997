/*
 * Shows gate details as tabbed fragment pages. initView creates the presenter, with this activity
 * as both context and view, and calls initialize() on it. The presenter then supplies the
 * fragments through setFragments, which attaches a pager adapter and links the tab strip to it.
 * Clicks only report to VdsAgent, and the loading and error callbacks do nothing.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.GateDetailAdapter;
import com.velnevia.missouririver.presenter.GateDetailPresenter;
import com.velnevia.missouririver.presenter.imp.GateDetailPresenterImp;
import com.velnevia.missouririver.view.GateDetailView;

import java.util.List;

public class GateDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, GateDetailView {


    private GateDetailPresenter mPresenter;



    @BindView(R.id.gate_detail_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.gate_detail_viewpager)
    ViewPager viewPager;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_gate_details;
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
        // The presenter gets the activity itself as its context, not the application context.
        mPresenter = new GateDetailPresenterImp(this, this);
        mPresenter.initialize();
    }



    @Override
    protected void initListener() {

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
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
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
    public void setFragments(List<Fragment> fragments) {
        // The fragments are hosted by this activity's support fragment manager.
        viewPager.setAdapter(new GateDetailAdapter(getSupportFragmentManager(), fragments));
        // Called after setAdapter, so the tabs are built from the adapter's pages: one tab per
        // fragment.
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode fits every tab into the bar's width without scrolling, so more fragments mean
        // narrower tabs.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
