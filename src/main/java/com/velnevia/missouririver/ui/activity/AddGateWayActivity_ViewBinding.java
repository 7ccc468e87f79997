/*
 * Binds ten views of the AddGateWayActivity layout to its fields by resource id, attaching no
 * click listeners; the activity registers its own in initListener. unbind nulls each field and
 * clears target, and a second call throws IllegalStateException.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class AddGateWayActivity_ViewBinding<T extends AddGateWayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddGateWayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.upLoad = Utils.findRequiredViewAsType(source, R.id.up_load, "field 'upLoad'", TextView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", TextView.class);
    // The field named other is bound to R.id.detail, so the field name and the id differ here.
    target.other = Utils.findRequiredViewAsType(source, R.id.detail, "field 'other'", EditText.class);
    target.chooseHouse = Utils.findRequiredViewAsType(source, R.id.choose_house, "field 'chooseHouse'", LinearLayout.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.deviceId = Utils.findRequiredViewAsType(source, R.id.device_id, "field 'deviceId'", EditText.class);
    target.houseName = Utils.findRequiredViewAsType(source, R.id.house_name, "field 'houseName'", TextView.class);
    target.apartmentName = Utils.findRequiredViewAsType(source, R.id.apartment_name, "field 'apartmentName'", TextView.class);
    target.floorName = Utils.findRequiredViewAsType(source, R.id.floor_name, "field 'floorName'", TextView.class);
    target.chooseApartmentFloor = Utils.findRequiredViewAsType(source, R.id.choose_apartment_floor, "field 'chooseApartmentFloor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, which is why it is used as the guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.upLoad = null;
    target.help = null;
    target.other = null;
    target.chooseHouse = null;
    target.code = null;
    target.deviceId = null;
    target.houseName = null;
    target.apartmentName = null;
    target.floorName = null;
    target.chooseApartmentFloor = null;

    // Clearing target last arms the guard for any later call.
    this.target = null;
  }
}
