/*
 * Looks up the fourteen views of the house detail layout, writes them straight into
 * HouseDetailActivity's fields, and clears them again on unbind. The constructor must run on the
 * UI thread after the layout is set. Every field named here must keep its name and stay
 * non-private in the activity, since this class assigns it directly.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.MyListView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.HouseRenovateLinearLayout;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.RoomLinearLayout;

/**
 * T lets a subclass of the activity use the same binding.
 */
public class HouseDetailActivity_ViewBinding<T extends HouseDetailActivity> implements Unbinder {
    /**
     * Non-null only between construction and unbind; null afterwards marks the bindings as
     * cleared.
     */
    protected T target;

    @UiThread
    public HouseDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws, with the quoted
        // field name in the message, so the screen fails at binding rather than at first use.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.llRoom = Utils.findRequiredViewAsType(source, R.id.llRoom, "field 'llRoom'", RoomLinearLayout.class);
        target.llHouseRenovate = Utils.findRequiredViewAsType(source, R.id.llHouseRenovate, "field 'llHouseRenovate'", HouseRenovateLinearLayout.class);
        target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.tvHouseNumber = Utils.findRequiredViewAsType(source, R.id.tvHouseNumber, "field 'tvHouseNumber'", TextView.class);
        target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tvAreaName, "field 'tvAreaName'", TextView.class);
        target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tvPlate, "field 'tvPlate'", TextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
        target.tvRentMode = Utils.findRequiredViewAsType(source, R.id.tvRentMode, "field 'tvRentMode'", TextView.class);
        target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tvFunction, "field 'tvFunction'", TextView.class);
        target.rlBound = Utils.findRequiredViewAsType(source, R.id.rlBound, "field 'rlBound'", RelativeLayout.class);
        target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lvDevice, "field 'lvDevice'", MyListView.class);
        target.lvLock = Utils.findRequiredViewAsType(source, R.id.lvLock, "field 'lvLock'", MyListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the views; any later use of them
        // in the activity throws NullPointerException.
        target.myTitleBar = null;
        target.llRoom = null;
        target.llHouseRenovate = null;
        target.etRemarks = null;
        target.llContent = null;
        target.tvHouseNumber = null;
        target.tvAreaName = null;
        target.tvPlate = null;
        target.tvAddr = null;
        target.tvRentMode = null;
        target.tvFunction = null;
        target.rlBound = null;
        target.lvDevice = null;
        target.lvLock = null;

        // Marks this binding as spent for the check above.
        this.target = null;
    }
}
