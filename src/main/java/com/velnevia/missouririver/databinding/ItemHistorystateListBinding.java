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
import com.velnevia.missouririver.model.HistoryStateBean;

/**
 * Base type for one history state row. It holds the bean and exposes the power text view, the only
 * view kept as a field.
 */
public abstract class ItemHistorystateListBinding extends ViewDataBinding {
    @c_2
    protected HistoryStateBean mBean;

    protected ItemHistorystateListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView power) {
        super(_bindingComponent, _root, _localFieldCount);
        this.power = power;
    }

    public static ItemHistorystateListBinding bind(@f0 View view) {
        return bind(view, l.a());
    }

    /**
     * The deprecated overloads take an explicit binding component. The cast assumes view is the
     * root of item_historystate_list.
     */
    @Deprecated
    public static ItemHistorystateListBinding bind(@f0 View view, @g0 Object _bindingComponent) {
        return (ItemHistorystateListBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.item_historystate_list);
    }

    @f0
    public static ItemHistorystateListBinding inflate(@f0 LayoutInflater inflater, @g0 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, l.a());
    }

    @Deprecated
    @f0
    public static ItemHistorystateListBinding inflate(@f0 LayoutInflater inflater, @g0 ViewGroup root,
        boolean attachToRoot, @g0 Object _bindingComponent) {
        return (ItemHistorystateListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_historystate_list
            , root, attachToRoot, _bindingComponent);
    }

    @f0
    public static ItemHistorystateListBinding inflate(@f0 LayoutInflater inflater) {
        // Inflates detached, with a null root and attachToRoot set to false.
        return inflate(inflater, l.a());
    }

    @Deprecated
    @f0
    public static ItemHistorystateListBinding inflate(@f0 LayoutInflater inflater,
        @g0 Object _bindingComponent) {
        return (ItemHistorystateListBinding)ViewDataBinding.inflateInternal(inflater
            , R.layout.item_historystate_list, null, false, _bindingComponent);
    }

    /**
     * Abstract so the subclass can flag the change and request a rebind. getBean returns the last
     * value stored, possibly null.
     */
    public abstract void setBean(@g0 HistoryStateBean Bean);

    @g0
    public HistoryStateBean getBean() {
        return mBean;
    }
    @f0
    public final TextView power;
}
