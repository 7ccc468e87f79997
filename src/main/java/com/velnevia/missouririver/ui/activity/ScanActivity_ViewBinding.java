/*
 * Binds the three ScanActivity view fields by looking up their ids under the given root view,
 * failing during construction if any id is missing or has the wrong type, and clears them again in
 * unbind.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ScanActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.zxView = Utils.findRequiredViewAsType(source, R.id.zxView, "field 'zxView'", ZXingView.class);
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.ivLight = Utils.findRequiredViewAsType(source, R.id.ivLight, "field 'ivLight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.zxView = null;
        target.myTitleBar = null;
        target.ivLight = null;

        this.target = null;
    }
}
