/*
 * Concrete binding for activity_add_gateway. mapBindings walks the inflated tree and fills a
 * 14-slot array. Slot 0 holds the root LinearLayout, and slots 1 to 13 hold the views whose ids
 * are listed in sViewsWithIds. The private constructor hands those slots to the superclass. Its
 * dirty flag has only two states: nonzero after invalidateAll, and zero once executeBindings has
 * run.
 */
package com.velnevia.missouririver.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class ActivityAddGatewayBindingImpl extends ActivityAddGatewayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The number beside each id is its slot in the bindings array. Numbering starts at 1
        // because slot 0 is the root, which is why mapBindings is asked for 14 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myTitleBar, 1);
        sViewsWithIds.put(R.id.device_id, 2);
        sViewsWithIds.put(R.id.code, 3);
        sViewsWithIds.put(R.id.choose_house, 4);
        sViewsWithIds.put(R.id.house_name, 5);
        sViewsWithIds.put(R.id.choose_apartment_floor, 6);
        sViewsWithIds.put(R.id.choose_apartment, 7);
        sViewsWithIds.put(R.id.apartment_name, 8);
        sViewsWithIds.put(R.id.choose_floor, 9);
        sViewsWithIds.put(R.id.floor_name, 10);
        sViewsWithIds.put(R.id.detail, 11);
        sViewsWithIds.put(R.id.up_load, 12);
        sViewsWithIds.put(R.id.help, 13);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 with every bit set. invalidateAll in the constructor then sets it to 2.
     */
    private long mDirtyFlags = -1L;

    public ActivityAddGatewayBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityAddGatewayBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. For example,
        // apartmentName is slot 8 because R.id.apartment_name was put at 8. Changing a table entry
        // without the matching index here gives the wrong view or a ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[8], (LinearLayout) bindings[7], (LinearLayout) bindings[6], (LinearLayout) bindings[9], (LinearLayout) bindings[4], (EditText) bindings[3], (EditText) bindings[11], (EditText) bindings[2], (TextView) bindings[10], (TextView) bindings[13], (TextView) bindings[5], (MyTitleBar) bindings[1], (TextView) bindings[12]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read it, then setRootTag attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only flag value this class sets. hasPendingBindings checks only that it is
            // nonzero.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the generated variable id of "event"
        if (3 == variableId) {
            // A variable of another type throws ClassCastException; null is accepted.
            setEvent((View.OnClickListener) variable);
        } else {
            // Any other id returns false to tell the caller this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEvent(@Nullable View.OnClickListener Event) {
        this.mEvent = Event;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
