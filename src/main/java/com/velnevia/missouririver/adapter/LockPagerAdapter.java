/*
 * Fragment pager for three lock-management tabs: password management, unlock records and device
 * info. Fragments come from the caller's list, and titles come from a fixed array.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 锁管理viewpager适配器
 */

public class LockPagerAdapter extends FragmentPagerAdapter {
    /**
     * getCount always returns 3 whatever the list size, so the list needs at least three fragments
     * in tab order.
     */
    private final int PAGE_COUNT = 3;
    private List<Fragment> fragments;
    private String tabTitles[] = new String[]{"密码管理", "开门记录", "设备信息"};
    private Context context;

    public LockPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 to 2 map to the three tab titles in order.
        return tabTitles[position];
    }
}
