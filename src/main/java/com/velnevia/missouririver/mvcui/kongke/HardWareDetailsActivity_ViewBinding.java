/*
 * Attaches HardWareDetailsActivity's six view fields to views found by id under a source view, and
 * detaches them on unbind. Every lookup is required and typed. A layout that lacks any of the ids,
 * or holds a view of another type under one, fails while the binding is built rather than later at
 * first use.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class HardWareDetailsActivity_ViewBinding<T extends HardWareDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HardWareDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvShebeiName = Utils.findRequiredViewAsType(source, R.id.tv_shebei_name, "field 'tvShebeiName'", TextView.class);
        target.tvGatewayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'tvGatewayName'", TextView.class);
        target.tvMacAddr = Utils.findRequiredViewAsType(source, R.id.tv_mac_addr, "field 'tvMacAddr'", TextView.class);
        target.tvDeviceChannel = Utils.findRequiredViewAsType(source, R.id.tv_device_channel, "field 'tvDeviceChannel'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: once target has been cleared at the end, calling again
        // throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvShebeiName = null;
        target.tvGatewayName = null;
        target.tvMacAddr = null;
        target.tvDeviceChannel = null;
        target.tvVersion = null;
        target.llContent = null;

        // Dropping the reference last lets the activity be released and marks the binding as
        // cleared.
        this.target = null;
    }
}
