/*
 * Connects a BoundLockFragment's four view fields to the views with matching ids in its inflated
 * layout, and clears them again on unbind. Every lookup is required, so a missing id or a view of
 * the wrong type fails as soon as binding starts.
 */
package com.velnevia.missouririver.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.xiaosu.pulllayout.SimplePullLayout;

public class BoundLockFragment_ViewBinding<T extends BoundLockFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BoundLockFragment_ViewBinding(T target, View source) {
    // The fragment is kept until unbind, which uses it to null the same four fields.
    this.target = target;

    target.locklist = Utils.findRequiredViewAsType(source, R.id.locklist, "field 'locklist'", RecyclerView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.location, "field 'locationTextView'", TextView.class);
    target.gateCode = Utils.findRequiredViewAsType(source, R.id.gate_code, "field 'gateCode'", TextView.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", SimplePullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.locklist = null;
    target.locationTextView = null;
    target.gateCode = null;
    target.pullLayout = null;

    this.target = null;
  }
}
