/*
 * Connects the fourteen view fields of the meter binding screen to views found by ID in a root
 * view, and clears them on unbind. The constructor assigns each field from source, and unbind
 * nulls the same fields and drops the target, so unbind works once per binding. The choose-meter
 * row is not among them; the activity looks it up itself.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class BoundMeterActivity_ViewBinding<T extends BoundMeterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BoundMeterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its ID is missing from source or the view has another type, so the
    // layout must hold all fourteen views.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.ivScan, "field 'ivScan'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tvDeviceType, "field 'tvDeviceType'", TextView.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tvHouseName, "field 'tvHouseName'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    target.llRoomName = Utils.findRequiredViewAsType(source, R.id.llRoomName, "field 'llRoomName'", LinearLayout.class);
    target.tvBinding = Utils.findRequiredViewAsType(source, R.id.tvBinding, "field 'tvBinding'", TextView.class);
    target.llHouseName = Utils.findRequiredViewAsType(source, R.id.llHouseName, "field 'llHouseName'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
    // The field name and resource ID differ here; the ID is what is looked up, and the string only
    // names the field in error messages.
    target.houseArrowImage = Utils.findRequiredViewAsType(source, R.id.house_iamge_arrow, "field 'houseArrowImage'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here rather than clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.ivScan = null;
    target.etCode = null;
    target.tvDeviceType = null;
    target.tvHouseName = null;
    target.tvRoomName = null;
    target.llRoomName = null;
    target.tvBinding = null;
    target.llHouseName = null;
    target.tvMsg = null;
    target.llWait = null;
    target.etPrice = null;
    target.houseArrowImage = null;
    target.search = null;

    this.target = null;
  }
}
