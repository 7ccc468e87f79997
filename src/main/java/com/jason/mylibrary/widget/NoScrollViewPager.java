/*
 * A ViewPager whose pages change only from code: it ignores all touch input and switches pages
 * without animation.
 */
package com.jason.mylibrary.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动翻页的ViewPager, 只能用 setCurrentItem 切换｡
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming touches means swipes never turn the page and go back to the parent
        // instead.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the page's own child views, such as buttons and
        // lists.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Forces the jump without smooth scrolling; the two-argument overload can still animate.
        super.setCurrentItem(item, false);
    }
}
