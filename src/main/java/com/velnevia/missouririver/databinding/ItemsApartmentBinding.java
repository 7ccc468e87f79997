/*
 * Declares the typed binding for an apartment list item: it exposes the apartmentName text view
 * and a bindable bean, and leaves setBean to the subclass. The inflate and bind overloads without
 * a component pass the default component on to the overloads that take one. Those overloads hand
 * the items_apartment layout to the data binding library and cast the result to this type.
 */
package com.velnevia.missouririver.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ApartmentBean;

public abstract class ItemsApartmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView apartmentName;
    // variables
    @Bindable
    protected ApartmentBean mBean;

    /**
     * _localFieldCount is the number of observable slots the subclass will use; it is passed
     * unchanged to ViewDataBinding.
     */
    protected ItemsApartmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView apartmentName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.apartmentName = apartmentName;
    }

    public abstract void setBean(@Nullable ApartmentBean Bean);

    @Nullable
    public ApartmentBean getBean() {
        // Returns the last bean given to setBean, or null if none has been set.
        return mBean;
    }

    @NonNull
    public static ItemsApartmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot) {
        // root supplies the layout parameters and, when attachToRoot is true, receives the
        // inflated view as a child.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemsApartmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemsApartmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     * Local use of this method should pass in DataBindingUtil.getDefaultComponent().
     */
    @Deprecated
    @NonNull
    public static ItemsApartmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ItemsApartmentBinding) DataBindingUtil.inflate(inflater, R.layout.items_apartment, root
                , attachToRoot, component);
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     * Local use of this method should pass in DataBindingUtil.getDefaultComponent().
     */
    @Deprecated
    @NonNull
    public static ItemsApartmentBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable DataBindingComponent component) {
        return (ItemsApartmentBinding) DataBindingUtil.inflate(inflater, R.layout.items_apartment
                , null, false, component);
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     * Local use of this method should pass in DataBindingUtil.getDefaultComponent().
     */
    @Deprecated
    public static ItemsApartmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds to a view already inflated from items_apartment instead of inflating a new one.
        return (ItemsApartmentBinding) bind(component, view, R.layout.items_apartment);
    }
}
