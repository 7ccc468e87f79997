/*
 * ButterKnife binding that fills BigGiftActivity's iv_to_main from the source view and clears it
 * again on unbind.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class BigGiftActivity_ViewBinding<T extends BigGiftActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BigGiftActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImageView; the quoted field name appears
    // in that error.
    target.iv_to_main = Utils.findRequiredViewAsType(source, R.id.iv_to_main, "field 'iv_to_main'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_to_main = null;

    this.target = null;
  }
}
