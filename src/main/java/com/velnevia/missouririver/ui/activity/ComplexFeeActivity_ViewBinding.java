/*
 * Connects ComplexFeeActivity's @BindView fields to views in the inflated layout and releases them
 * again. The constructor looks up each id under source and assigns the view straight to the
 * activity's package-visible field; unbind later nulls the same fields. No listeners are attached
 * here, since the activity registers its own in initListener.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class ComplexFeeActivity_ViewBinding<T extends ComplexFeeActivity> implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Must run on the main thread. Every lookup is required: a missing id, or a view of another
     * type, makes findRequiredViewAsType throw with the quoted field description in its message,
     * so the layout and the fields must stay in step.
     */
    @UiThread
    public ComplexFeeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Any @BindView field added to the activity needs a matching line here and in unbind, with
        // the same id and type.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.tvMethod = Utils.findRequiredViewAsType(source, R.id.tvMethod, "field 'tvMethod'", TextView.class);
        target.llMethod = Utils.findRequiredViewAsType(source, R.id.llMethod, "field 'llMethod'", LinearLayout.class);
        target.etFee = Utils.findRequiredViewAsType(source, R.id.etFee, "field 'etFee'", EditText.class);
        target.llFee = Utils.findRequiredViewAsType(source, R.id.llFee, "field 'llFee'", LinearLayout.class);
        target.etBalance = Utils.findRequiredViewAsType(source, R.id.etBalance, "field 'etBalance'", EditText.class);
        target.llBalance = Utils.findRequiredViewAsType(source, R.id.llBalance, "field 'llBalance'", LinearLayout.class);
        target.etUnit = Utils.findRequiredViewAsType(source, R.id.etUnit, "field 'etUnit'", EditText.class);
        target.llUnit = Utils.findRequiredViewAsType(source, R.id.llUnit, "field 'llUnit'", LinearLayout.class);
        target.etValue = Utils.findRequiredViewAsType(source, R.id.etValue, "field 'etValue'", EditText.class);
        target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
        target.llValue = Utils.findRequiredViewAsType(source, R.id.llValue, "field 'llValue'", LinearLayout.class);
        target.tvSharePersentage = Utils.findRequiredViewAsType(source, R.id.tvSharePersentage, "field 'tvSharePersentage'", TextView.class);
        target.tvShareValue = Utils.findRequiredViewAsType(source, R.id.tvShareValue, "field 'tvShareValue'", TextView.class);
        target.llShareValue = Utils.findRequiredViewAsType(source, R.id.llShareValue, "field 'llShareValue'", LinearLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.llDate = Utils.findRequiredViewAsType(source, R.id.llDate, "field 'llDate'", LinearLayout.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
        target.llIntroduce = Utils.findRequiredViewAsType(source, R.id.llIntroduce, "field 'llIntroduce'", LinearLayout.class);
        target.svParent = Utils.findRequiredViewAsType(source, R.id.svParent, "field 'svParent'", ScrollView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the field clearing use one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references to the view tree; the activity must
        // not touch these views after this point.
        target.myTitleBar = null;
        target.tvMethod = null;
        target.llMethod = null;
        target.etFee = null;
        target.llFee = null;
        target.etBalance = null;
        target.llBalance = null;
        target.etUnit = null;
        target.llUnit = null;
        target.etValue = null;
        target.tvRefresh = null;
        target.llValue = null;
        target.tvSharePersentage = null;
        target.tvShareValue = null;
        target.llShareValue = null;
        target.tvDate = null;
        target.llDate = null;
        target.tvIntroduce = null;
        target.llIntroduce = null;
        target.svParent = null;
        target.ivArrow = null;

        // Cleared last, so the check above fails on any later call.
        this.target = null;
    }
}
