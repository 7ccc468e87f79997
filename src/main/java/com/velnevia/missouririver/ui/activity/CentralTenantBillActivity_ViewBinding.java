/*
 * Binds the activity's annotated view fields: the constructor looks each id up in the source view
 * and assigns it to the matching field, failing if a view is missing or of the wrong type. unbind
 * sets those fields and the stored target to null, and a second call throws IllegalStateException
 * because the target is already gone.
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
import com.velnevia.missouririver.widget.DecentralizeCentralFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

public class CentralTenantBillActivity_ViewBinding<T extends CentralTenantBillActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CentralTenantBillActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.llfilter = Utils.findRequiredViewAsType(source, R.id.llfilter, "field 'llfilter'", DecentralizeCentralFilterBoard.class);
        target.rvBill = Utils.findRequiredViewAsType(source, R.id.rvBill, "field 'rvBill'", PullToRefreshRecyclerView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
        target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rlRefresh, "field 'rlRefresh'", PullToRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.llfilter = null;
        target.rvBill = null;
        target.ivEmpty = null;
        target.flEmpty = null;
        target.rlRefresh = null;

        this.target = null;
    }
}
