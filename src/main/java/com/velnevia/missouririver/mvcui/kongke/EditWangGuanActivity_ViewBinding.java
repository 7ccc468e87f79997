/*
 * Connects EditWangGuanActivity's three view fields to views found by id under a source view, and
 * clears them again on unbind. Each lookup is required, so a layout missing et_name, ll_msg or
 * tv_num fails while the binding is built.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class EditWangGuanActivity_ViewBinding<T extends EditWangGuanActivity> implements Unbinder {
    protected T target;

    @UiThread
    public EditWangGuanActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etName = null;
        target.llMsg = null;
        target.tvNum = null;

        this.target = null;
    }
}
