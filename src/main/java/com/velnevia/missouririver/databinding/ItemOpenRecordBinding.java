/*
 * Binds one OpenRecordBean to the root LinearLayout and four TextViews of item_open_record,
 * copying the remarks name, mobile, lock type and unlock time into them as plain text with no
 * formatting. setBean and invalidateAll set bits in the shared mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock and writes all four texts
 * whenever either bit is set. The static inflate overloads build the view and the binding; bind
 * rejects a root view whose tag does not match this layout.
 */
package com.velnevia.missouririver.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.OpenRecordBean;

/**
 * 开锁记录
 */
public class ItemOpenRecordBinding extends ViewDataBinding {

    /**
     * Assigned null in the static block below, so all five views are found through their tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    // variables
    private OpenRecordBean mBean;
    /**
     * Same scheme as the other item bindings: bit 0x1 means the bean was replaced and 0x2 means a
     * full rebind; the start value -1 stands until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemOpenRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, one for the root and one for each TextView, indexed by the numbers in their
        // tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // The first pass runs with a null bean, so all four texts start out null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bit with 0x2, which still passes the 0x3 test in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 2 is the only accepted variable; any other id returns false.
            case 2:
                setBean((com.velnevia.missouririver.model.OpenRecordBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBean(OpenRecordBean Bean) {
        // Written before the flag bit is set, so a pass that sees 0x1 finds this bean.
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public OpenRecordBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear in one locked step; a setBean during the pass leaves a new bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanMobile = null;
        java.lang.String beanUnlockTime = null;
        java.lang.String beanLockType = null;
        // Read once into a local so the pass uses a single bean throughout.
        com.velnevia.missouririver.model.OpenRecordBean Bean = mBean;
        java.lang.String beanRemarksName = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null bean all four values stay null and are handed to the views as null.
            if (Bean != null) {
                // read bean.mobile
                beanMobile = Bean.getMobile();
                // read bean.unlock_time
                beanUnlockTime = Bean.getUnlock_time();
                // read bean.lock_type
                beanLockType = Bean.getLock_type();
                // read bean.remarks_name
                beanRemarksName = Bean.getRemarks_name();
            }
        }
        // Writes all four texts together, since the only dirty bits checked are the two in mask
        // 0x3.
        if ((dirtyFlags & 0x3L) != 0) {

            // Slot order differs from read order: remarks name goes to view 1, mobile to 2, lock
            // type to 3 and unlock time to 4.
            TextViewBindingAdapter.setText(this.mboundView1, beanRemarksName);
            TextViewBindingAdapter.setText(this.mboundView2, beanMobile);
            TextViewBindingAdapter.setText(this.mboundView3, beanLockType);
            TextViewBindingAdapter.setText(this.mboundView4, beanUnlockTime);
        }
    }

    public static ItemOpenRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOpenRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemOpenRecordBinding) DataBindingUtil.inflate(inflater, R.layout.item_open_record, root, attachToRoot, bindingComponent);
    }

    public static ItemOpenRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOpenRecordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.item_open_record, null, false), bindingComponent);
    }

    public static ItemOpenRecordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOpenRecordBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root whose tag is not this layout's tag, including a null tag, throws
        // RuntimeException.
        if (!"layout/item_open_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOpenRecordBinding(bindingComponent, view);
    }
}
