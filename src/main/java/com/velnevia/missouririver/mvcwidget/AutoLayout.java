/*
 * Builds one borderless CheckBox per entry of a string-array resource and places them left to
 * right, wrapping to a new row when the next box would pass the right edge. The checked labels are
 * mirrored into a Set passed to setStringSet. That call syncs the boxes to the set, each later
 * click adds or removes the box's trimmed text in the same set object, and getStringSet copies the
 * set into a list. onMeasure and onLayout run the same packing walk, so the measured height
 * matches where the children are placed.
 */
package com.velnevia.missouririver.mvcwidget;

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

import com.velnevia.missouririver.R;

import java.util.ArrayList;
import java.util.Set;

public class AutoLayout extends ViewGroup {
    /**
     * checkbox 选中状态记录
     */
    private Set<String> stringSet;

    public AutoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //间距
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        String[] strs = getResources().getStringArray(R.array.incidental_array);
        for (int i = 0; i < strs.length; i++) {
            CheckBox cbTv = new CheckBox(context);
            cbTv.setOnClickListener(clickListener);
            // With the button drawable removed, no check mark is drawn, and only the text and
            // background are shown.
            cbTv.setButtonDrawable(null);
            cbTv.setGravity(Gravity.CENTER);
            cbTv.setTextSize(15);
            cbTv.setTextColor(getResources().getColorStateList(R.color.autilayout_textcolor));
            cbTv.setBackgroundResource(R.drawable.autolayout_textview_bg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cbTv.setElevation(3);
            }
            cbTv.setText(strs[i]);
            cbTv.setPadding(spacing, spacing, spacing, spacing);
            MarginLayoutParams tvl = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tvl.setMargins(spacing, spacing, spacing, spacing);
            addView(cbTv, tvl);
        }
        this.setPadding(0, 0, 0, 0);
    }

    /**
     * 设定setStringSet 将选中值保持在setStringSet中
     */
    public void setStringSet(Set<String> set) {
        // The set is kept by reference, and clickListener later adds and removes labels in that
        // same object.
        this.stringSet = set;
        for (int i = 0; i < getChildCount(); i++) {
            CheckBox cbTv = ((CheckBox) getChildAt(i));
            // Every box is unchecked first, so only labels present in the new set end up checked.
            // A null or empty set leaves all boxes unchecked.
            cbTv.setChecked(false);
            String key = cbTv.getText().toString().trim();
            if (set != null && !set.isEmpty() && set.contains(key)) {
                cbTv.setChecked(true);
            }
        }
    }

    /**
     * 获取选中结果
     */
    public ArrayList<String> getStringSet() {
        ArrayList<String> list = new ArrayList<>();
        // Returns a new list, empty when no set was given, so callers cannot change the stored set
        // through it.
        if (stringSet != null && !stringSet.isEmpty()) {
            list.addAll(stringSet);
        }
        return list;
    }

    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckBox checkbox = ((CheckBox) v);
            // A CheckBox toggles its checked state before the click listener runs, so this is the
            // state after the tap.
            boolean isChecked = checkbox.isChecked();
            String key = checkbox.getText().toString().trim();
            // Without a set from setStringSet, clicks still toggle the boxes but nothing is
            // recorded.
            if (stringSet != null) {
                if (isChecked) {
                    stringSet.add(key);
                } else {
                    stringSet.remove(key);
                }
            }
        }
    };

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, which the casts in onMeasure and
        // onLayout rely on.
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are positioned only when this view's bounds change.
        if (changed) {
            //l：left  t：top  r：right  b：bottom
            int width = r - l;
            int height = b - t;

            Rect frame = new Rect();
            Rect availableArea = new Rect(0, 0, width, height);
            for (int i = 0; i < getChildCount(); i++) {
                TextView cbTv = ((TextView) getChildAt(i));
                MarginLayoutParams lp = (MarginLayoutParams) cbTv.getLayoutParams();
                int childWidth = cbTv.getMeasuredWidth();
                int childHeight = cbTv.getMeasuredHeight();

                Rect childRect = new Rect(0, 0, childWidth, childHeight);
                // Grows the child's box by its margins: after inset and offset, the box starts at
                // 0,0 and measures width + 2×leftMargin by height + 2×topMargin. For example, a
                // 100 px wide child with 10 px margins needs a 120 px slot.
                childRect.inset(-lp.leftMargin, -lp.topMargin);
                childRect.offset(lp.leftMargin, lp.topMargin);

                Rect childRect2 = new Rect(frame.right, frame.top, frame.right + childRect.width(), frame.top + childRect.height());
                // The slot is placed right after the last box in the current row and kept there if
                // it fits inside the view. The union then extends the row's right edge and grows
                // its bottom to the tallest box.
                if (availableArea.contains(childRect2)) {
                    frame.union(childRect2);
                    // Shrinks the slot back by the margins. For example, slot 120–240 places the
                    // child at 130–230.
                    childRect2.inset(lp.leftMargin, lp.topMargin);
                    cbTv.layout(childRect2.left, childRect2.top, childRect2.right, childRect2.bottom);
                } else {
                    //未在一行上
                    Rect childRect3 = new Rect(frame.left, frame.bottom, frame.left + childRect.width(), frame.bottom + childRect.height());
                    frame.set(childRect3);
                    childRect3.inset(lp.leftMargin, lp.topMargin);
                    cbTv.layout(childRect3.left, childRect3.top, childRect3.right, childRect3.bottom);
                }

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //基于子控件确定自身大小、参数MeasureSpec来自父亲
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        Rect myRect = new Rect();
        // Width is bounded by the parent's spec and height is unbounded, so boxes wrap on width
        // alone. A box wider than the row still gets a row of its own.
        Rect availableArea = new Rect(0, 0, MeasureSpec.getSize(widthMeasureSpec), Integer.MAX_VALUE);
        for (int i = 0; i < getChildCount(); i++) {
            CheckBox cbTv = ((CheckBox) getChildAt(i));
            MarginLayoutParams lp = (MarginLayoutParams) cbTv.getLayoutParams();
            int childWidth = cbTv.getMeasuredWidth();
            int childHeight = cbTv.getMeasuredHeight();

            Rect childRect = new Rect(0, 0, childWidth, childHeight);
            childRect.inset(-lp.leftMargin, -lp.topMargin);
            childRect.offset(lp.leftMargin, lp.topMargin);

            Rect childRect2 = new Rect(myRect.right, myRect.top, myRect.right + childRect.width(), myRect.top + childRect.height());
            // Mirrors the onLayout packing. For example, with a 300 px width and 120 px slots, two
            // slots fit in a row (0–240) and the third starts a new row.
            if (availableArea.contains(childRect2)) {
                myRect.union(childRect2);

                childRect2.inset(lp.leftMargin, lp.topMargin);
            } else {
                //未在一行上

                Rect childRect3 = new Rect(myRect.left, myRect.bottom, myRect.left + childRect.width(), myRect.bottom + childRect.height());
                // myRect now covers only the new row, and its bottom is the total height used so
                // far.
                myRect.set(childRect3);

                childRect3.inset(lp.leftMargin, lp.topMargin);
            }

        }
        // Takes the full width offered by the parent and a height that ends at the bottom of the
        // last row.
        setMeasuredDimension(availableArea.width(), myRect.bottom);
    }

    int spacing;
}
