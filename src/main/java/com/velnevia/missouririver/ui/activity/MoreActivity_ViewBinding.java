/*
 * Binds MoreActivity's six annotated view fields to the views with matching ids under the given
 * root, and sets them back to null on unbind. Every lookup is required, so a missing or wrongly
 * typed view stops binding with an exception that names the field.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * Generic over T, so subclasses of MoreActivity can reuse the same binding.
 */
public class MoreActivity_ViewBinding<T extends MoreActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MoreActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rlAboutUs, "field 'rlAboutUs'", RelativeLayout.class);
        target.rlOpinion = Utils.findRequiredViewAsType(source, R.id.rlOpinion, "field 'rlOpinion'", RelativeLayout.class);
        target.rlHelp = Utils.findRequiredViewAsType(source, R.id.rlHelp, "field 'rlHelp'", RelativeLayout.class);
        // rlShare is bound here like the others, even though MoreActivity registers no listener on
        // it.
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
        target.rlCall = Utils.findRequiredViewAsType(source, R.id.rlCall, "field 'rlCall'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; target becomes null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.rlAboutUs = null;
        target.rlOpinion = null;
        target.rlHelp = null;
        target.rlShare = null;
        target.rlCall = null;

        this.target = null;
    }
}
