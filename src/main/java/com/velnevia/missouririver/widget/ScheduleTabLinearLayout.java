/*
 * Watches vertical drags on their way to its children and reports the direction once per gesture,
 * without ever taking the touch stream from the children.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 日程列表的外层: 手指在列表上向上滑时通知收起日历(scrollUp, 切成周历), 向下滑时通知展开(scrollDown,
 * 切回月历)｡ 只看滑动方向, 触摸事件照常交给列表｡
 */
public class ScheduleTabLinearLayout extends LinearLayout {

    public interface ScheduleTabScrollListener {
        void scrollUp();

        void scrollDown();
    }

    private ScheduleTabScrollListener mListener;
    private final int mTouchSlop;
    private float mDownY;
    /**
     * Set after the first report in a gesture and cleared on the next ACTION_DOWN, so each drag
     * calls the listener at most once.
     */
    private boolean mNotified;

    public ScheduleTabLinearLayout(Context context) {
        this(context, null);
    }

    public ScheduleTabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScheduleTabScrollListener(ScheduleTabScrollListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mNotified = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // The drag must first pass the system touch slop. With a slop of 16px, a finger
                // going from y 300 to y 280 gives dy -20, and scrollUp is called.
                if (!mNotified && mListener != null && Math.abs(dy) > mTouchSlop) {
                    mNotified = true;
                    if (dy < 0) {
                        mListener.scrollUp();
                    } else {
                        mListener.scrollDown();
                    }
                }
                break;
            default:
                break;
        }
        // Always false, so the children keep every event and this method only watches. Moves stop
        // arriving here once a child calls requestDisallowInterceptTouchEvent.
        return false;
    }
}
