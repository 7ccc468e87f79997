/*
 * Shows lock messages as fragments in a ViewPager with a matching tab strip. initView creates the
 * presenter and calls its initialize. setFragments is the callback that receives the page list and
 * wires the adapter, pager and tabs together. A tap on the title bar's second text goes through
 * the presenter to skipDeviceMessage, which opens DailyLockAcitivty with this activity's own
 * launch extras. Activity results are passed on to every fragment the support FragmentManager
 * holds.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.LockPagerAdapter;
import com.velnevia.missouririver.presenter.LockMessagePresenter;
import com.velnevia.missouririver.presenter.imp.LockMessagePresenterImp;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ILockMessageVIew;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.List;

public class LockMessageActivity extends BaseAppCompatActivity implements View.OnClickListener ,ILockMessageVIew ,
        MyTitleBar.TvTwoClickListener{
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private LockMessagePresenter mPresenter;
    private Bundle bundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_lock_message;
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
        // The activity itself serves here as both the Context and the ILockMessageVIew.
        mPresenter = new LockMessagePresenterImp(this,this);
        mPresenter.initialize();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log(requestCode,resultCode);
        // 将结果转发给各个子 Fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The list can be empty before any page is attached, and these checks turn forwarding into
        // a no-op instead of a failure.
        if (fragments !=null && !fragments.isEmpty()){
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode,resultCode,data);
            }
        }
    }

    @Override
    protected void initListener() {
        myTitleBar.setTvTwoClickListener(this);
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
    public void initialize() {

    }

    @Override
    public void setFragments(List<Fragment> fragments) {
        viewPager.setAdapter(new LockPagerAdapter(getSupportFragmentManager(),fragments));
        // A limit of 2 keeps alive the pages up to two positions from the current one. With three
        // tabs, none is destroyed while swiping: the first stays created even while the third is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager builds one tab per adapter page and follows the pager's position.
        // MODE_FIXED then spreads the tabs across the full width instead of letting them scroll.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void tvTwoClick(View view) {
        mPresenter.skipDeviceMessage();
    }

    @Override
    public void skipDeviceMessage() {
        // The extras are read here because getBundleExtras ignores them. A launch without extras
        // passes null on to DailyLockAcitivty.
        bundle = getIntent().getExtras();
        skipActivity(this,DailyLockAcitivty.class,bundle);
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
}
