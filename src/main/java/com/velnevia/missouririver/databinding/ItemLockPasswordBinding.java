/*
 * Declares the binding type for the item_lock_password layout: two bindable variables, a
 * LockPasswordBean and a click listener, plus final references to four TextViews and one
 * SwitchView from the vn.luongvo iosswitchview library. The static bind and inflate methods give
 * this layout's id to ViewDataBinding or DataBindingUtil, which build the concrete subclass. The
 * setters are abstract so the subclass can record dirty bits and schedule a rebind when a variable
 * changes.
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
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.LockPasswordBean;

import vn.luongvo.widget.iosswitchview.SwitchView;

public abstract class ItemLockPasswordBinding extends ViewDataBinding {
    /**
     * The row's data, read by the subclass during rebinding.
     */
    @Bindable
    protected LockPasswordBean mBean;
    /**
     * A single listener object that the layout can attach to several views.
     */
    @Bindable
    protected View.OnClickListener mEvent;

    /**
     * The subclass passes the views by position, so this parameter order must match the order of
     * the slots it casts.
     */
    protected ItemLockPasswordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView changePassword, TextView deletePassword, TextView lockPassword, TextView sendPassword
        , SwitchView switchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changePassword = changePassword;
        this.deletePassword = deletePassword;
        this.lockPassword = lockPassword;
        this.sendPassword = sendPassword;
        this.switchView = switchView;
    }

    public static ItemLockPasswordBinding bind(@NonNull View view) {
        // Uses the app-wide default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLockPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent _bindingComponent) {
        // view must be the root of an item_lock_password layout for the lookup keyed by that id to
        // return this type.
        return (ItemLockPasswordBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.item_lock_password);
    }

    @NonNull
    public static ItemLockPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLockPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent _bindingComponent) {
        return (ItemLockPasswordBinding)DataBindingUtil.inflate(inflater, R.layout.item_lock_password
            , root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static ItemLockPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLockPasswordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent _bindingComponent) {
        return (ItemLockPasswordBinding)DataBindingUtil.inflate(inflater
            , R.layout.item_lock_password, null, false, _bindingComponent);
    }

    /**
     * Implementations store the listener, set its dirty bit and request a rebind.
     */
    public abstract void setEvent(@Nullable android.view.View.OnClickListener Event);

    /**
     * Implementations store the bean, set its dirty bit and request a rebind.
     */
    public abstract void setBean(@Nullable LockPasswordBean Bean);

    @Nullable
    public View.OnClickListener getEvent() {
        // Null until setEvent is called.
        return mEvent;
    }

    @Nullable
    public LockPasswordBean getBean() {
        // Null until setBean is called.
        return mBean;
    }
    /**
     * Each view field is final and is set once by the constructor.
     */
    @NonNull
    public final TextView changePassword;
    @NonNull
    public final TextView deletePassword;
    @NonNull
    public final TextView lockPassword;
    @NonNull
    public final TextView sendPassword;
    @NonNull
    public final SwitchView switchView;
}
