/*
 * Wrapping row layout of toggle CheckBoxes, one per entry of R.array.incidental_array, created in
 * the constructor. A click adds or removes the box's trimmed text in a caller-supplied Set,
 * setStringSet syncs the boxes to that Set, and getStringSet copies it out as a list. onMeasure
 * and onLayout run the same placement walk: each box goes right of the previous one and wraps to a
 * new row at the left edge when it would pass the parent's width.
 */
package com.velnevia.missouririver.mywidget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;

import java.util.ArrayList;
import java.util.Set;

/**
 * 自动布局TextView
 */
public class AutoLayout extends ViewGroup {
    /**
     * Five dp converted to pixels, used as both the inner padding and the margin of each box; at
     * density 2.0 it is 10px.
     */
    int spacing;
    /**
     * Held by reference and changed in place by clicks, so the caller's own Set reflects
     * selections; while null, clicks toggle boxes but nothing is recorded.
     */
    private Set<String> stringSet;

    public AutoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());

        String[] incidental_array = getResources().getStringArray(R.array.incidental_array);
        for (int i = 0; i < incidental_array.length; i++) {
            CheckBox textView = new CheckBox(context);
            textView.setOnClickListener(clickListener);
            // Removing the button drawable hides the check mark, leaving the background and text
            // color state lists to show the checked state.
            textView.setButtonDrawable(null);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(15);
            textView.setTextColor(getResources().getColorStateList(R.color.autilayout_textcolor));
            textView.setBackgroundResource(R.drawable.autolayout_textview_bg);
            if (Build.VERSION.SDK_INT >= 21) {
                textView.setElevation(3);
            }
            textView.setText(incidental_array[i]);
            textView.setPadding(spacing, spacing, spacing, spacing);
            MarginLayoutParams layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(spacing, spacing, spacing, spacing);
            this.addView(textView, layoutParams);
        }
        setPadding(0, 0, 0, 0);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            CheckBox checkBox = (CheckBox) v;
            // CheckBox toggles itself before onClick runs, so this is already the new state.
            boolean checked = checkBox.isChecked();
            String str = checkBox.getText().toString().trim();
            if (stringSet != null) {
                if (checked) {
                    stringSet.add(str);
                } else {
                    stringSet.remove(str);
                }
            }
        }
    };

    public void setStringSet(Set<String> stringSet) {
        // Every box is first unchecked, then rechecked if its trimmed text is in the set, so null
        // or an empty set leaves all boxes unchecked. Two entries with the same text both get
        // checked and share one set entry, so unchecking either removes it.
        this.stringSet = stringSet;
        for (int i = 0; i < getChildCount(); i++) {
            CheckBox child = (CheckBox) getChildAt(i);
            child.setChecked(false);
            String str = child.getText().toString().trim();
            //判断是否被选中
            if (stringSet != null && !stringSet.isEmpty() && stringSet.contains(str)) {
                child.setChecked(true);
            }
        }
    }

    //以列表返回Set中的内容
    public ArrayList<String> getStringSet() {
        ArrayList<String> arrayList = new ArrayList<>();
        if (stringSet != null && !stringSet.isEmpty()) {
            arrayList.addAll(stringSet);
        }
        return arrayList;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning MarginLayoutParams lets children declared in XML survive the
        // MarginLayoutParams casts in onMeasure and onLayout.
        return new MarginLayoutParams(this.getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        Rect rect = new Rect();
        // Height is Integer.MAX_VALUE so only the width decides when a row wraps.
        Rect rect_father = new Rect(0, 0, MeasureSpec.getSize(widthMeasureSpec), Integer.MAX_VALUE);

        //手动布局
        for (int i = 0; i < getChildCount(); i++) {
            CheckBox textView = (CheckBox) getChildAt(i);
            LayoutParams layoutParams = textView.getLayoutParams();
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            Rect rect_child = new Rect(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            // A negative inset grows the box by leftMargin on both sides and topMargin on top and
            // bottom, then offset moves it back to the origin: a 100x40 child with 10px margins
            // becomes (0,0,120,60). Right and bottom margins are never read.
            rect_child.inset(-marginLayoutParams.leftMargin, -marginLayoutParams.topMargin);
            rect_child.offset(marginLayoutParams.leftMargin, marginLayoutParams.topMargin);
            Rect future_child_rect = new Rect(rect.right, rect.top, rect.right + rect_child.width(), rect.top + rect_child.height());
            //判断同一行内能否传得下,传不下另起一行
            if (rect_father.contains(future_child_rect)) {
                rect.union(future_child_rect);
                future_child_rect.inset(marginLayoutParams.leftMargin, marginLayoutParams.topMargin);
            } else {
                // rect.bottom is the lowest bottom in the current row because union grew rect over
                // it. A box wider than the parent still lands at the left edge, alone on its row,
                // and overflows.
                future_child_rect.set(rect.left, rect.bottom, rect.left + rect_child.width(), rect.bottom + rect_child.height());
                rect.set(future_child_rect);
                future_child_rect.inset(marginLayoutParams.leftMargin, marginLayoutParams.topMargin);
            }
        }
        // Width is the spec size whatever its mode; height is the bottom of the last row including
        // margins, 120 in the example above.
        setMeasuredDimension(rect_father.width(), rect.bottom);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed only when this view's bounds changed; otherwise they keep their
        // earlier positions.
        if (changed) {
            Rect rect = new Rect();
            Rect rect_father = new Rect(0, 0, r - l, b - t);
            for (int i = 0; i < getChildCount(); i++) {
                TextView textView = (TextView) getChildAt(i);
                LayoutParams layoutParams = textView.getLayoutParams();
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                Rect rect_child = new Rect(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                rect_child.inset(-marginLayoutParams.leftMargin, -marginLayoutParams.topMargin);
                rect_child.offset(marginLayoutParams.leftMargin, marginLayoutParams.topMargin);
                Rect future_child_rect = new Rect(rect.right, rect.top, rect.right + rect_child.width(), rect.top + rect_child.height());

                if (rect_father.contains(future_child_rect)) {
                    rect.union(future_child_rect);
                    // Shrinking by the margins turns the box back into the child's own bounds,
                    // (0,0,120,60) into (10,10,110,50), exactly its 100x40 measured size.
                    future_child_rect.inset(marginLayoutParams.leftMargin, marginLayoutParams.topMargin);
                    textView.layout(future_child_rect.left, future_child_rect.top, future_child_rect.right, future_child_rect.bottom);
                } else {
                    future_child_rect.set(rect.left, rect.bottom, rect.left + rect_child.width(), rect.bottom + rect_child.height());
                    rect.set(future_child_rect);
                    future_child_rect.inset(marginLayoutParams.leftMargin, marginLayoutParams.topMargin);
                    textView.layout(future_child_rect.left, future_child_rect.top, future_child_rect.right, future_child_rect.bottom);
                }
            }
        }
    }
}
