/*
 * Binds the entry rows, guide icons, text shortcuts and close icon of a QuickOperateActivity to
 * its fields. It attaches no listeners, because the activity registers itself in initListener, so
 * unbind only sets the eleven fields to null and can run once.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class QuickOperateActivity_ViewBinding<T extends QuickOperateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QuickOperateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tvHouse, "field 'tvHouse'", LinearLayout.class);
    // The house and tenant icon ids contain underscores but go into camel-case fields, while the
    // owner icon field keeps the underscore in its name.
    target.tvHouseIcon = Utils.findRequiredViewAsType(source, R.id.tvHouse_icon, "field 'tvHouseIcon'", ImageView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tvOwner, "field 'tvOwner'", LinearLayout.class);
    target.tvOwner_icon = Utils.findRequiredViewAsType(source, R.id.tvOwner_icon, "field 'tvOwner_icon'", ImageView.class);
    target.tvTenant = Utils.findRequiredViewAsType(source, R.id.tvTenant, "field 'tvTenant'", LinearLayout.class);
    target.tvTenantIcon = Utils.findRequiredViewAsType(source, R.id.tvTenant_icon, "field 'tvTenantIcon'", ImageView.class);
    target.tvFinance = Utils.findRequiredViewAsType(source, R.id.tvFinance, "field 'tvFinance'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tvMemo, "field 'tvMemo'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvDocumentary = Utils.findRequiredViewAsType(source, R.id.tvDocumentary, "field 'tvDocumentary'", TextView.class);
    // All eleven views are required, so a layout that lacks any of them fails here instead of
    // later in initListener.
    target.tvElectric = Utils.findRequiredViewAsType(source, R.id.tvElectric, "field 'tvElectric'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, because target is set to null as the final step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHouse = null;
    target.tvHouseIcon = null;
    target.tvOwner = null;
    target.tvOwner_icon = null;
    target.tvTenant = null;
    target.tvTenantIcon = null;
    target.tvFinance = null;
    target.tvMemo = null;
    target.ivClose = null;
    target.tvDocumentary = null;
    target.tvElectric = null;

    // Once target is null, this binding holds no reference to the activity.
    this.target = null;
  }
}
