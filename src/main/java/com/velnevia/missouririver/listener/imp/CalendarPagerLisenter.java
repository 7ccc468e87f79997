/*
 * Moves the calendar view on each newly selected page one step forward or back. The direction is
 * judged against the last selected position, which is the only state kept; the two scroll
 * callbacks do nothing.
 */
package com.velnevia.missouririver.listener.imp;

import android.support.v4.view.ViewPager;

import com.velnevia.missouririver.adapter.CalendarPagerAdapter;
import com.velnevia.missouririver.widget.CalendarView;

/**
 * 日历翻页: 翻到右边一页时那一页的日历前进一个月(或一周), 翻到左边一页时后退｡
 * 页面循环使用 adapter 的几个日历视图, 第 position 页为 getAllItems()[position % 视图数]｡
 */
public class CalendarPagerLisenter implements ViewPager.OnPageChangeListener {

    /** 日历页从第498页开始(见 ScheduleActivity/ScheduleFragment) */
    private int mCurrIndex = 498;
    private final CalendarView[] mShowViews;

    public CalendarPagerLisenter(CalendarPagerAdapter<CalendarView> adapter) {
        mShowViews = adapter.getAllItems();
    }

    @Override
    public void onPageSelected(int position) {
        // If the adapter held three views, page 499 would use view 499 % 3 = 1; an empty array
        // would make the modulo throw ArithmeticException.
        CalendarView view = mShowViews[position % mShowViews.length];
        // Only the direction counts, so a jump of several pages still moves the calendar by just
        // one step.
        if (position > mCurrIndex) {
            view.slideRight();
        } else if (position < mCurrIndex) {
            view.slideLeft();
        }
        // Reselecting the current page leaves both the view and the index unchanged.
        mCurrIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
