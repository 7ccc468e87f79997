/*
 * Binding for the activity_device_message layout. It exposes only the title bar view and declares
 * no bindable variables. Each inflate and bind overload ends in DataBindingUtil.inflate or
 * ViewDataBinding.bind with this layout id, then casts the result to this type. The overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.velnevia.missouririver.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * Abstract; the subclass locates myTitleBar in the inflated layout and passes it to the
 * constructor.
 */
public abstract class ActivityDeviceMessageBinding extends ViewDataBinding {
    @NonNull
    public final MyTitleBar myTitleBar;

    /**
     * _localFieldCount is handed to ViewDataBinding as the number of observable fields to track.
     */
    protected ActivityDeviceMessageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, MyTitleBar myTitleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.myTitleBar = myTitleBar;
    }

    @NonNull
    public static ActivityDeviceMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the component from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null bindingComponent is passed through unchanged.
     */
    @Deprecated
    @NonNull
    public static ActivityDeviceMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDeviceMessageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_device_message, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root view gets no parent layout
     * parameters.
     */
    @NonNull
    public static ActivityDeviceMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDeviceMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDeviceMessageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_device_message, null, false, bindingComponent);
    }

    /**
     * Wraps an already inflated view of this layout rather than creating new views.
     */
    public static ActivityDeviceMessageBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDeviceMessageBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_device_message);
    }
}
