/*
 * Wires EditInventoryActivity to its layout. The constructor finds each view by id, assigns it to
 * the matching activity field, and attaches debounced click listeners to the five clickable views.
 * Each listener forwards the tap to onViewClicked. unbind reverses this: it nulls the fields,
 * detaches the listeners and clears the target, so it may be called only once.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;

public class EditInventoryActivity_ViewBinding<T extends EditInventoryActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners; one field per clickable
   * view.
   */
  private View view2131297011;

  private View view2131297016;

  private View view2131297018;

  private View view2131297013;

  private View view2131298260;

  @UiThread
  public EditInventoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the quoted description if the layout lacks this id or the view is not
    // an EditText.
    target.inventory_name = Utils.findRequiredViewAsType(source, R.id.inventory_name, "field 'inventory_name'", EditText.class);
    // One lookup serves both the field and the click listener, so the listener is on the same view
    // the activity reads.
    view = Utils.findRequiredView(source, R.id.inventory_area, "field 'inventory_area' and method 'onViewClicked'");
    target.inventory_area = Utils.castView(view, R.id.inventory_area, "field 'inventory_area'", TextView.class);
    view2131297011 = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double tap
    // cannot open two pickers or two previews.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_operator, "field 'inventory_operator' and method 'onViewClicked'");
    target.inventory_operator = Utils.castView(view, R.id.inventory_operator, "field 'inventory_operator'", TextView.class);
    view2131297016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_start, "field 'inventory_start' and method 'onViewClicked'");
    target.inventory_start = Utils.castView(view, R.id.inventory_start, "field 'inventory_start'", TextView.class);
    view2131297018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_end, "field 'inventory_end' and method 'onViewClicked'");
    target.inventory_end = Utils.castView(view, R.id.inventory_end, "field 'inventory_end'", TextView.class);
    view2131297013 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rg_group, edit_note and inventory_code are bound without click listeners, because
    // onViewClicked handles none of them.
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", LinesRadioGroup.class);
    target.edit_note = Utils.findRequiredViewAsType(source, R.id.edit_note, "field 'edit_note'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", LinearLayout.class);
    view2131298260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.inventory_code = Utils.findRequiredViewAsType(source, R.id.inventory_code, "field 'inventory_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference nulls below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inventory_name = null;
    target.inventory_area = null;
    target.inventory_operator = null;
    target.inventory_start = null;
    target.inventory_end = null;
    target.rg_group = null;
    target.edit_note = null;
    target.tvSave = null;
    target.inventory_code = null;

    // Detaching each listener releases the anonymous class's reference to the activity along with
    // the view.
    view2131297011.setOnClickListener(null);
    view2131297011 = null;
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
    view2131297018.setOnClickListener(null);
    view2131297018 = null;
    view2131297013.setOnClickListener(null);
    view2131297013 = null;
    view2131298260.setOnClickListener(null);
    view2131298260 = null;

    this.target = null;
  }
}
