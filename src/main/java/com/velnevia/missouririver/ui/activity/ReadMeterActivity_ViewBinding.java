/*
 * Connects the five view fields of a ReadMeterActivity to views inside a root view, and later
 * clears them. The constructor looks up each id with Butter Knife's findRequiredViewAsType, which
 * fails at once if a view is missing or has the wrong type. unbind() sets the same fields to null
 * and then drops the target.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

public class ReadMeterActivity_ViewBinding<T extends ReadMeterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReadMeterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.rvMeter = Utils.findRequiredViewAsType(source, R.id.rvMeter, "field 'rvMeter'", PullToRefreshRecyclerView.class);
    target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rlRefresh, "field 'rlRefresh'", PullToRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.rvMeter = null;
    target.rlRefresh = null;
    target.ivEmpty = null;
    target.flEmpty = null;

    // This reference is cleared last, after every field, which makes the check above fail on any
    // later call.
    this.target = null;
  }
}
