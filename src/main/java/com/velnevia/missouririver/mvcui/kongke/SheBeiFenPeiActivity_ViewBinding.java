/*
 * Binds SheBeiFenPeiActivity's annotated fields to views found in `source`, and routes clicks on
 * ll_choose, bt_save and tv_room_name to the activity's single onViewClicked(View), which switches
 * on the view id. unbind reverses this: it nulls every bound field, removes the three click
 * listeners and drops the target. A second unbind throws IllegalStateException.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;

public class SheBeiFenPeiActivity_ViewBinding<T extends SheBeiFenPeiActivity> implements Unbinder {
  /**
   * Kept so unbind can null the activity's fields. It is set to null at the end of unbind, which
   * marks the binding as cleared.
   */
  protected T target;

  /**
   * Holds the ll_choose view so unbind can remove its click listener after the activity field is
   * nulled.
   */
  private View view2131297240;

  /**
   * Holds the bt_save view for the same listener removal in unbind.
   */
  private View view2131296400;

  /**
   * Holds the tv_room_name view for the same listener removal in unbind.
   */
  private View view2131298391;

  @UiThread
  public SheBeiFenPeiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWangguan = Utils.findRequiredViewAsType(source, R.id.tv_wangguan, "field 'tvWangguan'", TextView.class);
    target.tvAddShebei = Utils.findRequiredViewAsType(source, R.id.tv_add_shebei, "field 'tvAddShebei'", TextView.class);
    // One lookup serves both the field and the click listener, and the view is stored so the
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.ll_choose, "field 'llChoose' and method 'onViewClicked'");
    target.llChoose = Utils.castView(view, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    view2131297240 = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous click is still being
    // dispatched, so rapid taps do not start a picker or a save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customerTypes = Utils.findRequiredViewAsType(source, R.id.customer_types, "field 'customerTypes'", LinesRadioGroup.class);
    target.tvPublic = Utils.findRequiredViewAsType(source, R.id.tv_public, "field 'tvPublic'", TextView.class);
    target.cbIsSign = Utils.findRequiredViewAsType(source, R.id.cb_is_sign, "field 'cbIsSign'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.llTest = Utils.findRequiredViewAsType(source, R.id.ll_test, "field 'llTest'", LinearLayout.class);
    target.llRoomName = Utils.findRequiredViewAsType(source, R.id.ll_room_name, "field 'llRoomName'", RelativeLayout.class);
    // No cast here, because the field is a plain View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.llPublic = Utils.findRequiredViewAsType(source, R.id.ll_public, "field 'llPublic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_room_name, "field 'tvRoomName' and method 'onViewClicked'");
    target.tvRoomName = Utils.castView(view, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    view2131298391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPublicName = Utils.findRequiredViewAsType(source, R.id.et_public_name, "field 'etPublicName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null means unbind already ran, so a repeat call fails instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvWangguan = null;
    target.tvAddShebei = null;
    target.llChoose = null;
    target.customerTypes = null;
    target.tvPublic = null;
    target.cbIsSign = null;
    target.btSave = null;
    target.etName = null;
    target.llTest = null;
    target.llRoomName = null;
    target.view = null;
    target.llPublic = null;
    target.tvRoomName = null;
    target.etPublicName = null;

    // The listeners are removed through the kept views, because the activity's fields were just
    // nulled.
    view2131297240.setOnClickListener(null);
    view2131297240 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131298391.setOnClickListener(null);
    view2131298391 = null;

    this.target = null;
  }
}
