/*
 * Assigns tabLayout and viewPager from the layout by id when constructed, and nulls them in
 * unbind(). target is cleared last, so a second unbind() throws IllegalStateException.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class GateDetailActivity_ViewBinding<T extends GateDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GateDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing or the view is of another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.gate_detail_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.gate_detail_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
