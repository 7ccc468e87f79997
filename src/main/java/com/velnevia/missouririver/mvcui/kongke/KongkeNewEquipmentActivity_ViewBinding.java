/*
 * Wires KongkeNewEquipmentActivity's view fields to the views found under the given root, and
 * sends clicks on tv_zuwang_now to onViewClicked. Each lookup is required, so a missing id or
 * wrong view type fails the binding. unbind nulls the fields, detaches the click listener and may
 * be called only once.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class KongkeNewEquipmentActivity_ViewBinding<T extends KongkeNewEquipmentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvZuwangNowClickView;

  @UiThread
  public KongkeNewEquipmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recycleViewList = Utils.findRequiredViewAsType(source, R.id.recycleView_list, "field 'recycleViewList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    View view;
    // The same view is used both for the tvZuwangNow field and for the click handler.
    view = Utils.findRequiredView(source, R.id.tv_zuwang_now, "field 'tvZuwangNow' and method 'onViewClicked'");
    target.tvZuwangNow = Utils.castView(view, R.id.tv_zuwang_now, "field 'tvZuwangNow'", TextView.class);
    tvZuwangNowClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleViewList = null;
    target.refresh = null;
    target.tvZuwangNow = null;

    tvZuwangNowClickView.setOnClickListener(null);
    tvZuwangNowClickView = null;

    this.target = null;
  }
}
