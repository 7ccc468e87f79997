/*
 * Fills FinanceFragment's ten annotated view fields from the views with matching ids under a given
 * root view, and clears them on unbind. Each lookup goes through findRequiredViewAsType, which
 * fails with a message naming the field if the view is absent or of the wrong type. unbind nulls
 * every field and drops the target, so a second unbind throws IllegalStateException.
 */
package com.velnevia.missouririver.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.widget.FinanceFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

public class FinanceFragment_ViewBinding<T extends FinanceFragment> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public FinanceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each id and type must match the @BindView declarations in FinanceFragment and the inflated
    // layout, or binding stops at that field.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.llfilter = Utils.findRequiredViewAsType(source, R.id.llfilter, "field 'llfilter'", FinanceFilterBoard.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tvIncome, "field 'tvIncome'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tvProfit, "field 'tvProfit'", TextView.class);
    target.tvProfitRate = Utils.findRequiredViewAsType(source, R.id.tvProfitRate, "field 'tvProfitRate'", TextView.class);
    target.rvFinance = Utils.findRequiredViewAsType(source, R.id.rvFinance, "field 'rvFinance'", PullToRefreshRecyclerView.class);
    target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rlRefresh, "field 'rlRefresh'", PullToRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the destroyed view hierarchy be released while the fragment instance
    // lives on.
    target.myTitleBar = null;
    target.llfilter = null;
    target.tvIncome = null;
    target.tvPay = null;
    target.tvProfit = null;
    target.tvProfitRate = null;
    target.rvFinance = null;
    target.rlRefresh = null;
    target.ivEmpty = null;
    target.flEmpty = null;

    this.target = null;
  }
}
