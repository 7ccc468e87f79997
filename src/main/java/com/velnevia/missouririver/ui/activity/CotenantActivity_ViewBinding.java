/*
 * Binds CotenantActivity's three view fields and routes clicks on llTenant and tvFunction to its
 * onClick. Each listener forwards the clicked view, so onClick tells the two apart by id. Both
 * views are kept in fields so unbind can detach their listeners and drop them.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class CotenantActivity_ViewBinding<T extends CotenantActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners; tvFunction has no field on the activity.
     */
    private View llTenantView;
    private View tvFunctionView;

    @UiThread
    public CotenantActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.rvTenant = Utils.findRequiredViewAsType(source, R.id.rvTenant, "field 'rvTenant'", MyRecyclerView.class);
        View view;
        // One lookup serves both the llTenant field and its click handler, which is why the
        // description names both.
        view = Utils.findRequiredView(source, R.id.llTenant, "field 'llTenant' and method 'onClick'");
        // castView fails if the found view is not a LinearLayout.
        target.llTenant = Utils.castView(view, R.id.llTenant, "field 'llTenant'", LinearLayout.class);
        llTenantView = view;
        // DebouncingOnClickListener shares one enabled flag across all such listeners. A second
        // click on any bound view in the same frame is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFunction, "method 'onClick'");
        tvFunctionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.rvTenant = null;
        target.llTenant = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity after unbind.
        llTenantView.setOnClickListener(null);
        llTenantView = null;
        tvFunctionView.setOnClickListener(null);
        tvFunctionView = null;

        // A second unbind then throws.
        this.target = null;
    }
}
