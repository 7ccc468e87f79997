/*
 * Binds three views onto an IncidentalActivity and routes clicks on llIncidental and tvFunction to
 * its onClick. Both clickable views are looked up once, stored in the activity field and also kept
 * here. That way unbind can clear the activity's fields and remove the listeners it installed.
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
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ZafeiViewGroup;

public class IncidentalActivity_ViewBinding<T extends IncidentalActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the llIncidental view; tvFunctionView
   * does the same for tvFunction.
   */
  private View llIncidentalView;

  private View tvFunctionView;

  @UiThread
  public IncidentalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    View view;
    // Lookup and cast are separate steps, so one View reference serves both as the typed field and
    // as the listener host. Either step throws an IllegalStateException naming the field if the id
    // is missing or the view is of another class.
    view = Utils.findRequiredView(source, R.id.llIncidental, "field 'llIncidental' and method 'onClick'");
    target.llIncidental = Utils.castView(view, R.id.llIncidental, "field 'llIncidental'", ZafeiViewGroup.class);
    llIncidentalView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFunction, "field 'tvFunction' and method 'onClick'");
    target.tvFunction = Utils.castView(view, R.id.tvFunction, "field 'tvFunction'", TextView.class);
    tvFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.llIncidental = null;
    target.tvFunction = null;

    // Each anonymous listener captures target, so a view still holding one would keep the activity
    // reachable after unbind.
    llIncidentalView.setOnClickListener(null);
    llIncidentalView = null;
    tvFunctionView.setOnClickListener(null);
    tvFunctionView = null;

    this.target = null;
  }
}
