/*
 * Finds the title bar, network name text, password field, confirm button and parent frame in a
 * source view by id and expected class, and stores them in a ConfigWifiActivity's fields. On
 * unbind it sets those fields back to null and drops the target. Each lookup is required, so the
 * layout must hold all five views with matching classes or binding fails at once.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class ConfigWifiActivity_ViewBinding<T extends ConfigWifiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ConfigWifiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tvWifiName, "field 'tvWifiName'", TextView.class);
    target.etWifiPwd = Utils.findRequiredViewAsType(source, R.id.etWifiPwd, "field 'etWifiPwd'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.flParent = Utils.findRequiredViewAsType(source, R.id.flParent, "field 'flParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, activity code that touches these fields, such as setWifiName from a late
    // callback, sees null.
    target.myTitleBar = null;
    target.tvWifiName = null;
    target.etWifiPwd = null;
    target.tvConfirm = null;
    target.flParent = null;

    this.target = null;
  }
}
