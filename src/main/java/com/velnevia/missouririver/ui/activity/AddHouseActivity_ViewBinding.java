/*
 * Binds the views of the add-house layout into the matching fields of an AddHouseActivity, and
 * clears them again later. The constructor looks up each id in the given source view and writes
 * the cast result straight into the activity's fields, so those fields must be reachable from this
 * class. unbind nulls the same fields and then its own target reference, so each binding can be
 * cleared only once.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.HouseRenovateLinearLayout;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * Generic over T so that a subclass of AddHouseActivity can reuse these bindings; target holds the
 * activity only between construction and unbind.
 */
public class AddHouseActivity_ViewBinding<T extends AddHouseActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if its id is missing from source or if the view found is not of the given
     * class, so a layout without any one of these ids fails the whole binding. The quoted field
     * name only appears in that error message.
     */
    @UiThread
    public AddHouseActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
        target.llCity = Utils.findRequiredViewAsType(source, R.id.llCity, "field 'llCity'", LinearLayout.class);
        target.etAreaName = Utils.findRequiredViewAsType(source, R.id.etAreaName, "field 'etAreaName'", EditText.class);
        target.llArea = Utils.findRequiredViewAsType(source, R.id.llArea, "field 'llArea'", LinearLayout.class);
        target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegion, "field 'tvRegion'", TextView.class);
        target.llRegion = Utils.findRequiredViewAsType(source, R.id.llRegion, "field 'llRegion'", LinearLayout.class);
        target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tvPlate, "field 'tvPlate'", TextView.class);
        target.llPlate = Utils.findRequiredViewAsType(source, R.id.llPlate, "field 'llPlate'", LinearLayout.class);
        target.etAreaAddr = Utils.findRequiredViewAsType(source, R.id.etAreaAddr, "field 'etAreaAddr'", EditText.class);
        target.tvRentMode = Utils.findRequiredViewAsType(source, R.id.tvRentMode, "field 'tvRentMode'", TextView.class);
        target.llRentMode = Utils.findRequiredViewAsType(source, R.id.llRentMode, "field 'llRentMode'", LinearLayout.class);
        // llHouseRenovate is bound as the app's own HouseRenovateLinearLayout, so the layout must
        // declare that custom class for this id, not a plain LinearLayout.
        target.llHouseRenovate = Utils.findRequiredViewAsType(source, R.id.llHouseRenovate, "field 'llHouseRenovate'", HouseRenovateLinearLayout.class);
        target.etRoomNumber = Utils.findRequiredViewAsType(source, R.id.etRoomNumber, "field 'etRoomNumber'", EditText.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
        target.etBuilding = Utils.findRequiredViewAsType(source, R.id.etBuilding, "field 'etBuilding'", EditText.class);
        target.etUnit = Utils.findRequiredViewAsType(source, R.id.etUnit, "field 'etUnit'", EditText.class);
        target.etFloor = Utils.findRequiredViewAsType(source, R.id.etFloor, "field 'etFloor'", EditText.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
        target.llRoomNumber = Utils.findRequiredViewAsType(source, R.id.llRoomNumber, "field 'llRoomNumber'", LinearLayout.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        target.llWait = Utils.findRequiredViewAsType(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
        target.flParent = Utils.findRequiredViewAsType(source, R.id.flParent, "field 'flParent'", FrameLayout.class);
        // The lookups are independent of one another, but a failure on any line leaves the fields
        // assigned before it already set on the activity.
        target.select_apart = Utils.findRequiredViewAsType(source, R.id.select_apart, "field 'select_apart'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.tvCity = null;
        target.llCity = null;
        target.etAreaName = null;
        target.llArea = null;
        target.tvRegion = null;
        target.llRegion = null;
        target.tvPlate = null;
        target.llPlate = null;
        target.etAreaAddr = null;
        target.tvRentMode = null;
        target.llRentMode = null;
        target.llHouseRenovate = null;
        target.etRoomNumber = null;
        target.tvSave = null;
        target.etBuilding = null;
        target.etUnit = null;
        target.etFloor = null;
        target.etNumber = null;
        target.llRoomNumber = null;
        target.tvMsg = null;
        target.llWait = null;
        target.flParent = null;
        target.select_apart = null;

        // Dropping the activity reference last marks this binding as used and stops it from
        // keeping the activity reachable.
        this.target = null;
    }
}
