/*
 * Implements the history state row binding. The layout has four views, and each one carries a
 * binding expression: the root in slot 0, power in slot 1 and two more TextViews in slots 2 and 3.
 * Bit 0x1 marks a new bean and bit 0x2 marks a full invalidate. setBean and invalidateAll set
 * their bit and request a rebind. executeBindings clears the bits under a lock and copies three
 * bean strings into the TextViews.
 */
package com.velnevia.missouririver.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.model.HistoryStateBean;

public class ItemHistorystateListBindingImpl extends ItemHistorystateListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    private long mDirtyFlags = -1L;

    public ItemHistorystateListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root and three TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemHistorystateListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // power is bound to a value, so its marker tag is cleared along with the others.
        this.power.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the bean; any other id returns false.
        if (4 == variableId) {
            setBean((HistoryStateBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBean(@Nullable HistoryStateBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // The bean owns bit 0x1; notifyPropertyChanged(4) tells observers that the property
            // changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidate bit; assignment replaces earlier bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The locals default to null, so a null bean clears all three texts.
        String beanNetwork_status_type = null;
        String beanReport_time = null;
        String beanNetwork_status = null;

        synchronized (this) {
            // The bits are copied and reset in one lock so a concurrent setBean is kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HistoryStateBean bean = mBean;

        // 0x3 covers the bean bit 0x1 and the invalidate bit 0x2. Example: the constructor leaves
        // flags at 0x2, and 0x2 & 0x3 = 2, so the first pass always reads the bean.
        if ((dirtyFlags & 0x3L) != 0) {

                if (bean != null) {
                    // read bean.network_status_type
                    beanNetwork_status_type = bean.getNetwork_status_type();
                    // read bean.report_time
                    beanReport_time = bean.getReport_time();
                    // read bean.network_status
                    beanNetwork_status = bean.getNetwork_status();
                }
        }
        // The same mask as the read block, so text is written exactly when the values were read.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, beanNetwork_status);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, beanReport_time);
            // power shows network_status_type, while slots 2 and 3 show the status and the report
            // time.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.power, beanNetwork_status_type);
        }
    }
}
