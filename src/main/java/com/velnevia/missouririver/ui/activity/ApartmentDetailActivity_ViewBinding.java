/*
 * Connects each of the 28 @BindView fields of ApartmentDetailActivity to the view with the
 * matching id under a given root view, and later clears them. The constructor looks up every view
 * once and stores it into the activity's field. unbind nulls those same fields and then drops the
 * target reference. A second unbind call therefore fails instead of running again.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.MyListView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.EditTextWithEditIcon;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.TextViewWithEditIcon;

/**
 * T lets the same binding accept ApartmentDetailActivity or any subclass of it.
 */
public class ApartmentDetailActivity_ViewBinding<T extends ApartmentDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Every lookup searches source by id; the quoted field name is used in the error raised when a
   * view is missing or has another type.
   */
  @UiThread
  public ApartmentDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup's type must match the field's declared type, such as MyTitleBar here.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvSuspendTitle = Utils.findRequiredViewAsType(source, R.id.tvSuspendTitle, "field 'tvSuspendTitle'", TextView.class);
    target.etApartmentName = Utils.findRequiredViewAsType(source, R.id.etApartmentName, "field 'etApartmentName'", EditTextWithEditIcon.class);
    target.llApartmentName = Utils.findRequiredViewAsType(source, R.id.llApartmentName, "field 'llApartmentName'", LinearLayout.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegion, "field 'tvRegion'", TextViewWithEditIcon.class);
    target.llRegion = Utils.findRequiredViewAsType(source, R.id.llRegion, "field 'llRegion'", LinearLayout.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tvPlate, "field 'tvPlate'", TextViewWithEditIcon.class);
    target.llPlate = Utils.findRequiredViewAsType(source, R.id.llPlate, "field 'llPlate'", LinearLayout.class);
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.etAddr, "field 'etAddr'", EditTextWithEditIcon.class);
    target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.tvHouseType, "field 'tvHouseType'", TextViewWithEditIcon.class);
    target.tvTotalFloor = Utils.findRequiredViewAsType(source, R.id.tvTotalFloor, "field 'tvTotalFloor'", TextView.class);
    target.tvTotalRoom = Utils.findRequiredViewAsType(source, R.id.tvTotalRoom, "field 'tvTotalRoom'", TextView.class);
    target.tvFunctionOne = Utils.findRequiredViewAsType(source, R.id.tvFunctionOne, "field 'tvFunctionOne'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.name_info = Utils.findRequiredViewAsType(source, R.id.name_info, "field 'name_info'", TextView.class);
    target.tvApartmentName = Utils.findRequiredViewAsType(source, R.id.tvApartmentName, "field 'tvApartmentName'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
    target.flParent = Utils.findRequiredViewAsType(source, R.id.flParent, "field 'flParent'", FrameLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextViewWithEditIcon.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.llCity, "field 'llCity'", LinearLayout.class);
    // The device list is bound here before the activity builds its adapter, so lvDevice is ready
    // when initialize sets the adapter.
    target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lvDevice, "field 'lvDevice'", MyListView.class);
    target.rlBound = Utils.findRequiredViewAsType(source, R.id.rlBound, "field 'rlBound'", RelativeLayout.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
    target.etBuilding = Utils.findRequiredViewAsType(source, R.id.etBuilding, "field 'etBuilding'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.etUnit, "field 'etUnit'", EditText.class);
    target.toEdit = Utils.findRequiredViewAsType(source, R.id.toEdit, "field 'toEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy so the null check and the field clearing work on one reference.
    T target = this.target;
    // Rejects a repeated call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.tvSuspendTitle = null;
    target.etApartmentName = null;
    target.llApartmentName = null;
    target.tvRegion = null;
    target.llRegion = null;
    target.tvPlate = null;
    target.llPlate = null;
    target.etAddr = null;
    target.tvHouseType = null;
    target.tvTotalFloor = null;
    target.tvTotalRoom = null;
    target.tvFunctionOne = null;
    target.tvMsg = null;
    target.name_info = null;
    target.tvApartmentName = null;
    target.tvAddr = null;
    target.tvRemarks = null;
    target.llWait = null;
    target.flParent = null;
    target.tvCity = null;
    target.llCity = null;
    target.lvDevice = null;
    target.rlBound = null;
    target.etRemarks = null;
    target.etBuilding = null;
    target.etUnit = null;
    target.toEdit = null;

    // Clearing the reference is what makes the check above fire on the next call.
    this.target = null;
  }
}
