/*
 * Connects CentralOwnerBillActivity's six annotated view fields to the views in its layout. The
 * constructor finds each view by id under source, checks its type and stores it in the target's
 * field. unbind() sets those fields to null and drops the target, so a second call to unbind()
 * throws.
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
import com.velnevia.missouririver.widget.CentralizeOwnerBillFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

public class CentralOwnerBillActivity_ViewBinding<T extends CentralOwnerBillActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CentralOwnerBillActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field if the id is missing
        // from the layout or the view has a different type.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.llfilter = Utils.findRequiredViewAsType(source, R.id.llfilter, "field 'llfilter'", CentralizeOwnerBillFilterBoard.class);
        target.rvBill = Utils.findRequiredViewAsType(source, R.id.rvBill, "field 'rvBill'", PullToRefreshRecyclerView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
        target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rlRefresh, "field 'rlRefresh'", PullToRefreshLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here rather than silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.llfilter = null;
        target.rvBill = null;
        target.ivEmpty = null;
        target.flEmpty = null;
        target.rlRefresh = null;

        // Dropping the reference marks these bindings as cleared for the check above.
        this.target = null;
    }
}
