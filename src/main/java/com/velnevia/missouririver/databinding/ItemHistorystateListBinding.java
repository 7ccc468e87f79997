/*
 * Declares the binding type for the item_historystate_list layout: one bindable HistoryStateBean
 * and a final reference to one TextView, power. The static bind and inflate methods hand this
 * layout's id to ViewDataBinding or DataBindingUtil, which build the concrete subclass. setBean is
 * abstract so that the subclass can mark the binding dirty and schedule a rebind.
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
import com.velnevia.missouririver.model.HistoryStateBean;

public abstract class ItemHistorystateListBinding extends ViewDataBinding {
    /**
     * Holds the row's data, which the subclass reads when it rebinds.
     */
    @Bindable
    protected HistoryStateBean mBean;

    /**
     * power arrives already cast by the subclass, which takes it from view slot 1.
     */
    protected ItemHistorystateListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView power) {
        super(_bindingComponent, _root, _localFieldCount);
        this.power = power;
    }

    public static ItemHistorystateListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHistorystateListBinding bind(@NonNull View view, @Nullable DataBindingComponent _bindingComponent) {
        // view must be the root of an item_historystate_list layout for the lookup keyed by that
        // id to return this type.
        return (ItemHistorystateListBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.item_historystate_list);
    }

    @NonNull
    public static ItemHistorystateListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHistorystateListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent _bindingComponent) {
        // root is nullable; with attachToRoot false, the parent only supplies layout parameters.
        return (ItemHistorystateListBinding)DataBindingUtil.inflate(inflater, R.layout.item_historystate_list
            , root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static ItemHistorystateListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHistorystateListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent _bindingComponent) {
        return (ItemHistorystateListBinding)DataBindingUtil.inflate(inflater
            , R.layout.item_historystate_list, null, false, _bindingComponent);
    }

    /**
     * Implementations record a dirty bit and request a rebind.
     */
    public abstract void setBean(@Nullable HistoryStateBean Bean);

    @Nullable
    public HistoryStateBean getBean() {
        // Null until setBean is called.
        return mBean;
    }
    /**
     * Also receives text from the bean, not only a static label.
     */
    @NonNull
    public final TextView power;
}
