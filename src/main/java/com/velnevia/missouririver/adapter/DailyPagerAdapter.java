/*
 * Feeds a ViewPager from a fixed list of fragments. getItem and getCount read that list, and
 * getPageTitle reads a separate title array by the same index. The array must therefore hold at
 * least as many titles as there are fragments, or titling a later page throws.
 */
package com.velnevia.missouririver.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 门锁日志viewpager适配器: one page per fragment, titled in the same order.
 */
public class DailyPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String tabTitles[];

    public DailyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // The default pair of titles fits exactly two fragments; a third page would have no title
        // entry.
        this(fm, fragments, new String[]{"状态查询", "操作记录"});
    }

    /** Pages titled by tabTitles, in order (GateDetailAdapter's titles). */
    protected DailyPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] tabTitles) {
        super(fm);
        this.fragments = fragments;
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
