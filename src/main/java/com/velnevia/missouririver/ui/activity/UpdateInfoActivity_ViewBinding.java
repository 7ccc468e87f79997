/*
 * Binds the title bar, text field and parent layout of UpdateInfoActivity onto its fields by id,
 * failing with the field's name if one is missing or of another type. unbind nulls all three
 * fields and the target, and a second call throws.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class UpdateInfoActivity_ViewBinding<T extends UpdateInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'"
        , MyTitleBar.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'"
        , EditText.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'"
        , LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.etInfo = null;
    target.llParent = null;

    this.target = null;
  }
}
