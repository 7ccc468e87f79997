/*
 * Binds FloorActivity's title bar, floating title, floor list and empty-state views from an
 * inflated layout, and clears them again. The constructor throws IllegalStateException if an ID is
 * missing or has another type. unbind nulls the same fields and then target, so a second call
 * throws. No listeners are attached, so no views are kept alongside target.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.widget.MyTitleBar;

public class FloorActivity_ViewBinding<T extends FloorActivity> implements Unbinder {
    /**
     * Null after unbind; that null is what the double-unbind check tests.
     */
    protected T target;

    @UiThread
    public FloorActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.tvSuspendTitle = Utils.findRequiredViewAsType(source, R.id.tvSuspendTitle, "field 'tvSuspendTitle'", TextView.class);
        target.rvFloor = Utils.findRequiredViewAsType(source, R.id.rvFloor, "field 'rvFloor'", PullToRefreshRecyclerView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.myTitleBar = null;
        target.tvSuspendTitle = null;
        target.rvFloor = null;
        target.ivEmpty = null;
        target.flEmpty = null;

        this.target = null;
    }
}
