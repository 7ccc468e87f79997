package com.velnevia.missouririver.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.c_2;
import android.support.annotation.f0;
import android.support.annotation.g0;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * Binding for R.layout.activity_add_gateway. It holds one field per view with an id, plus the
 * click listener variable.
 */
public abstract class ActivityAddGatewayBinding extends ViewDataBinding {
    @f0
    public final TextView apartmentName;
    @f0
    public final LinearLayout chooseApartment;
    @f0
    public final LinearLayout chooseApartmentFloor;
    @f0
    public final LinearLayout chooseFloor;
    @f0
    public final LinearLayout chooseHouse;
    @f0
    public final EditText code;
    @f0
    public final EditText detail;
    @f0
    public final EditText deviceId;
    @f0
    public final TextView floorName;
    @f0
    public final TextView help;
    @f0
    public final TextView houseName;
    @f0
    public final MyTitleBar myTitleBar;
    @f0
    public final TextView upLoad;
    /**
     * Stays null until setEvent is called, so getEvent may return null.
     */
    @c_2
    protected View.OnClickListener mEvent;

    /**
     * The parameter order must match the casts in ActivityAddGatewayBindingImpl. Swapping two
     * views of the same type would compile but bind the wrong view.
     */
    protected ActivityAddGatewayBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView apartmentName, LinearLayout chooseApartment, LinearLayout chooseApartmentFloor, LinearLayout chooseFloor, LinearLayout chooseHouse, EditText code, EditText detail, EditText deviceId, TextView floorName, TextView help, TextView houseName, MyTitleBar myTitleBar, TextView upLoad) {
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

    @g0
    public View.OnClickListener getEvent() {
        return mEvent;
    }

    /**
     * Implemented in ActivityAddGatewayBindingImpl, which only stores the listener.
     */
    public abstract void setEvent(@g0 View.OnClickListener event);

    @f0
    public static ActivityAddGatewayBinding inflate(@f0 LayoutInflater inflater, @g0 ViewGroup root, boolean attachToRoot) {
        // Delegates with the component from l.a().
        return inflate(inflater, root, attachToRoot, android.databinding.l.a());
    }

    @Deprecated
    @f0
    public static ActivityAddGatewayBinding inflate(@f0 LayoutInflater inflater, @g0 ViewGroup root, boolean attachToRoot, @g0 Object bindingComponent) {
        // All inflate overloads end here. With attachToRoot true, the inflated view is added to
        // root.
        return (ActivityAddGatewayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_gateway, root, attachToRoot, bindingComponent);
    }

    @f0
    public static ActivityAddGatewayBinding inflate(@f0 LayoutInflater inflater) {
        return inflate(inflater, android.databinding.l.a());
    }

    @Deprecated
    @f0
    public static ActivityAddGatewayBinding inflate(@f0 LayoutInflater inflater, @g0 Object bindingComponent) {
        // With no parent and attachToRoot false, the caller must add the returned root view
        // itself.
        return (ActivityAddGatewayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_gateway, null, false, bindingComponent);
    }

    /**
     * The view must be the root inflated from activity_add_gateway.
     */
    public static ActivityAddGatewayBinding bind(@f0 View view) {
        return bind(view, android.databinding.l.a());
    }

    @Deprecated
    public static ActivityAddGatewayBinding bind(@f0 View view, @g0 Object bindingComponent) {
        return (ActivityAddGatewayBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_add_gateway);
    }
}
