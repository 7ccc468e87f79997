/*
 * A GridLayout makes RadioButtons spread over rows act as one single-choice group. It becomes the
 * click listener of each child, and when a click leaves a different button checked it records that
 * button, notifies the listener, then unchecks all the others. Adding a child that is not a
 * RadioButton throws.
 */
package com.velnevia.missouririver.mywidget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.velnevia.missouririver.utils.LogUtil;

public class LinesRadioGroup extends GridLayout implements View.OnClickListener {

    RadioButton previous;
    private OncheckChangeListener listener;

    public LinesRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LinesRadioGroup(Context context) {
        this(context, null);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        LogUtil.log(indexOfChild(child));
        // This check runs in onViewAdded, after the child is already in the grid, and the
        // exception propagates out of addView.
        if (!(child instanceof RadioButton)) {
            throw new IllegalArgumentException("只能是radioButton");
        }
        ((RadioButton) child).setOnClickListener(this);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        ((RadioButton) child).setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        RadioButton button = (RadioButton) v;
        LogUtil.log(button.getText(), button.isChecked());
        // A RadioButton checks itself before onClick runs. Clicking the already-recorded button
        // again does nothing, so the listener hears each change once.
        if (button.isChecked() && previous != button) {
            previous = button;
            if (listener != null) listener.onCheckedChanged(button, button.isChecked());
            for (int i = 0; i < getChildCount(); i++) {
                RadioButton tmp = (RadioButton) getChildAt(i);
                // setChecked does not call onClick, so unchecking the other buttons cannot
                // re-enter this method.
                if (tmp != button)
                    tmp.setChecked(false);
            }
        }
    }

    public
    @Nullable
    RadioButton getcheckedButton() {
        // Null until the first click. Calling setChecked from code does not update it.
        return previous;
    }

    public void setListener(OncheckChangeListener listener) {
        this.listener = listener;
    }

    public interface OncheckChangeListener extends CompoundButton.OnCheckedChangeListener {

    }
}
