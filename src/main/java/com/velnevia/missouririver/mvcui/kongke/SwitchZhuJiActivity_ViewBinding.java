/*
 * Finds my_recyclerview in the given view and stores it in the activity's myRecyclerview; unbind
 * clears that field and the target.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class SwitchZhuJiActivity_ViewBinding<T extends SwitchZhuJiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SwitchZhuJiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myRecyclerview = Utils.findRequiredViewAsType(source, R.id.my_recyclerview, "field 'myRecyclerview'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myRecyclerview = null;

    this.target = null;
  }
}
