/*
 * Fills each view field of ElectricDivideActivity by id in the constructor and routes clicks on
 * tvConfirm, tvShare and llDivideMethod to the activity's onClick(View). These three views are
 * also kept in private fields, so unbind() can still remove their listeners after the target's
 * fields are nulled. unbind() nulls every field, removes the three listeners and clears target, in
 * that order. Calling it a second time throws.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class ElectricDivideActivity_ViewBinding<T extends ElectricDivideActivity> implements Unbinder {
  protected T target;

  private View viewTvConfirm;

  private View viewTvShare;

  private View viewLlDivideMethod;

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  @UiThread
  public ElectricDivideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tvHouseName, "field 'tvHouseName'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    target.cbCount = Utils.findRequiredViewAsType(source, R.id.cbCount, "field 'cbCount'", CheckBox.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
    target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rvRoom, "field 'rvRoom'", MyRecyclerView.class);
    View view;
    // The view is found once and used for both the field cast and the click listener; the message
    // names the field and the method for the error a missing id throws.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    // The debouncing listener ignores a further click until the current one has been handled, so a
    // quick double tap on confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are only found and cast.
    target.flParent = Utils.findRequiredViewAsType(source, R.id.flParent, "field 'flParent'", FrameLayout.class);
    target.tvDivideMethod = Utils.findRequiredViewAsType(source, R.id.tvDivideMethod, "field 'tvDivideMethod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llDivideMethod, "field 'llDivideMethod' and method 'onClick'");
    target.llDivideMethod = Utils.castView(view, R.id.llDivideMethod, "field 'llDivideMethod'", LinearLayout.class);
    viewLlDivideMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind(), since target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.tvHouseName = null;
    target.tvRoomName = null;
    target.cbCount = null;
    target.etPrice = null;
    target.rvRoom = null;
    target.tvConfirm = null;
    target.tvShare = null;
    target.flParent = null;
    target.tvDivideMethod = null;
    target.llDivideMethod = null;

    // Removing the listeners drops their captured target, so the views no longer reference the
    // activity.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewLlDivideMethod.setOnClickListener(null);
    viewLlDivideMethod = null;

    this.target = null;
  }
}
