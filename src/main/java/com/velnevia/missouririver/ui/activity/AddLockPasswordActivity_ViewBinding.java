/*
 * Binds the add-password screen's views. The constructor looks up each view by id in source,
 * checks its type and stores it in the matching package-private field of the activity. unbind
 * clears those fields and the target again. findRequiredViewAsType throws if an id is missing or
 * holds a different view type, so the layout and the field types must stay in step.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

@SuppressWarnings("unchecked")
public class AddLockPasswordActivity_ViewBinding<T extends AddLockPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddLockPasswordActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can null the same fields later.
    this.target = target;

    target.input_username = Utils.findRequiredViewAsType(source, R.id.input_username, "field 'input_username'", EditText.class);
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.connect_tanent = Utils.findRequiredViewAsType(source, R.id.connect_tanent, "field 'connect_tanent'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'type'", Spinner.class);
    target.input_phonenumber = Utils.findRequiredViewAsType(source, R.id.input_phonenumber, "field 'input_phonenumber'", EditText.class);
    target.input_password = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'input_password'", EditText.class);
    target.input_starttime = Utils.findRequiredViewAsType(source, R.id.input_starttime, "field 'input_starttime'", TextView.class);
    target.input_endtime = Utils.findRequiredViewAsType(source, R.id.input_endtime, "field 'input_endtime'", TextView.class);
    target.other_detail = Utils.findRequiredViewAsType(source, R.id.other_detail, "field 'other_detail'", EditText.class);
    target.message_content = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'message_content'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.input_username = null;
    target.myTitleBar = null;
    target.connect_tanent = null;
    target.type = null;
    target.input_phonenumber = null;
    target.input_password = null;
    target.input_starttime = null;
    target.input_endtime = null;
    target.other_detail = null;
    target.message_content = null;
    target.save = null;

    // Clearing target last marks this binding as used, so it cannot touch the activity's fields
    // again.
    this.target = null;
  }
}
