package com.velnevia.missouririver.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.c_2;
import android.support.annotation.f0;
import android.support.annotation.g0;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * Binding for R.layout.activity_show_power, with the button, the title bar and the string variable
 * AAA.
 */
public abstract class ActivityShowPowerBinding extends ViewDataBinding {
    @f0
    public final Button applyNow;
    @f0
    public final MyTitleBar myTitleBar;
    /**
     * Null until setAAA is called.
     */
    @c_2
    protected String mAAA;

    protected ActivityShowPowerBinding(Object _bindingComponent, View _root, int _localFieldCount, Button applyNow, MyTitleBar myTitleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyNow = applyNow;
        this.myTitleBar = myTitleBar;
    }

    /**
     * May return null before setAAA has run.
     */
    @g0
    public String getAAA() {
        return mAAA;
    }

    /**
     * The subclass decides whether setting AAA refreshes the views.
     */
    public abstract void setAAA(@g0 String AAA);

    @f0
    public static ActivityShowPowerBinding inflate(@f0 LayoutInflater inflater, @g0 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.l.a());
    }

    @Deprecated
    @f0
    public static ActivityShowPowerBinding inflate(@f0 LayoutInflater inflater, @g0 ViewGroup root, boolean attachToRoot, @g0 Object bindingComponent) {
        // Every inflate overload ends here. With attachToRoot true, the inflated view is added to
        // root.
        return (ActivityShowPowerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_show_power, root, attachToRoot, bindingComponent);
    }

    @f0
    public static ActivityShowPowerBinding inflate(@f0 LayoutInflater inflater) {
        return inflate(inflater, android.databinding.l.a());
    }

    @Deprecated
    @f0
    public static ActivityShowPowerBinding inflate(@f0 LayoutInflater inflater, @g0 Object bindingComponent) {
        // With no parent and attachToRoot false, the caller must attach the returned root view.
        return (ActivityShowPowerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_show_power, null, false, bindingComponent);
    }

    /**
     * The view must be the root inflated from activity_show_power.
     */
    public static ActivityShowPowerBinding bind(@f0 View view) {
        return bind(view, android.databinding.l.a());
    }

    @Deprecated
    public static ActivityShowPowerBinding bind(@f0 View view, @g0 Object bindingComponent) {
        return (ActivityShowPowerBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_show_power);
    }
}
