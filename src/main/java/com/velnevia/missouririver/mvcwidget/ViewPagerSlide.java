/*
 * A ViewPager subclass with only the two standard constructors, so it behaves exactly like
 * ViewPager. The AttributeSet constructor is the one layout inflation calls.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 密码类型页: the ViewPager of the Yunding add-password screen, declared in its layouts.
 */
public class ViewPagerSlide extends ViewPager {

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
