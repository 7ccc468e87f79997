/*
 * Binds the title bar, amount field, pay button and payment-mode tag layout of a PaymentActivity,
 * and sends pay-button clicks to its onClick. unbind sets those fields to null, detaches the
 * listener, and can run only once.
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

import com.jason.mylibrary.widget.TagFlowLayout;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the pay button's listener after target.tvPay has been set to
   * null.
   */
  private View tvPayClickView;

  @UiThread
  public PaymentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    View view;
    // A single lookup gives both the tvPay field and the view that gets the debounced click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayClickView = view;
    // The debouncing wrapper lets one click through while the others are pending, so repeated taps
    // do not trigger several payClick calls at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tflPayMethod = Utils.findRequiredViewAsType(source, R.id.tflPayMethod, "field 'tflPayMethod'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes unbind work only once, because target is set to null as the last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.etMoney = null;
    target.tvPay = null;
    target.tflPayMethod = null;

    // Uses the saved view because target.tvPay has already been set to null.
    tvPayClickView.setOnClickListener(null);
    tvPayClickView = null;

    this.target = null;
  }
}
