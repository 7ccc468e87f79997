/*
 * Binds the apply_now Button of a ShowPowerBIActivity into its applyNow field and clears it again
 * on unbind.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class ShowPowerBIActivity_ViewBinding<T extends ShowPowerBIActivity> implements Unbinder {
  protected T target;

  @UiThread public ShowPowerBIActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.applyNow = Utils.findRequiredViewAsType(source, R.id.apply_now, "field 'applyNow'", Button.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.applyNow = null;

    this.target = null;
  }
}
