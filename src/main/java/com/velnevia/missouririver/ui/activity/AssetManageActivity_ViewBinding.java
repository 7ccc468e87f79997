/*
 * Puts the asset screen's views into an AssetManageActivity and routes clicks on tvFunction and
 * llAddAsset to its onClick. unbind undoes both the field assignments and the listeners, and may
 * run only once.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class AssetManageActivity_ViewBinding<T extends AssetManageActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the tvFunction view so unbind can detach its listener. The field below does the same for
   * llAddAsset, which has no field in the activity.
   */
  private View view2131624275;

  private View view2131624273;

  @UiThread
  public AssetManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
    target.rvAsset = Utils.findRequiredViewAsType(source, R.id.rvAsset, "field 'rvAsset'", MyRecyclerView.class);
    View view;
    // Looked up untyped first so one view serves both the field and the listener. castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tvFunction, "field 'tvFunction' and method 'onClick'");
    target.tvFunction = Utils.castView(view, R.id.tvFunction, "field 'tvFunction'", TextView.class);
    view2131624275 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending
    // on the main thread, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddAsset, "method 'onClick'");
    view2131624273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.etRemarks = null;
    target.rvAsset = null;
    target.tvFunction = null;

    // Listeners are removed as well as fields, since each view holds its listener and each
    // listener holds target.
    view2131624275.setOnClickListener(null);
    view2131624275 = null;
    view2131624273.setOnClickListener(null);
    view2131624273 = null;

    this.target = null;
  }
}
