/*
 * Measures text with a Paint, finds views under a root by exact text or content description, and
 * sets one click listener on many views while skipping nulls. getTextHeight reuses a single static
 * Rect for its measurements.
 */
package com.velnevia.missouririver.utils.utils_hz;

import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewUtlis {
    /**
     * Shared by every getTextHeight call instead of allocating a Rect each time; it is cleared
     * before each use.
     */
    private static Rect rect = new Rect();


    /**
     * Height of the tight glyph bounds, so "a" measures shorter than "Ag"; text must be non-null.
     */
    public static int getTextHeight(String text, Paint paint) {
        rect.setEmpty();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Advance width from measureText, which can differ from the glyph bounds used for height.
     */
    public static float getTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    /**
     * 按文本（true）或内容描述（false）查找完全相同的 View，结果放在 result 中
     */
    public static boolean findViewByText(@NonNull ArrayList<View> result, CharSequence text, boolean contentDescription, @NonNull ViewGroup root) {
        result.clear();
        // findViewsWithText matches ignoring case and on contained text, so "ok" also finds
        // "Book"; the loops below keep only exact matches.
        root.findViewsWithText(result, text, contentDescription ? View.FIND_VIEWS_WITH_TEXT : View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (result.isEmpty())
            return false;
        Iterator<View> iterator = result.iterator();
        // With contentDescription true the search ran by text, so only TextViews whose text equals
        // text exactly stay; other view types are dropped.
        if (contentDescription) {
            while (iterator.hasNext()) {
                View next = iterator.next();
                if (next instanceof TextView) {
                    boolean same = TextUtils.equals(((TextView) next).getText(), text);
                    if (!same) {
                        iterator.remove();
                    }
                } else {
                    iterator.remove();
                }
            }
        } else {
            // Here the search ran by content description, so each view must carry exactly that
            // description.
            while (iterator.hasNext()) {
                View next = iterator.next();
                boolean same = TextUtils.equals(next.getContentDescription(), text);
                if (!same) {
                    iterator.remove();
                }
            }
        }
        return !result.isEmpty();
    }

    /**
     * support null [listener]
     * @param listener
     * @param views
     */
    public static void setClickListener(View.OnClickListener listener, View... views) {
        // A null listener returns at once, so this cannot clear listeners already set.
        if (listener == null)
            return;

        if (views == null || views.length == 0)
            return;

        for (View viv : views) {
            if (viv == null) {
                continue;
            }
            viv.setOnClickListener(listener);
        }
    }
}
