/*
 * Binds SetChaZuoActivity's threshold field, container and both checkboxes from the layout, and
 * routes clicks on the container to onViewClicked. unbind nulls these fields and removes the
 * container's listener, and may run only once.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class SetChaZuoActivity_ViewBinding<T extends SetChaZuoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the container's click listener.
   */
  private View view2131297656;

  @UiThread
  public SetChaZuoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_test, "field 'rlTest' and method 'onViewClicked'");
    target.rlTest = Utils.castView(view, R.id.rl_test, "field 'rlTest'", RelativeLayout.class);
    view2131297656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.cbIsSign = Utils.findRequiredViewAsType(source, R.id.cb_is_sign, "field 'cbIsSign'", CheckBox.class);
    target.cbSet = Utils.findRequiredViewAsType(source, R.id.cb_set, "field 'cbSet'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWarn = null;
    target.rlTest = null;
    target.cbIsSign = null;
    target.cbSet = null;

    view2131297656.setOnClickListener(null);
    view2131297656 = null;

    this.target = null;
  }
}
