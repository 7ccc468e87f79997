/*
 * Screen that shows tabbed pages of fragments supplied by its presenter. initView builds the
 * presenter with the activity as both context and view. The presenter passes the page list back
 * through setAdapter, which fills the ViewPager and links the TabLayout to it.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.DailyPagerAdapter;
import com.velnevia.missouririver.presenter.DailyLockPresenter;
import com.velnevia.missouririver.presenter.imp.DailyLockPresenterImp;
import com.velnevia.missouririver.view.DailyLockView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.List;

/**
 * 智能锁定期日志
 */
public class DailyLockAcitivty extends BaseAppCompatActivity implements DailyLockView {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private DailyLockPresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.daily_lock_activity;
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
        // Unlike ComplexFeeActivity and CotenantActivity, this screen gives the activity itself as
        // the context, rather than the application context.
        mPresenter = new DailyLockPresenterImp(this, this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void setAdapter(List<Fragment> fragments) {
        // The support fragment manager is used because the pages are support-library Fragments.
        viewPager.setAdapter(new DailyPagerAdapter(getSupportFragmentManager(), fragments));
        // Must follow setAdapter, because setupWithViewPager builds one tab per adapter page and
        // takes the tab titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode spreads the tabs across the full width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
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

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }


}
