/*
 * Wires KongkeYanGanDetailsActivity's nine view fields to the views found under the given root,
 * and sends clicks on iv_btn to onViewClicked. Each lookup is required, so a missing id or wrong
 * view type fails the binding before the activity uses its fields. unbind nulls every field,
 * detaches the click listener from the saved iv_btn view and clears the target. A second call to
 * unbind throws, because the target is already null after the first.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class KongkeYanGanDetailsActivity_ViewBinding<T extends KongkeYanGanDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener it set on iv_btn.
   */
  private View ivBtnClickView;

  @UiThread
  public KongkeYanGanDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.tvShebei = Utils.findRequiredViewAsType(source, R.id.tv_shebei, "field 'tvShebei'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvDian = Utils.findRequiredViewAsType(source, R.id.tv_dian, "field 'tvDian'", TextView.class);
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    target.rvTrace = Utils.findRequiredViewAsType(source, R.id.rvTrace, "field 'rvTrace'", RecyclerView.class);
    View view;
    // The same view is used for the ivBtn field and as the click source for the date dialog.
    view = Utils.findRequiredView(source, R.id.iv_btn, "field 'ivBtn' and method 'onViewClicked'");
    target.ivBtn = Utils.castView(view, R.id.iv_btn, "field 'ivBtn'", ImageButton.class);
    ivBtnClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.tvWangguan = Utils.findRequiredViewAsType(source, R.id.tv_wangguan, "field 'tvWangguan'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRoom = null;
    target.tvShebei = null;
    target.tvState = null;
    target.tvDian = null;
    target.llMsg = null;
    target.rvTrace = null;
    target.ivBtn = null;
    target.tvWangguan = null;
    target.tvTime = null;

    // Removing the listener drops its reference to the target activity.
    ivBtnClickView.setOnClickListener(null);
    ivBtnClickView = null;

    this.target = null;
  }
}
