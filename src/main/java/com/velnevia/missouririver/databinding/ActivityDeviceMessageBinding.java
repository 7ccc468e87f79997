package com.velnevia.missouririver.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.f0;
import android.support.annotation.g0;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * Binding for R.layout.activity_device_message. Its only view with an id is the title bar, and it
 * has no variables.
 */
public abstract class ActivityDeviceMessageBinding extends ViewDataBinding {
    @f0
    public final MyTitleBar myTitleBar;

    /**
     * myTitleBar is assigned once here. ActivityDeviceMessageBindingImpl passes it from bindings
     * slot 1.
     */
    protected ActivityDeviceMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, MyTitleBar myTitleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.myTitleBar = myTitleBar;
    }

    @f0
    public static ActivityDeviceMessageBinding inflate(@f0 LayoutInflater inflater, @g0 ViewGroup root, boolean attachToRoot) {
        // Delegates with the component from l.a().
        return inflate(inflater, root, attachToRoot, android.databinding.l.a());
    }

    @Deprecated
    @f0
    public static ActivityDeviceMessageBinding inflate(@f0 LayoutInflater inflater, @g0 ViewGroup root, boolean attachToRoot, @g0 Object bindingComponent) {
        return (ActivityDeviceMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_message, root, attachToRoot, bindingComponent);
    }

    @f0
    public static ActivityDeviceMessageBinding inflate(@f0 LayoutInflater inflater) {
        return inflate(inflater, android.databinding.l.a());
    }

    @Deprecated
    @f0
    public static ActivityDeviceMessageBinding inflate(@f0 LayoutInflater inflater, @g0 Object bindingComponent) {
        // With no parent and attachToRoot false, the caller must attach the returned root view.
        return (ActivityDeviceMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_message, null, false, bindingComponent);
    }

    /**
     * The view must be the root inflated from activity_device_message.
     */
    public static ActivityDeviceMessageBinding bind(@f0 View view) {
        return bind(view, android.databinding.l.a());
    }

    @Deprecated
    public static ActivityDeviceMessageBinding bind(@f0 View view, @g0 Object bindingComponent) {
        return (ActivityDeviceMessageBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_device_message);
    }
}
