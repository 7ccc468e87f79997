/*
 * An EditText that shows an edit icon as its right compound drawable while enabled and hides it
 * while disabled. The icon comes from the right drawable set in XML, or from a built-in drawable
 * when none is set. The view registers itself as its own text watcher.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.velnevia.missouririver.R;

/**
 * 编辑输入框
 */

public class EditTextWithEditIcon extends EditText implements TextWatcher {

    private Drawable mEditDrawable;

    public EditTextWithEditIcon(Context context) {
        super(context);
        init();
    }

    public EditTextWithEditIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithEditIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * getCompoundDrawables returns left, top, right, bottom, so index 2 is the right drawable.
     * Bounds are set from the intrinsic size because setCompoundDrawables uses a drawable's bounds
     * as they stand.
     */
    private void init() {
        mEditDrawable = getCompoundDrawables()[2];
        if (mEditDrawable == null) {
            mEditDrawable = getResources().getDrawable(R.drawable.modify);
        }
        mEditDrawable.setBounds(0, 0, mEditDrawable.getIntrinsicWidth(), mEditDrawable.getIntrinsicHeight());
        setEditIconVisible(true);
        addTextChangedListener(this);
    }

    /**
     * Replaces only the right drawable and keeps the other three as they are.
     */
    private void setEditIconVisible(boolean visible) {
        Drawable right = visible ? mEditDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * Keeps the icon in step with the enabled state: shown when enabled, hidden when disabled.
     */
    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        if (enable) {
            setEditIconVisible(true);
        } else {
            setEditIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
