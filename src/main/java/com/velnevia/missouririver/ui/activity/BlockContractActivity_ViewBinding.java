/*
 * Connects the contract screen's four view fields to views found by ID in a given root view, and
 * later clears them again. The constructor fills the activity's fields from the source view;
 * unbind sets each back to null and drops the target, so it must follow construction and can run
 * only once.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class BlockContractActivity_ViewBinding<T extends BlockContractActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BlockContractActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the ID is absent from source or the view is not of the given type,
    // so the layout must contain all four views.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.llContract = Utils.findRequiredViewAsType(source, R.id.llContract, "field 'llContract'", LinearLayout.class);
    target.rvContract = Utils.findRequiredViewAsType(source, R.id.rvContract, "field 'rvContract'", MyRecyclerView.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tvFunction, "field 'tvFunction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.llContract = null;
    target.rvContract = null;
    target.tvFunction = null;

    this.target = null;
  }
}
