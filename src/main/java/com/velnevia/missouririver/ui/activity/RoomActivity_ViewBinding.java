/*
 * Connects the five view fields of a RoomActivity to views in a root view, and clears them later.
 * The constructor uses Butter Knife's findRequiredViewAsType for the title bar, suspend title,
 * room list and empty-state views. That call fails at once if an id is missing or has the wrong
 * type. unbind() sets each of these fields to null and then drops the target.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.widget.MyTitleBar;

public class RoomActivity_ViewBinding<T extends RoomActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RoomActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvSuspendTitle = Utils.findRequiredViewAsType(source, R.id.tvSuspendTitle, "field 'tvSuspendTitle'", TextView.class);
    target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rvRoom, "field 'rvRoom'", PullToRefreshRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.tvSuspendTitle = null;
    target.rvRoom = null;
    target.ivEmpty = null;
    target.flEmpty = null;

    // Clearing the target last makes any later unbind() fail the check above.
    this.target = null;
  }
}
