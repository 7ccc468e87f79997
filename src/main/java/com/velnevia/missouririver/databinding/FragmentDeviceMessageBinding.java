/*
 * Declares the binding type for the fragment_device_message layout: two bindable variables, a
 * LockMessageBean and a shared click listener, plus final references to six views in that layout.
 * The static bind and inflate methods go through ViewDataBinding or DataBindingUtil with this
 * layout's id, and those return the concrete subclass built for the layout. The setters are
 * abstract because the subclass must also record a dirty bit and request a rebind whenever a
 * variable changes.
 */
package com.velnevia.missouririver.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.LockMessageBean;

public abstract class FragmentDeviceMessageBinding extends ViewDataBinding {
    /**
     * Supplies the text that the subclass copies into the layout's TextViews.
     */
    @Bindable
    protected LockMessageBean mBean;
    /**
     * A single listener object that the subclass installs on more than one view.
     */
    @Bindable
    protected View.OnClickListener mEvent;

    /**
     * The subclass passes the views by position, so the order of these parameters must match the
     * order of the view slots it casts.
     */
    protected FragmentDeviceMessageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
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

    public static FragmentDeviceMessageBinding bind(@NonNull View view) {
        // Uses the component registered app-wide through DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDeviceMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent _bindingComponent) {
        // The lookup is keyed by R.layout.fragment_device_message, so view must be the root of
        // that layout for this type to be returned.
        return (FragmentDeviceMessageBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_device_message);
    }

    @NonNull
    public static FragmentDeviceMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated tree is added to root; when it is false, root
        // only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDeviceMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent _bindingComponent) {
        return (FragmentDeviceMessageBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_device_message
            , root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static FragmentDeviceMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, as the four-argument overload below
        // shows.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDeviceMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent _bindingComponent) {
        return (FragmentDeviceMessageBinding)DataBindingUtil.inflate(inflater
            , R.layout.fragment_device_message, null, false, _bindingComponent);
    }

    /**
     * Implementations must record the change and schedule a rebind, not just store the value.
     */
    public abstract void setEvent(@Nullable View.OnClickListener Event);

    public abstract void setBean(@Nullable LockMessageBean Bean);

    @Nullable
    public View.OnClickListener getEvent() {
        return mEvent;
    }

    @Nullable
    public LockMessageBean getBean() {
        return mBean;
    }
    /**
     * Each view field is assigned once in the constructor and cannot be reassigned.
     */
    @NonNull
    public final LinearLayout bootom;
    @NonNull
    public final TextView changeBind;
    @NonNull
    public final ImageView power;
    @NonNull
    public final TextView relaseBind;
    @NonNull
    public final ImageView wifiStatus;
    @NonNull
    public final TextView wifiStatusText;
}
