/*
 * Wires each annotated view field of EditFangYuanActivity to the view with the matching id in the
 * source view, checking its type, and later releases them. The constructor must run before the
 * activity reads those fields. Utils.findRequiredViewAsType fails with an error naming the field
 * when the id is absent or the view has another type. unbind clears every field and then the
 * target, so it succeeds only once per binding.
 */
package com.velnevia.missouririver.mvcui.room_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.HouseRenovateLinearLayout;

public class EditFangYuanActivity_ViewBinding<T extends EditFangYuanActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public EditFangYuanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string is used only in the error raised when the lookup fails.
    target.tvHouseNo = Utils.findRequiredViewAsType(source, R.id.tvHouseNo, "field 'tvHouseNo'", EditText.class);
    target.etShi = Utils.findRequiredViewAsType(source, R.id.etShi, "field 'etShi'", EditText.class);
    target.etTing = Utils.findRequiredViewAsType(source, R.id.etTing, "field 'etTing'", EditText.class);
    target.etWei = Utils.findRequiredViewAsType(source, R.id.etWei, "field 'etWei'", EditText.class);
    target.tvHouseSpace = Utils.findRequiredViewAsType(source, R.id.tvHouseSpace, "field 'tvHouseSpace'", EditText.class);
    target.edit_note = Utils.findRequiredViewAsType(source, R.id.edit_note, "field 'edit_note'", EditText.class);
    target.tvHouseToWard = Utils.findRequiredViewAsType(source, R.id.tvHouseToWard, "field 'tvHouseToWard'", TextView.class);
    target.note_num = Utils.findRequiredViewAsType(source, R.id.note_num, "field 'note_num'", TextView.class);
    target.tvApartmentName = Utils.findRequiredViewAsType(source, R.id.tvApartmentName, "field 'tvApartmentName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tvPlate, "field 'tvPlate'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", LinearLayout.class);
    target.llHouseRenovate = Utils.findRequiredViewAsType(source, R.id.llHouseRenovate, "field 'llHouseRenovate'", HouseRenovateLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views so they are not kept after
    // unbinding.
    target.tvHouseNo = null;
    target.etShi = null;
    target.etTing = null;
    target.etWei = null;
    target.tvHouseSpace = null;
    target.edit_note = null;
    target.tvHouseToWard = null;
    target.note_num = null;
    target.tvApartmentName = null;
    target.tvArea = null;
    target.tvPlate = null;
    target.tvSave = null;
    target.llHouseRenovate = null;

    this.target = null;
  }
}
