/*
 * Puts the asset screen's views into AddAssetActivity's fields and sends their clicks to its
 * onViewClicked, then undoes both on unbind. The constructor looks up each view by id in source
 * and fails with the given description when a view is missing or of the wrong type. For the eight
 * clickable views it installs a debouncing listener and keeps the view in a field, so unbind can
 * detach it later. unbind may run only once: it nulls every field, clears the listeners, then
 * drops the target.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

/**
 * The type parameter lets the same binding serve AddAssetActivity and its subclasses.
 */
public class AddAssetActivity_ViewBinding<T extends AddAssetActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these view fields holds one clickable view and is kept only so unbind can remove its
   * listener.
   */
  private View view2131296354;

  private View view2131296341;

  private View view2131296353;

  private View view2131296347;

  private View view2131296332;

  private View view2131296342;

  private View view2131297668;

  private View view2131298260;

  @UiThread
  public AddAssetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, and then given
    // the listener.
    View view;
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.asset_code = Utils.findRequiredViewAsType(source, R.id.asset_code, "field 'asset_code'", TextView.class);
    target.asset_name = Utils.findRequiredViewAsType(source, R.id.asset_name, "field 'asset_name'", EditText.class);
    target.purchase_price = Utils.findRequiredViewAsType(source, R.id.purchase_price, "field 'purchase_price'", EditText.class);
    target.asset_dingjia = Utils.findRequiredViewAsType(source, R.id.asset_dingjia, "field 'asset_dingjia'", EditText.class);
    target.asset_guige = Utils.findRequiredViewAsType(source, R.id.asset_guige, "field 'asset_guige'", EditText.class);
    target.asset_remark = Utils.findRequiredViewAsType(source, R.id.asset_remark, "field 'asset_remark'", EditText.class);
    target.asset_pinpai = Utils.findRequiredViewAsType(source, R.id.asset_pinpai, "field 'asset_pinpai'", EditText.class);
    target.asset_unit = Utils.findRequiredViewAsType(source, R.id.asset_unit, "field 'asset_unit'", EditText.class);
    // findRequiredView followed by castView keeps the plain View, which is needed for the listener
    // and the kept field below.
    view = Utils.findRequiredView(source, R.id.asset_type, "field 'asset_type' and method 'onViewClicked'");
    target.asset_type = Utils.castView(view, R.id.asset_type, "field 'asset_type'", TextView.class);
    view2131296354 = view;
    // Each listener passes the clicked view to onViewClicked, which chooses what to do by the
    // view's id. DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.asset_location, "field 'asset_location' and method 'onViewClicked'");
    target.asset_location = Utils.castView(view, R.id.asset_location, "field 'asset_location'", TextView.class);
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.asset_supplier, "field 'asset_supplier' and method 'onViewClicked'");
    target.asset_supplier = Utils.castView(view, R.id.asset_supplier, "field 'asset_supplier'", TextView.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.asset_purchase_time, "field 'asset_purchase_time' and method 'onViewClicked'");
    target.asset_purchase_time = Utils.castView(view, R.id.asset_purchase_time, "field 'asset_purchase_time'", TextView.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.asset_baoxiu_time, "field 'asset_baoxiu_time' and method 'onViewClicked'");
    target.asset_baoxiu_time = Utils.castView(view, R.id.asset_baoxiu_time, "field 'asset_baoxiu_time'", TextView.class);
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.asset_use_time = Utils.findRequiredViewAsType(source, R.id.asset_use_time, "field 'asset_use_time'", EditText.class);
    target.service_tel = Utils.findRequiredViewAsType(source, R.id.service_tel, "field 'service_tel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.asset_manager, "field 'asset_manager' and method 'onViewClicked'");
    target.asset_manager = Utils.castView(view, R.id.asset_manager, "field 'asset_manager'", TextView.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_position, "field 'room_position' and method 'onViewClicked'");
    target.room_position = Utils.castView(view, R.id.room_position, "field 'room_position'", TextView.class);
    view2131297668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rg_group0 = Utils.findRequiredViewAsType(source, R.id.rg_group0, "field 'rg_group0'", LinesRadioGroup.class);
    target.rg_group1 = Utils.findRequiredViewAsType(source, R.id.rg_group1, "field 'rg_group1'", LinesRadioGroup.class);
    target.add_pic = Utils.findRequiredViewAsType(source, R.id.add_pic, "field 'add_pic'", ImageHorizontalScrollView.class);
    // tvSave has no field in the activity, so only its click is bound, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onViewClicked'");
    view2131298260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final T target = this.target;
    // Throws if already unbound, since the previous call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field, so the activity no longer holds its views.
    target.ll_container = null;
    target.asset_code = null;
    target.asset_name = null;
    target.purchase_price = null;
    target.asset_dingjia = null;
    target.asset_guige = null;
    target.asset_remark = null;
    target.asset_pinpai = null;
    target.asset_unit = null;
    target.asset_type = null;
    target.asset_location = null;
    target.asset_supplier = null;
    target.asset_purchase_time = null;
    target.asset_baoxiu_time = null;
    target.asset_use_time = null;
    target.service_tel = null;
    target.asset_manager = null;
    target.room_position = null;
    target.rg_group0 = null;
    target.rg_group1 = null;
    target.add_pic = null;

    // Removes the listeners, so the views no longer reach this binding or the target through them.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131297668.setOnClickListener(null);
    view2131297668 = null;
    view2131298260.setOnClickListener(null);
    view2131298260 = null;

    // Cleared last; this is the value the check at the top of unbind tests.
    this.target = null;
  }
}
