/*
 * Puts the add-tenant screen's views into the fields of an AddTenantActivity, and releases them
 * later. The constructor finds each view by id inside the given root view and assigns it, cast to
 * its expected class, to the matching field on the target. unbind clears those same fields and
 * then drops the target. The constructor must run before the activity reads any of these fields.
 * unbind may run only once, because a second call finds the target already cleared and throws.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.FenduanHetongContainer;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ZafeiViewGroup;

/**
 * Generic over T, so the same code can bind a subclass of AddTenantActivity. No click listeners
 * are attached, so the binding holds only field references and the target.
 */
public class AddTenantActivity_ViewBinding<T extends AddTenantActivity> implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and its null value is what
   * marks the binding as already cleared.
   */
  protected T target;

  /**
   * Every lookup here is required. findRequiredViewAsType throws an IllegalStateException naming
   * the field when the id is missing from source or the view has another class. A layout that
   * lacks any of these ids therefore fails here instead of leaving a null field behind. Must run
   * on the UI thread.
   */
  @UiThread
  public AddTenantActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string is used only in the error message when the lookup fails; it plays no part
    // in finding the view.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tvHouseName, "field 'tvHouseName'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    target.llRoomName = Utils.findRequiredViewAsType(source, R.id.llRoomName, "field 'llRoomName'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvInfoUserName = Utils.findRequiredViewAsType(source, R.id.tvInfoUserName, "field 'tvInfoUserName'", TextView.class);
    target.ivInfoStatus = Utils.findRequiredViewAsType(source, R.id.ivInfoStatus, "field 'ivInfoStatus'", ImageView.class);
    target.llMoreInfo = Utils.findRequiredViewAsType(source, R.id.llMoreInfo, "field 'llMoreInfo'", LinearLayout.class);
    target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tvUserTel, "field 'tvUserTel'", TextView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.llTel = Utils.findRequiredViewAsType(source, R.id.llTel, "field 'llTel'", LinearLayout.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'etIdCard'", EditText.class);
    target.llIdcard = Utils.findRequiredViewAsType(source, R.id.llIdcard, "field 'llIdcard'", LinearLayout.class);
    target.llIdcardTitle = Utils.findRequiredViewAsType(source, R.id.llIdcardTitle, "field 'llIdcardTitle'", LinearLayout.class);
    target.illIdCard = Utils.findRequiredViewAsType(source, R.id.illIdCard, "field 'illIdCard'", ImageHorizontalScrollView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.llStartDate = Utils.findRequiredViewAsType(source, R.id.llStartDate, "field 'llStartDate'", LinearLayout.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    target.llEndDate = Utils.findRequiredViewAsType(source, R.id.llEndDate, "field 'llEndDate'", LinearLayout.class);
    target.rbTime0 = Utils.findRequiredViewAsType(source, R.id.rbTime0, "field 'rbTime0'", RadioButton.class);
    target.rbTime1 = Utils.findRequiredViewAsType(source, R.id.rbTime1, "field 'rbTime1'", RadioButton.class);
    target.rbTime2 = Utils.findRequiredViewAsType(source, R.id.rbTime2, "field 'rbTime2'", RadioButton.class);
    target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tvPayName, "field 'tvPayName'", TextView.class);
    target.tvPayMode = Utils.findRequiredViewAsType(source, R.id.tvPayMode, "field 'tvPayMode'", TextView.class);
    target.llPayMode = Utils.findRequiredViewAsType(source, R.id.llPayMode, "field 'llPayMode'", LinearLayout.class);
    target.etRent = Utils.findRequiredViewAsType(source, R.id.etRent, "field 'etRent'", EditText.class);
    target.etDeposit = Utils.findRequiredViewAsType(source, R.id.etDeposit, "field 'etDeposit'", EditText.class);
    // llIncidental and llSectionContracts are cast to the project's own container classes. The
    // layout must declare those exact widget types at these ids, or the type check throws.
    target.llIncidental = Utils.findRequiredViewAsType(source, R.id.llIncidental, "field 'llIncidental'", ZafeiViewGroup.class);
    target.ivMoreStatus = Utils.findRequiredViewAsType(source, R.id.ivMoreStatus, "field 'ivMoreStatus'", ImageView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", LinearLayout.class);
    target.llSectionContracts = Utils.findRequiredViewAsType(source, R.id.llSectionContracts, "field 'llSectionContracts'", FenduanHetongContainer.class);
    target.llContractTitle = Utils.findRequiredViewAsType(source, R.id.llContractTitle, "field 'llContractTitle'", LinearLayout.class);
    target.illContract = Utils.findRequiredViewAsType(source, R.id.illContract, "field 'illContract'", ImageHorizontalScrollView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
    target.llRemarks = Utils.findRequiredViewAsType(source, R.id.llRemarks, "field 'llRemarks'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
    target.tvCotenant = Utils.findRequiredViewAsType(source, R.id.tvCotenant, "field 'tvCotenant'", TextView.class);
    target.llCotenant = Utils.findRequiredViewAsType(source, R.id.llCotenant, "field 'llCotenant'", LinearLayout.class);
    target.tvIgnoreDate = Utils.findRequiredViewAsType(source, R.id.tvIgnoreDate, "field 'tvIgnoreDate'", TextView.class);
    target.llIgnoreDate = Utils.findRequiredViewAsType(source, R.id.llIgnoreDate, "field 'llIgnoreDate'", LinearLayout.class);
    target.tvAssetManage = Utils.findRequiredViewAsType(source, R.id.tvAssetManage, "field 'tvAssetManage'", TextView.class);
    target.llAssetManage = Utils.findRequiredViewAsType(source, R.id.llAssetManage, "field 'llAssetManage'", LinearLayout.class);
    target.llIdcardType = Utils.findRequiredViewAsType(source, R.id.llIdcardType, "field 'llIdcardType'", LinearLayout.class);
    target.tvIdcardType = Utils.findRequiredViewAsType(source, R.id.tvIdcardType, "field 'tvIdcardType'", TextView.class);
    target.tvAdvanceDay = Utils.findRequiredViewAsType(source, R.id.tvAdvanceDay, "field 'tvAdvanceDay'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tvIdcard, "field 'tvIdcard'", TextView.class);
    // The field name does not follow the id here: roomRightImage is filled from R.id.arrow_image.
    // Renaming either one means editing this line and the matching null assignment in unbind.
    target.roomRightImage = Utils.findRequiredViewAsType(source, R.id.arrow_image, "field 'roomRightImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the guard and the clears below all work on one reference, while the
    // field itself is reset last.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here. A field added to one list must be added
    // to the other, or the activity keeps holding that view after unbind.
    target.myTitleBar = null;
    target.tvHouseName = null;
    target.tvRoomName = null;
    target.llRoomName = null;
    target.tvUserName = null;
    target.etName = null;
    target.tvInfoUserName = null;
    target.ivInfoStatus = null;
    target.llMoreInfo = null;
    target.tvUserTel = null;
    target.etTel = null;
    target.llTel = null;
    target.etIdCard = null;
    target.llIdcard = null;
    target.llIdcardTitle = null;
    target.illIdCard = null;
    target.tvStartDate = null;
    target.llStartDate = null;
    target.tvEndDate = null;
    target.llEndDate = null;
    target.rbTime0 = null;
    target.rbTime1 = null;
    target.rbTime2 = null;
    target.tvPayName = null;
    target.tvPayMode = null;
    target.llPayMode = null;
    target.etRent = null;
    target.etDeposit = null;
    target.llIncidental = null;
    target.ivMoreStatus = null;
    target.llMore = null;
    target.llSectionContracts = null;
    target.llContractTitle = null;
    target.illContract = null;
    target.etRemarks = null;
    target.llRemarks = null;
    target.tvSave = null;
    target.tvMsg = null;
    target.llWait = null;
    target.tvCotenant = null;
    target.llCotenant = null;
    target.tvIgnoreDate = null;
    target.llIgnoreDate = null;
    target.tvAssetManage = null;
    target.llAssetManage = null;
    target.llIdcardType = null;
    target.tvIdcardType = null;
    target.tvAdvanceDay = null;
    target.tvIdcard = null;
    target.roomRightImage = null;

    // Cleared last. This null is what the guard above detects on a repeat call.
    this.target = null;
  }
}
