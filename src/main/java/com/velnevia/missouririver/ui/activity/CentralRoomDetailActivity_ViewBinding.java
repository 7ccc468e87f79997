/*
 * Connects the thirteen views of CentralRoomDetailActivity's layout to its @BindView fields and
 * releases them. The constructor resolves each id from source and casts it to the field's type.
 * Utils.findRequiredViewAsType throws when a view is missing or of another type, so the layout
 * must contain every one of them, including the EditTextWithEditIcon and MyListView widgets.
 * unbind clears the fields and then the stored target.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.MyListView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.EditTextWithEditIcon;
import com.velnevia.missouririver.widget.MyTitleBar;

public class CentralRoomDetailActivity_ViewBinding<T extends CentralRoomDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CentralRoomDetailActivity_ViewBinding(T target, View source) {
    // target is kept so unbind can reach the same activity later; it is the only state this object
    // holds.
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.tvSuspendTitle = Utils.findRequiredViewAsType(source, R.id.tvSuspendTitle, "field 'tvSuspendTitle'", TextView.class);
    target.tvApartmentName = Utils.findRequiredViewAsType(source, R.id.tvApartmentName, "field 'tvApartmentName'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegion, "field 'tvRegion'", TextView.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tvPlate, "field 'tvPlate'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
    target.etRoomName = Utils.findRequiredViewAsType(source, R.id.etRoomName, "field 'etRoomName'", EditTextWithEditIcon.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tvFunction, "field 'tvFunction'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
    target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lvDevice, "field 'lvDevice'", MyListView.class);
    target.rlBound = Utils.findRequiredViewAsType(source, R.id.rlBound, "field 'rlBound'", RelativeLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: the first call sets target to null at the end, so a second
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views, so any later use of them
    // through those fields throws NullPointerException.
    target.myTitleBar = null;
    target.tvSuspendTitle = null;
    target.tvApartmentName = null;
    target.tvRegion = null;
    target.tvPlate = null;
    target.tvAddr = null;
    target.etRoomName = null;
    target.tvFunction = null;
    target.flContent = null;
    target.lvDevice = null;
    target.rlBound = null;
    target.tvStatus = null;
    target.etRemarks = null;

    this.target = null;
  }
}
