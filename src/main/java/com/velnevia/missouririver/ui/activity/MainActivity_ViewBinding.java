/*
 * Fills MainActivity's six annotated view fields: the constructor looks up each id in source and
 * casts it to the field's declared type, and unbind sets them back to null. findRequiredViewAsType
 * throws if a view is missing or of another type, naming the field in its message.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.NoScrollViewPager;
import com.velnevia.missouririver.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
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
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpMain = null;
    target.idIndicatorOne = null;
    target.idIndicatorTwo = null;
    target.idIndicatorThree = null;
    target.idIndicatorFour = null;
    target.idIndicatorFive = null;

    this.target = null;
  }
}
