/*
 * Binds the title bar and the list of a ProvinceSelectActivity when the binding is built, and
 * clears both fields on unbind. Each lookup fails if the id is missing or the view has the wrong
 * class. A second unbind throws because target is already null.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.widget.MyTitleBar;

public class ProvinceSelectActivity_ViewBinding<T extends ProvinceSelectActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ProvinceSelectActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.rvList = null;

        // Releasing the activity here is what makes a repeated unbind detectable.
        this.target = null;
    }
}
