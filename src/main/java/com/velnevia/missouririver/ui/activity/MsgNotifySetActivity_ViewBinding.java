/*
 * Binds the system and activity notification checkboxes of a MsgNotifySetActivity to its fields
 * from a root view, and clears them again on unbind, which may run only once per instance.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class MsgNotifySetActivity_ViewBinding<T extends MsgNotifySetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MsgNotifySetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from source or the
    // view is not a CheckBox.
    target.cbSysNotifiy = Utils.findRequiredViewAsType(source, R.id.cbSysNotifiy, "field 'cbSysNotifiy'", CheckBox.class);
    target.cbActivityNotifiy = Utils.findRequiredViewAsType(source, R.id.cbActivityNotifiy, "field 'cbActivityNotifiy'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbSysNotifiy = null;
    target.cbActivityNotifiy = null;

    this.target = null;
  }
}
