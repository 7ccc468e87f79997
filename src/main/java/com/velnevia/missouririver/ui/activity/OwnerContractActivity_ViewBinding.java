/*
 * Binds six views of an OwnerContractActivity into its fields when the binding is built, and
 * clears them on unbind. Each lookup uses Utils.findRequiredViewAsType, which fails if the id is
 * missing from the source view or the view has the wrong class. The quoted field name is used in
 * that failure message. The constructor fills the fields, and unbind may run only once.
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
import com.velnevia.missouririver.widget.DecentralizeFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

public class OwnerContractActivity_ViewBinding<T extends OwnerContractActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OwnerContractActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.llfilter = Utils.findRequiredViewAsType(source, R.id.llfilter, "field 'llfilter'", DecentralizeFilterBoard.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
        target.rvContract = Utils.findRequiredViewAsType(source, R.id.rvContract, "field 'rvContract'", PullToRefreshRecyclerView.class);
        target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rlRefresh, "field 'rlRefresh'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing fields
        // a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.llfilter = null;
        target.ivEmpty = null;
        target.flEmpty = null;
        target.rvContract = null;
        target.rlRefresh = null;

        // Dropping the reference lets the activity be collected and marks the binding as used.
        this.target = null;
    }
}
