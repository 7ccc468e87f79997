/*
 * Connects a CentralizeRentalFragment's view fields to the views of its inflated layout, and
 * releases them on unbind. The constructor looks up each id and casts it to the field's declared
 * type. Every lookup is required, so a missing id or a wrong view type fails at bind time with a
 * message naming the field. unbind nulls the same fields and the stored target, so the fragment no
 * longer holds views after its layout is gone, and a second unbind throws.
 */
package com.velnevia.missouririver.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class CentralizeRentalFragment_ViewBinding<T extends CentralizeRentalFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind. It is null afterwards, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public CentralizeRentalFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups follow the field declarations: first the title bar, then the icon, title, caption
    // and container of each of the five tiles.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.ivApartment = Utils.findRequiredViewAsType(source, R.id.ivApartment, "field 'ivApartment'", ImageView.class);
    target.tvApartment = Utils.findRequiredViewAsType(source, R.id.tvApartment, "field 'tvApartment'", TextView.class);
    target.tvApartmentExplain = Utils.findRequiredViewAsType(source, R.id.tvApartmentExplain, "field 'tvApartmentExplain'", TextView.class);
    target.rlApartment = Utils.findRequiredViewAsType(source, R.id.rlApartment, "field 'rlApartment'", RelativeLayout.class);
    target.ivOwnerBill = Utils.findRequiredViewAsType(source, R.id.ivOwnerBill, "field 'ivOwnerBill'", ImageView.class);
    target.tvOwnerBill = Utils.findRequiredViewAsType(source, R.id.tvOwnerBill, "field 'tvOwnerBill'", TextView.class);
    target.tvOwnerBillExplain = Utils.findRequiredViewAsType(source, R.id.tvOwnerBillExplain, "field 'tvOwnerBillExplain'", TextView.class);
    target.rlOwnerBill = Utils.findRequiredViewAsType(source, R.id.rlOwnerBill, "field 'rlOwnerBill'", RelativeLayout.class);
    target.ivTenantBill = Utils.findRequiredViewAsType(source, R.id.ivTenantBill, "field 'ivTenantBill'", ImageView.class);
    target.tvTenantBill = Utils.findRequiredViewAsType(source, R.id.tvTenantBill, "field 'tvTenantBill'", TextView.class);
    target.tvTenantBillExplain = Utils.findRequiredViewAsType(source, R.id.tvTenantBillExplain, "field 'tvTenantBillExplain'", TextView.class);
    target.rlTenantBill = Utils.findRequiredViewAsType(source, R.id.rlTenantBill, "field 'rlTenantBill'", RelativeLayout.class);
    target.ivOwnerContract = Utils.findRequiredViewAsType(source, R.id.ivOwnerContract, "field 'ivOwnerContract'", ImageView.class);
    target.tvOwnerContract = Utils.findRequiredViewAsType(source, R.id.tvOwnerContract, "field 'tvOwnerContract'", TextView.class);
    target.tvOwnerContractExplain = Utils.findRequiredViewAsType(source, R.id.tvOwnerContractExplain, "field 'tvOwnerContractExplain'", TextView.class);
    target.rlOwnerContract = Utils.findRequiredViewAsType(source, R.id.rlOwnerContract, "field 'rlOwnerContract'", RelativeLayout.class);
    target.ivTenantContract = Utils.findRequiredViewAsType(source, R.id.ivTenantContract, "field 'ivTenantContract'", ImageView.class);
    target.tvTenantContract = Utils.findRequiredViewAsType(source, R.id.tvTenantContract, "field 'tvTenantContract'", TextView.class);
    target.tvTenantContractExplain = Utils.findRequiredViewAsType(source, R.id.tvTenantContractExplain, "field 'tvTenantContractExplain'", TextView.class);
    target.rlTenantContract = Utils.findRequiredViewAsType(source, R.id.rlTenantContract, "field 'rlTenantContract'", RelativeLayout.class);
    // The banner must be a ConvenientBanner, because the fragment calls its page, indicator and
    // rotation methods directly.
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.llBanner, "field 'llBanner'", ConvenientBanner.class);
    // The four shortcut rows are bound as plain LinearLayouts; the fragment only attaches click
    // listeners to them.
    target.llMeter = Utils.findRequiredViewAsType(source, R.id.llMeter, "field 'llMeter'", LinearLayout.class);
    target.llSmartLock = Utils.findRequiredViewAsType(source, R.id.llSmartLock, "field 'llSmartLock'", LinearLayout.class);
    target.llReadMeter = Utils.findRequiredViewAsType(source, R.id.llReadMeter, "field 'llReadMeter'", LinearLayout.class);
    target.watermeter = Utils.findRequiredViewAsType(source, R.id.watermeter, "field 'watermeter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read into a local first, so the null check and all the clearing use the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is reset here. A field added to one list must also be
    // added to the other, or the fragment keeps a view reference after unbind.
    target.myTitleBar = null;
    target.ivApartment = null;
    target.tvApartment = null;
    target.tvApartmentExplain = null;
    target.rlApartment = null;
    target.ivOwnerBill = null;
    target.tvOwnerBill = null;
    target.tvOwnerBillExplain = null;
    target.rlOwnerBill = null;
    target.ivTenantBill = null;
    target.tvTenantBill = null;
    target.tvTenantBillExplain = null;
    target.rlTenantBill = null;
    target.ivOwnerContract = null;
    target.tvOwnerContract = null;
    target.tvOwnerContractExplain = null;
    target.rlOwnerContract = null;
    target.ivTenantContract = null;
    target.tvTenantContract = null;
    target.tvTenantContractExplain = null;
    target.rlTenantContract = null;
    target.llBanner = null;
    target.llMeter = null;
    target.llSmartLock = null;
    target.llReadMeter = null;
    target.watermeter = null;

    // Clearing target last marks the binding as finished, so any later unbind fails the null
    // check.
    this.target = null;
  }
}
