/*
 * A GridLayout whose children must all be RadioButtons, with at most one checked. Each added child
 * gets this group as its click listener. A click checks that button, notifies the registered
 * listeners and then unchecks every other child. previous tracks the checked button;
 * setTextandCheck relabels the children from a list and checks the first one whose text matches a
 * given value.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LinesRadioGroup extends GridLayout implements View.OnClickListener {
    /**
     * The checked child, or null when none is checked.
     */
    RadioButton previous;
    private List<OncheckChangeListener> listeners = new ArrayList<>();

    public LinesRadioGroup(Context context) {
        this(context, null);
    }

    public LinesRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    public RadioButton getcheckedButton() {
        return previous;
    }

    @Override
    public void onClick(View v) {
        RadioButton rb = (RadioButton) v;
        LogUtil.log(rb.getText(), rb.isChecked());
        // Clicking the already checked button changes nothing and notifies no one.
        if (previous == rb) return;
        previous = rb;
        previous.setChecked(true);
        // Listeners run before the other buttons are unchecked, so during the callback another
        // child may still show as checked.
        for (OncheckChangeListener l : listeners) {
            l.onCheckedChanged(this, previous);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v1 = getChildAt(i);
            RadioButton view1 = (RadioButton) v1;
            if (view1 != rb) view1.setChecked(false);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Adding any other view type throws, and adding a second checked button throws
        // IllegalStateException.
        if (!(child instanceof RadioButton)) throw new IllegalArgumentException("只能是radioButton");
        RadioButton radioButton = (RadioButton) child;
        if (radioButton.isChecked()) {
            if (previous != null) throw new IllegalStateException("只能有一个checked的button");
            previous = radioButton;
        }
        radioButton.setOnClickListener(this);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        RadioButton radioButton = (RadioButton) child;
        // Removing the checked child clears the selection.
        if (radioButton.isChecked()) previous = null;
        radioButton.setOnClickListener(null);
    }

    public void setListener(OncheckChangeListener l) {
        // A listener already in the list (by equals) is not added twice.
        if (!listeners.contains(l)) listeners.add(l);
    }

    /**
     * Clears the selection, then labels children in order from result; children past its size get
     * null text and turn INVISIBLE, keeping their grid cells. A null result leaves texts
     * unchanged. The first view findViewsWithText returns for keyperson is checked without
     * notifying listeners.
     */
    public void setTextandCheck(@Nullable List<? extends CharSequence> result, @Nullable CharSequence keyperson) {
        previous = null;
        for (int i = 0; i < getChildCount(); i++) {
            RadioButton rb = (RadioButton) getChildAt(i);
            rb.setChecked(false);
            rb.setVisibility(VISIBLE);
            if (result != null) {
                if (result.size() > i) rb.setText(result.get(i));
                else {
                    rb.setText(null);
                    rb.setVisibility(INVISIBLE);
                }
            }
        }
        if (TextUtils.isEmpty(keyperson)) return;
        ArrayList<View> list = new ArrayList<>();
        findViewsWithText(list, keyperson, FIND_VIEWS_WITH_TEXT);
        LogUtil.log(list);
        if (list.isEmpty()) return;
        RadioButton v = (RadioButton) list.get(0);
        v.setChecked(true);
        previous = v;
    }

    public interface OncheckChangeListener {
        void onCheckedChanged(LinesRadioGroup linesRadioGroup,
                              RadioButton rb);
    }

}
