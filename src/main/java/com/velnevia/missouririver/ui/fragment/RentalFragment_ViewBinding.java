/*
 * Binds RentalFragment's 27 annotated view fields to the views with matching ids under a source
 * view, and unbind sets each of them back to null. The constructor does every lookup at once, so
 * the tiles, banner and title bar are usable only after it returns. After unbind the fields are
 * null again and this binding object can't be unbound again.
 */
package com.velnevia.missouririver.ui.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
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

public class RentalFragment_ViewBinding<T extends RentalFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. It is kept so unbind can reach it, and it is set to null
   * when unbinding ends.
   */
  protected T target;

  @UiThread
  public RentalFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each call finds the id under source and casts the view to the given class. A missing id or a
    // wrong type throws with the quoted field name in the message, so one layout mismatch stops
    // the whole binding.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    // Each tile is bound as an icon, a title, an explanation text and the RelativeLayout that
    // takes clicks. The order is house, owner bill, tenant bill, owner contract, then tenant
    // contract.
    target.ivHouse = Utils.findRequiredViewAsType(source, R.id.ivHouse, "field 'ivHouse'", ImageView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tvHouse, "field 'tvHouse'", TextView.class);
    target.tvHouseExplain = Utils.findRequiredViewAsType(source, R.id.tvHouseExplain, "field 'tvHouseExplain'", TextView.class);
    target.rlHouse = Utils.findRequiredViewAsType(source, R.id.rlHouse, "field 'rlHouse'", RelativeLayout.class);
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
    // The banner view, which the fragment later fills with pages and sets turning.
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.llBanner, "field 'llBanner'", ConvenientBanner.class);
    // The five LinearLayout entries whose clicks the fragment handles: meter, meter reading, smart
    // lock, others and water meter.
    target.llMeter = Utils.findRequiredViewAsType(source, R.id.llMeter, "field 'llMeter'", LinearLayout.class);
    target.llReadMeter = Utils.findRequiredViewAsType(source, R.id.llReadMeter, "field 'llReadMeter'", LinearLayout.class);
    target.llSmartLock = Utils.findRequiredViewAsType(source, R.id.llSmartLock, "field 'llSmartLock'", LinearLayout.class);
    target.others = Utils.findRequiredViewAsType(source, R.id.others, "field 'others'", LinearLayout.class);
    target.watermeter = Utils.findRequiredViewAsType(source, R.id.watermeter, "field 'watermeter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local, so the check and all the clears use one reference.
    T target = this.target;
    // A second unbind is rejected, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same 27 fields in the same order the constructor filled them, so the fragment no
    // longer holds these views after unbind returns.
    target.myTitleBar = null;
    target.ivHouse = null;
    target.tvHouse = null;
    target.tvHouseExplain = null;
    target.rlHouse = null;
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
    // The banner and the entry views are cleared last, matching the constructor order.
    target.llBanner = null;
    target.llMeter = null;
    target.llReadMeter = null;
    target.llSmartLock = null;
    target.others = null;
    target.watermeter = null;

    // Drops the link to the fragment, so this binding no longer keeps it reachable.
    this.target = null;
  }
}
