/*
 * Binds one OperationRecordBean to the root LinearLayout and three TextViews of
 * item_operation_list. Two texts are copied straight from the bean; the third joins the nested
 * remark's user name and mobile into a two-line text. setBean and invalidateAll mark bits in
 * mDirtyFlags and call requestRebind. executeBindings later takes and clears the bits under the
 * object lock and writes the three texts in one pass. The static inflate and bind overloads create
 * the binding, and bind checks the root view's tag first.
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
import com.velnevia.missouririver.model.OperationRecordBean;

/**
 * 操作记录
 */
public class ItemOperationListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    // variables
    private OperationRecordBean mBean;
    /**
     * Bit 0x1 is set by setBean and 0x2 by invalidateAll; the start value -1 is replaced with 0x2
     * in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ItemOperationListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the TextViews at 1 to 3, taken from the layout's view
        // tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces an initial pass, which runs while mBean is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, but 0x2 alone is enough for the 0x3 test to rewrite every view.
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
            // Only id 2 maps to a setter; other ids return false, and a non-null value of the
            // wrong type fails the cast with ClassCastException.
            case 2:
                setBean((com.velnevia.missouririver.model.OperationRecordBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBean(OperationRecordBean Bean) {
        // The bean is stored before the dirty bit is set, so any pass that sees the bit reads this
        // bean.
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public OperationRecordBean getBean() {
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
            // Clearing the flags in the same locked step means an update that arrives mid-pass
            // schedules another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanOperationTime = null;
        com.velnevia.missouririver.model.RemarkBean beanRemark = null;
        java.lang.String beanRemarkMobile = null;
        java.lang.String beanOperationType = null;
        // Local copy so every read in this pass comes from the same bean.
        com.velnevia.missouririver.model.OperationRecordBean Bean = mBean;
        java.lang.String stringUsernameJavaLangStringStringUsernameBeanRemarkInt11 = null;
        java.lang.String beanRemarkUserName = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null bean leaves the time, type and remark null; the remark text below is built
            // anyway.
            if (Bean != null) {
                // read bean.operation_time
                beanOperationTime = Bean.getOperation_time();
                // read bean.remark
                beanRemark = Bean.getRemark();
                // read bean.operation_type
                beanOperationType = Bean.getOperation_type();
            }


            // With a null remark, both the user name and the mobile stay null.
            if (beanRemark != null) {
                // read bean.remark.mobile
                beanRemarkMobile = beanRemark.getMobile();
                // read bean.remark.user_name
                beanRemarkUserName = beanRemark.getUser_name();
            }
            // read ("使用人姓名：") + (bean.remark.user_name)
            stringUsernameJavaLangStringStringUsernameBeanRemarkInt11 = ("使用人姓名：") + (beanRemarkUserName);
            // read (("使用人姓名：") + (bean.remark.user_name)) + ("\n")
            stringUsernameJavaLangStringStringUsernameBeanRemarkInt11 = (stringUsernameJavaLangStringStringUsernameBeanRemarkInt11) + ("\n");
            // read ((("使用人姓名：") + (bean.remark.user_name)) + ("\n")) + ("手机号：") + (bean.remark.mobile)
            stringUsernameJavaLangStringStringUsernameBeanRemarkInt11 = (stringUsernameJavaLangStringStringUsernameBeanRemarkInt11) + (("手机号：") + (beanRemarkMobile));
        }
        // Only written when bit 0x1 or 0x2 was set, the same condition under which the values were
        // computed.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, beanOperationTime);
            TextViewBindingAdapter.setText(this.mboundView2, beanOperationType);
            // The remark text is the name prefix and user name, a line break, then the mobile
            // prefix and mobile: user name "A" and mobile "123" give two lines ending in A and
            // 123; a null remark gives null at the end of both lines.
            TextViewBindingAdapter.setText(this.mboundView3, stringUsernameJavaLangStringStringUsernameBeanRemarkInt11);
        }
    }

    public static ItemOperationListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOperationListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates the layout and casts the binding that DataBindingUtil creates for it.
        return (ItemOperationListBinding) DataBindingUtil.inflate(inflater, R.layout.item_operation_list, root, attachToRoot, bindingComponent);
    }

    public static ItemOperationListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOperationListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so the view is not attached; bind then validates the tag and wraps
        // it.
        return bind(inflater.inflate(R.layout.item_operation_list, null, false), bindingComponent);
    }

    public static ItemOperationListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOperationListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null root tag throws RuntimeException, and no binding is created.
        if (!"layout/item_operation_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOperationListBinding(bindingComponent, view);
    }
}
