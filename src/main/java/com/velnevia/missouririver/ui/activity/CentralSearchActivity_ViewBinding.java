/*
 * Connects five views of CentralSearchActivity's layout to its fields: a SearchView, two ViewStub
 * placeholders, and the empty-state image and frame. Each one is looked up by id in source and
 * cast, and a missing or mistyped view makes the lookup throw. unbind clears all five fields.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.SearchView;

public class CentralSearchActivity_ViewBinding<T extends CentralSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CentralSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.svSearch = Utils.findRequiredViewAsType(source, R.id.svSearch, "field 'svSearch'", SearchView.class);
    target.vsApartment = Utils.findRequiredViewAsType(source, R.id.vsApartment, "field 'vsApartment'", ViewStub.class);
    target.vsSchedule = Utils.findRequiredViewAsType(source, R.id.vsSchedule, "field 'vsSchedule'", ViewStub.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.svSearch = null;
    target.vsApartment = null;
    target.vsSchedule = null;
    target.ivEmpty = null;
    target.flEmpty = null;

    this.target = null;
  }
}
