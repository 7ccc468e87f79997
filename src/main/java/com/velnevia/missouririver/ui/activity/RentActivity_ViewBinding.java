/*
 * Connects a RentActivity, or a subclass of it, to the views of its layout. The constructor finds
 * each view by id under source, checks its type, and assigns it to the activity field of the same
 * name; unbind() later nulls those fields. It covers each @BindView field declared in
 * RentActivity, and a field added there stays null unless a matching lookup is added here. The
 * binding holds the target between construction and unbind(), and unbind() can succeed only once.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ZafeiViewGroup;

/**
 * T may be a subclass of RentActivity. The assigned fields live on RentActivity and are
 * package-private, which lets this class in the same package set them.
 */
public class RentActivity_ViewBinding<T extends RentActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the main thread after the layout is in place under source. The first view that is
   * missing or of the wrong type throws IllegalStateException and leaves the later fields unset.
   */
  @UiThread
  public RentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string is used only in the exception message, to name the failing field.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.llContract = Utils.findRequiredViewAsType(source, R.id.llContract, "field 'llContract'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    target.tvContractDate = Utils.findRequiredViewAsType(source, R.id.tvContractDate, "field 'tvContractDate'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tvDeposit, "field 'tvDeposit'", TextView.class);
    target.tvRentMode = Utils.findRequiredViewAsType(source, R.id.tvRentMode, "field 'tvRentMode'", TextView.class);
    target.tvDepositMode = Utils.findRequiredViewAsType(source, R.id.tvDepositMode, "field 'tvDepositMode'", TextView.class);
    target.tvRentTime = Utils.findRequiredViewAsType(source, R.id.tvRentTime, "field 'tvRentTime'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.llRentMode = Utils.findRequiredViewAsType(source, R.id.llRentMode, "field 'llRentMode'", LinearLayout.class);
    target.llDepositMode = Utils.findRequiredViewAsType(source, R.id.llDepositMode, "field 'llDepositMode'", LinearLayout.class);
    target.llRentTime = Utils.findRequiredViewAsType(source, R.id.llRentTime, "field 'llRentTime'", LinearLayout.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.llName, "field 'llName'", LinearLayout.class);
    target.llTel = Utils.findRequiredViewAsType(source, R.id.llTel, "field 'llTel'", LinearLayout.class);
    target.llContractDate = Utils.findRequiredViewAsType(source, R.id.llContractDate, "field 'llContractDate'", LinearLayout.class);
    target.llDeposit = Utils.findRequiredViewAsType(source, R.id.llDeposit, "field 'llDeposit'", LinearLayout.class);
    target.ivInfoStatus = Utils.findRequiredViewAsType(source, R.id.ivInfoStatus, "field 'ivInfoStatus'", ImageView.class);
    // Must be a ZafeiViewGroup, since RentActivity calls getFees() on it when confirming.
    target.llIncidental = Utils.findRequiredViewAsType(source, R.id.llIncidental, "field 'llIncidental'", ZafeiViewGroup.class);
    // etRent and etRentDeposit are typed EditText so the activity can read the user's typed text
    // on confirm.
    target.etRent = Utils.findRequiredViewAsType(source, R.id.etRent, "field 'etRent'", EditText.class);
    target.etRentDeposit = Utils.findRequiredViewAsType(source, R.id.etRentDeposit, "field 'etRentDeposit'", EditText.class);
    target.tvContractUsername = Utils.findRequiredViewAsType(source, R.id.tvContractUsername, "field 'tvContractUsername'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, any view access from RentActivity, such as the confirm handler,
    // meets null fields.
    target.myTitleBar = null;
    target.tvInfo = null;
    target.llInfo = null;
    target.llContract = null;
    target.tvUserName = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvContractDate = null;
    target.tvDeposit = null;
    target.tvRentMode = null;
    target.tvDepositMode = null;
    target.tvRentTime = null;
    target.tvConfirm = null;
    target.llRentMode = null;
    target.llDepositMode = null;
    target.llRentTime = null;
    target.llName = null;
    target.llTel = null;
    target.llContractDate = null;
    target.llDeposit = null;
    target.ivInfoStatus = null;
    target.llIncidental = null;
    target.etRent = null;
    target.etRentDeposit = null;
    target.tvContractUsername = null;
    target.tvMsg = null;
    target.llWait = null;

    // Cleared only after the fields, so the null check above marks the binding as released.
    this.target = null;
  }
}
