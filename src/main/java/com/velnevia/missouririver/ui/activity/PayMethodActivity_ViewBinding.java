/*
 * Binds the views of a PayMethodActivity layout to that activity's fields and sends clicks on the
 * two option rows to its onClick. The constructor looks up each view under the given source view
 * and casts it to the field's type. It also keeps the two clickable views so that unbind can
 * remove their listeners later. unbind can run only once, because it clears target at the end and
 * any later call then throws.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class PayMethodActivity_ViewBinding<T extends PayMethodActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked row separately from target.llMethod, so unbind can still reach it after the
   * target fields have been set to null.
   */
  private View llMethodClickView;

  private View llFixedDateClickView;

  @UiThread
  public PayMethodActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvMethod = Utils.findRequiredViewAsType(source, R.id.tvMethod, "field 'tvMethod'", TextView.class);
    View view;
    // A single lookup serves both the field and the click listener, so the message names both of
    // them if the required view is missing.
    view = Utils.findRequiredView(source, R.id.llMethod, "field 'llMethod' and method 'onClick'");
    target.llMethod = Utils.castView(view, R.id.llMethod, "field 'llMethod'", LinearLayout.class);
    llMethodClickView = view;
    // The debouncing listener forwards to doClick only when no other debounced click is pending,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFixedDate = Utils.findRequiredViewAsType(source, R.id.tvFixedDate, "field 'tvFixedDate'", TextView.class);
    // Follows the same pattern as llMethod: the cast field and the listener share one view, and
    // onClick has to tell the two rows apart by id.
    view = Utils.findRequiredView(source, R.id.llFixedDate, "field 'llFixedDate' and method 'onClick'");
    target.llFixedDate = Utils.castView(view, R.id.llFixedDate, "field 'llFixedDate'", LinearLayout.class);
    llFixedDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etAdvanceDay = Utils.findRequiredViewAsType(source, R.id.etAdvanceDay, "field 'etAdvanceDay'", EditText.class);
    target.llAdvanceDay = Utils.findRequiredViewAsType(source, R.id.llAdvanceDay, "field 'llAdvanceDay'", LinearLayout.class);
    target.svParent = Utils.findRequiredViewAsType(source, R.id.svParent, "field 'svParent'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the last step of the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.tvMethod = null;
    target.llMethod = null;
    target.tvFixedDate = null;
    target.llFixedDate = null;
    target.etAdvanceDay = null;
    target.llAdvanceDay = null;
    target.svParent = null;

    // The saved references are used here because the matching target fields were already set to
    // null above.
    llMethodClickView.setOnClickListener(null);
    llMethodClickView = null;
    llFixedDateClickView.setOnClickListener(null);
    llFixedDateClickView = null;

    this.target = null;
  }
}
