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
 * Binding for AddCentralTenantActivity. Its fields are written directly, so each bound field must
 * stay visible from this package and must not be private.
 */
public class AddCentralTenantActivity_ViewBinding<T extends AddCentralTenantActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddCentralTenantActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can later clear the same fields it sets here.
    this.target = target;

    // Each assignment here has a matching null assignment in unbind. A new bound field needs both
    // lines, or its view reference outlives unbind.
    target.myTitleBar = Utils.b(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvApartmentName = Utils.b(source, R.id.tvApartmentName, "field 'tvApartmentName'", TextView.class);
    target.llApartmentName = Utils.b(source, R.id.llApartmentName, "field 'llApartmentName'", LinearLayout.class);
    target.tvFloor = Utils.b(source, R.id.tvFloor, "field 'tvFloor'", TextView.class);
    target.llFloor = Utils.b(source, R.id.llFloor, "field 'llFloor'", LinearLayout.class);
    target.tvRoomName = Utils.b(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    target.llRoomName = Utils.b(source, R.id.llRoomName, "field 'llRoomName'", LinearLayout.class);
    target.tvUserName = Utils.b(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.etName = Utils.b(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvInfoUserName = Utils.b(source, R.id.tvInfoUserName, "field 'tvInfoUserName'", TextView.class);
    target.ivInfoStatus = Utils.b(source, R.id.ivInfoStatus, "field 'ivInfoStatus'", ImageView.class);
    target.llMoreInfo = Utils.b(source, R.id.llMoreInfo, "field 'llMoreInfo'", LinearLayout.class);
    target.tvUserTel = Utils.b(source, R.id.tvUserTel, "field 'tvUserTel'", TextView.class);
    target.etTel = Utils.b(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.llTel = Utils.b(source, R.id.llTel, "field 'llTel'", LinearLayout.class);
    target.etIdCard = Utils.b(source, R.id.etIdCard, "field 'etIdCard'", EditText.class);
    target.llIdcard = Utils.b(source, R.id.llIdcard, "field 'llIdcard'", LinearLayout.class);
    target.llIdcardTitle = Utils.b(source, R.id.llIdcardTitle, "field 'llIdcardTitle'", LinearLayout.class);
    target.illIdCard = Utils.b(source, R.id.illIdCard, "field 'illIdCard'", ImageHorizontalScrollView.class);
    target.tvStartDate = Utils.b(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.llStartDate = Utils.b(source, R.id.llStartDate, "field 'llStartDate'", LinearLayout.class);
    target.tvEndDate = Utils.b(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    target.llEndDate = Utils.b(source, R.id.llEndDate, "field 'llEndDate'", LinearLayout.class);
    target.rbTime0 = Utils.b(source, R.id.rbTime0, "field 'rbTime0'", RadioButton.class);
    target.rbTime1 = Utils.b(source, R.id.rbTime1, "field 'rbTime1'", RadioButton.class);
    target.rbTime2 = Utils.b(source, R.id.rbTime2, "field 'rbTime2'", RadioButton.class);
    target.tvPayName = Utils.b(source, R.id.tvPayName, "field 'tvPayName'", TextView.class);
    target.tvPayMode = Utils.b(source, R.id.tvPayMode, "field 'tvPayMode'", TextView.class);
    target.llPayMode = Utils.b(source, R.id.llPayMode, "field 'llPayMode'", LinearLayout.class);
    target.etRent = Utils.b(source, R.id.etRent, "field 'etRent'", EditText.class);
    target.etDeposit = Utils.b(source, R.id.etDeposit, "field 'etDeposit'", EditText.class);
    // Some fields use app widget types rather than framework views, so the class passed here must
    // match the field's declared type.
    target.llIncidental = Utils.b(source, R.id.llIncidental, "field 'llIncidental'", ZafeiViewGroup.class);
    target.ivMoreStatus = Utils.b(source, R.id.ivMoreStatus, "field 'ivMoreStatus'", ImageView.class);
    target.llMore = Utils.b(source, R.id.llMore, "field 'llMore'", LinearLayout.class);
    target.llSectionContracts = Utils.b(source, R.id.llSectionContracts, "field 'llSectionContracts'", FenduanHetongContainer.class);
    target.llContractTitle = Utils.b(source, R.id.llContractTitle, "field 'llContractTitle'", LinearLayout.class);
    target.illContract = Utils.b(source, R.id.illContract, "field 'illContract'", ImageHorizontalScrollView.class);
    target.etRemarks = Utils.b(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
    target.llRemarks = Utils.b(source, R.id.llRemarks, "field 'llRemarks'", LinearLayout.class);
    target.tvSave = Utils.b(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.tvMsg = Utils.b(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.llWait = Utils.b(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
    target.llIdcardType = Utils.b(source, R.id.llIdcardType, "field 'llIdcardType'", LinearLayout.class);
    target.tvIgnoreDate = Utils.b(source, R.id.tvIgnoreDate, "field 'tvIgnoreDate'", TextView.class);
    target.llIgnoreDate = Utils.b(source, R.id.llIgnoreDate, "field 'llIgnoreDate'", LinearLayout.class);
    target.tvAssetManage = Utils.b(source, R.id.tvAssetManage, "field 'tvAssetManage'", TextView.class);
    target.llAssetManage = Utils.b(source, R.id.llAssetManage, "field 'llAssetManage'", LinearLayout.class);
    target.tvCotenant = Utils.b(source, R.id.tvCotenant, "field 'tvCotenant'", TextView.class);
    target.llCotenant = Utils.b(source, R.id.llCotenant, "field 'llCotenant'", LinearLayout.class);
    target.tvIdcardType = Utils.b(source, R.id.tvIdcardType, "field 'tvIdcardType'", TextView.class);
    target.tvAdvanceDay = Utils.b(source, R.id.tvAdvanceDay, "field 'tvAdvanceDay'", TextView.class);
    target.tvIdcard = Utils.b(source, R.id.tvIdcard, "field 'tvIdcard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target doubles as the "already unbound" flag. A repeated unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here so the activity keeps no view references
    // after unbind. The order does not matter, but the list must stay complete.
    target.myTitleBar = null;
    target.tvApartmentName = null;
    target.llApartmentName = null;
    target.tvFloor = null;
    target.llFloor = null;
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
    target.llIdcardType = null;
    target.tvIgnoreDate = null;
    target.llIgnoreDate = null;
    target.tvAssetManage = null;
    target.llAssetManage = null;
    target.tvCotenant = null;
    target.llCotenant = null;
    target.tvIdcardType = null;
    target.tvAdvanceDay = null;
    target.tvIdcard = null;

    // Dropping the target last keeps a partly cleared binding from passing the check above.
    this.target = null;
  }
}
