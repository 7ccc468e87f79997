/*
 * Describes the views of the activity_add_gateway layout as final fields, plus one bindable click
 * listener. The static inflate and bind methods all end in DataBindingUtil.inflate or
 * ViewDataBinding.bind with that layout id and cast the result to this type. The overloads without
 * a DataBindingComponent pass DataBindingUtil.getDefaultComponent(). A subclass fills the view
 * fields through the constructor and implements setEvent.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * Abstract so that the concrete subclass decides which slot of the inflated layout feeds each view
 * field.
 */
public abstract class ActivityAddGatewayBinding extends ViewDataBinding {
    @NonNull
    public final TextView apartmentName;
    @NonNull
    public final LinearLayout chooseApartment;
    @NonNull
    public final LinearLayout chooseApartmentFloor;
    @NonNull
    public final LinearLayout chooseFloor;
    @NonNull
    public final LinearLayout chooseHouse;
    @NonNull
    public final EditText code;
    @NonNull
    public final EditText detail;
    @NonNull
    public final EditText deviceId;
    @NonNull
    public final TextView floorName;
    @NonNull
    public final TextView help;
    @NonNull
    public final TextView houseName;
    @NonNull
    public final MyTitleBar myTitleBar;
    @NonNull
    public final TextView upLoad;
    /**
     * Listener exposed to the layout as the variable "event". It is null until setEvent stores
     * one, and getEvent returns it as stored.
     */
    @Bindable
    protected View.OnClickListener mEvent;

    /**
     * Each view argument is stored as given, so the caller must pass them in this exact order.
     * _localFieldCount goes to ViewDataBinding as the number of observable fields to track.
     */
    protected ActivityAddGatewayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView apartmentName, LinearLayout chooseApartment, LinearLayout chooseApartmentFloor, LinearLayout chooseFloor, LinearLayout chooseHouse, EditText code, EditText detail, EditText deviceId, TextView floorName, TextView help, TextView houseName, MyTitleBar myTitleBar, TextView upLoad) {
        super(_bindingComponent, _root, _localFieldCount);
        this.apartmentName = apartmentName;
        this.chooseApartment = chooseApartment;
        this.chooseApartmentFloor = chooseApartmentFloor;
        this.chooseFloor = chooseFloor;
        this.chooseHouse = chooseHouse;
        this.code = code;
        this.detail = detail;
        this.deviceId = deviceId;
        this.floorName = floorName;
        this.help = help;
        this.houseName = houseName;
        this.myTitleBar = myTitleBar;
        this.upLoad = upLoad;
    }

    @Nullable
    public View.OnClickListener getEvent() {
        return mEvent;
    }

    /**
     * Left to the subclass, which decides whether storing the listener also marks bindings dirty.
     */
    public abstract void setEvent(@Nullable View.OnClickListener event);

    /**
     * With attachToRoot true, LayoutInflater adds the new views to root. With false, root only
     * supplies the layout parameters.
     */
    @NonNull
    public static ActivityAddGatewayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the component from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null bindingComponent is passed straight through to DataBindingUtil.inflate.
     */
    @Deprecated
    @NonNull
    public static ActivityAddGatewayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAddGatewayBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add_gateway, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root view gets no layout
     * parameters from a parent.
     */
    @NonNull
    public static ActivityAddGatewayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAddGatewayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAddGatewayBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add_gateway, null, false, bindingComponent);
    }

    /**
     * Wraps a view that is already inflated from this layout instead of inflating a new one.
     */
    public static ActivityAddGatewayBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAddGatewayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells ViewDataBinding which binding class to produce for the given view.
        return (ActivityAddGatewayBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_add_gateway);
    }
}
