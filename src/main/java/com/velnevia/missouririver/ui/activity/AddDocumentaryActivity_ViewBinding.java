/*
 * Binds the views of the AddDocumentaryActivity layout to the activity's fields and sends clicks
 * on nine of them to target.onClick. The constructor looks up each view by resource id in source.
 * For each clickable row it also keeps the view in a private field, so unbind can detach that
 * row's listener later. unbind is meant to run once after construction: it nulls every bound
 * field, removes the nine click listeners and clears target. A second call throws
 * IllegalStateException.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.TagFlowLayout;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ScrollEditText;

public class AddDocumentaryActivity_ViewBinding<T extends AddDocumentaryActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can remove the click listeners; each holds the same
   * object that was cast into the matching target field.
   */
  private View view2131624198;

  private View view2131624201;

  private View view2131624203;

  private View view2131624205;

  private View view2131624217;

  private View view2131624219;

  private View view2131624145;

  private View view2131624207;

  private View view2131624209;

  @UiThread
  public AddDocumentaryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable row: the untyped lookup result is cast into the target field and
    // also stored in one of the view fields above.
    View view;
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    // The message names both the field and the method, so a failed lookup reports which binding
    // needed this id.
    view = Utils.findRequiredView(source, R.id.llSex, "field 'llSex' and method 'onClick'");
    target.llSex = Utils.castView(view, R.id.llSex, "field 'llSex'", LinearLayout.class);
    view2131624198 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on the row
    // reaches onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same target.onClick with the clicked view,
        // so the activity has to tell the rows apart by the view's id.
        target.onClick(p0);
      }
    });
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llFrom, "field 'llFrom' and method 'onClick'");
    target.llFrom = Utils.castView(view, R.id.llFrom, "field 'llFrom'", LinearLayout.class);
    view2131624201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPriority = Utils.findRequiredViewAsType(source, R.id.tvPriority, "field 'tvPriority'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llPriority, "field 'llPriority' and method 'onClick'");
    target.llPriority = Utils.castView(view, R.id.llPriority, "field 'llPriority'", LinearLayout.class);
    view2131624203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llDate, "field 'llDate' and method 'onClick'");
    target.llDate = Utils.castView(view, R.id.llDate, "field 'llDate'", LinearLayout.class);
    view2131624205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These input fields get no listener; the activity reads them directly.
    target.etAreaDemand = Utils.findRequiredViewAsType(source, R.id.etAreaDemand, "field 'etAreaDemand'", EditText.class);
    target.etMinMoney = Utils.findRequiredViewAsType(source, R.id.etMinMoney, "field 'etMinMoney'", EditText.class);
    target.etMaxMoney = Utils.findRequiredViewAsType(source, R.id.etMaxMoney, "field 'etMaxMoney'", EditText.class);
    target.etPeople = Utils.findRequiredViewAsType(source, R.id.etPeople, "field 'etPeople'", EditText.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tvUserType, "field 'tvUserType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llUserType, "field 'llUserType' and method 'onClick'");
    target.llUserType = Utils.castView(view, R.id.llUserType, "field 'llUserType'", LinearLayout.class);
    view2131624217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFollowUser = Utils.findRequiredViewAsType(source, R.id.tvFollowUser, "field 'tvFollowUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llFollowUser, "field 'llFollowUser' and method 'onClick'");
    target.llFollowUser = Utils.castView(view, R.id.llFollowUser, "field 'llFollowUser'", LinearLayout.class);
    view2131624219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etRemarks is cast to ScrollEditText, so the activity's field must be declared as a type that
    // accepts a ScrollEditText.
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", ScrollEditText.class);
    // tvSave is the only TextView in this binding that is also clickable; its click goes to the
    // same onClick as the rows.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    view2131624145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvMsg, llWait and tflDemand are bound without listeners; any behaviour they have is set up
    // by the activity.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
    target.tflDemand = Utils.findRequiredViewAsType(source, R.id.tflDemand, "field 'tflDemand'", TagFlowLayout.class);
    target.etLease = Utils.findRequiredViewAsType(source, R.id.etLease, "field 'etLease'", EditText.class);
    target.tvAppointmentDate = Utils.findRequiredViewAsType(source, R.id.tvAppointmentDate, "field 'tvAppointmentDate'", TextView.class);
    // The two appointment rows follow the same pattern as the rows above, with their views stored
    // in the last two view fields.
    view = Utils.findRequiredView(source, R.id.llAppointmentDate, "field 'llAppointmentDate' and method 'onClick'");
    target.llAppointmentDate = Utils.castView(view, R.id.llAppointmentDate, "field 'llAppointmentDate'", LinearLayout.class);
    view2131624207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tvAppointmentTime, "field 'tvAppointmentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAppointmentTime, "field 'llAppointmentTime' and method 'onClick'");
    target.llAppointmentTime = Utils.castView(view, R.id.llAppointmentTime, "field 'llAppointmentTime'", LinearLayout.class);
    view2131624209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the activity's view references and listeners; subclasses that override it must call
   * super because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, where target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the activity from holding views after unbinding; any use of these
    // fields afterwards sees null.
    target.myTitleBar = null;
    target.etName = null;
    target.tvSex = null;
    target.llSex = null;
    target.etTel = null;
    target.tvFrom = null;
    target.llFrom = null;
    target.tvPriority = null;
    target.llPriority = null;
    target.tvDate = null;
    target.llDate = null;
    target.etAreaDemand = null;
    target.etMinMoney = null;
    target.etMaxMoney = null;
    target.etPeople = null;
    target.tvUserType = null;
    target.llUserType = null;
    target.tvFollowUser = null;
    target.llFollowUser = null;
    target.etRemarks = null;
    target.tvSave = null;
    target.tvMsg = null;
    target.llWait = null;
    target.tflDemand = null;
    target.etLease = null;
    target.tvAppointmentDate = null;
    target.llAppointmentDate = null;
    target.tvAppointmentTime = null;
    target.llAppointmentTime = null;

    // Listeners are removed through the saved view fields, because the matching target fields were
    // already nulled just above.
    view2131624198.setOnClickListener(null);
    view2131624198 = null;
    view2131624201.setOnClickListener(null);
    view2131624201 = null;
    view2131624203.setOnClickListener(null);
    view2131624203 = null;
    view2131624205.setOnClickListener(null);
    view2131624205 = null;
    view2131624217.setOnClickListener(null);
    view2131624217 = null;
    view2131624219.setOnClickListener(null);
    view2131624219 = null;
    view2131624145.setOnClickListener(null);
    view2131624145 = null;
    view2131624207.setOnClickListener(null);
    view2131624207 = null;
    view2131624209.setOnClickListener(null);
    view2131624209 = null;

    // Clearing target last makes any later unbind hit the guard at the top.
    this.target = null;
  }
}
