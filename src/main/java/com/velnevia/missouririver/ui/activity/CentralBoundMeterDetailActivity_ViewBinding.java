/*
 * Connects the activity's @BindView fields to views in a layout and later disconnects them. The
 * constructor finds each required view in source by id, checks its type and assigns it to the
 * matching field on the target activity. unbind nulls the same fields and then the target
 * reference, so it may run once; a second call throws IllegalStateException.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class CentralBoundMeterDetailActivity_ViewBinding<T extends CentralBoundMeterDetailActivity> implements Unbinder {
  /**
   * The bound activity; set to null by unbind, and that null is the marker the guard in unbind
   * checks.
   */
  protected T target;

  @UiThread
  public CentralBoundMeterDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with an exception naming the quoted field when
    // the id is absent from source or the view has a different type.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvApartmentName = Utils.findRequiredViewAsType(source, R.id.tvApartmentName, "field 'tvApartmentName'", TextView.class);
    target.tvFloorName = Utils.findRequiredViewAsType(source, R.id.tvFloorName, "field 'tvFloorName'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    target.tvDeviceCode = Utils.findRequiredViewAsType(source, R.id.tvDeviceCode, "field 'tvDeviceCode'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tvDeviceType, "field 'tvDeviceType'", TextView.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tvDeviceStatus, "field 'tvDeviceStatus'", TextView.class);
    target.tvDegrees = Utils.findRequiredViewAsType(source, R.id.tvDegrees, "field 'tvDegrees'", TextView.class);
    target.tvChargeMethod = Utils.findRequiredViewAsType(source, R.id.tvChargeMethod, "field 'tvChargeMethod'", TextView.class);
    target.tvTenantName = Utils.findRequiredViewAsType(source, R.id.tvTenantName, "field 'tvTenantName'", TextView.class);
    target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tvCycle, "field 'tvCycle'", TextView.class);
    target.tvFunctionOne = Utils.findRequiredViewAsType(source, R.id.tvFunctionOne, "field 'tvFunctionOne'", TextView.class);
    target.tvFunctionTwo = Utils.findRequiredViewAsType(source, R.id.tvFunctionTwo, "field 'tvFunctionTwo'", TextView.class);
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.llFunction, "field 'llFunction'", LinearLayout.class);
    // flContent is looked up as a LinearLayout, so the activity field and the layout element must
    // both be of that type.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", LinearLayout.class);
    target.llPayMethod = Utils.findRequiredViewAsType(source, R.id.llPayMethod, "field 'llPayMethod'", LinearLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.cbInterrupt = Utils.findRequiredViewAsType(source, R.id.cbInterrupt, "field 'cbInterrupt'", CheckBox.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    // The three TextViews that initView finds by hand are not assigned or cleared by this binding.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is nulled here so the activity no longer references the
    // view tree after unbinding.
    target.myTitleBar = null;
    target.tvApartmentName = null;
    target.tvFloorName = null;
    target.tvRoomName = null;
    target.tvDeviceCode = null;
    target.tvDeviceType = null;
    target.tvDeviceStatus = null;
    target.tvDegrees = null;
    target.tvChargeMethod = null;
    target.tvTenantName = null;
    target.tvCycle = null;
    target.tvFunctionOne = null;
    target.tvFunctionTwo = null;
    target.llFunction = null;
    target.flContent = null;
    target.llPayMethod = null;
    target.tvBalance = null;
    target.cbInterrupt = null;
    target.tvRefresh = null;
    target.tvPrice = null;

    this.target = null;
  }
}
