/*
 * Binds the add-finance screen's views into an AddFinanceActivity after its layout is inflated.
 * The constructor looks up each required view in the source view by id, casts it to the expected
 * widget type and stores it in the matching package-visible field of the target activity. unbind()
 * later sets every one of those fields to null and forgets the target. The binder is one-shot: it
 * is built on the UI thread, and unbind may succeed only once.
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

public class AddFinanceActivity_ViewBinding<T extends AddFinanceActivity> implements Unbinder {
    /**
     * The bound activity; it stays non-null until unbind runs, and unbind uses a null value here
     * to detect a second call.
     */
    protected T target;

    @UiThread
    public AddFinanceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source view or the view is
        // not of the given class; the quoted text names the field in that error message.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.llFlowType = Utils.findRequiredViewAsType(source, R.id.llFlowType, "field 'llFlowType'", LinearLayout.class);
        target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tvHouseName, "field 'tvHouseName'", TextView.class);
        target.llHouseName = Utils.findRequiredViewAsType(source, R.id.llHouseName, "field 'llHouseName'", LinearLayout.class);
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
        target.llRoomName = Utils.findRequiredViewAsType(source, R.id.llRoomName, "field 'llRoomName'", LinearLayout.class);
        target.etTarget = Utils.findRequiredViewAsType(source, R.id.etTarget, "field 'etTarget'", EditText.class);
        target.tvFeeName = Utils.findRequiredViewAsType(source, R.id.tvFeeName, "field 'tvFeeName'", TextView.class);
        target.llFeeName = Utils.findRequiredViewAsType(source, R.id.llFeeName, "field 'llFeeName'", LinearLayout.class);
        target.etFeeMoney = Utils.findRequiredViewAsType(source, R.id.etFeeMoney, "field 'etFeeMoney'", EditText.class);
        target.tvPayMode = Utils.findRequiredViewAsType(source, R.id.tvPayMode, "field 'tvPayMode'", TextView.class);
        target.llPayMode = Utils.findRequiredViewAsType(source, R.id.llPayMode, "field 'llPayMode'", LinearLayout.class);
        target.tvDealDate = Utils.findRequiredViewAsType(source, R.id.tvDealDate, "field 'tvDealDate'", TextView.class);
        target.llDealDate = Utils.findRequiredViewAsType(source, R.id.llDealDate, "field 'llDealDate'", LinearLayout.class);
        target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
        target.tvFlowType = Utils.findRequiredViewAsType(source, R.id.tvFlowType, "field 'tvFlowType'", TextView.class);
        // tvETLength is bound like the other views; this class does not fill it with any text.
        target.tvETLength = Utils.findRequiredViewAsType(source, R.id.tvETLength, "field 'tvETLength'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails loudly instead of quietly clearing fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field stops the activity from holding its views after unbinding, so any
        // use of these fields afterwards sees null.
        target.myTitleBar = null;
        target.llFlowType = null;
        target.tvHouseName = null;
        target.llHouseName = null;
        target.tvRoomName = null;
        target.llRoomName = null;
        target.etTarget = null;
        target.tvFeeName = null;
        target.llFeeName = null;
        target.etFeeMoney = null;
        target.tvPayMode = null;
        target.llPayMode = null;
        target.tvDealDate = null;
        target.llDealDate = null;
        target.etRemarks = null;
        target.tvFlowType = null;
        target.tvETLength = null;

        // Dropping the target makes the guard above fire on any later unbind call.
        this.target = null;
    }
}
