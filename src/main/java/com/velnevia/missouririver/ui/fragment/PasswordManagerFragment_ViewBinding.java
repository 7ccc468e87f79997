/*
 * Binds PasswordManagerFragment's three view fields to the views with matching ids under source,
 * and unbind clears them again.
 */
package com.velnevia.missouririver.ui.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.xiaosu.pulllayout.SimplePullLayout;

public class PasswordManagerFragment_ViewBinding<T extends PasswordManagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PasswordManagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has a
    // different type.
    target.recyclerView_password = Utils.findRequiredViewAsType(source, R.id.recycleView_Password, "field 'recyclerView_password'", RecyclerView.class);
    target.addPassword = Utils.findRequiredViewAsType(source, R.id.add_password, "field 'addPassword'", TextView.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pullLayout, "field 'pullLayout'", SimplePullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView_password = null;
    target.addPassword = null;
    target.pullLayout = null;

    this.target = null;
  }
}
