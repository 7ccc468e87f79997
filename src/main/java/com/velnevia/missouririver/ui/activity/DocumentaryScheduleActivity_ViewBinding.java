/*
 * Binds the progress screen's thirteen layout views into the activity's fields and attaches click
 * listeners to five of them (info row, sign, follow, distribution and phone) that forward to the
 * activity's onClick. References to those five views are kept in this object, so unbind can detach
 * the listeners as well as clear the activity's fields. Construction needs every id present with
 * the expected type; unbind may run only once.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.widget.MyTitleBar;

public class DocumentaryScheduleActivity_ViewBinding<T extends DocumentaryScheduleActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener from the same view; the four view fields below
   * serve the same purpose for theirs.
   */
  private View llInfoView;

  private View tvSignView;

  private View tvFollowView;

  private View tvDistributionView;

  private View ivPhoneView;

  /**
   * target is final so the anonymous listeners can call back into it.
   */
  @UiThread
  public DocumentaryScheduleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tvAppointmentTime, "field 'tvAppointmentTime'", TextView.class);
    // Looked up as a plain View first because it serves both the field and the listener; the
    // description names both uses, so a missing id reports them together.
    View llInfo = Utils.findRequiredView(source, R.id.llInfo, "field 'llInfo' and method 'onClick'");
    // castView throws, naming the field, if the view found is not a LinearLayout.
    target.llInfo = Utils.castView(llInfo, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    llInfoView = llInfo;
    // DebouncingOnClickListener filters rapid repeat clicks; an accepted click calls
    // target.onClick with the view, whose id selects the branch there.
    llInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rvSchedule, "field 'rvSchedule'", PullToRefreshRecyclerView.class);
    View tvSign = Utils.findRequiredView(source, R.id.tvSign, "field 'tvSign' and method 'onClick'");
    target.tvSign = Utils.castView(tvSign, R.id.tvSign, "field 'tvSign'", TextView.class);
    tvSignView = tvSign;
    tvSign.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View tvFollow = Utils.findRequiredView(source, R.id.tvFollow, "field 'tvFollow' and method 'onClick'");
    target.tvFollow = Utils.castView(tvFollow, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    tvFollowView = tvFollow;
    tvFollow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View tvDistribution = Utils.findRequiredView(source, R.id.tvDistribution, "field 'tvDistribution' and method 'onClick'");
    target.tvDistribution = Utils.castView(tvDistribution, R.id.tvDistribution, "field 'tvDistribution'", TextView.class);
    tvDistributionView = tvDistribution;
    tvDistribution.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.llFunction, "field 'llFunction'", LinearLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    View ivPhone = Utils.findRequiredView(source, R.id.ivPhone, "field 'ivPhone' and method 'onClick'");
    target.ivPhone = Utils.castView(ivPhone, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
    ivPhoneView = ivPhone;
    ivPhone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTel = null;
    target.tvAppointmentTime = null;
    target.llInfo = null;
    target.rvSchedule = null;
    target.tvSign = null;
    target.tvFollow = null;
    target.tvDistribution = null;
    target.llFunction = null;
    target.llParent = null;
    target.ivPhone = null;

    // Removing the listeners matters because each one captures target; the saved view references
    // are still usable here because clearing the activity's fields did not touch them.
    llInfoView.setOnClickListener(null);
    llInfoView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvDistributionView.setOnClickListener(null);
    tvDistributionView = null;
    ivPhoneView.setOnClickListener(null);
    ivPhoneView = null;

    // With the listeners gone, dropping this reference leaves nothing in the binding pointing back
    // to the activity.
    this.target = null;
  }
}
