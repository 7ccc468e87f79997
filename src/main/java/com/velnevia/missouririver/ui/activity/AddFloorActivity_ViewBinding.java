/*
 * Binds the add-floor screen's views into an AddFloorActivity. The constructor resolves each id in
 * the inflated source view and assigns the typed view to the activity field of the same role.
 * unbind() nulls those fields and forgets the target, so the binder can be used only once.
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
import com.velnevia.missouririver.widget.MyTitleBar;

public class AddFloorActivity_ViewBinding<T extends AddFloorActivity> implements Unbinder {
    /**
     * The activity being bound. Null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public AddFloorActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view has another type, so
        // a layout that does not match fails at bind time rather than on first use.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.tvApartmentName = Utils.findRequiredViewAsType(source, R.id.tvApartmentName, "field 'tvApartmentName'", TextView.class);
        target.llApartmentName = Utils.findRequiredViewAsType(source, R.id.llApartmentName, "field 'llApartmentName'", LinearLayout.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
        target.etFloorName = Utils.findRequiredViewAsType(source, R.id.etFloorName, "field 'etFloorName'", EditText.class);
        target.etRoomNum = Utils.findRequiredViewAsType(source, R.id.etRoomNum, "field 'etRoomNum'", EditText.class);
        target.llRoomNum = Utils.findRequiredViewAsType(source, R.id.llRoomNum, "field 'llRoomNum'", LinearLayout.class);
        target.etBuilding = Utils.findRequiredViewAsType(source, R.id.etBuilding, "field 'etBuilding'", EditText.class);
        target.etUnit = Utils.findRequiredViewAsType(source, R.id.etUnit, "field 'etUnit'", EditText.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        target.llWait = Utils.findRequiredViewAsType(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
        target.flParent = Utils.findRequiredViewAsType(source, R.id.flParent, "field 'flParent'", FrameLayout.class);
        // The error text here names the layout ids gyxx and h1, not the Java field names
        // apartmentInfoLabel and apartmentNameLabel. A failure message will therefore show the id.
        target.apartmentInfoLabel = Utils.findRequiredViewAsType(source, R.id.gyxx, "field 'gyxx'", TextView.class);
        target.apartmentNameLabel = Utils.findRequiredViewAsType(source, R.id.h1, "field 'h1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field assigned in the constructor is nulled here. A view field added to one list
        // must be added to the other as well.
        target.myTitleBar = null;
        target.tvApartmentName = null;
        target.llApartmentName = null;
        target.tvAddr = null;
        target.etFloorName = null;
        target.etRoomNum = null;
        target.llRoomNum = null;
        target.etBuilding = null;
        target.etUnit = null;
        target.tvSave = null;
        target.tvMsg = null;
        target.llWait = null;
        target.flParent = null;
        target.apartmentInfoLabel = null;
        target.apartmentNameLabel = null;

        // Clearing the target arms the already-cleared check for any later call.
        this.target = null;
    }
}
