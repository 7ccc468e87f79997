/*
 * Serves an effectively endless run of pager pages from a small fixed array of views reused in
 * turn. instantiateItem moves the view for a position into the pager and destroyItem leaves it in
 * place, so one view backs different pages over time; what a reused view shows is not set here.
 */
package com.velnevia.missouririver.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 日历翻页的适配器: 页数不限(从第498页开始可前后翻), 几个日历视图循环使用, 第 position 页为
 * views[position % views.length]｡
 */
public class CalendarPagerAdapter<V extends View> extends PagerAdapter {

    private final V[] views;

    public CalendarPagerAdapter(V[] views) {
        this.views = views;
    }

    public V[] getAllItems() {
        return views;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages make paging look unbounded in both directions when the pager
        // starts somewhere in the middle.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions cycle through the array: with 3 views, pages 4, 5 and 6 use views 1, 2 and 0.
        // The array must be non-empty, or the modulo throws ArithmeticException.
        V view = views[position % views.length];
        // A View can have only one parent, so a view still attached, to this pager under another
        // page or elsewhere, is detached before addView.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 视图循环使用: 同一个视图此时可能已是别的页, 不在这里移除
    }
}
