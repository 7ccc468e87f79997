/*
 * An ImageView that uses a MATRIX scale type so that gestures can transform the image directly.
 * Pinch and double tap post scale changes onto the current image matrix around the gesture focus.
 * A horizontal drag scrolls the view, but only while the scaled image is wider than the view, and
 * it is clamped to the image edges. Touch events go to ScaleGesture whenever a drawable is set.
 * The handler is shared with ScaleGesture, and pending message 0 marks a gesture in progress. The
 * public init runnable fits the drawable centred in the view; onDetachedFromWindow cancels it if
 * it was posted to this view.
 */
package com.velnevia.missouririver.mywidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.velnevia.missouririver.mvcwidget.ScaleGesture;
import com.velnevia.missouririver.utils.LogUtil;

public class ScaleImageView extends ImageView {

    Handler handler = new Handler();
    ScaleGesture.OnScaleGestureListener scaleListener = new ScaleGesture.OnScaleGestureListener() {
        @Override
        public void actionUp() {

        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Copying the current matrix makes each tap multiply the existing zoom, so 1.0 becomes
            // 1.5, then 2.25.
            Matrix matrix = new Matrix(getImageMatrix());
            matrix.postScale(1.5f, 1.5f, gesture.getFocusX(), gesture.getFocusY());
            setImageMatrix(matrix);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScale(ScaleGesture detector) {
            // The factor is relative to the previous event, so successive events compound on the
            // copied matrix.
            float scaleindex = detector.getScaleFactor();
            Matrix matrix = new Matrix(getImageMatrix());
            matrix.postScale(scaleindex, scaleindex, detector.getFocusX(), detector.getFocusY());
            setImageMatrix(matrix);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGesture detector) {
            LogUtil.log();
            // Pending message 0 marks a gesture in progress; it is removed on ACTION_UP
            if (!handler.hasMessages(0)) {
                // The huge delay keeps the message from being delivered; only its presence
                // matters.
                handler.sendEmptyMessageDelayed(0, Integer.MAX_VALUE);
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGesture detector) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, float distanceX, float distanceY) {
            boolean scrolled = false;
            float[] values = getfloats();
            // values[0] is the x scale and values[2] the x translation. With scale 2, a drawable
            // 500 wide and a view 600 wide, overflowWidth is 1000 - 600 = 400.
            int overflowWidth = Double.valueOf(values[0] * (getDrawable().getBounds().width())).intValue() - getWidth();
            int translateX = Double.valueOf(values[2]).intValue();
            if (overflowWidth > 0) {
                // At either edge, further movement is ignored and false is returned, leaving the
                // parent free to take the drag.
                if (distanceX < 0 && getScrollX() <= translateX) {
                    LogUtil.log("滑动到最左边");
                } else if (distanceX > 0 && getScrollX() >= translateX + overflowWidth) {
                    LogUtil.log("滑动到最右边");
                } else {
                    // Keeps the parent from intercepting the drag while the image scrolls.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    int disx = Double.valueOf(distanceX).intValue();
                    // Keep the horizontal scroll within the scaled image's edges
                    if (getScrollX() + disx < translateX) {
                        // With translateX 0, scrollX 390, disx 30 and overflow 400, this check
                        // passes and the next one cuts disx to 10, stopping exactly at the right
                        // edge.
                        disx = translateX - getScrollX();
                    }
                    if (getScrollX() + disx > overflowWidth + translateX) {
                        disx = translateX + overflowWidth - getScrollX();
                    }
                    // Only the horizontal distance is clamped; the vertical distance is applied as
                    // given.
                    scrollBy(disx, (int) distanceY);
                    scrolled = true;
                }
            } else {
                LogUtil.log("图片比View小");
            }
            return scrolled;
        }
    };
    ScaleGesture gesture;

    public ScaleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setScaleType(ScaleType.MATRIX);
        gesture = new ScaleGesture(context, scaleListener, handler);
    }

    /**
     * Returns the nine image matrix values in Matrix index order.
     */
    float[] getfloats() {
        float[] floats = new float[9];
        getImageMatrix().getValues(floats);
        return floats;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(init);
        // Drops the in-progress marker and anything ScaleGesture posted on the shared handler.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public Runnable init = new Runnable() {
        @Override
        public void run() {
            if (getDrawable() != null) {
                // Resets any earlier scroll so the fitted image is not offset.
                scrollTo(0, 0);
                Matrix matrix = new Matrix();
                Rect mrect = new Rect(0, 0, getWidth(), getHeight());
                LogUtil.log(mrect.toShortString(), getDrawable().getBounds().toShortString());
                Drawable drawable = getDrawable();
                RectF src = new RectF(drawable.getBounds());
                RectF dst = new RectF(mrect);
                // CENTER keeps the aspect ratio and centres the image. A 1000x500 drawable in a
                // 500x500 view scales by 0.5 to 500x250 and is shifted down by 125.
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                setImageMatrix(matrix);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_UP:
                // There is no break, so after clearing the marker the event is still forwarded
                // below.
                handler.removeMessages(0);
        }
        return getDrawable() == null ? super.onTouchEvent(event) : gesture.onTouchEvent(event);
    }


}
