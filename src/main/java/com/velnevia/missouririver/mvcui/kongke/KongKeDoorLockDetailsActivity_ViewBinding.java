package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.i;
import android.support.annotation.s0;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.d_2;

import com.velnevia.missouririver.R;

/**
 * Binds the tab layout, view pager and container view into the activity's fields. Each instance
 * serves one target and can be unbound only once.
 */
public class KongKeDoorLockDetailsActivity_ViewBinding<T extends KongKeDoorLockDetailsActivity> implements Unbinder {
    protected T target;

    @s0
    public KongKeDoorLockDetailsActivity_ViewBinding(T target, View view) {
        this.target = target;
        target.tabLayout = d_2.c(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = d_2.c(view, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.temp = d_2.c(view, R.id.temp, "field 'temp'", FrameLayout.class);
    }

    @Override
    @i
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target already null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tabLayout = null;
        target.viewpager = null;
        target.temp = null;
        this.target = null;
    }
}
