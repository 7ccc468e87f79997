/*
 * Implements the device message binding. The view tree is split into 19 slots: slots 0 to 14 hold
 * views that carry binding expressions, and slots 15 to 18 hold views that only have ids. Three
 * dirty bits drive the updates: 0x1 for the bean, 0x2 for the listener and 0x4 for a full
 * invalidate. Setters and invalidateAll set bits and request a rebind. executeBindings takes the
 * bits under a lock, reads the bean's getters into twelve TextViews and installs the listener on
 * the two bind buttons.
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

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.LockMessageBean;

public class FragmentDeviceMessageBindingImpl extends FragmentDeviceMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views with an id but no expression take slots after the 15 tagged ones (0 to 14), so
        // these four use slots 15 to 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wifi_status, 15);
        sViewsWithIds.put(R.id.wifi_status_text, 16);
        sViewsWithIds.put(R.id.power, 17);
        sViewsWithIds.put(R.id.bootom, 18);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;

    private long mDirtyFlags = -1L;

    public FragmentDeviceMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots is the 15 tagged views plus the 4 id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FragmentDeviceMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional mapping to the base constructor: bootom is slot 18, changeBind 14, power 17,
        // relaseBind 13, wifiStatus 15, wifiStatusText 16.
        super(bindingComponent, root, 0,
                (android.widget.LinearLayout) bindings[18], (android.widget.TextView) bindings[14], (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[13], (android.widget.ImageView) bindings[15], (android.widget.TextView) bindings[16]
            );
        // changeBind and relaseBind carry the listener expression, so their marker tags are
        // cleared like those of the tagged TextViews.
        this.changeBind.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.relaseBind.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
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
        // Variable id 4 is the bean and id 3 is the listener; any other id returns false.
        if (4 == variableId) {
            setBean((LockMessageBean) variable);
        }
        else if (3 == variableId) {
            setEvent((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBean(@Nullable LockMessageBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // The bean owns bit 0x1. notifyPropertyChanged(4) then tells observers of this binding
            // that the bean property changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setEvent(@Nullable android.view.View.OnClickListener Event) {
        this.mEvent = Event;
        synchronized(this) {
            // The listener owns bit 0x2, and id 3 is announced to observers.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of both masks used in executeBindings (0x5 and 0x6), so a full
            // invalidate refreshes the texts and the listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The locals start as null, so a null bean pushes null text into every bound TextView.
        long dirtyFlags = 0;
        String beanGateway = null;
        String beanOperator = null;
        String beanInstaller_name = null;
        String beanRoom_num = null;
        String beanInstall_time = null;
        String beanInstaller_mobile = null;
        String beanInstall_addr = null;
        String beanRemark = null;
        String beanRemaining_battery = null;
        String beanLock_code = null;
        String beanRoom_code = null;

        synchronized (this) {
            // The bits are copied and cleared inside one lock. A setter that runs after this point
            // sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once, so the whole pass works from one consistent snapshot.
        LockMessageBean bean = mBean;
        View.OnClickListener event = mEvent;

        // 0x5 is the bean bit 0x1 plus the invalidate bit 0x4. Example: after setEvent alone the
        // flags are 0x2, and 0x2 & 0x5 = 0, so the bean is not read.
        if ((dirtyFlags & 0x5L) != 0) {

                if (bean != null) {
                    // read bean.gateway
                    beanGateway = bean.getGateway();
                    // read bean.operator
                    beanOperator = bean.getOperator();
                    // read bean.installer_name
                    beanInstaller_name = bean.getInstaller_name();
                    // read bean.room_num
                    beanRoom_num = bean.getRoom_num();
                    // read bean.install_time
                    beanInstall_time = bean.getInstall_time();
                    // read bean.installer_mobile
                    beanInstaller_mobile = bean.getInstaller_mobile();
                    // read bean.install_addr
                    beanInstall_addr = bean.getInstall_addr();
                    // read bean.remark
                    beanRemark = bean.getRemark();
                    // read bean.remaining_battery
                    beanRemaining_battery = bean.getRemaining_battery();
                    // read bean.lock_code
                    beanLock_code = bean.getLock_code();
                    // read bean.room_code
                    beanRoom_code = bean.getRoom_code();
                }
        }
        // 0x6 is the listener bit 0x2 plus 0x4. Example: after setBean alone the flags are 0x1,
        // and 0x1 & 0x6 = 0, so the listeners stay as they were.
        if ((dirtyFlags & 0x6L) != 0) {
            // The same listener serves both buttons, so it must tell them apart by the clicked
            // view.
            this.changeBind.setOnClickListener(event);
            this.relaseBind.setOnClickListener(event);
        }
        // This uses the same mask as the read block, so the strings are always fresh or null when
        // they are written.
        if ((dirtyFlags & 0x5L) != 0) {
            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // text, so unchanged fields cause no redraw.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, beanLock_code);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, beanInstaller_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, beanInstaller_mobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, beanRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, beanRemaining_battery);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, beanOperator);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, beanRoom_code);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, beanGateway);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, beanInstall_addr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, beanRoom_num);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, beanRoom_code);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, beanInstall_time);
        }
    }
}
