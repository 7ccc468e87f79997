/*
 * Fills the activity's view fields from a source view tree and routes clicks on the two buttons to
 * onViewClicked. The constructor looks up each id, requires the view to exist and to have the
 * expected type, and assigns it. The two button views are also kept in fields so that unbind can
 * detach their listeners. unbind nulls everything, and the cleared target makes any second call
 * fail.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class KongDianBiaoDetailActivity_ViewBinding<T extends KongDianBiaoDetailActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, and that null value is what marks the bindings as cleared.
   */
  protected T target;

  private View btChongzhiView;

  private View btRoomDianView;

  @UiThread
  public KongDianBiaoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted description names the field in that error.
    target.personRoomStatus = Utils.findRequiredViewAsType(source, R.id.person_room_status, "field 'personRoomStatus'", CheckBox.class);
    target.tvFangName = Utils.findRequiredViewAsType(source, R.id.tv_fang_name, "field 'tvFangName'", TextView.class);
    target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tvFloor'", TextView.class);
    target.tvChangjing = Utils.findRequiredViewAsType(source, R.id.tv_changjing, "field 'tvChangjing'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvDayDian = Utils.findRequiredViewAsType(source, R.id.tv_day_dian, "field 'tvDayDian'", TextView.class);
    target.tvMonthDian = Utils.findRequiredViewAsType(source, R.id.tv_month_dian, "field 'tvMonthDian'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tvPaytype'", TextView.class);
    target.tvShengyu = Utils.findRequiredViewAsType(source, R.id.tv_shengyu, "field 'tvShengyu'", TextView.class);
    View view;
    // The button is fetched once as a plain View, so the same reference is cast into the field,
    // stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.bt_chongzhi, "field 'btChongzhi' and method 'onViewClicked'");
    target.btChongzhi = Utils.castView(view, R.id.bt_chongzhi, "field 'btChongzhi'", Button.class);
    btChongzhiView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession before
    // forwarding a click to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_room_dian, "field 'btRoomDian' and method 'onViewClicked'");
    target.btRoomDian = Utils.castView(view, R.id.bt_room_dian, "field 'btRoomDian'", Button.class);
    btRoomDianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    target.mygrid = Utils.findRequiredViewAsType(source, R.id.mygrid, "field 'mygrid'", GridView.class);
    target.tvRuzhuTime = Utils.findRequiredViewAsType(source, R.id.tv_ruzhu_time, "field 'tvRuzhuTime'", TextView.class);
    target.tvZukeName = Utils.findRequiredViewAsType(source, R.id.tv_zuke_name, "field 'tvZukeName'", TextView.class);
    target.tvZukePhone = Utils.findRequiredViewAsType(source, R.id.tv_zuke_phone, "field 'tvZukePhone'", TextView.class);
    target.llRuzhu = Utils.findRequiredViewAsType(source, R.id.ll_ruzhu, "field 'llRuzhu'", LinearLayout.class);
    target.llShebeiInfo = Utils.findRequiredViewAsType(source, R.id.ll_shebei_info, "field 'llShebeiInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.personRoomStatus = null;
    target.tvFangName = null;
    target.tvFloor = null;
    target.tvChangjing = null;
    target.tvArea = null;
    target.tvDayDian = null;
    target.tvMonthDian = null;
    target.tvPrice = null;
    target.tvPaytype = null;
    target.tvShengyu = null;
    target.btChongzhi = null;
    target.btRoomDian = null;
    target.llMsg = null;
    target.mygrid = null;
    target.tvRuzhuTime = null;
    target.tvZukeName = null;
    target.tvZukePhone = null;
    target.llRuzhu = null;
    target.llShebeiInfo = null;

    // The listeners are removed so the button views no longer hold anonymous classes that
    // reference the activity.
    btChongzhiView.setOnClickListener(null);
    btChongzhiView = null;
    btRoomDianView.setOnClickListener(null);
    btRoomDianView = null;

    // Target is cleared last, after every field and listener has been released, so the guard above
    // catches any further call.
    this.target = null;
  }
}
