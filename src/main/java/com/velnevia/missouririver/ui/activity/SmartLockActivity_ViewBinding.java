/*
 * Looks up the five SmartLockActivity view fields by id under the root view passed to the
 * constructor, failing at once if any is missing or has a different type. unbind nulls them so the
 * activity no longer refers to those views.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.xiaosu.pulllayout.SimplePullLayout;

public class SmartLockActivity_ViewBinding<T extends SmartLockActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SmartLockActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        // The layout id recycleView maps to the field recyclerView; the id must match the layout
        // and the field name must match the activity.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        target.pullLayout = Utils.findRequiredViewAsType(source, R.id.smart_lock_pullLayout, "field 'pullLayout'", SimplePullLayout.class);
        target.imageBackLayout = Utils.findRequiredViewAsType(source, R.id.back_image_layout, "field 'imageBackLayout'", RelativeLayout.class);
        target.addLockOrGate = Utils.findRequiredViewAsType(source, R.id.add_LockOrGate, "field 'addLockOrGate'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.recyclerView = null;
        target.pullLayout = null;
        target.imageBackLayout = null;
        target.addLockOrGate = null;

        this.target = null;
    }
}
