/*
 * Binds the five annotated view fields of a SelectCityActivity by looking up each id in the source
 * view, and unbind clears them again; Utils.findRequiredViewAsType fails at once if an id is
 * missing or its view has another type.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.CitySideBar;
import com.velnevia.missouririver.widget.MyTitleBar;

public class SelectCityActivity_ViewBinding<T extends SelectCityActivity> implements Unbinder {
  protected T target;

  @UiThread public SelectCityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rvCity, "field 'rvCity'", MyRecyclerView.class);
    target.vSideBar = Utils.findRequiredViewAsType(source, R.id.vSideBar, "field 'vSideBar'", CitySideBar.class);
    target.tvDialog = Utils.findRequiredViewAsType(source, R.id.tvDialog, "field 'tvDialog'", TextView.class);
    target.flParent = Utils.findRequiredViewAsType(source, R.id.flParent, "field 'flParent'", FrameLayout.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.rvCity = null;
    target.vSideBar = null;
    target.tvDialog = null;
    target.flParent = null;

    this.target = null;
  }
}
