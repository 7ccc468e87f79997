/*
 * Binds the fourteen views that FinanceActivity marks with @BindView by id under a given root: the
 * title bar, filter board, totals labels, list, refresh layout and empty-state views. unbind()
 * sets them back to null. The spinner field is not among them, because that activity creates it in
 * code.
 */
package com.velnevia.missouririver.ui.activity;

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

public class FinanceActivity_ViewBinding<T extends FinanceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FinanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The root must contain every id below. A missing one, or a view of another class, makes the
    // lookup throw, and the quoted field name appears in that error. Custom types such as
    // PullToRefreshRecyclerView and FinanceFilterBoard are checked the same way as plain widgets.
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
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.ivChange, "field 'ivChange'", ImageView.class);
    target.tvIncomeText = Utils.findRequiredViewAsType(source, R.id.tvIncomeText, "field 'tvIncomeText'", TextView.class);
    target.tvPayText = Utils.findRequiredViewAsType(source, R.id.tvPayText, "field 'tvPayText'", TextView.class);
    target.tvProfitText = Utils.findRequiredViewAsType(source, R.id.tvProfitText, "field 'tvProfitText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checking target makes unbind() one-shot: the first call clears everything and a second one
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's view fields are null, so its code that touches them must not run
    // after unbind().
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
    target.ivChange = null;
    target.tvIncomeText = null;
    target.tvPayText = null;
    target.tvProfitText = null;

    // Dropping target also ends this binding's reference to the activity.
    this.target = null;
  }
}
