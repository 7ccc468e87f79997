/*
 * Binds the views of the central gateway list screen into a CentrailGateListActivity and clears
 * them on unbind(). The constructor looks up each required view under source by id, checks its
 * class and assigns it to the target's field. A missing or wrongly typed view makes
 * Utils.findRequiredViewAsType throw, with the quoted field text in the message. unbind() must
 * follow exactly once: it nulls the same eight fields and then the target reference, and a second
 * call throws IllegalStateException.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class CentrailGateListActivity_ViewBinding<T extends CentrailGateListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CentrailGateListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Field names and ids differ for two views: the ListView from R.id.floor_list is stored as
        // gateFloors, and R.id.centrail_gate_list as gateList.
        target.gateFloors = Utils.findRequiredViewAsType(source, R.id.floor_list, "field 'gateFloors'", ListView.class);
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.gateList = Utils.findRequiredViewAsType(source, R.id.centrail_gate_list, "field 'gateList'", RecyclerView.class);
        target.changeApartment = Utils.findRequiredViewAsType(source, R.id.change_apartment, "field 'changeApartment'", LinearLayout.class);
        target.backImageLayout = Utils.findRequiredViewAsType(source, R.id.back_image_layout, "field 'backImageLayout'", RelativeLayout.class);
        target.apartmentName = Utils.findRequiredViewAsType(source, R.id.apartment_name, "field 'apartmentName'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.addGateWay = Utils.findRequiredViewAsType(source, R.id.add_gateway, "field 'addGateWay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fires when unbind() runs after an earlier call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.gateFloors = null;
        target.myTitleBar = null;
        target.gateList = null;
        target.changeApartment = null;
        target.backImageLayout = null;
        target.apartmentName = null;
        target.status = null;
        target.addGateWay = null;

        this.target = null;
    }
}
