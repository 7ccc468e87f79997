/*
 * Finds six annotated views of a DianBiaoSearchActivity in a source view and stores them in its
 * fields. These are the empty frame, confirm text, input field, clear icon, empty image and result
 * list, each looked up by id and expected class. On unbind it sets each field back to null and
 * drops the target. Every lookup is required, so a layout that lacks one of these ids, or holds a
 * view of another class there, makes binding fail at once.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;

public class DianBiaoSearchActivity_ViewBinding<T extends DianBiaoSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DianBiaoSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
    target.search_tv_sure = Utils.findRequiredViewAsType(source, R.id.search_tv_sure, "field 'search_tv_sure'", TextView.class);
    target.search_et_input = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'search_et_input'", EditText.class);
    target.search_iv_clear = Utils.findRequiredViewAsType(source, R.id.search_iv_clear, "field 'search_iv_clear'", ImageView.class);
    target.ivEmptydb = Utils.findRequiredViewAsType(source, R.id.ivEmptydb, "field 'ivEmptydb'", ImageView.class);
    target.rvPowerHouse = Utils.findRequiredViewAsType(source, R.id.rvPowerHouse, "field 'rvPowerHouse'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Views are looked up only once, while binding. After these assignments, activity code such as
    // initHouseData or setNoInfo would meet null fields.
    target.flEmpty = null;
    target.search_tv_sure = null;
    target.search_et_input = null;
    target.search_iv_clear = null;
    target.ivEmptydb = null;
    target.rvPowerHouse = null;

    this.target = null;
  }
}
