/*
 * Feeds each touch event from onTouchEvent to both a ScaleGestureDetector and a GestureDetector,
 * and forwards their callbacks to one OnScaleGestureListener. Pinch and double-tap callbacks first
 * store a focus point. While handling the call, the listener reads that point back through
 * getFocusX and getFocusY, along with getScaleFactor. Scroll and fling are dropped while a pinch
 * is in progress. actionUp is reported only after both detectors have seen the final up or cancel.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch, double tap, scroll and fling of one view, told to one listener: Android's
 * ScaleGestureDetector and GestureDetector are fed the same touch events. While a pinch is in
 * progress no scroll or fling is reported.
 */
public class ScaleGesture {

    /**
     * Callbacks receive this wrapper rather than the detector, so listeners read focus and scale
     * through it.
     */
    public interface OnScaleGestureListener {
        boolean onScaleBegin(ScaleGesture gesture);

        boolean onScale(ScaleGesture gesture);

        void onScaleEnd(ScaleGesture gesture);

        boolean onDoubleTap(MotionEvent e);

        boolean onScroll(MotionEvent e, float distanceX, float distanceY);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void actionUp();
    }

    private final OnScaleGestureListener listener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Holds the last pinch focus or double-tap position; scroll and fling leave it unchanged.
     */
    private float focusX;
    private float focusY;

    public ScaleGesture(Context context, final OnScaleGestureListener listener, Handler handler) {
        this.listener = listener;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                focus(detector.getFocusX(), detector.getFocusY());
                return listener.onScaleBegin(ScaleGesture.this);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                focus(detector.getFocusX(), detector.getFocusY());
                return listener.onScale(ScaleGesture.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Focus is not updated here, so it keeps the value from the last onScale.
                listener.onScaleEnd(ScaleGesture.this);
            }
        }, handler);
        // a double tap zooms by the listener's onDoubleTap, not by the detector's double-tap-drag
        scaleDetector.setQuickScaleEnabled(false);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is what lets GestureDetector go on to report scroll,
                // fling and double tap for this gesture.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                focus(e.getX(), e.getY());
                return listener.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only e2, the current move event, is passed on. The distances are the previous
                // position minus the current one, as GestureDetector gives them.
                return !scaleDetector.isInProgress() && listener.onScroll(e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return !scaleDetector.isInProgress() && listener.onFling(e1, e2, velocityX, velocityY);
            }
        }, handler);
    }

    private void focus(float x, float y) {
        focusX = x;
        focusY = y;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /** The scale change since the last onScale, as ScaleGestureDetector gives it. */
    public float getScaleFactor() {
        return scaleDetector.getScaleFactor();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector runs first, so isInProgress is already current when the gesture
        // detector's scroll and fling callbacks check it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Cancel is treated like up, so the listener can finish its state even when the gesture is
        // taken away.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.actionUp();
        }
        // Every event is consumed, so the caller never passes it on.
        return true;
    }
}
