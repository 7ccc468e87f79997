/*
 * Binds and clears the five views that AddMemoActvity uses, writing each one straight into the
 * activity's package-visible fields.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class AddMemoActvity_ViewBinding<T extends AddMemoActvity> implements Unbinder {
    protected T target;

    @UiThread
    public AddMemoActvity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the bound layout or belongs to another view
        // type, so all five ids must be present.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        target.llWait = Utils.findRequiredViewAsType(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws rather than being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.tvDate = null;
        target.etContent = null;
        target.tvMsg = null;
        target.llWait = null;

        // Clearing target last is what makes a repeat call fail the check above.
        this.target = null;
    }
}
