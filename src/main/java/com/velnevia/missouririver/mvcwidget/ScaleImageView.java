/*
 * Shows a drawable on black that can be zoomed by pinch or double tap and panned by drag or fling.
 * Zooming post-scales the image matrix. Panning moves the view's own scroll offset, kept inside
 * the limits that getScrollRange writes into the shared ranges array; onScroll, onFling and
 * computeScroll read that array, so it must be refreshed before panning starts. Handler message 0
 * flags a scale gesture in progress and is cleared when a finger lifts. When a horizontal drag
 * hits either edge, the gesture is handed back to the parent.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velnevia.missouririver.utils.LogUtil;

public class ScaleImageView extends AppCompatImageView {

    ScaleGesture gesture;
    Handler handler = new Handler();
    ScrollerCompat scrollerCompat;

    public ScaleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setScaleType(ScaleType.MATRIX);
        gesture = new ScaleGesture(context, gestureListener, handler);
        scrollerCompat = ScrollerCompat.create(context);
    }

    /**
     * Maps the drawable's bounds onto the view with CENTER fit after stopping any fling and
     * resetting the scroll. For example, a 1000x500 drawable in a 500x500 view gets scale 0.5 and
     * a vertical shift of 125, which centers the 500x250 result.
     */
    public Runnable init = new Runnable() {
        @Override
        public void run() {

            if (null == getDrawable()) {
                return;
            }
            scrollerCompat.abortAnimation();
            scrollTo(0, 0);
            Matrix matrix = new Matrix();
            Rect rectf = new Rect(0, 0, getWidth(), getHeight());
            LogUtil.log(rectf.toShortString(), getDrawable().getBounds().toShortString());
            Drawable drawable = getDrawable();
            RectF orign = new RectF(drawable.getBounds());
            RectF target = new RectF(rectf);
            matrix.setRectToRect(orign, target, Matrix.ScaleToFit.CENTER);
            setImageMatrix(matrix);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Stops the fling and drops the pending init and every handler message, so nothing runs
        // against a detached view.
        scrollerCompat.abortAnimation();
        removeCallbacks(init);
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    /**
     * Reused buffer for the nine matrix values, so each getfloats call overwrites what the last
     * call returned.
     */
    float[] arr = new float[9];
    /**
     * Index 0 and 4 hold the X and Y scale, and index 2 and 5 hold the X and Y translation,
     * following Matrix's value layout.
     */
    float[] getfloats() {
        Matrix matrix = getImageMatrix();
        matrix.getValues(arr);
        return arr;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // A touch-down stops a running fling so the image stops under the finger.
                if (scrollerCompat.computeScrollOffset()) {
                    scrollerCompat.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger clears the flag set in onScaleBegin.
                handler.removeMessages(0);
                break;
        }
        if (null == getDrawable()) {
            return super.onTouchEvent(event);
        }
        return gesture.onTouchEvent(event);
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        int currX = getScrollX();
        int currY = getScrollY();
        // The target is read before computeScrollOffset advances the scroller, so this is the
        // position from the previous step.
        int scrollX = scrollerCompat.getCurrX();
        int scrollY = scrollerCompat.getCurrY();
        LogUtil.log(scrollerCompat.computeScrollOffset(), scrollerCompat.getCurrVelocity(), scrollX, scrollY, currX, currY);
        if (!scrollerCompat.computeScrollOffset()) {
            return;
        }
        // Only the X target is checked against the range. A positive target is compared with the
        // maximum, and zero or negative with the minimum. An out-of-range target returns without
        // asking for another frame, which ends the fling.
        int signum = Integer.signum(scrollX);
        if (signum > 0) {
            if (scrollX > ranges[1]) {
                return;
            }
        } else {
            if (scrollX < ranges[0]) {
                return;
            }
        }
        // scrollTo invalidates only when the offset changes, so an unchanged position needs an
        // explicit frame request to keep the animation going.
        if (scrollX == currX && scrollY == currY) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        scrollTo(scrollX, scrollY);

    }

    ScaleGesture.OnScaleGestureListener gestureListener = new ScaleGesture.OnScaleGestureListener() {
        @Override
        public boolean onScaleBegin(ScaleGesture gesture) {
            LogUtil.log();
            // a pending message marks that a scale gesture is in progress
            if (!handler.hasMessages(0)) {
                // The delay is so long that the message never fires in practice. Only its presence
                // matters, and the hasMessages check keeps it from being queued twice.
                handler.sendEmptyMessageDelayed(0, Integer.MAX_VALUE);
            }
            return true;
        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Matrix matrix = new Matrix(getImageMatrix());
            // Zooms 1.5 times around the gesture focus, so a scale of 1 becomes 1.5.
            matrix.postScale(1.5f, 1.5f, gesture.getFocusX(), gesture.getFocusY());
            setImageMatrix(matrix);
            return false;
        }

        @Override
        public boolean onScale(ScaleGesture gesture) {
            float scaleFactor = gesture.getScaleFactor();

            Matrix matrix = new Matrix(getImageMatrix());
            // The pivot adds the scroll offset because the matrix works in content coordinates
            // while the view is scrolled. A focus at (100,100) with scrollX 50 pivots at
            // (150,100).
            matrix.postScale(scaleFactor, scaleFactor, gesture.getFocusX() + getScrollX(), gesture.getFocusY() + getScrollY());
            setImageMatrix(matrix);
            return true;
        }

        @Override
        public void actionUp() {
        }

        @Override
        public void onScaleEnd(ScaleGesture gesture) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtil.log("velocityX", velocityX, "veloCityY", velocityY);
            getScrollRange();
            // The velocities are negated because the scroll offset moves opposite to the finger.
            // The posted frame starts the computeScroll loop.
            scrollerCompat.fling(getScrollX(), getScrollY(), Math.round(-velocityX), Math.round(-velocityY),
                    ranges[0], ranges[1], ranges[2], ranges[3]);
            ViewCompat.postInvalidateOnAnimation(ScaleImageView.this);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e, float distanceX, float distanceY) {
            getScrollRange();
            LogUtil.log(distanceX, distanceY);
            LogUtil.log("获取滑动的范围", ranges, "scrollX", getScrollX(), "scrollY", getScrollY());
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            // distanceX is the previous position minus the current one, so it is added to the
            // scroll. scrollX 40 plus distanceX 15.4 gives 55, which is then clamped to the range.
            int x = Math.round(distanceX) + scrollX;
            int y = Math.round(distanceY) + scrollY;
            LogUtil.log(scrollX, scrollY, x, y);
            int signum = Math.round(Math.signum(distanceX));
            if (signum < 0) {
                // The edge handoff happens only when the drag is mostly horizontal, so a vertical
                // pan at the edge still moves the image.
                if (scrollX <= ranges[0] && Math.abs(distanceX) > Math.abs(distanceY)) {
                    // at the left edge: let the parent take the gesture
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                } else {
                    if (x < ranges[0]) {
                        x = ranges[0];
                    }
                }
            } else {
                if (scrollX >= ranges[1] && Math.abs(distanceX) > Math.abs(distanceY)) {
                    // at the right edge: let the parent take the gesture
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                } else {
                    if (x > ranges[1]) {
                        x = ranges[1];
                    }
                }
            }
            signum = Math.round(Math.signum(distanceY));
            if (signum < 0) {
                if (y < ranges[2]) {
                    y = ranges[2];
                }
            } else {
                if (y > ranges[3]) {
                    y = ranges[3];
                }
            }
            LogUtil.log("即将scrollTo", x, y);
            scrollTo(x, y);
            // Keeps the parent from stealing the rest of this drag once the image has moved.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

    };
    int[] ranges = new int[4];

    // Scroll limits {minX, maxX, minY, maxY} of the scaled image, taken from the image matrix
    private void getScrollRange() {
        if (getDrawable() == null){
            return;
        }
        getfloats();
        Rect bounds = getDrawable().getBounds();
        // Scaled size from bounds and matrix scale. A 1000-wide drawable at scale 0.5 with
        // translation 0 in a 400-wide view gives width 500, so ranges[0] is 0 and ranges[1] is
        // 100. A negative translation lowers the minimum below 0.
        float scaleWidth = bounds.width() * arr[0];
        float scaleHeight = bounds.height() * arr[4];
        ranges[0] = Math.round(Math.min(arr[2], 0));
        ranges[1] = Math.round(Math.max(0, scaleWidth - getWidth() + arr[2]));
        ranges[2] = Math.round(Math.min(arr[5], 0));
        ranges[3] = Math.round(Math.max(0, scaleHeight - getHeight() + arr[5]));
    }

}
