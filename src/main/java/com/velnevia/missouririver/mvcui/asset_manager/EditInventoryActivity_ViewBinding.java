package com.velnevia.missouririver.mvcui.asset_manager;

import android.support.annotation.i;
import android.support.annotation.s0;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a_2;
import butterknife.internal.d_2;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;

/**
 * Assigns the activity's fields and sends clicks from the five clickable views to onViewClicked.
 * That one method switches on the view id.
 */
public class EditInventoryActivity_ViewBinding<T extends EditInventoryActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131297011;

  private View view2131297016;

  private View view2131297018;

  private View view2131297013;

  private View view2131298260;

  @s0
  public EditInventoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.inventory_name = d_2.c(source, R.id.inventory_name, "field 'inventory_name'", EditText.class);
    view = d_2.a(source, R.id.inventory_area, "field 'inventory_area' and method 'onViewClicked'");
    target.inventory_area = d_2.a(view, R.id.inventory_area, "field 'inventory_area'", TextView.class);
    view2131297011 = view;
    // Every listener forwards the clicked view itself, so onViewClicked sees the real id.
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = d_2.a(source, R.id.inventory_operator, "field 'inventory_operator' and method 'onViewClicked'");
    target.inventory_operator = d_2.a(view, R.id.inventory_operator, "field 'inventory_operator'", TextView.class);
    view2131297016 = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = d_2.a(source, R.id.inventory_start, "field 'inventory_start' and method 'onViewClicked'");
    target.inventory_start = d_2.a(view, R.id.inventory_start, "field 'inventory_start'", TextView.class);
    view2131297018 = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = d_2.a(source, R.id.inventory_end, "field 'inventory_end' and method 'onViewClicked'");
    target.inventory_end = d_2.a(view, R.id.inventory_end, "field 'inventory_end'", TextView.class);
    view2131297013 = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rg_group = d_2.c(source, R.id.rg_group, "field 'rg_group'", LinesRadioGroup.class);
    target.edit_note = d_2.c(source, R.id.edit_note, "field 'edit_note'", EditText.class);
    view = d_2.a(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = d_2.a(view, R.id.tvSave, "field 'tvSave'", LinearLayout.class);
    view2131298260 = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.inventory_code = d_2.c(source, R.id.inventory_code, "field 'inventory_code'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first sets target to null.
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

    // Removing the listeners stops the views from holding the activity through the listener
    // objects.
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

    // Clearing target marks this binding as released.
    this.target = null;
  }
}
