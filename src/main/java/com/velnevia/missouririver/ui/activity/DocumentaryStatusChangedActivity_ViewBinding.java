/*
 * Fills the activity's two bound view fields from the layout by id in the constructor, and nulls
 * them in unbind().
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.TagFlowLayout;
import com.velnevia.missouririver.R;

public class DocumentaryStatusChangedActivity_ViewBinding<T extends DocumentaryStatusChangedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DocumentaryStatusChangedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup throws, and the message names
    // the field.
    target.tflStatus = Utils.findRequiredViewAsType(source, R.id.tflStatus, "field 'tflStatus'", TagFlowLayout.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind(), so a second call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tflStatus = null;
    target.etRemarks = null;

    this.target = null;
  }
}
