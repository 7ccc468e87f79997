/*
 * Binds the views of the add-lock layout to AddLockActivity's fields and clears them again through
 * ButterKnife's Unbinder contract. The constructor resolves each id under the given root view and
 * throws if a view is missing or has the wrong type. unbind() nulls the same fields, then releases
 * the target so a second call throws.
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

public class AddLockActivity_ViewBinding<T extends AddLockActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread after the layout is inflated, because each lookup walks the view
   * tree under source.
   */
  @UiThread
  public AddLockActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.upLoad = Utils.findRequiredViewAsType(source, R.id.up_load, "field 'upLoad'", TextView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", TextView.class);
    // The layout id is detail but the field is named other; the binding is driven by the
    // annotation on the field, not by the field's name.
    target.other = Utils.findRequiredViewAsType(source, R.id.detail, "field 'other'", EditText.class);
    target.chooseHouse = Utils.findRequiredViewAsType(source, R.id.choose_house, "field 'chooseHouse'", LinearLayout.class);
    target.chooseRoom = Utils.findRequiredViewAsType(source, R.id.choose_room, "field 'chooseRoom'", LinearLayout.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.deviceId = Utils.findRequiredViewAsType(source, R.id.device_id, "field 'deviceId'", EditText.class);
    target.houseName = Utils.findRequiredViewAsType(source, R.id.house_name, "field 'houseName'", TextView.class);
    target.centrailChooseRoom = Utils.findRequiredViewAsType(source, R.id.ce_choose_room, "field 'centrailChooseRoom'", LinearLayout.class);
    target.deChooseRoom = Utils.findRequiredViewAsType(source, R.id.de_choose_room, "field 'deChooseRoom'", LinearLayout.class);
    target.apartmentName = Utils.findRequiredViewAsType(source, R.id.apartment_name, "field 'apartmentName'", TextView.class);
    target.floorName = Utils.findRequiredViewAsType(source, R.id.floor_name, "field 'floorName'", TextView.class);
    target.ceRoomName = Utils.findRequiredViewAsType(source, R.id.ce_room_name, "field 'ceRoomName'", TextView.class);
  }

  /**
   * Subclass overrides must call this method so the fields bound here are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds the target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here, so an added binding needs a matching
    // line.
    target.upLoad = null;
    target.help = null;
    target.other = null;
    target.chooseHouse = null;
    target.chooseRoom = null;
    target.roomName = null;
    target.code = null;
    target.deviceId = null;
    target.houseName = null;
    target.centrailChooseRoom = null;
    target.deChooseRoom = null;
    target.apartmentName = null;
    target.floorName = null;
    target.ceRoomName = null;

    this.target = null;
  }
}
