package com.velnevia.missouririver.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.c_2;
import android.databinding.l;
import android.support.annotation.f0;
import android.support.annotation.g0;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.LockMessageBean;

/**
 * Base type for the device message layout. It exposes the id-bearing views as final fields and
 * holds the bean and click listener that the subclass pushes into them.
 */
public abstract class FragmentDeviceMessageBinding extends ViewDataBinding {
    @c_2
    protected LockMessageBean mBean;
    @c_2
    protected View.OnClickListener mEvent;

    protected FragmentDeviceMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout bootom, TextView changeBind, ImageView power, TextView relaseBind, ImageView wifiStatus
        , TextView wifiStatusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bootom = bootom;
        this.changeBind = changeBind;
        this.power = power;
        this.relaseBind = relaseBind;
        this.wifiStatus = wifiStatus;
        this.wifiStatusText = wifiStatusText;
    }

    public static FragmentDeviceMessageBinding bind(@f0 View view) {
        return bind(view, l.a());
    }

    @Deprecated
    public static FragmentDeviceMessageBinding bind(@f0 View view, @g0 Object _bindingComponent) {
        // The cast assumes view is the root of fragment_device_message. The deprecated overloads
        // let callers pass their own binding component.
        return (FragmentDeviceMessageBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_device_message);
    }

    @f0
    public static FragmentDeviceMessageBinding inflate(@f0 LayoutInflater inflater, @g0 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, l.a());
    }

    @Deprecated
    @f0
    public static FragmentDeviceMessageBinding inflate(@f0 LayoutInflater inflater, @g0 ViewGroup root,
        boolean attachToRoot, @g0 Object _bindingComponent) {
        return (FragmentDeviceMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_message
            , root, attachToRoot, _bindingComponent);
    }

    @f0
    public static FragmentDeviceMessageBinding inflate(@f0 LayoutInflater inflater) {
        // With no parent the layout is inflated detached: root is null and attachToRoot is false,
        // as in the overload below.
        return inflate(inflater, l.a());
    }

    @Deprecated
    @f0
    public static FragmentDeviceMessageBinding inflate(@f0 LayoutInflater inflater,
        @g0 Object _bindingComponent) {
        return (FragmentDeviceMessageBinding)ViewDataBinding.inflateInternal(inflater
            , R.layout.fragment_device_message, null, false, _bindingComponent);
    }

    /**
     * Setters are abstract so the subclass can mark the matching dirty bit and request a rebind.
     * The getters only return the last stored value, possibly null.
     */
    public abstract void setEvent(@g0 View.OnClickListener Event);

    public abstract void setBean(@g0 LockMessageBean Bean);

    @g0
    public View.OnClickListener getEvent() {
        return mEvent;
    }

    @g0
    public LockMessageBean getBean() {
        return mBean;
    }
    /**
     * The field name bootom is used as it stands. It and the fields below are set once in the
     * constructor and never reassigned.
     */
    @f0
    public final LinearLayout bootom;
    @f0
    public final TextView changeBind;
    @f0
    public final ImageView power;
    @f0
    public final TextView relaseBind;
    @f0
    public final ImageView wifiStatus;
    @f0
    public final TextView wifiStatusText;
}
