/*
 * Wires ChooseCentralFloorActivity's four annotated view fields from the source view by id, and
 * clears them again. The constructor fills each field with findRequiredViewAsType, which throws if
 * a view is missing or has the wrong type. unbind nulls the same fields and drops the target.
 * rvFloor is not handled here, because the activity looks it up itself.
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
import com.velnevia.missouririver.widget.MyTitleBar;

public class ChooseCentralFloorActivity_ViewBinding<T extends ChooseCentralFloorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseCentralFloorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  /**
   * Overrides must call super so these fields are cleared; a second call finds target null and
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.ivEmpty = null;
    target.flEmpty = null;
    target.tvName = null;

    this.target = null;
  }
}
