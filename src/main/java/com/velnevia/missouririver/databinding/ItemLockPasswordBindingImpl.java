/*
 * Binds one lock-password record to a row of text views and a switch. setBean, invalidateAll and
 * change notifications from the observed bean set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and refreshes only the views the
 * set bits cover. Each text view gets a fixed label followed by a bean field, one view picks its
 * label by password type, and the switch is on only when enable equals "1".
 */
package com.velnevia.missouririver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.LockPasswordBean;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class ItemLockPasswordBindingImpl extends ItemLockPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only these three views are looked up by resource id, into slots 7 to 9 of the bindings
        // array; the other seven slots are filled from the layout's view tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.send_password, 7);
        sViewsWithIds.put(R.id.change_password, 8);
        sViewsWithIds.put(R.id.delete_password, 9);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces it with 0x8. Bits: 0x1 bean replaced or whole bean changed, 0x4 bean
     * field 2 changed, 0x8 refresh everything. 0x10/0x20 (enable not "1"/"1") and 0x40/0x80
     * (password type not "1"/"1") are only set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemLockPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemLockPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, which setBean uses for the bean.
        // Views the base class exposes as fields go to super; the rest are kept as the private
        // fields below.
        super(bindingComponent, root, 1
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (SwitchView) bindings[2]
        );
        this.lockPassword.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.switchView.setTag(null);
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
        // Variable id 3 goes to setEvent and id 4 to setBean; any other id returns false so the
        // caller knows the variable was not taken.
        if (3 == variableId) {
            setEvent((View.OnClickListener) variable);
        } else if (4 == variableId) {
            setBean((LockPasswordBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEvent(@Nullable View.OnClickListener Event) {
        this.mEvent = Event;
    }

    @Override
    public void setBean(@Nullable LockPasswordBean Bean) {
        // Registering the bean in slot 0 makes its later change notifications arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Bean);
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBean((LockPasswordBean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBean(LockPasswordBean Bean, int fieldId) {
        // Field id 0 marks the whole bean changed and refreshes everything, like setBean. Field id
        // 2 sets only 0x4, which is in the 0xd mask but not in 0x9, so only the switch is
        // refreshed. Any other id returns false and nothing is rebound.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change that arrives while the
            // views are updated sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LockPasswordBean bean = mBean;
        boolean beanEnableEquals1 = false;
        boolean beanPwdTypeEquals1 = false;
        java.lang.String validPeriodText = null;
        java.lang.String remarkText = null;
        java.lang.String userNameText = null;
        java.lang.String mobileText = null;
        java.lang.String cardText = null;
        java.lang.String passwordText = null;
        java.lang.String lockPasswordText = null;

        // 0xd is 0x1|0x4|0x8, so enable is reread on a bean change, a field 2 change or a full
        // refresh. A null bean or a null enable leaves beanEnableEquals1 false, which turns the
        // switch off.
        if ((dirtyFlags & 0xdL) != 0) {
            java.lang.String beanEnable = null;
            if (bean != null) {
                beanEnable = bean.getEnable();
            }
            if (beanEnable != null) {
                beanEnableEquals1 = beanEnable.equals("1");
            }
            dirtyFlags |= beanEnableEquals1 ? 0x20L : 0x10L;

            // 0x9 leaves out 0x4, so a field 2 change alone does not reread the texts. With a null
            // bean, Java string concatenation makes each text its label followed by "null".
            if ((dirtyFlags & 0x9L) != 0) {
                java.lang.String beanValidPeriod = null;
                java.lang.String beanPwdType = null;
                java.lang.String beanRemark = null;
                java.lang.String beanUserName = null;
                java.lang.String beanMobile = null;
                if (bean != null) {
                    beanValidPeriod = bean.getValid_period();
                    beanPwdType = bean.getPwd_type();
                    beanRemark = bean.getRemark();
                    beanUserName = bean.getUser_name();
                    beanMobile = bean.getMobile();
                }
                validPeriodText = "\u6709\u6548\u671f\uff1a" + beanValidPeriod;
                remarkText = "\u5907\u6ce8\uff1a" + beanRemark;
                userNameText = "\u5907\u6ce8\u540d\uff1a" + beanUserName;
                mobileText = "\u624b\u673a\u53f7\uff1a" + beanMobile;
                if (beanPwdType != null) {
                    beanPwdTypeEquals1 = beanPwdType.equals("1");
                }
                dirtyFlags |= beanPwdTypeEquals1 ? 0x80L : 0x40L;
            }
        }

        // password text depends on the password type chosen above
        if ((dirtyFlags & 0xc0L) != 0) {
            java.lang.String beanPassword = null;
            if (bean != null) {
                beanPassword = bean.getPassword();
            }
            // Within one pass only one of 0x80 and 0x40 is set, so only the string that will be
            // shown is built.
            if ((dirtyFlags & 0x80L) != 0) {
                cardText = "\u95e8\u5361\uff1a" + beanPassword;
            }
            if ((dirtyFlags & 0x40L) != 0) {
                passwordText = "\u5bc6\u7801\uff1a" + beanPassword;
            }
        }

        if ((dirtyFlags & 0x9L) != 0) {
            // Example: pwd_type "1" sets 0x80, so the shown text is the card label plus the
            // password. pwd_type "2" or null sets 0x40, so the password label is used instead.
            lockPasswordText = beanPwdTypeEquals1 ? cardText : passwordText;
        }

        if ((dirtyFlags & 0x9L) != 0) {
            // All five texts depend only on bits 0x1 and 0x8, so they are rewritten together.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lockPassword, lockPasswordText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, userNameText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mobileText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, validPeriodText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, remarkText);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.switchView.setChecked(beanEnableEquals1);
        }
    }
}
