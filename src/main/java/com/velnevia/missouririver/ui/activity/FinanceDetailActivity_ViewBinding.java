/*
 * Connects FinanceDetailActivity's annotated view fields to the views of a layout, and later
 * disconnects them. The constructor looks up each of the thirteen views by id in the given source
 * view and stores it in the matching field of the activity. unbind clears those fields and drops
 * the held activity, so the binding cannot be cleared twice.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class FinanceDetailActivity_ViewBinding<T extends FinanceDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value afterwards marks the binding as
   * already cleared.
   */
  protected T target;

  @UiThread
  public FinanceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, with the quoted
    // field name in the error, so the layout and the fields must stay in step.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tvHouse, "field 'tvHouse'", TextView.class);
    target.tvFeeName = Utils.findRequiredViewAsType(source, R.id.tvFeeName, "field 'tvFeeName'", TextView.class);
    target.tvMoneyFlow = Utils.findRequiredViewAsType(source, R.id.tvMoneyFlow, "field 'tvMoneyFlow'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tvTarget, "field 'tvTarget'", TextView.class);
    target.tvPayMode = Utils.findRequiredViewAsType(source, R.id.tvPayMode, "field 'tvPayMode'", TextView.class);
    target.tvDealDate = Utils.findRequiredViewAsType(source, R.id.tvDealDate, "field 'tvDealDate'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.tvBillCycle = Utils.findRequiredViewAsType(source, R.id.tvBillCycle, "field 'tvBillCycle'", TextView.class);
    target.tvRoomType = Utils.findRequiredViewAsType(source, R.id.tvRoomType, "field 'tvRoomType'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'llRemark'", LinearLayout.class);
    target.tvFlowType = Utils.findRequiredViewAsType(source, R.id.tvFlowType, "field 'tvFlowType'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled at the end of
    // the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field stops the activity from holding views of a layout it no longer shows.
    target.myTitleBar = null;
    target.tvMoney = null;
    target.tvHouse = null;
    target.tvFeeName = null;
    target.tvMoneyFlow = null;
    target.tvTarget = null;
    target.tvPayMode = null;
    target.tvDealDate = null;
    target.tvRemark = null;
    target.tvBillCycle = null;
    target.tvRoomType = null;
    target.llRemark = null;
    target.tvFlowType = null;

    this.target = null;
  }
}
