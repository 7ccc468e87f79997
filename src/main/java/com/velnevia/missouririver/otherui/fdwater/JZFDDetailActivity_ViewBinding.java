/*
 * Links the view fields of a JZFDDetailActivity to views found by id under a source view, and
 * nulls them all again on unbind. The constructor holds the target and fills its fields. unbind
 * then clears the fields and drops the target, so unbind works once per binding.
 */
package com.velnevia.missouririver.otherui.fdwater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class JZFDDetailActivity_ViewBinding<T extends JZFDDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JZFDDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the result. Utils.findRequiredViewAsType
    // throws when the view is missing or has another type, and puts the quoted field name in the
    // message, so layout ids and field types must stay in step.
    target.houseCard = Utils.findRequiredViewAsType(source, R.id.houseCard, "field 'houseCard'", CardView.class);
    target.renterCard = Utils.findRequiredViewAsType(source, R.id.renterCard, "field 'renterCard'", CardView.class);
    target.room_name = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'room_name'", TextView.class);
    target.ice_unit_price = Utils.findRequiredViewAsType(source, R.id.ice_unit_price, "field 'ice_unit_price'", TextView.class);
    target.hot_unit_price = Utils.findRequiredViewAsType(source, R.id.hot_unit_price, "field 'hot_unit_price'", TextView.class);
    target.zukeName = Utils.findRequiredViewAsType(source, R.id.zukeName, "field 'zukeName'", TextView.class);
    target.zukeTel = Utils.findRequiredViewAsType(source, R.id.zukeTel, "field 'zukeTel'", TextView.class);
    target.ruzhuTime = Utils.findRequiredViewAsType(source, R.id.ruzhuTime, "field 'ruzhuTime'", TextView.class);
    target.person_room_status = Utils.findRequiredViewAsType(source, R.id.person_room_status, "field 'person_room_status'", CheckBox.class);
    target.rvWaterMeter = Utils.findRequiredViewAsType(source, R.id.rvWaterMeter, "field 'rvWaterMeter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call lands here and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.houseCard = null;
    target.renterCard = null;
    target.room_name = null;
    target.ice_unit_price = null;
    target.hot_unit_price = null;
    target.zukeName = null;
    target.zukeTel = null;
    target.ruzhuTime = null;
    target.person_room_status = null;
    target.rvWaterMeter = null;

    this.target = null;
  }
}
