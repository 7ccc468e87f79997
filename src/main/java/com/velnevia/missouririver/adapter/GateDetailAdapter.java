/*
 * Reuses DailyPagerAdapter's paging with its own two tab titles, so it expects exactly two
 * fragments, one per title.
 */
package com.velnevia.missouririver.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 网关详情viewpager适配器: one page per fragment, titled in the same order.
 */
public class GateDetailAdapter extends DailyPagerAdapter {

    public GateDetailAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, new String[]{"绑定门锁", "网关信息"});
    }
}
