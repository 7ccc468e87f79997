/*
 * Connects CentralOwnerContractActivity's five annotated view fields to views found by id under
 * source, checking each one's type. unbind() sets those fields to null and releases the target,
 * after which a second unbind() throws IllegalStateException.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

public class CentralOwnerContractActivity_ViewBinding<T extends CentralOwnerContractActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CentralOwnerContractActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the view is absent or of
        // another type.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.rvContract = Utils.findRequiredViewAsType(source, R.id.rvContract, "field 'rvContract'", PullToRefreshRecyclerView.class);
        target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rlRefresh, "field 'rlRefresh'", PullToRefreshLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice; the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.rvContract = null;
        target.rlRefresh = null;
        target.ivEmpty = null;
        target.flEmpty = null;


        // Releasing the target both marks the bindings as cleared and drops this object's
        // reference to the activity.
        this.target = null;
    }
}
