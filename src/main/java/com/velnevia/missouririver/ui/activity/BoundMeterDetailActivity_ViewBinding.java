/*
 * Binds the views of the bound-meter detail screen into a BoundMeterDetailActivity and releases
 * them again. The constructor runs once per target, after its layout exists: it looks up each view
 * under the given source by resource id, checks its type and stores it in the matching field of
 * the target. unbind() reverses this by nulling every field it set and then dropping its own
 * reference. The pair must therefore be used as construct once, then unbind once; a second
 * unbind() throws.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class BoundMeterDetailActivity_ViewBinding<T extends BoundMeterDetailActivity> implements Unbinder {
    /**
     * Held only between construction and unbind(), and null afterwards, which is how unbind()
     * detects a repeated call.
     */
    protected T target;

    @UiThread
    public BoundMeterDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if no view with this id exists under source or if
        // the view is not of the given class. The quoted field description only feeds that error
        // message, so a layout missing any of these ids fails here rather than later with a null
        // field.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tvHouseName, "field 'tvHouseName'", TextView.class);
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
        // The field name and the layout id differ here: roomLayout is filled from R.id.rooms.
        target.roomLayout = Utils.findRequiredViewAsType(source, R.id.rooms, "field 'roomLayout'", LinearLayout.class);
        target.tvDeviceCode = Utils.findRequiredViewAsType(source, R.id.tvDeviceCode, "field 'tvDeviceCode'", TextView.class);
        target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tvDeviceType, "field 'tvDeviceType'", TextView.class);
        target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tvDeviceStatus, "field 'tvDeviceStatus'", TextView.class);
        target.tvDegrees = Utils.findRequiredViewAsType(source, R.id.tvDegrees, "field 'tvDegrees'", TextView.class);
        target.tvChargeMethod = Utils.findRequiredViewAsType(source, R.id.tvChargeMethod, "field 'tvChargeMethod'", TextView.class);
        target.tvTenantName = Utils.findRequiredViewAsType(source, R.id.tvTenantName, "field 'tvTenantName'", TextView.class);
        target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tvCycle, "field 'tvCycle'", TextView.class);
        target.tvFunctionOne = Utils.findRequiredViewAsType(source, R.id.tvFunctionOne, "field 'tvFunctionOne'", TextView.class);
        target.llFunction = Utils.findRequiredViewAsType(source, R.id.llFunction, "field 'llFunction'", LinearLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
        target.llPayMethod = Utils.findRequiredViewAsType(source, R.id.llPayMethod, "field 'llPayMethod'", LinearLayout.class);
        target.tvFunctionTwo = Utils.findRequiredViewAsType(source, R.id.tvFunctionTwo, "field 'tvFunctionTwo'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
        target.llBalance = Utils.findRequiredViewAsType(source, R.id.llBalance, "field 'llBalance'", LinearLayout.class);
        target.cbInterrupt = Utils.findRequiredViewAsType(source, R.id.cbInterrupt, "field 'cbInterrupt'", CheckBox.class);
        target.llInterrupt = Utils.findRequiredViewAsType(source, R.id.llInterrupt, "field 'llInterrupt'", LinearLayout.class);
        target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind() call, since the reference is cleared at the end of the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.tvHouseName = null;
        target.tvRoomName = null;
        target.roomLayout = null;
        target.tvDeviceCode = null;
        target.tvDeviceType = null;
        target.tvDeviceStatus = null;
        target.tvDegrees = null;
        target.tvChargeMethod = null;
        target.tvTenantName = null;
        target.tvCycle = null;
        target.tvFunctionOne = null;
        target.llFunction = null;
        target.flContent = null;
        target.llPayMethod = null;
        target.tvFunctionTwo = null;
        target.tvBalance = null;
        target.llBalance = null;
        target.cbInterrupt = null;
        target.llInterrupt = null;
        target.tvRefresh = null;
        target.tvPrice = null;

        // Cleared last, so the fields above are reset before the binder forgets its target.
        this.target = null;
    }
}
