/*
 * Binds the six views of TenantContractActivity onto its fields by id and clears them again. The
 * constructor finds each id in source and casts it to the field's type, failing with the quoted
 * field name if a view is missing or of another type.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.widget.DecentralizeFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

public class TenantContractActivity_ViewBinding<T extends TenantContractActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TenantContractActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source,R.id.myTitleBar
        , "field 'myTitleBar'", MyTitleBar.class);
    target.llfilter = Utils.findRequiredViewAsType(source,R.id.llfilter, "field 'llfilter'", DecentralizeFilterBoard.class);
    target.rvContract = Utils.findRequiredViewAsType(source,R.id.rvContract, "field 'rvContract'", PullToRefreshRecyclerView.class);
    target.rlRefresh = Utils.findRequiredViewAsType(source,R.id.rlRefresh, "field 'rlRefresh'", PullToRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source,R.id.ivEmpty, "field 'ivEmpty'"
        , ImageView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source,R.id.flEmpty, "field 'flEmpty'"
        , FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views once the bindings are
    // released.
    target.myTitleBar = null;
    target.llfilter = null;
    target.rvContract = null;
    target.rlRefresh = null;
    target.ivEmpty = null;
    target.flEmpty = null;

    this.target = null;
  }
}
