/*
 * Connects WaterHelperActivity's rvWaterHelper field to the RecyclerView with that id in the
 * source view; the lookup fails if the id is missing or has another type. unbind clears the field
 * and the target, and fails if called a second time.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class WaterHelperActivity_ViewBinding<T extends WaterHelperActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WaterHelperActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvWaterHelper = Utils.findRequiredViewAsType(source, R.id.rvWaterHelper, "field 'rvWaterHelper'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvWaterHelper = null;

    this.target = null;
  }
}
