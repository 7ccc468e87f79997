/*
 * Binds OperationRecordFragment's record list and pull layout from an inflated view, and clears
 * both fields on unbind.
 */
package com.velnevia.missouririver.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.xiaosu.pulllayout.SimplePullLayout;

public class OperationRecordFragment_ViewBinding<T extends OperationRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OperationRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, quoting the field
    // name in the error.
    target.opreationRecycleView = Utils.findRequiredViewAsType(source, R.id.operationRecycle, "field 'opreationRecycleView'", RecyclerView.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pullLayout, "field 'pullLayout'", SimplePullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind call throws here, because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.opreationRecycleView = null;
    target.pullLayout = null;

    this.target = null;
  }
}
