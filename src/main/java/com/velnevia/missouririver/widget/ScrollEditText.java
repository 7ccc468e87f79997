/*
 * A multi-line EditText that, while its own text can scroll, keeps an enclosing scrolling parent
 * from taking its vertical drags.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 可在ScrollView中上下滚动的多行输入框（备注）
 */

public class ScrollEditText extends EditText {

    public ScrollEditText(Context context) {
        super(context);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 内容可滚动时，不让外层ScrollView拦截手势
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // Asks for no interception on every event except UP and CANCEL, which hand
            // interception back to the parent once the gesture ends.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
