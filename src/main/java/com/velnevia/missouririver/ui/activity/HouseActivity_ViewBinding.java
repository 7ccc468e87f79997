/*
 * Connects HouseActivity's annotated view fields to views in an inflated layout, and disconnects
 * them again. The constructor looks up each id with findRequiredViewAsType, which fails if the
 * view is missing or has a different type. unbind clears every field and can run only once per
 * binding.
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
import com.velnevia.missouririver.refreshlayout.PullToRefreshExpandableListView;
import com.velnevia.missouririver.widget.DecentralizeFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

public class HouseActivity_ViewBinding<T extends HouseActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public HouseActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.llfilter = Utils.findRequiredViewAsType(source, R.id.llfilter, "field 'llfilter'", DecentralizeFilterBoard.class);
        target.elvHouse = Utils.findRequiredViewAsType(source, R.id.elvHouse, "field 'elvHouse'", PullToRefreshExpandableListView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
        target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rlRefresh, "field 'rlRefresh'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.llfilter = null;
        target.elvHouse = null;
        target.ivEmpty = null;
        target.flEmpty = null;
        target.rlRefresh = null;

        this.target = null;
    }
}
