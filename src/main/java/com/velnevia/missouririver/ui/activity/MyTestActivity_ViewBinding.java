/*
 * Attaches the test2222 TextView of a MyTestActivity to its textView field and routes its clicks
 * to setText; unbind reverses both and fails if called twice.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class MyTestActivity_ViewBinding<T extends MyTestActivity> implements Unbinder {
  protected T target;

  private View view2131297879;

  @UiThread
  public MyTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the error text names both in case
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.test2222, "field 'textView' and method 'setText'");
    target.textView = Utils.castView(view, R.id.test2222, "field 'textView'", TextView.class);
    // Kept so unbind can detach the listener after target.textView has been nulled.
    view2131297879 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one double tap does not run setText
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setText(Utils.<TextView>castParam(v, "doClick", 0, "setText", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;

    view2131297879.setOnClickListener(null);
    view2131297879 = null;

    this.target = null;
  }
}
