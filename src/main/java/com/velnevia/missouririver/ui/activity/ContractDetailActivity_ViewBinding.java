/*
 * ButterKnife binding for ContractDetailActivity. The constructor finds each bound view in source
 * by id, checks its type and assigns it to the activity's matching field. unbind then nulls those
 * fields and its own target. It must run after the layout holding these ids has been inflated into
 * source, and it can be unbound only once.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.BlockContractsLinearLayout;
import com.velnevia.missouririver.widget.EditTextWithEditIcon;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * T lets a subclass of the activity reuse this binding for the inherited fields.
 */
public class ContractDetailActivity_ViewBinding<T extends ContractDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it to detect a repeated call.
   */
  protected T target;

  @UiThread
  public ContractDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // error names the field given in the description string.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.illIdCard = Utils.findRequiredViewAsType(source, R.id.illIdCard, "field 'illIdCard'", ImageHorizontalScrollView.class);
    target.illContract = Utils.findRequiredViewAsType(source, R.id.illContract, "field 'illContract'", ImageHorizontalScrollView.class);
    target.tvSuspendInfo = Utils.findRequiredViewAsType(source, R.id.tvSuspendInfo, "field 'tvSuspendInfo'", TextView.class);
    target.tvSuspendStatus = Utils.findRequiredViewAsType(source, R.id.tvSuspendStatus, "field 'tvSuspendStatus'", TextView.class);
    target.llSuspendInfo = Utils.findRequiredViewAsType(source, R.id.llSuspendInfo, "field 'llSuspendInfo'", LinearLayout.class);
    target.tvRelet = Utils.findRequiredViewAsType(source, R.id.tvRelet, "field 'tvRelet'", TextView.class);
    target.tvRent = Utils.findRequiredViewAsType(source, R.id.tvRent, "field 'tvRent'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditTextWithEditIcon.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditTextWithEditIcon.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.etIdcard, "field 'etIdcard'", EditTextWithEditIcon.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    target.tvAdvanceDay = Utils.findRequiredViewAsType(source, R.id.tvAdvanceDay, "field 'tvAdvanceDay'", TextView.class);
    target.tvPayMode = Utils.findRequiredViewAsType(source, R.id.tvPayMode, "field 'tvPayMode'", TextView.class);
    target.tvRentMoney = Utils.findRequiredViewAsType(source, R.id.tvRentMoney, "field 'tvRentMoney'", TextView.class);
    target.tvDepositMoney = Utils.findRequiredViewAsType(source, R.id.tvDepositMoney, "field 'tvDepositMoney'", TextView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditTextWithEditIcon.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tvUserInfo, "field 'tvUserInfo'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.llFunction, "field 'llFunction'", LinearLayout.class);
    target.tvBlockContracts = Utils.findRequiredViewAsType(source, R.id.tvBlockContracts, "field 'tvBlockContracts'", TextView.class);
    target.llBlockContracts = Utils.findRequiredViewAsType(source, R.id.llBlockContracts, "field 'llBlockContracts'", BlockContractsLinearLayout.class);
    // The last lookup fills the view the activity returns as its loading target.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
  }

  /**
   * Subclass bindings that override unbind must call this so these fields are cleared too.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references lets the views be collected while the activity object is still
    // reachable.
    target.myTitleBar = null;
    target.illIdCard = null;
    target.illContract = null;
    target.tvSuspendInfo = null;
    target.tvSuspendStatus = null;
    target.llSuspendInfo = null;
    target.tvRelet = null;
    target.tvRent = null;
    target.tvInfo = null;
    target.tvStatus = null;
    target.llInfo = null;
    target.etName = null;
    target.etTel = null;
    target.etIdcard = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvAdvanceDay = null;
    target.tvPayMode = null;
    target.tvRentMoney = null;
    target.tvDepositMoney = null;
    target.etRemarks = null;
    target.tvUserInfo = null;
    target.tvUserName = null;
    target.llFunction = null;
    target.tvBlockContracts = null;
    target.llBlockContracts = null;
    target.flContent = null;

    // Clearing target marks this binding as used, which the null check above relies on.
    this.target = null;
  }
}
