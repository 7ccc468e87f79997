/*
 * Connects KongkeElectricMeterDetailsActivity's annotated fields and its click method to the views
 * of a layout. The constructor looks up each view id in source, casts the view to the field's type
 * and stores it on the target. For the five clickable ids it also keeps the view in a private
 * field and attaches a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses
 * all of this: it clears every target field, detaches the five listeners and drops the target, so
 * a second call throws.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

/**
 * The type parameter lets the same binding serve subclasses of the activity. The target reference
 * is held until unbind clears it.
 */
public class KongkeElectricMeterDetailsActivity_ViewBinding<T extends KongkeElectricMeterDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the five clickable views is kept here so unbind can remove its listener. Each field is
   * set once in the constructor and nulled in unbind.
   */
  private View view2131296881;

  private View view2131297540;

  private View view2131296505;

  private View view2131297466;

  private View view2131297467;

  /**
   * Must run on the UI thread. Each findRequired call throws IllegalStateException if the id is
   * missing from source or the view has the wrong type, with the quoted description in the
   * message, so a layout that lacks any bound id fails here rather than at first use.
   */
  @UiThread
  public KongkeElectricMeterDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.deviceCode = Utils.findRequiredViewAsType(source, R.id.deviceCode, "field 'deviceCode'", TextView.class);
    // view is reused for each clickable id: it is found once, cast into the field, saved for
    // unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.hardware_detail, "field 'hardwareDetail' and method 'onViewClicked'");
    target.hardwareDetail = Utils.castView(view, R.id.hardware_detail, "field 'hardwareDetail'", TextView.class);
    view2131296881 = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession across all
    // debounced views, so a rapid double tap does not send two switch or refresh requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view along so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    target.deviceStatus = Utils.findRequiredViewAsType(source, R.id.device_status, "field 'deviceStatus'", TextView.class);
    target.deviceOnline = Utils.findRequiredViewAsType(source, R.id.device_online, "field 'deviceOnline'", TextView.class);
    target.currentCount = Utils.findRequiredViewAsType(source, R.id.current_count, "field 'currentCount'", TextView.class);
    target.xinhaoInfo = Utils.findRequiredViewAsType(source, R.id.xinhao_info, "field 'xinhaoInfo'", TextView.class);
    target.currentVoltage = Utils.findRequiredViewAsType(source, R.id.current_voltage, "field 'currentVoltage'", TextView.class);
    target.currentPower = Utils.findRequiredViewAsType(source, R.id.current_power, "field 'currentPower'", TextView.class);
    target.refreshTime = Utils.findRequiredViewAsType(source, R.id.refresh_time, "field 'refreshTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onViewClicked'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", TextView.class);
    view2131297540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.leftMoney = Utils.findRequiredViewAsType(source, R.id.left_money, "field 'leftMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.charge, "field 'charge' and method 'onViewClicked'");
    target.charge = Utils.castView(view, R.id.charge, "field 'charge'", TextView.class);
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_mingxi, "field 'powerMingxi' and method 'onViewClicked'");
    target.powerMingxi = Utils.castView(view, R.id.power_mingxi, "field 'powerMingxi'", TextView.class);
    view2131297466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_off, "field 'powerOff' and method 'onViewClicked'");
    target.powerOff = Utils.castView(view, R.id.power_off, "field 'powerOff'", TextView.class);
    view2131297467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining fields are plain lookups with no listener attached. Their types must match the
    // layout, or the cast throws.
    target.ll3item = Utils.findRequiredViewAsType(source, R.id.ll_3item, "field 'll3item'", LinearLayout.class);
    target.firstCard = Utils.findRequiredViewAsType(source, R.id.firstCard, "field 'firstCard'", CardView.class);
    target.personRoomStatus = Utils.findRequiredViewAsType(source, R.id.person_room_status, "field 'personRoomStatus'", CheckBox.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.floorName = Utils.findRequiredViewAsType(source, R.id.floor_name, "field 'floorName'", TextView.class);
    target.useScene = Utils.findRequiredViewAsType(source, R.id.use_scene, "field 'useScene'", TextView.class);
    target.editScene = Utils.findRequiredViewAsType(source, R.id.edit_scene, "field 'editScene'", TextView.class);
    target.readArea = Utils.findRequiredViewAsType(source, R.id.read_area, "field 'readArea'", TextView.class);
    target.xuanze = Utils.findRequiredViewAsType(source, R.id.xuanze, "field 'xuanze'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.payMode = Utils.findRequiredViewAsType(source, R.id.pay_mode, "field 'payMode'", TextView.class);
    target.autoPowerOff = Utils.findRequiredViewAsType(source, R.id.auto_power_off, "field 'autoPowerOff'", TextView.class);
    target.bindRoomDetail = Utils.findRequiredViewAsType(source, R.id.bind_room_detail, "field 'bindRoomDetail'", GridLayout.class);
    target.secondCard = Utils.findRequiredViewAsType(source, R.id.secondCard, "field 'secondCard'", CardView.class);
    target.zukeName = Utils.findRequiredViewAsType(source, R.id.zukeName, "field 'zukeName'", TextView.class);
    target.zukeTel = Utils.findRequiredViewAsType(source, R.id.zukeTel, "field 'zukeTel'", TextView.class);
    target.ruzhuTime = Utils.findRequiredViewAsType(source, R.id.ruzhuTime, "field 'ruzhuTime'", TextView.class);
    target.roomRentedDetail = Utils.findRequiredViewAsType(source, R.id.room_rented_detail, "field 'roomRentedDetail'", GridLayout.class);
    target.card4 = Utils.findRequiredViewAsType(source, R.id.card4, "field 'card4'", CardView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.temp = Utils.findRequiredViewAsType(source, R.id.temp, "field 'temp'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the binding from holding the activity's views. The activity's code
    // must not touch these fields after unbind.
    target.deviceCode = null;
    target.hardwareDetail = null;
    target.deviceStatus = null;
    target.deviceOnline = null;
    target.currentCount = null;
    target.xinhaoInfo = null;
    target.currentVoltage = null;
    target.currentPower = null;
    target.refreshTime = null;
    target.refresh = null;
    target.leftMoney = null;
    target.charge = null;
    target.powerMingxi = null;
    target.powerOff = null;
    target.ll3item = null;
    target.firstCard = null;
    target.personRoomStatus = null;
    target.roomName = null;
    target.floorName = null;
    target.useScene = null;
    target.editScene = null;
    target.readArea = null;
    target.xuanze = null;
    target.price = null;
    target.payMode = null;
    target.autoPowerOff = null;
    target.bindRoomDetail = null;
    target.secondCard = null;
    target.zukeName = null;
    target.zukeTel = null;
    target.ruzhuTime = null;
    target.roomRentedDetail = null;
    target.card4 = null;
    target.scrollView = null;
    target.temp = null;

    // Each listener is removed before its stored view reference is dropped, since the view is
    // needed to call setOnClickListener(null).
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131297540.setOnClickListener(null);
    view2131297540 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131297466.setOnClickListener(null);
    view2131297466 = null;
    view2131297467.setOnClickListener(null);
    view2131297467 = null;

    // Clearing target last marks the binding as spent for the check at the top of this method.
    this.target = null;
  }
}
