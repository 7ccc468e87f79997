/*
 * Assigns DailyLockAcitivty's title bar, TabLayout and ViewPager from the layout and nulls them
 * again in unbind; no listeners are bound.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class DailyLockAcitivty_ViewBinding<T extends DailyLockAcitivty> implements Unbinder {
    protected T target;

    @UiThread
    public DailyLockAcitivty_ViewBinding(T target, View source) {
        this.target = target;

        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        // The field names differ from the ids: tabLayout is found under sliding_tabs, and
        // viewPager under viewpager.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.tabLayout = null;
        target.viewPager = null;

        this.target = null;
    }
}
