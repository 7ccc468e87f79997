/*
 * Looks up eight required views of a LoginActivity under a root view and stores each in the
 * matching field of the target, then clears those fields again in unbind. The constructor and
 * unbind are meant to run in that order, once each.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The activity whose fields were filled. It becomes null after unbind, and that is how a second
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // text names the field in the error raised when the id is absent or the view has another type.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.tvResetPwd = Utils.findRequiredViewAsType(source, R.id.tvResetPwd, "field 'tvResetPwd'", TextView.class);
    target.tvRegist = Utils.findRequiredViewAsType(source, R.id.tvRegist, "field 'tvRegist'", TextView.class);
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the activity drop its references to the layout's views once
    // unbound.
    target.etUserName = null;
    target.etPwd = null;
    target.tvLogin = null;
    target.tvResetPwd = null;
    target.tvRegist = null;
    target.myTitleBar = null;
    target.tvMsg = null;
    target.llWait = null;

    this.target = null;
  }
}
