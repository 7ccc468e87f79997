/*
 * Wires three views from a source view into an AddCentralLandlordActivity's fields and releases
 * them again: the constructor looks each one up by id with ButterKnife's required lookup, and
 * unbind nulls the same fields and then drops the target.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class AddCentralLandlordActivity_ViewBinding<T extends AddCentralLandlordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddCentralLandlordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.tvMsg = null;
    target.llWait = null;

    this.target = null;
  }
}
