/*
 * Connects the view fields of an AddCentralFinanceActivity, or of a subclass, to the views under a
 * root view, and disconnects them again. The constructor looks up each id and casts the view to
 * the field's type. The quoted field name appears in the error raised when a view is missing or of
 * another type, and the target's fields must not be private. unbind works only once: it nulls
 * every field and then the target reference, and a second call throws.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * Fills the view fields of an AddCentralFinanceActivity from the root view and clears them in unbind.
 */
public class AddCentralFinanceActivity_ViewBinding<T extends AddCentralFinanceActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; null here marks the bindings as
     * already cleared.
     */
    protected T target;

    @UiThread
    public AddCentralFinanceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required, so the activity's layout must contain all nineteen ids, or
        // construction fails at the first one missing.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.tvFlowType = Utils.findRequiredViewAsType(source, R.id.tvFlowType, "field 'tvFlowType'", TextView.class);
        target.llFlowType = Utils.findRequiredViewAsType(source, R.id.llFlowType, "field 'llFlowType'", LinearLayout.class);
        target.tvApartmentName = Utils.findRequiredViewAsType(source, R.id.tvApartmentName, "field 'tvApartmentName'", TextView.class);
        target.llApartmentName = Utils.findRequiredViewAsType(source, R.id.llApartmentName, "field 'llApartmentName'", LinearLayout.class);
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
        target.llRoomName = Utils.findRequiredViewAsType(source, R.id.llRoomName, "field 'llRoomName'", LinearLayout.class);
        target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tvFloor, "field 'tvFloor'", TextView.class);
        target.llFloor = Utils.findRequiredViewAsType(source, R.id.llFloor, "field 'llFloor'", LinearLayout.class);
        target.etTarget = Utils.findRequiredViewAsType(source, R.id.etTarget, "field 'etTarget'", EditText.class);
        target.tvFeeName = Utils.findRequiredViewAsType(source, R.id.tvFeeName, "field 'tvFeeName'", TextView.class);
        target.llFeeName = Utils.findRequiredViewAsType(source, R.id.llFeeName, "field 'llFeeName'", LinearLayout.class);
        target.etFeeMoney = Utils.findRequiredViewAsType(source, R.id.etFeeMoney, "field 'etFeeMoney'", EditText.class);
        target.tvPayMode = Utils.findRequiredViewAsType(source, R.id.tvPayMode, "field 'tvPayMode'", TextView.class);
        target.llPayMode = Utils.findRequiredViewAsType(source, R.id.llPayMode, "field 'llPayMode'", LinearLayout.class);
        target.tvDealDate = Utils.findRequiredViewAsType(source, R.id.tvDealDate, "field 'tvDealDate'", TextView.class);
        target.llDealDate = Utils.findRequiredViewAsType(source, R.id.llDealDate, "field 'llDealDate'", LinearLayout.class);
        target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
        target.tvETLength = Utils.findRequiredViewAsType(source, R.id.tvETLength, "field 'tvETLength'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the views, so the activity no longer refers to them after
        // unbind.
        target.myTitleBar = null;
        target.tvFlowType = null;
        target.llFlowType = null;
        target.tvApartmentName = null;
        target.llApartmentName = null;
        target.tvRoomName = null;
        target.llRoomName = null;
        target.tvFloor = null;
        target.llFloor = null;
        target.etTarget = null;
        target.tvFeeName = null;
        target.llFeeName = null;
        target.etFeeMoney = null;
        target.tvPayMode = null;
        target.llPayMode = null;
        target.tvDealDate = null;
        target.llDealDate = null;
        target.etRemarks = null;
        target.tvETLength = null;

        this.target = null;
    }
}
