/*
 * Connects the activity's myRecyclerview field to the my_recyclerview view found in the source,
 * and clears that field on unbind; a second unbind throws because target is already null.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class KongKeXinSheBeiActivity_ViewBinding<T extends KongKeXinSheBeiActivity> implements Unbinder {
  protected T target;

  @UiThread 
  public KongKeXinSheBeiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails at bind time if the view is missing or is not a RecyclerView.
    target.myRecyclerview = Utils.findRequiredViewAsType(source, R.id.my_recyclerview, "field 'myRecyclerview'", RecyclerView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myRecyclerview = null;

    this.target = null;
  }
}
