/*
 * Butter Knife binding for the main activity: the constructor finds six views in the source layout
 * and assigns them to the activity's fields, failing when a view is missing or has the wrong type.
 * unbind nulls those fields and releases the activity.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.NoScrollViewPager;
import com.velnevia.missouririver.R;

/**
 * 文件描述：集中中轴的Ｍainactivity界面 xml
 */

public class CentralizeMainActivity_ViewBinding<T extends CentralizeMainActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public CentralizeMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vpMain, "field 'vpMain'", NoScrollViewPager.class);
    target.idIndicatorOne = Utils.findRequiredViewAsType(source, R.id.id_indicator_one, "field 'idIndicatorOne'", TextView.class);
    target.idIndicatorTwo = Utils.findRequiredViewAsType(source, R.id.id_indicator_two, "field 'idIndicatorTwo'", TextView.class);
    target.idIndicatorThree = Utils.findRequiredViewAsType(source, R.id.id_indicator_three, "field 'idIndicatorThree'", ImageView.class);
    target.idIndicatorFour = Utils.findRequiredViewAsType(source, R.id.id_indicator_four, "field 'idIndicatorFour'", TextView.class);
    target.idIndicatorFive = Utils.findRequiredViewAsType(source, R.id.id_indicator_five, "field 'idIndicatorFive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpMain = null;
    target.idIndicatorOne = null;
    target.idIndicatorTwo = null;
    target.idIndicatorThree = null;
    target.idIndicatorFour = null;
    target.idIndicatorFive = null;

    // Dropping the reference keeps the binding from holding the activity after unbind.
    this.target = null;
  }
}
