/*
 * Binds the central lock screen's views into a CentrailSmartLockActivity and clears them again.
 * Each required view is found under source by id, type-checked and stored in the target's field.
 * Utils.findRequiredViewAsType throws if a view is missing or of another class, naming the field
 * from the quoted text. unbind() nulls those eight fields and then the target reference, so it
 * must be called once; a repeat call finds target null and throws IllegalStateException.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class CentrailSmartLockActivity_ViewBinding<T extends CentrailSmartLockActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CentrailSmartLockActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.floorList = Utils.findRequiredViewAsType(source, R.id.floor_list, "field 'floorList'", ListView.class);
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.centrailLockList = Utils.findRequiredViewAsType(source, R.id.centrail_lock_list, "field 'centrailLockList'", RecyclerView.class);
        target.apartmentName = Utils.findRequiredViewAsType(source, R.id.apartment_name, "field 'apartmentName'", TextView.class);
        target.changeApartment = Utils.findRequiredViewAsType(source, R.id.change_apartment, "field 'changeApartment'", LinearLayout.class);
        // Ids and field names differ here: R.id.state_tv fills states, and on a later line
        // R.id.add_lock_gate fills addButton, a FloatingActionButton.
        target.states = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'states'", TextView.class);
        target.back_image_layout = Utils.findRequiredViewAsType(source, R.id.back_image_layout, "field 'back_image_layout'", RelativeLayout.class);
        target.addButton = Utils.findRequiredViewAsType(source, R.id.add_lock_gate, "field 'addButton'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.floorList = null;
        target.myTitleBar = null;
        target.centrailLockList = null;
        target.apartmentName = null;
        target.changeApartment = null;
        target.states = null;
        target.back_image_layout = null;
        target.addButton = null;

        this.target = null;
    }
}
