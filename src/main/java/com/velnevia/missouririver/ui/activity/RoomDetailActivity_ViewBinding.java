/*
 * Connects the activity's view fields to the views in a layout and disconnects them again. The
 * constructor looks up each id under the source view with ButterKnife's
 * Utils.findRequiredViewAsType, which fails when a view is missing or has the wrong type. It names
 * the field in that error. unbind() sets every one of those fields back to null.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.MyListView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.EditTextWithEditIcon;
import com.velnevia.missouririver.widget.MyTitleBar;

public class RoomDetailActivity_ViewBinding<T extends RoomDetailActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; the null value marks the bindings
     * as already released.
     */
    protected T target;

    @UiThread
    public RoomDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Every field annotated with @BindView in RoomDetailActivity needs a matching lookup here;
        // an id missing from the layout fails at this point, not later at first use.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.tvSuspendTitle = Utils.findRequiredViewAsType(source, R.id.tvSuspendTitle, "field 'tvSuspendTitle'", TextView.class);
        target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tvAreaName, "field 'tvAreaName'", TextView.class);
        target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tvPlate, "field 'tvPlate'", TextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
        target.tvHouseNumber = Utils.findRequiredViewAsType(source, R.id.tvHouseNumber, "field 'tvHouseNumber'", TextView.class);
        target.etRoomName = Utils.findRequiredViewAsType(source, R.id.etRoomName, "field 'etRoomName'", EditTextWithEditIcon.class);
        target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tvFunction, "field 'tvFunction'", TextView.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
        target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lvDevice, "field 'lvDevice'", MyListView.class);
        target.rlBound = Utils.findRequiredViewAsType(source, R.id.rlBound, "field 'rlBound'", RelativeLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() call finds target null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.tvSuspendTitle = null;
        target.tvAreaName = null;
        target.tvPlate = null;
        target.tvAddr = null;
        target.tvHouseNumber = null;
        target.etRoomName = null;
        target.tvFunction = null;
        target.flContent = null;
        target.lvDevice = null;
        target.rlBound = null;
        target.tvStatus = null;
        target.etRemarks = null;

        // Drops the reference last, after the fields are cleared, which is what makes a repeat
        // call throw above.
        this.target = null;
    }
}
