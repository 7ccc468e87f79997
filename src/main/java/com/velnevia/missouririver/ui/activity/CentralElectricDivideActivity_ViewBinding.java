/*
 * Binds the activity's annotated view fields from a root view and wires its two click targets,
 * then undoes all of it on unbind. The constructor looks up each view by resource id, casts it to
 * the field's type and stores it on target. The description strings appear only in the error
 * raised when a required view is missing or of the wrong type. unbind reverses every assignment,
 * drops the click listeners, and may be called only once.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class CentralElectricDivideActivity_ViewBinding<T extends CentralElectricDivideActivity> implements Unbinder {
    /**
     * Set to null in unbind; a null value marks that the bindings are already cleared.
     */
    protected T target;

    /**
     * Click-target views are kept separately so unbind can remove their listeners after the
     * target's fields have been set to null.
     */
    private View tvConfirmView;

    private View llDivideMethodView;

    @UiThread
    public CentralElectricDivideActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.tvApartmentName = Utils.findRequiredViewAsType(source, R.id.tvApartmentName, "field 'tvApartmentName'", TextView.class);
        target.tvFloorName = Utils.findRequiredViewAsType(source, R.id.tvFloorName, "field 'tvFloorName'", TextView.class);
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
        target.cbCount = Utils.findRequiredViewAsType(source, R.id.cbCount, "field 'cbCount'", CheckBox.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", CheckBox.class);
        target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rvRoom, "field 'rvRoom'", MyRecyclerView.class);
        // findRequiredView plus castView is used instead of the one-step lookup because the raw
        // view is needed to attach the listener.
        View view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView =
                view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has
        // processed the previous one, so a fast double tap calls target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.flParent = Utils.findRequiredViewAsType(source, R.id.flParent, "field 'flParent'", LinearLayout.class);
        target.tvDivideMethod = Utils.findRequiredViewAsType(source, R.id.tvDivideMethod, "field 'tvDivideMethod'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.llDivideMethod, "field 'llDivideMethod' and method 'onClick'");
        target.llDivideMethod = Utils.castView(view2, R.id.llDivideMethod, "field 'llDivideMethod'", LinearLayout.class);
        llDivideMethodView =
                view2;
        // Both click targets route to the same target.onClick, which tells them apart by view id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field unpublic_layout is bound from the id unshare_layout; the names differ, but
        // this is the mapping the activity's visibility switching uses.
        target.unpublic_layout = Utils.findRequiredViewAsType(source, R.id.unshare_layout, "field 'unpublic_layout'", LinearLayout.class);
        target.fentan_layout = Utils.findRequiredViewAsType(source, R.id.fentan_layout, "field 'fentan_layout'", LinearLayout.class);
        target.layout_add = Utils.findRequiredViewAsType(source, R.id.layout_add, "field 'layout_add'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.tvApartmentName = null;
        target.tvFloorName = null;
        target.tvRoomName = null;
        target.cbCount = null;
        target.etPrice = null;
        target.tvShare = null;
        target.rvRoom = null;
        target.tvConfirm = null;
        target.flParent = null;
        target.tvDivideMethod = null;
        target.llDivideMethod = null;
        target.unpublic_layout = null;
        target.fentan_layout = null;
        target.layout_add = null;

        // Listeners are removed through the stored views because the target's own fields were
        // already set to null above.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        llDivideMethodView.setOnClickListener(null);
        llDivideMethodView = null;

        this.target = null;
    }
}
