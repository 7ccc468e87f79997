/*
 * Binds the door-card screen's eight views into the activity's package-private fields by id and
 * type in the constructor, and clears them again in unbind. Every lookup is required, so a missing
 * id or a mismatched view type in the source view makes the constructor throw.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

@SuppressWarnings("unchecked")
public class AddLockPasswordCardActivity_ViewBinding<T extends AddLockPasswordCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddLockPasswordCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'cardNumber'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.otherDetail = Utils.findRequiredViewAsType(source, R.id.otherDetail, "field 'otherDetail'", EditText.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.userName = null;
    target.myTitleBar = null;
    target.cardNumber = null;
    target.mobile = null;
    target.otherDetail = null;
    target.startTime = null;
    target.endTime = null;
    target.save = null;

    // Dropping target last marks the binding as spent, so the next unbind fails at once.
    this.target = null;
  }
}
