/*
 * Fills the five view fields of UserDianFenxiActivity and routes clicks on the two date fields and
 * the search button to onViewClicked through debouncing listeners. The three clickable views are
 * also kept here so that unbind can detach their listeners before dropping every reference.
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

public class UserDianFenxiActivity_ViewBinding<T extends UserDianFenxiActivity> implements Unbinder {
  protected T target;

  private View startTimeView;

  private View endTimeView;

  private View searchView;


  @UiThread
  public UserDianFenxiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each clickable view is looked up once, cast into its activity field and kept locally for
    // unbind.
    View startTime = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(startTime, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeView = startTime;
    // doClick passes the clicked view itself, and onViewClicked switches on that view's id.
    startTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View endTime = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(endTime, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeView = endTime;
    endTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View search = Utils.findRequiredView(source, R.id.tvGetSearch, "field 'tvGetSearch' and method 'onViewClicked'");
    target.tvGetSearch = Utils.castView(search, R.id.tvGetSearch, "field 'tvGetSearch'", TextView.class);
    searchView = search;
    search.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvPowerMore = Utils.findRequiredViewAsType(source, R.id.rv_power_more, "field 'rvPowerMore'", PullToRefreshRecyclerView.class);
    target.electricityMore = Utils.findRequiredViewAsType(source, R.id.electricity_more, "field 'electricityMore'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvGetSearch = null;
    target.rvPowerMore = null;
    target.electricityMore = null;

    // The listeners are detached so that these views no longer call into the activity after
    // unbinding.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
