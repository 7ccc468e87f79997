/*
 * Binds OpenRecordFragment's list and pull layout from an inflated view and clears both fields
 * again on unbind.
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

public class OpenRecordFragment_ViewBinding<T extends OpenRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OpenRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing or has the wrong type, and names the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_open_record, "field 'recyclerView'", RecyclerView.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pullLayout, "field 'pullLayout'", SimplePullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.pullLayout = null;

    this.target = null;
  }
}
