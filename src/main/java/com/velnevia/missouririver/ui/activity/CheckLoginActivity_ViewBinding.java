/*
 * Binds the two link fields of the login check screen by looking their ids up in the source view
 * and failing if either is missing or not a TextView. unbind sets both fields and the target to
 * null, and calling it a second time throws IllegalStateException.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class CheckLoginActivity_ViewBinding<T extends CheckLoginActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CheckLoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvToLogin = Utils.findRequiredViewAsType(source, R.id.tvToLogin, "field 'tvToLogin'", TextView.class);
        target.tvToRegist = Utils.findRequiredViewAsType(source, R.id.tvToRegist, "field 'tvToRegist'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvToLogin = null;
        target.tvToRegist = null;

        this.target = null;
    }
}
