/*
 * An ExpandableListView that always measures tall enough for every group and child row, so inside
 * a scrolling parent it shows all rows and leaves scrolling to the parent.
 */
package com.jason.mylibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 在ScrollView里完全展开的ExpandableListView(高度为全部项之和)｡
 */
public class BaseExpandableListView extends ExpandableListView {

    public BaseExpandableListView(Context context) {
        super(context);
    }

    public BaseExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes the list measure all rows instead of one screen; shifting
        // right by 2 keeps the size within the bits a MeasureSpec leaves after its two mode bits.
        // The incoming height spec is ignored, while width passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
