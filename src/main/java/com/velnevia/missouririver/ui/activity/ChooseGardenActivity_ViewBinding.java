/*
 * Assigns ChooseGardenActivity's four annotated view fields, including the side letter bar and its
 * popup text view, from the source view by id. findRequiredViewAsType throws during construction
 * if a view is missing or has the wrong type. unbind nulls the fields and the target, and rejects
 * a repeated call with IllegalStateException. rvHouse is not bound here.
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
import com.velnevia.missouririver.widget.SideBar;

public class ChooseGardenActivity_ViewBinding<T extends ChooseGardenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseGardenActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
  }

  /**
   * Subclasses overriding this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEmpty = null;
    target.flEmpty = null;
    target.dialog = null;
    target.sidebar = null;

    this.target = null;
  }
}
