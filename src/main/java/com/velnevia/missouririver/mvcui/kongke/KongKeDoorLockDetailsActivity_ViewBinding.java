/*
 * Binds the details screen's TabLayout, ViewPager and FrameLayout into the activity's fields, each
 * looked up by id under the given root view, and nulls them again on unbind. A lookup fails if its
 * id is missing or the view is of another type.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class KongKeDoorLockDetailsActivity_ViewBinding<T extends KongKeDoorLockDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public KongKeDoorLockDetailsActivity_ViewBinding(T target, View view) {
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.temp = Utils.findRequiredViewAsType(view, R.id.temp, "field 'temp'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tabLayout = null;
        target.viewpager = null;
        target.temp = null;
        this.target = null;
    }
}
