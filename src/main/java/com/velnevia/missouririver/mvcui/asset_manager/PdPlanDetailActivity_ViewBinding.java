/*
 * Connects `PdPlanDetailActivity`'s annotated fields and click method to the views of its inflated
 * layout. The constructor binds the nine display-only `TextView` fields directly. For the six
 * clickable ones it also keeps the raw view and attaches a listener that forwards to
 * `target.onViewClicked`. `unbind()` nulls all fields, detaches those six listeners and then drops
 * `target`. A second `unbind()` call throws.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class PdPlanDetailActivity_ViewBinding<T extends PdPlanDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from the target's fields so `unbind()` can still detach the listeners after it
   * has nulled those fields.
   */
  private View viewSearchEquipment;
  private View viewSearchArea;
  private View viewTextBianji;
  private View viewTextXiafa;
  private View viewTextChehui;
  private View viewTextHandle;

  /**
   * Runs on the main thread after `setContentView`; any id missing from the layout makes this
   * constructor throw before the activity uses its fields.
   */
  @UiThread
  public PdPlanDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.inventory_code = Utils.findRequiredViewAsType(source, R.id.inventory_code, "field 'inventory_code'", TextView.class);
    target.inventory_name = Utils.findRequiredViewAsType(source, R.id.inventory_name, "field 'inventory_name'", TextView.class);
    target.inventory_area = Utils.findRequiredViewAsType(source, R.id.inventory_area, "field 'inventory_area'", TextView.class);
    target.inventory_operator = Utils.findRequiredViewAsType(source, R.id.inventory_operator, "field 'inventory_operator'", TextView.class);
    target.inventory_start = Utils.findRequiredViewAsType(source, R.id.inventory_start, "field 'inventory_start'", TextView.class);
    target.inventory_end = Utils.findRequiredViewAsType(source, R.id.inventory_end, "field 'inventory_end'", TextView.class);
    target.inventory_real_time = Utils.findRequiredViewAsType(source, R.id.inventory_real_time, "field 'inventory_real_time'", TextView.class);
    target.inventory_num = Utils.findRequiredViewAsType(source, R.id.inventory_num, "field 'inventory_num'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    // Reused for each clickable id: it is found first, then cast into the field, then given its
    // listener.
    View view;
    // The description names both the field and `onViewClicked`, so a lookup failure says which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.search_equipment, "field 'search_equipment' and method 'onViewClicked'");
    // `castView` checks that the view found is a `TextView`, which the field type requires.
    target.search_equipment = Utils.castView(view, R.id.search_equipment, "field 'search_equipment'", TextView.class);
    viewSearchEquipment = view;
    // Each listener is a `DebouncingOnClickListener`, so rapid repeat taps are dropped before they
    // reach `onViewClicked`, which opens dialogs and activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_area, "field 'search_area' and method 'onViewClicked'");
    target.search_area = Utils.castView(view, R.id.search_area, "field 'search_area'", TextView.class);
    viewSearchArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_bianji, "field 'text_bianji' and method 'onViewClicked'");
    target.text_bianji = Utils.castView(view, R.id.text_bianji, "field 'text_bianji'", TextView.class);
    viewTextBianji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_xiafa, "field 'text_xiafa' and method 'onViewClicked'");
    target.text_xiafa = Utils.castView(view, R.id.text_xiafa, "field 'text_xiafa'", TextView.class);
    viewTextXiafa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_chehui, "field 'text_chehui' and method 'onViewClicked'");
    target.text_chehui = Utils.castView(view, R.id.text_chehui, "field 'text_chehui'", TextView.class);
    viewTextChehui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_handle, "field 'text_handle' and method 'onViewClicked'");
    target.text_handle = Utils.castView(view, R.id.text_handle, "field 'text_handle'", TextView.class);
    viewTextHandle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses overriding this must call it so these fields and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // `target` is null only after a completed `unbind()`, so the check turns a repeated call into
    // an immediate failure.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inventory_code = null;
    target.inventory_name = null;
    target.inventory_area = null;
    target.inventory_operator = null;
    target.inventory_start = null;
    target.inventory_end = null;
    target.inventory_real_time = null;
    target.inventory_num = null;
    target.tv_note = null;
    target.search_equipment = null;
    target.search_area = null;
    target.text_bianji = null;
    target.text_xiafa = null;
    target.text_chehui = null;
    target.text_handle = null;

    // The listeners are removed explicitly because each anonymous listener holds `target`; leaving
    // them on views that outlive the activity would keep it reachable.
    viewSearchEquipment.setOnClickListener(null);
    viewSearchEquipment = null;
    viewSearchArea.setOnClickListener(null);
    viewSearchArea = null;
    viewTextBianji.setOnClickListener(null);
    viewTextBianji = null;
    viewTextXiafa.setOnClickListener(null);
    viewTextXiafa = null;
    viewTextChehui.setOnClickListener(null);
    viewTextChehui = null;
    viewTextHandle.setOnClickListener(null);
    viewTextHandle = null;

    // Clearing `target` last releases the activity and makes any later `unbind()` throw.
    this.target = null;
  }
}
