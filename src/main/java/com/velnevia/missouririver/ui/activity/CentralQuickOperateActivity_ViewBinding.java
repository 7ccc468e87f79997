/*
 * Connects the activity's annotated view fields to the inflated layout and releases them again.
 * The constructor looks up each of the eleven ids in the source view and casts it to the field's
 * type. unbind later sets those fields and the stored target to null, so it can succeed only once.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class CentralQuickOperateActivity_ViewBinding<T extends CentralQuickOperateActivity> implements Unbinder {
  /**
   * Stays non-null until unbind, and null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public CentralQuickOperateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another view type, and names the
    // quoted field in the message, so a layout that drops or retypes a view fails here.
    target.tvApartment = Utils.findRequiredViewAsType(source, R.id.tvApartment, "field 'tvApartment'", LinearLayout.class);
    target.tvApartmentIcon = Utils.findRequiredViewAsType(source, R.id.tvApartment_icon, "field 'tvApartmentIcon'", ImageView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tvOwner, "field 'tvOwner'", LinearLayout.class);
    target.tvOwner_icon = Utils.findRequiredViewAsType(source, R.id.tvOwner_icon, "field 'tvOwner_icon'", ImageView.class);
    target.tvTenant = Utils.findRequiredViewAsType(source, R.id.tvTenant, "field 'tvTenant'", LinearLayout.class);
    target.tvTenantIcon = Utils.findRequiredViewAsType(source, R.id.tvTenant_icon, "field 'tvTenantIcon'", ImageView.class);
    target.tvFinance = Utils.findRequiredViewAsType(source, R.id.tvFinance, "field 'tvFinance'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tvMemo, "field 'tvMemo'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvDocumentary = Utils.findRequiredViewAsType(source, R.id.tvDocumentary, "field 'tvDocumentary'", TextView.class);
    target.tvElectric = Utils.findRequiredViewAsType(source, R.id.tvElectric, "field 'tvElectric'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApartment = null;
    target.tvApartmentIcon = null;
    target.tvOwner = null;
    target.tvOwner_icon = null;
    target.tvTenant = null;
    target.tvTenantIcon = null;
    target.tvFinance = null;
    target.tvMemo = null;
    target.ivClose = null;
    target.tvDocumentary = null;
    target.tvElectric = null;

    this.target = null;
  }
}
