/*
 * Abstract base for contract form pages. setLayoutId replaces all children with an inflated
 * layout, passes the result to BaseActivity.setRed, then calls onViewInflate. checkFilled toasts a
 * field's hint when it is empty.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevia.missouririver.mvcui.hetong.HetongInterface;
import com.velnevia.missouririver.ui.activity.BaseActivity;

/**
 *
 * 合同的线性布局容器
 *
 */

public abstract class HetongLinearLayout extends LinearLayout implements
        HetongInterface {
    public HetongLinearLayout(Context context) {
        super(context);
    }

    /**
     * Runs after each setLayoutId inflation, so subclasses can look up their views here.
     */
    public abstract void onViewInflate();

    @Override
    public boolean canGoback() {
        return false;
    }

    public boolean checkFilled(TextView v) {
        if (v == null) {
            return false;
        }
        boolean empty = TextUtils.isEmpty(v.getText());
        if (empty) {
            Toast.makeText(getContext(), v.getHint() + "", Toast.LENGTH_SHORT).show();
        }
        return !empty;

    }


    @Override
    public void saveMode() {

    }

    @Override
    public void editMode() {
    }

    public void setLayoutId(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this,true);
        BaseActivity.setRed(this);
        onViewInflate();
    }



}
