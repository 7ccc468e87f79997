/*
 * Binding for the activity_show_power layout, exposing the applyNow button and the title bar. It
 * also holds one bindable String, mAAA, read through getAAA and written by the subclass's setAAA.
 * Each inflate and bind overload ends in DataBindingUtil.inflate or ViewDataBinding.bind with this
 * layout id and casts the result. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.velnevia.missouririver.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.databinding.DataBindingComponent;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * Abstract; a subclass supplies the views in constructor order and implements setAAA.
 */
public abstract class ActivityShowPowerBinding extends ViewDataBinding {
    @NonNull
    public final Button applyNow;
    @NonNull
    public final MyTitleBar myTitleBar;
    /**
     * Null until setAAA stores a value.
     */
    @Bindable
    protected String mAAA;

    /**
     * Views are stored in argument order: the button first, then the title bar.
     */
    protected ActivityShowPowerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button applyNow, MyTitleBar myTitleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyNow = applyNow;
        this.myTitleBar = myTitleBar;
    }

    /**
     * Returns the field as last stored, which may be null.
     */
    @Nullable
    public String getAAA() {
        return mAAA;
    }

    /**
     * The subclass decides whether storing the value also marks bindings for a rebind.
     */
    public abstract void setAAA(@Nullable String AAA);

    /**
     * With attachToRoot true, the new views are added to root; otherwise root only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityShowPowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityShowPowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityShowPowerBinding) DataBindingUtil.inflate(inflater, R.layout.activity_show_power, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses a null parent and attachToRoot false, so the root gets no parent layout parameters.
     */
    @NonNull
    public static ActivityShowPowerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityShowPowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityShowPowerBinding) DataBindingUtil.inflate(inflater, R.layout.activity_show_power, null, false, bindingComponent);
    }

    /**
     * Wraps an already inflated view of this layout instead of inflating again.
     */
    public static ActivityShowPowerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityShowPowerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityShowPowerBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_show_power);
    }
}
