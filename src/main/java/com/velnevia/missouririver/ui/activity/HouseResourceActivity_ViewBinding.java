/*
 * Created with the activity and its root view, it fills HouseResourceActivity's four @BindView
 * fields and nulls them later on unbind. Those fields must keep their names and stay non-private,
 * because this class assigns them directly.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * Copies the four views from the layout into the activity's fields. Each lookup throws if the id
 * is absent or the view has the wrong type.
 */
public class HouseResourceActivity_ViewBinding<T extends HouseResourceActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; it is the only link to the activity.
   */
  protected T target;

  /**
   * Must run on the UI thread, after the activity's layout is in place, since it searches source
   * for the ids.
   */
  @UiThread
  public HouseResourceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.rvApartment = Utils.findRequiredViewAsType(source, R.id.rvApartment, "field 'rvApartment'", MyRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
  }

  /**
   * Clears the view fields so the activity no longer holds layout views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding is one-shot: a second call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's code must not touch these views until a new binding is made.
    target.myTitleBar = null;
    target.rvApartment = null;
    target.ivEmpty = null;
    target.flEmpty = null;

    // Clearing target is what makes a later unbind fail.
    this.target = null;
  }
}
