/*
 * Ties AddKongKeActivity's view fields to the layout and routes its clicks. The constructor looks
 * up each required view by id in source, casts it and assigns it to target. For bt_add and
 * tv_add_shebei it also installs a listener that forwards to onViewClicked, and it keeps those two
 * views so unbind can detach them. unbind clears the target's fields, removes the listeners and
 * nulls target, so a second call throws IllegalStateException.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class AddKongKeActivity_ViewBinding<T extends AddKongKeActivity> implements Unbinder {
  protected T target;

  private View view2131296396;

  private View view2131298327;

  @UiThread
  public AddKongKeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onViewClicked'");
    target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", Button.class);
    view2131296396 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one already delivered, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_shebei, "field 'tvAddShebei' and method 'onViewClicked'");
    target.tvAddShebei = Utils.castView(view, R.id.tv_add_shebei, "field 'tvAddShebei'", TextView.class);
    view2131298327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCode = null;
    target.btAdd = null;
    target.tvAddShebei = null;
    target.rlAdd = null;

    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131298327.setOnClickListener(null);
    view2131298327 = null;

    this.target = null;
  }
}
