/*
 * Fills the detail screen's view fields from an inflated layout and clears them again afterwards.
 * The constructor looks up each layout view by id under `source` and stores it in the matching
 * field of `target`. `unbind()` sets every one of those fields back to null and then drops
 * `target`. After that the binding is spent: calling `unbind()` a second time throws instead of
 * doing nothing.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

/**
 * Typed on `T` so a subclass of the activity can reuse this binding; each field it writes must
 * stay reachable from this package.
 */
public class PdEquipmentDetailActivity_ViewBinding<T extends PdEquipmentDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by `unbind()`; null here is the marker that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Must run on the main thread once the layout is inflated, because each lookup needs the view
   * tree under `source` to exist already.
   */
  @UiThread
  public PdEquipmentDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails at once, naming the field in the given description, if the id
    // is absent or the view is of another type, so a layout missing any of these ids breaks here
    // rather than later.
    target.asset_code = Utils.findRequiredViewAsType(source, R.id.asset_code, "field 'asset_code'", TextView.class);
    target.asset_name = Utils.findRequiredViewAsType(source, R.id.asset_name, "field 'asset_name'", TextView.class);
    target.asset_type = Utils.findRequiredViewAsType(source, R.id.asset_type, "field 'asset_type'", TextView.class);
    target.asset_qixian = Utils.findRequiredViewAsType(source, R.id.asset_qixian, "field 'asset_qixian'", TextView.class);
    target.asset_belong = Utils.findRequiredViewAsType(source, R.id.asset_belong, "field 'asset_belong'", TextView.class);
    target.asset_location = Utils.findRequiredViewAsType(source, R.id.asset_location, "field 'asset_location'", TextView.class);
    target.asset_fanwei = Utils.findRequiredViewAsType(source, R.id.asset_fanwei, "field 'asset_fanwei'", TextView.class);
    // Unlike its neighbours this one is checked against `ImageHorizontalScrollView`, so the layout
    // must declare that widget under `asset_pic`, not a plain `TextView`.
    target.asset_pic = Utils.findRequiredViewAsType(source, R.id.asset_pic, "field 'asset_pic'", ImageHorizontalScrollView.class);
    target.asset_purchase_time = Utils.findRequiredViewAsType(source, R.id.asset_purchase_time, "field 'asset_purchase_time'", TextView.class);
    target.asset_dingjia = Utils.findRequiredViewAsType(source, R.id.asset_dingjia, "field 'asset_dingjia'", TextView.class);
    target.asset_baoxiu = Utils.findRequiredViewAsType(source, R.id.asset_baoxiu, "field 'asset_baoxiu'", TextView.class);
    target.asset_company = Utils.findRequiredViewAsType(source, R.id.asset_company, "field 'asset_company'", TextView.class);
    target.asset_pinpai = Utils.findRequiredViewAsType(source, R.id.asset_pinpai, "field 'asset_pinpai'", TextView.class);
    target.asset_caigoujia = Utils.findRequiredViewAsType(source, R.id.asset_caigoujia, "field 'asset_caigoujia'", TextView.class);
    target.asset_fuzeren = Utils.findRequiredViewAsType(source, R.id.asset_fuzeren, "field 'asset_fuzeren'", TextView.class);
    target.asset_shouhou = Utils.findRequiredViewAsType(source, R.id.asset_shouhou, "field 'asset_shouhou'", TextView.class);
    target.asset_unit = Utils.findRequiredViewAsType(source, R.id.asset_unit, "field 'asset_unit'", TextView.class);
    target.asset_guige = Utils.findRequiredViewAsType(source, R.id.asset_guige, "field 'asset_guige'", TextView.class);
    target.asset_remark = Utils.findRequiredViewAsType(source, R.id.asset_remark, "field 'asset_remark'", TextView.class);
    target.pd_result = Utils.findRequiredViewAsType(source, R.id.pd_result, "field 'pd_result'", TextView.class);
    target.pd_result_remark = Utils.findRequiredViewAsType(source, R.id.pd_result_remark, "field 'pd_result_remark'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, or the fields above stay pointing at the old
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null `target` means a previous call already finished, so a second call throws
    // `IllegalStateException` rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.asset_code = null;
    target.asset_name = null;
    target.asset_type = null;
    target.asset_qixian = null;
    target.asset_belong = null;
    target.asset_location = null;
    target.asset_fanwei = null;
    target.asset_pic = null;
    target.asset_purchase_time = null;
    target.asset_dingjia = null;
    target.asset_baoxiu = null;
    target.asset_company = null;
    target.asset_pinpai = null;
    target.asset_caigoujia = null;
    target.asset_fuzeren = null;
    target.asset_shouhou = null;
    target.asset_unit = null;
    target.asset_guige = null;
    target.asset_remark = null;
    target.pd_result = null;
    target.pd_result_remark = null;

    // Dropping `target` last both frees the activity and arms the already-cleared check above.
    this.target = null;
  }
}
