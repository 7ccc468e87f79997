/*
 * Binds the seven annotated view fields of MemoDetailActvity from a root view and clears them
 * again. The constructor looks up each id in source and assigns it straight to the target's
 * package-visible field. unbind nulls the same fields and then drops the target, so each binding
 * can be cleared only once.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class MemoDetailActvity_ViewBinding<T extends MemoDetailActvity> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as the "already cleared" marker.
   */
  protected T target;

  @UiThread
  public MemoDetailActvity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at construction if the id is missing or its view has another type, and the
    // quoted field name is used in the error message.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvFunctionOne = Utils.findRequiredViewAsType(source, R.id.tvFunctionOne, "field 'tvFunctionOne'", TextView.class);
    target.tvFunctionTwo = Utils.findRequiredViewAsType(source, R.id.tvFunctionTwo, "field 'tvFunctionTwo'", TextView.class);
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.llFunction, "field 'llFunction'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.tvDate = null;
    target.ivStatus = null;
    target.etContent = null;
    target.tvFunctionOne = null;
    target.tvFunctionTwo = null;
    target.llFunction = null;

    this.target = null;
  }
}
