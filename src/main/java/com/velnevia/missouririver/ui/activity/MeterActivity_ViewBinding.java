/*
 * Binds MeterActivity's six annotated view fields to the views with matching ids under the given
 * root, and sets them back to null on unbind. The constructor fails with an exception that names
 * the field if an id is missing or its view has another type.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.refreshlayout.PullToRefreshExpandableListView;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

/**
 * Being generic over T, the same binding also fills these fields on any subclass of MeterActivity.
 */
public class MeterActivity_ViewBinding<T extends MeterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MeterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.rlBound = Utils.findRequiredViewAsType(source, R.id.rlBound, "field 'rlBound'", RelativeLayout.class);
        target.elvMeter = Utils.findRequiredViewAsType(source, R.id.elvMeter, "field 'elvMeter'", PullToRefreshExpandableListView.class);
        target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rlRefresh, "field 'rlRefresh'", PullToRefreshLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.rlBound = null;
        target.elvMeter = null;
        target.rlRefresh = null;
        target.ivEmpty = null;
        // Clearing the fields drops the activity's references to its views once the bindings are
        // released.
        target.flEmpty = null;

        this.target = null;
    }
}
