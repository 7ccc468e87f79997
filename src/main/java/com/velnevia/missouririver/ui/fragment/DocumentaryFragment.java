/*
 * Hosts a tabbed pager of child fragments under a title bar, with the presenter deciding what the
 * tabs contain and what the title-bar icons do. The presenter is created only the first time the
 * fragment becomes visible and is handed this view; initialize then receives the pages and tab
 * names, wires the pager adapter and tab layout, and asks the presenter to label the tabs, for
 * which setTabView sets one tab's custom label by position. Icon clicks go to the presenter, and
 * skipSearch and addDocumentary are the view methods that open the search and add screens.
 */
package com.velnevia.missouririver.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.widget.NoScrollViewPager;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.DocumentaryPresenter;
import com.velnevia.missouririver.presenter.imp.DocumentaryPresenterImp;
import com.velnevia.missouririver.ui.activity.AddDocumentaryActivity;
import com.velnevia.missouririver.ui.activity.SearchActivity;
import com.velnevia.missouririver.view.IDocumentaryView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.List;

public class DocumentaryFragment extends LazyFragment implements IDocumentaryView, MyTitleBar.IvOneClickListener, MyTitleBar.IvTwoClickListener {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tlMenu)
    TabLayout tlMenu;
    @BindView(R.id.vpContent)
    NoScrollViewPager vpContent;

    /**
     * Null until onFirstUserVisible runs, so the icon click handlers and initialize depend on the
     * fragment having been shown once.
     */
    private DocumentaryPresenter mPresenter;


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_documentary;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView() {

    }


    /**
     * The adapter reads the captured list on every call, so page positions index straight into
     * fragments and the page count is its size.
     */
    @Override
    public void initialize(final List<Fragment> fragments, String[] tabNames) {
        //内容view
        vpContent.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Keeps up to four pages on each side of the current one alive; with five tabs, for
        // example, no page is torn down when switching.
        vpContent.setOffscreenPageLimit(4);
        // setupWithViewPager rebuilds the tabs from the adapter, so afterwards the tab count
        // equals fragments.size(); the adapter gives no page titles, which is why labels come from
        // custom views afterwards.
        tlMenu.setupWithViewPager(vpContent);
        tlMenu.setTabMode(TabLayout.MODE_FIXED);
        tlMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false jumps to the page without the swipe animation.
                vpContent.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Must follow setupWithViewPager, because only then does getTabCount reflect the pages.
        mPresenter.initTab(tlMenu.getTabCount(), tabNames);
    }

    @Override
    public void setTabView(int position, String tab) {
        // getTabAt returns null for a position outside the current tab count, so position must be
        // below it.
        tlMenu.getTabAt(position).setCustomView(getTabView(tab));
    }

    @Override
    public void skipSearch(Bundle bundle) {
        skipActivity(SearchActivity.class, bundle);
    }

    @Override
    public void addDocumentary() {
        skipActivity(AddDocumentaryActivity.class);
    }

    public View getTabView(String tabName) {
        // Inflated with no parent, so the root's layout_ attributes are ignored and the tab sizes
        // the view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_documentary_tab, null);
        TextView tvName = (TextView) v.findViewById(R.id.tvName);
        tvName.setText(tabName);
        return v;
    }

    @Override
    protected void initListener() {
        myTitleBar.setIvTwoClickListener(this);
        myTitleBar.setIvOneClickListener(this);
    }

    @Override
    protected void onFirstUserVisible() {
        mPresenter = new DocumentaryPresenterImp(mContext, this);
        mPresenter.initialize();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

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
    public void ivTwoClick(View view) {
        mPresenter.ivTwoClick();
    }

    @Override
    public void ivOneClick(View view) {
        mPresenter.ivOneClick();
    }


}
