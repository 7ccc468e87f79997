package com.velnevia.missouririver.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.c_2;
import android.databinding.l;
import android.support.annotation.f0;
import android.support.annotation.g0;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.LockPasswordBean;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Base type for a lock password row. It exposes four text views and a SwitchView, and holds the
 * bean and one click listener.
 */
public abstract class ItemLockPasswordBinding extends ViewDataBinding {
    @c_2
    protected LockPasswordBean mBean;
    @c_2
    protected View.OnClickListener mEvent;

    /**
     * Views arrive in alphabetical order of their field names. The four TextViews share a type, so
     * a swapped argument compiles without error.
     */
    protected ItemLockPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView changePassword, TextView deletePassword, TextView lockPassword, TextView sendPassword
        , SwitchView switchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changePassword = changePassword;
        this.deletePassword = deletePassword;
        this.lockPassword = lockPassword;
        this.sendPassword = sendPassword;
        this.switchView = switchView;
    }

    public static ItemLockPasswordBinding bind(@f0 View view) {
        return bind(view, l.a());
    }

    @Deprecated
    public static ItemLockPasswordBinding bind(@f0 View view, @g0 Object _bindingComponent) {
        // The cast assumes view is the root of item_lock_password. The deprecated overloads take
        // an explicit binding component.
        return (ItemLockPasswordBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.item_lock_password);
    }

    @f0
    public static ItemLockPasswordBinding inflate(@f0 LayoutInflater inflater, @g0 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, l.a());
    }

    @Deprecated
    @f0
    public static ItemLockPasswordBinding inflate(@f0 LayoutInflater inflater, @g0 ViewGroup root,
        boolean attachToRoot, @g0 Object _bindingComponent) {
        return (ItemLockPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_lock_password
            , root, attachToRoot, _bindingComponent);
    }

    @f0
    public static ItemLockPasswordBinding inflate(@f0 LayoutInflater inflater) {
        // Inflates detached, with a null root and attachToRoot set to false.
        return inflate(inflater, l.a());
    }

    @Deprecated
    @f0
    public static ItemLockPasswordBinding inflate(@f0 LayoutInflater inflater,
        @g0 Object _bindingComponent) {
        return (ItemLockPasswordBinding)ViewDataBinding.inflateInternal(inflater
            , R.layout.item_lock_password, null, false, _bindingComponent);
    }

    /**
     * Setters are abstract so the subclass can flag the change and request a rebind. The getters
     * return whatever was last stored, possibly null.
     */
    public abstract void setEvent(@g0 android.view.View.OnClickListener Event);

    public abstract void setBean(@g0 LockPasswordBean Bean);

    @g0
    public View.OnClickListener getEvent() {
        return mEvent;
    }

    @g0
    public LockPasswordBean getBean() {
        return mBean;
    }
    @f0
    public final TextView changePassword;
    @f0
    public final TextView deletePassword;
    @f0
    public final TextView lockPassword;
    @f0
    public final TextView sendPassword;
    @f0
    public final SwitchView switchView;
}
