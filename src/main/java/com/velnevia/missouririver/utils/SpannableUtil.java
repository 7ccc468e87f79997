/*
 * Builds a SpannableString from text and tints the characters from start to end with a color
 * resource; the static field holds the latest result and is replaced on each call.
 */
package com.velnevia.missouririver.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableUtil {

    static SpannableString spannableString;


    public static SpannableString changeColor(Context context, CharSequence info, @ColorRes int colorRes, int start, int end) {

        spannableString = new SpannableString(info);

        int color = context.getResources().getColor(colorRes);

        // INCLUSIVE_EXCLUSIVE means text inserted later at start takes the color, while text
        // inserted at end does not.
        spannableString.setSpan(new ForegroundColorSpan(color), start, end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
