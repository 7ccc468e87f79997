/*
 * Connects FangYuanDetailActivity's view fields to views in its layout and clears them again. The
 * constructor looks up each id in the given source view, requiring that the view exists and has
 * the stated type, and stores it on the target. unbind sets each of those fields back to null and
 * then drops the target.
 */
package com.velnevia.missouririver.mvcui.room_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class FangYuanDetailActivity_ViewBinding<T extends FangYuanDetailActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind checks it to detect a second call.
   */
  protected T target;

  @UiThread
  public FangYuanDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted field name
    // is used in that failure's message.
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tvHouseName, "field 'tvHouseName'", TextView.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tvAreaName, "field 'tvAreaName'", TextView.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tvPlate, "field 'tvPlate'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
    target.tvHouseNo = Utils.findRequiredViewAsType(source, R.id.tvHouseNo, "field 'tvHouseNo'", TextView.class);
    target.tvAtFloor = Utils.findRequiredViewAsType(source, R.id.tvAtFloor, "field 'tvAtFloor'", TextView.class);
    target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.tvHouseType, "field 'tvHouseType'", TextView.class);
    target.tvHouseMianJi = Utils.findRequiredViewAsType(source, R.id.tvHouseMianJi, "field 'tvHouseMianJi'", TextView.class);
    target.tvToWard = Utils.findRequiredViewAsType(source, R.id.tvToWard, "field 'tvToWard'", TextView.class);
    target.tvHouseDecorate = Utils.findRequiredViewAsType(source, R.id.tvHouseDecorate, "field 'tvHouseDecorate'", TextView.class);
    target.tvDecorateTime = Utils.findRequiredViewAsType(source, R.id.tvDecorateTime, "field 'tvDecorateTime'", TextView.class);
    target.tvRentMode = Utils.findRequiredViewAsType(source, R.id.tvRentMode, "field 'tvRentMode'", TextView.class);
    target.tvHouseNum = Utils.findRequiredViewAsType(source, R.id.tvHouseNum, "field 'tvHouseNum'", TextView.class);
    target.rvHouses = Utils.findRequiredViewAsType(source, R.id.rvHouses, "field 'rvHouses'", RecyclerView.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tvFunction, "field 'tvFunction'", TextView.class);
    target.tvAreaTitle = Utils.findRequiredViewAsType(source, R.id.tvAreaTitle, "field 'tvAreaTitle'", TextView.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tvAddressTitle, "field 'tvAddressTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views of a layout it no longer uses.
    target.tvHouseName = null;
    target.tvAreaName = null;
    target.tvPlate = null;
    target.tvAddr = null;
    target.tvHouseNo = null;
    target.tvAtFloor = null;
    target.tvHouseType = null;
    target.tvHouseMianJi = null;
    target.tvToWard = null;
    target.tvHouseDecorate = null;
    target.tvDecorateTime = null;
    target.tvRentMode = null;
    target.tvHouseNum = null;
    target.rvHouses = null;
    target.tvFunction = null;
    target.tvAreaTitle = null;
    target.tvAddressTitle = null;

    // Dropping the target frees the activity from this object and marks the bindings as cleared.
    this.target = null;
  }
}
