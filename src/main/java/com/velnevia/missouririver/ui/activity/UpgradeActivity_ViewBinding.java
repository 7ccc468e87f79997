/*
 * Connects the twelve UpgradeActivity view fields to the views with matching ids under the root
 * view passed in, and clears all twelve in unbind.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.RoundProgressBar;

public class UpgradeActivity_ViewBinding<T extends UpgradeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UpgradeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails immediately, naming the quoted field, if the id is absent or the view
        // has another type, so every id listed must exist in the layout used as source.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        target.llUpgradeInfo = Utils.findRequiredViewAsType(source, R.id.llUpgradeInfo, "field 'llUpgradeInfo'", LinearLayout.class);
        target.pbRate = Utils.findRequiredViewAsType(source, R.id.pbRate, "field 'pbRate'", RoundProgressBar.class);
        target.tvUpgrade = Utils.findRequiredViewAsType(source, R.id.tvUpgrade, "field 'tvUpgrade'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tvAgree, "field 'tvAgree'", TextView.class);
        target.llUpgrade = Utils.findRequiredViewAsType(source, R.id.llUpgrade, "field 'llUpgrade'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.cvUpgradeInfo = Utils.findRequiredViewAsType(source, R.id.cvUpgradeInfo, "field 'cvUpgradeInfo'", CardView.class);
        target.cvUpgrade = Utils.findRequiredViewAsType(source, R.id.cvUpgrade, "field 'cvUpgrade'", CardView.class);
        target.toUpdate = Utils.findRequiredViewAsType(source, R.id.toUpdate, "field 'toUpdate'", TextView.class);
        // The cancel control is a LinearLayout rather than a button; the activity registers its
        // click listener on this row.
        target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is nulled only at the end of a completed
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field drops the activity's references to the view tree, so the activity
        // must not use these fields after unbind.
        target.tvVersion = null;
        target.tvConfirm = null;
        target.llUpgradeInfo = null;
        target.pbRate = null;
        target.tvUpgrade = null;
        target.tvAgree = null;
        target.llUpgrade = null;
        target.tvContent = null;
        target.cvUpgradeInfo = null;
        target.cvUpgrade = null;
        target.toUpdate = null;
        target.cancle = null;

        this.target = null;
    }
}
