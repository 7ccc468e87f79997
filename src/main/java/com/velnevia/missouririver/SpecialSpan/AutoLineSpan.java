/*
 * Leaves a paragraph's first line flush and shifts each following line right by the pixel width
 * the text view's paint measures for a given string; nothing is drawn in the margin.
 */
package com.velnevia.missouririver.SpecialSpan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.widget.TextView;

/**
 * Indents every line except the first by the measured width of the given text.
 */
public class AutoLineSpan implements LeadingMarginSpan {

    /**
     * Margin in pixels for wrapped lines; stays 0 when the string is null or empty, so no indent
     * applies.
     */
    private int tabgap;

    public AutoLineSpan(String str, TextView textView) {
        TextPaint paint = textView.getPaint();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        tabgap = (int) paint.measureText(str);
    }


    @Override
    public int getLeadingMargin(boolean first) {
        if (first) {
            return 0;
        } else {
            return tabgap;
        }
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {

    }
}
