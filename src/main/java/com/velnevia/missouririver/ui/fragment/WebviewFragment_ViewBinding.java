/*
 * Links WebviewFragment's wvCommon field to the layout's WebView; unbind clears it, and throws if
 * it is called a second time.
 */
package com.velnevia.missouririver.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class WebviewFragment_ViewBinding<T extends WebviewFragment> implements Unbinder {
    protected T target;

    @UiThread
    public WebviewFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws, naming the field, if the layout lacks a WebView with this id.
        target.wvCommon = Utils.findRequiredViewAsType(source, R.id.wvCommon, "field 'wvCommon'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.wvCommon = null;

        this.target = null;
    }
}
