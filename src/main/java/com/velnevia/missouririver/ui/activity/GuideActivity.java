/*
 * Shows a swipeable row of guide pages. GuidePresenterImp, built in initView, supplies the pages
 * through initialize(List), which puts them in a ViewPager starting at the first one. The activity
 * turns off the page transition and the logout-server binding that the base class makes optional.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.GuidePresenter;
import com.velnevia.missouririver.presenter.imp.GuidePresenterImp;
import com.velnevia.missouririver.ui.fragment.GuideFragment;
import com.velnevia.missouririver.view.IGuideView;

import java.util.List;

public class GuideActivity extends BaseAppCompatActivity implements IGuideView {

    @BindView(R.id.vpGuide)
    ViewPager vpGuide;

    private GuidePresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindLogoutServer() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initView() {
        mPresenter = new GuidePresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setEventAfterInit() {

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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    /**
     * fragments is final because the adapter reads it on every getItem and getCount call; the list
     * is used as given, so its order is the page order and its size is the page count.
     */
    @Override
    public void initialize(final List<GuideFragment> fragments) {
        vpGuide.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Page 0 is selected explicitly once the adapter is set.
        vpGuide.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        // The pager and presenter are dropped after the base class's teardown, and a garbage
        // collection is then requested; System.gc is only a hint to the runtime.
        super.onDestroy();
        vpGuide = null;
        mPresenter = null;
        System.gc();
    }
}
