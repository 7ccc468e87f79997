/*
 * Binds RoomUserDianActivity's five view fields from the inflated layout and routes clicks on the
 * week, month and three-month tabs to onViewClicked. The constructor looks up each required view
 * and assigns it to the activity. unbind later clears those fields and the three click listeners,
 * and may be called only once.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;

public class RoomUserDianActivity_ViewBinding<T extends RoomUserDianActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  protected T target;

  /**
   * Each tab view is kept here only so unbind can remove its click listener.
   */
  private View view2131298432;

  private View view2131298365;

  private View view2131298409;

  @UiThread
  public RoomUserDianActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    view2131298432 = view;
    // The listener suppresses rapid repeat clicks and passes the clicked view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    view2131298365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three_month, "field 'tvThreeMonth' and method 'onViewClicked'");
    target.tvThreeMonth = Utils.castView(view, R.id.tv_three_month, "field 'tvThreeMonth'", TextView.class);
    view2131298409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The overlay container and the list have no click handling, so each is looked up and cast in
    // one step.
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    target.rvPowerMore = Utils.findRequiredViewAsType(source, R.id.rv_power_more, "field 'rvPowerMore'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWeek = null;
    target.tvMonth = null;
    target.tvThreeMonth = null;
    target.llMsg = null;
    target.rvPowerMore = null;

    // Listeners are removed through the stored views, because the target's fields were already
    // nulled above.
    view2131298432.setOnClickListener(null);
    view2131298432 = null;
    view2131298365.setOnClickListener(null);
    view2131298365 = null;
    view2131298409.setOnClickListener(null);
    view2131298409 = null;

    this.target = null;
  }
}
