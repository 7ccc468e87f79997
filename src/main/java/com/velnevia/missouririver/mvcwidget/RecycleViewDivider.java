/*
 * Reserves space after each list item and paints a divider drawable into it. The constructor loads
 * the drawable and takes its thickness from the intrinsic height for vertical lists or the
 * intrinsic width otherwise. getItemOffsets pushes each item's bottom or right edge out by that
 * size, and onDraw paints the drawable into the same strip beside every visible child.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线: draws the given drawable between the rows of a vertical (or the columns of a horizontal) list.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Drawable divider;
    private final int size;

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
        // Any orientation other than VERTICAL is treated as horizontal.
        int s = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // Drawables without an intrinsic size, such as a plain color, report -1, so the thickness
        // never falls below 1 px.
        this.size = Math.max(1, s);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offset is added after every item, the last one included.
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, size);
        else outRect.set(0, 0, size, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip spans the parent's width inside its padding, starting at the child's
                // bottom and running down by size.
                divider.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size);
            } else {
                // The strip spans the parent's height inside its padding, starting at the child's
                // right edge and running right by size.
                divider.setBounds(child.getRight(), parent.getPaddingTop(), child.getRight() + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
