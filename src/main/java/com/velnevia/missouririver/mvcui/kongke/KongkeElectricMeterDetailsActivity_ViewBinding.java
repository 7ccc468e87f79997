package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.i;
import android.support.annotation.s0;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a_2;
import butterknife.internal.d_2;

import com.velnevia.missouririver.R;

/**
 * Binds the activity's views and click handlers. The constructor fills every bound field from
 * source, and unbind() reverses it exactly once.
 */
public class KongkeElectricMeterDetailsActivity_ViewBinding<T extends KongkeElectricMeterDetailsActivity> implements Unbinder {
  /**
   * Cleared by unbind(). A null value marks the binding as already released.
   */
  protected T target;

  /**
   * Clickable views are kept in fields so unbind() can remove their listeners. In order, they are
   * the hardware, refresh, charge, breakdown and switch views.
   */
  private View view2131296881;

  private View view2131297540;

  private View view2131296505;

  private View view2131297466;

  private View view2131297467;

  @s0
  public KongkeElectricMeterDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.deviceCode = d_2.c(source, R.id.deviceCode, "field 'deviceCode'", TextView.class);
    View view;
    // Looked up once and used for both the field and the listener, so both refer to the same view
    // instance.
    view = d_2.a(source, R.id.hardware_detail, "field 'hardwareDetail' and method 'onViewClicked'");
    target.hardwareDetail = d_2.a(view, R.id.hardware_detail, "field 'hardwareDetail'", TextView.class);
    view2131296881 = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.deviceStatus = d_2.c(source, R.id.device_status, "field 'deviceStatus'", TextView.class);
    target.deviceOnline = d_2.c(source, R.id.device_online, "field 'deviceOnline'", TextView.class);
    target.currentCount = d_2.c(source, R.id.current_count, "field 'currentCount'", TextView.class);
    target.xinhaoInfo = d_2.c(source, R.id.xinhao_info, "field 'xinhaoInfo'", TextView.class);
    target.currentVoltage = d_2.c(source, R.id.current_voltage, "field 'currentVoltage'", TextView.class);
    target.currentPower = d_2.c(source, R.id.current_power, "field 'currentPower'", TextView.class);
    target.refreshTime = d_2.c(source, R.id.refresh_time, "field 'refreshTime'", TextView.class);
    view = d_2.a(source, R.id.refresh, "field 'refresh' and method 'onViewClicked'");
    target.refresh = d_2.a(view, R.id.refresh, "field 'refresh'", TextView.class);
    view2131297540 = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.leftMoney = d_2.c(source, R.id.left_money, "field 'leftMoney'", TextView.class);
    view = d_2.a(source, R.id.charge, "field 'charge' and method 'onViewClicked'");
    target.charge = d_2.a(view, R.id.charge, "field 'charge'", TextView.class);
    view2131296505 = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = d_2.a(source, R.id.power_mingxi, "field 'powerMingxi' and method 'onViewClicked'");
    target.powerMingxi = d_2.a(view, R.id.power_mingxi, "field 'powerMingxi'", TextView.class);
    view2131297466 = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = d_2.a(source, R.id.power_off, "field 'powerOff' and method 'onViewClicked'");
    target.powerOff = d_2.a(view, R.id.power_off, "field 'powerOff'", TextView.class);
    view2131297467 = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll3item = d_2.c(source, R.id.ll_3item, "field 'll3item'", LinearLayout.class);
    target.firstCard = d_2.c(source, R.id.firstCard, "field 'firstCard'", CardView.class);
    target.personRoomStatus = d_2.c(source, R.id.person_room_status, "field 'personRoomStatus'", CheckBox.class);
    target.roomName = d_2.c(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.floorName = d_2.c(source, R.id.floor_name, "field 'floorName'", TextView.class);
    target.useScene = d_2.c(source, R.id.use_scene, "field 'useScene'", TextView.class);
    target.editScene = d_2.c(source, R.id.edit_scene, "field 'editScene'", TextView.class);
    target.readArea = d_2.c(source, R.id.read_area, "field 'readArea'", TextView.class);
    target.xuanze = d_2.c(source, R.id.xuanze, "field 'xuanze'", TextView.class);
    target.price = d_2.c(source, R.id.price, "field 'price'", TextView.class);
    target.payMode = d_2.c(source, R.id.pay_mode, "field 'payMode'", TextView.class);
    target.autoPowerOff = d_2.c(source, R.id.auto_power_off, "field 'autoPowerOff'", TextView.class);
    target.bindRoomDetail = d_2.c(source, R.id.bind_room_detail, "field 'bindRoomDetail'", GridLayout.class);
    target.secondCard = d_2.c(source, R.id.secondCard, "field 'secondCard'", CardView.class);
    target.zukeName = d_2.c(source, R.id.zukeName, "field 'zukeName'", TextView.class);
    target.zukeTel = d_2.c(source, R.id.zukeTel, "field 'zukeTel'", TextView.class);
    target.ruzhuTime = d_2.c(source, R.id.ruzhuTime, "field 'ruzhuTime'", TextView.class);
    target.roomRentedDetail = d_2.c(source, R.id.room_rented_detail, "field 'roomRentedDetail'", GridLayout.class);
    target.card4 = d_2.c(source, R.id.card4, "field 'card4'", CardView.class);
    target.scrollView = d_2.c(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.temp = d_2.c(source, R.id.temp, "field 'temp'", FrameLayout.class);
  }

  @Override
  @i
  public void unbind() {
    // Read into a local first. A second call finds null and throws instead of clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the view tree. After this, activity
    // code that touches these fields sees null.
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

    // Listeners are removed before the references are dropped, so a later click cannot reach the
    // released activity.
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

    // Cleared last. This is what makes a second unbind() throw.
    this.target = null;
  }
}
