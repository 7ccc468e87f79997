/*
 * Binds SouSuoSheBeiActivity's annotated fields to views found in `source`, and routes bt_add
 * clicks to the activity's no-argument onViewClicked(). unbind nulls every bound field, removes
 * that one listener and drops the target. Calling unbind twice throws IllegalStateException.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcwidget.RadarView;

public class SouSuoSheBeiActivity_ViewBinding<T extends SouSuoSheBeiActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the bt_add view so unbind can remove its click listener after the activity field is
   * nulled.
   */
  private View view2131296396;

  @UiThread
  public SouSuoSheBeiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onViewClicked'");
    target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", Button.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the activity's no-argument onViewClicked, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.radarview = Utils.findRequiredViewAsType(source, R.id.radarview, "field 'radarview'", RadarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvNum = null;
    target.btAdd = null;
    target.radarview = null;
    target.tvName = null;

    view2131296396.setOnClickListener(null);
    view2131296396 = null;

    this.target = null;
  }
}
