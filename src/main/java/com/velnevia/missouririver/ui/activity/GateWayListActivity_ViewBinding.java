/*
 * Binds the gateway list screen's four views onto a GateWayListActivity and later releases them.
 * The constructor looks up each view by id under source and assigns it to the matching activity
 * field. unbind clears those fields and the held target, after which a second unbind throws.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.xiaosu.pulllayout.SimplePullLayout;

public class GateWayListActivity_ViewBinding<T extends GateWayListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GateWayListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing from
    // source or the view is not of the requested class, so the layout must contain all four ids.
    target.gateRecycleView = Utils.findRequiredViewAsType(source, R.id.gate_way_recycleView, "field 'gateRecycleView'", RecyclerView.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.gate_way_pullLayout, "field 'pullLayout'", SimplePullLayout.class);
    target.backImageLayout = Utils.findRequiredViewAsType(source, R.id.back_image_layout, "field 'backImageLayout'", RelativeLayout.class);
    target.addgateway = Utils.findRequiredViewAsType(source, R.id.add_gate_way_btn, "field 'addgateway'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gateRecycleView = null;
    target.pullLayout = null;
    target.backImageLayout = null;
    target.addgateway = null;

    this.target = null;
  }
}
