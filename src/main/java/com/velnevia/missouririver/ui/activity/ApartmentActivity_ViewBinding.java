/*
 * Binds and clears the six views that ApartmentActivity uses, assigning each one directly into the
 * activity's package-visible fields.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class ApartmentActivity_ViewBinding<T extends ApartmentActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ApartmentActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes the lookup throw, so all six ids must
        // exist with these types. elvApartment must be an ExpandableListView because the activity
        // sets an expandable adapter on it.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.elvApartment = Utils.findRequiredViewAsType(source, R.id.elvApartment, "field 'elvApartment'", ExpandableListView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
        target.tvSuspendTitle = Utils.findRequiredViewAsType(source, R.id.tvSuspendTitle, "field 'tvSuspendTitle'", TextView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.elvApartment = null;
        target.ivEmpty = null;
        target.flEmpty = null;
        target.tvSuspendTitle = null;
        target.llParent = null;

        // Every activity field is nulled before the binding drops its own reference, so none of
        // them keep the views reachable after unbind.
        this.target = null;
    }
}
