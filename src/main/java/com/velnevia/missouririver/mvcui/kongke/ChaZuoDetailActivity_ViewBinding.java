/*
 * Connects a ChaZuoDetailActivity to its layout. The constructor looks up each bound view by id
 * inside source, casts it to the field's type and stores it on the target. Four views, the refresh
 * time and the week, month and quarter tabs, also get click listeners that pass the clicked view
 * to target.onViewClicked. Those four views are kept in fields so unbind can detach their
 * listeners. unbind undoes all of this and can run only once per binding.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;

/**
 * The type bound T extends ChaZuoDetailActivity, so any subclass of the activity can be bound with
 * the same field assignments.
 */
public class ChaZuoDetailActivity_ViewBinding<T extends ChaZuoDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These clickable views are kept only so unbind can remove their listeners. Each is null again
   * after unbind.
   */
  private View view2131297541;

  private View view2131298432;

  private View view2131298365;

  private View view2131298409;

  @UiThread
  public ChaZuoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time when the layout has no view with that id, instead
    // of leaving the field null. The quoted text names the field in that failure.
    target.tvShebeiNum = Utils.findRequiredViewAsType(source, R.id.tv_shebei_num, "field 'tvShebeiNum'", TextView.class);
    target.tvShebeiType = Utils.findRequiredViewAsType(source, R.id.tv_shebei_type, "field 'tvShebeiType'", TextView.class);
    target.tvShebeiState = Utils.findRequiredViewAsType(source, R.id.tv_shebei_state, "field 'tvShebeiState'", TextView.class);
    target.tvWebState = Utils.findRequiredViewAsType(source, R.id.tv_web_state, "field 'tvWebState'", TextView.class);
    target.tvDayDian = Utils.findRequiredViewAsType(source, R.id.tv_day_dian, "field 'tvDayDian'", TextView.class);
    target.tvMonthDian = Utils.findRequiredViewAsType(source, R.id.tv_month_dian, "field 'tvMonthDian'", TextView.class);
    target.tvNowGonglv = Utils.findRequiredViewAsType(source, R.id.tv_now_gonglv, "field 'tvNowGonglv'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // For clickable views the lookup and the cast are split, so the same View can be stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.refresh_time, "field 'refreshTime' and method 'onViewClicked'");
    target.refreshTime = Utils.castView(view, R.id.refresh_time, "field 'refreshTime'", TextView.class);
    view2131297541 = view;
    // The listener passes the clicked view on, and onViewClicked picks the action from its id. The
    // three tab listeners below work the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbIsSign = Utils.findRequiredViewAsType(source, R.id.cb_is_sign, "field 'cbIsSign'", CheckBox.class);
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    view2131298432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    view2131298365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three_month, "field 'tvThreeMonth' and method 'onViewClicked'");
    target.tvThreeMonth = Utils.castView(view, R.id.tv_three_month, "field 'tvThreeMonth'", TextView.class);
    view2131298409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPowerMore = Utils.findRequiredViewAsType(source, R.id.rv_power_more, "field 'rvPowerMore'", PullToRefreshRecyclerView.class);
    target.llMingxi = Utils.findRequiredViewAsType(source, R.id.ll_mingxi, "field 'llMingxi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the activity no longer holds references to its views after unbind.
    target.tvShebeiNum = null;
    target.tvShebeiType = null;
    target.tvShebeiState = null;
    target.tvWebState = null;
    target.tvDayDian = null;
    target.tvMonthDian = null;
    target.tvNowGonglv = null;
    target.tvDate = null;
    target.refreshTime = null;
    target.cbIsSign = null;
    target.llMsg = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvThreeMonth = null;
    target.rvPowerMore = null;
    target.llMingxi = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the target.
    view2131297541.setOnClickListener(null);
    view2131297541 = null;
    view2131298432.setOnClickListener(null);
    view2131298432 = null;
    view2131298365.setOnClickListener(null);
    view2131298365 = null;
    view2131298409.setOnClickListener(null);
    view2131298409 = null;

    this.target = null;
  }
}
