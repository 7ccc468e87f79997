/*
 * Extends the swipe-to-refresh container with a second refresh at the bottom. When a nested
 * RecyclerView is scrolled past its end, the layout scrolls itself up by the leftover distance, at
 * most max pixels, which reveals a footer drawn below its own bounds. Reaching exactly max
 * switches to the refreshing state, reports a non-swipe refresh to the listener and spins an arc.
 * finishUp then shows either a traced check mark or a growing bitmap. The state field, the shared
 * tempPath and four animators drive onDraw, and each result animation ends by animating the scroll
 * back to zero, which restores the pre state.
 */
package com.velnevia.missouririver.mvcwidget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.utils.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class HpullLayout extends SwipeRefreshLayout {
    /**
     * These state codes are also the keys of map, so onDraw picks the footer label by state.
     * STATE_PRE is the resting state, before the footer reaches max.
     */
    static final int STATE_PRE = 0;
    static final int STATE_REFRESHING = 1;//刷新状态
    static final int STATE_SUCCESS = 2;//刷新成功
    static final int STATE_FAILURE = 3;//刷新失败
    /**
     * Holds the footer label for each of the four state codes; onDraw reads it.
     */
    private static LinkedHashMap<Integer, String> map = new LinkedHashMap<>(4);

    static {
        map.put(0, "上拉刷新");
        map.put(1, "加载中.....");
        map.put(2, "加载成功");
        map.put(3, "加载失败,请重试");
    }

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * animator traces the check mark, objectAnimator spins the refreshing arc, scaleAnimator grows
     * the failure bitmap and scrollAnimator returns the scroll to zero. All but animator are built
     * in the two-argument constructor; animator is created on the first success draw.
     */
    ObjectAnimator animator, objectAnimator, scaleAnimator, scrollAnimator;
    /**
     * Redraws on each spinner frame so the new degree is applied.
     */
    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            invalidate();
        }
    };

    /**
     * Spinner rotation in degrees, written by objectAnimator through setDegree.
     */
    private float degree;
    private RefreshListener refreshListener;

    /**
     * Scratch shapes reused by every onDraw call.
     */
    Rect total = new Rect();
    RectF contentRange = new RectF();

    private int state;
    /**
     * Set from the moment the footer reaches max until the scroll-back animation ends or reset
     * runs. isRefreshing also reports it.
     */
    private boolean isUpRefreshing;

    /**
     * path holds the whole check mark and is built once while empty; tempPath is the growing part
     * drawn while the mark is traced.
     */
    Path path = new Path();
    Path tempPath = new Path();
    private int mScollY;
    private float pathY, pathX;

    Rect textRect = new Rect();
    RectF bitRect = new RectF();
    /**
     * Start point of the check mark, stored when path is built so tempPath can move there when
     * animator starts.
     */
    float[] arr = new float[2];


    Bitmap sad;
    /**
     * Inset fraction of the failure bitmap, animated from 0.25 to 0. For a 40 px icon box this
     * goes from 10 px on each side (a 20 px image) to the full 40 px.
     */
    private float mscale;

    /**
     * Bridges SwipeRefreshLayout's top refresh to OnRefreshL and also gates the bottom pull-up. It
     * holds the layout through a WeakReference, so the listener does not keep the layout
     * reachable.
     */
    public static class RefreshListener implements OnRefreshListener {
        private OnRefreshL listener;

        public RefreshListener(HpullLayout hpullLayout, OnRefreshL listener) {
            if (hpullLayout != null) {
                this.layout = new WeakReference<>(hpullLayout);
            }
            this.listener = listener;
        }

        private WeakReference<HpullLayout> layout;

        /**
         * Gates the pull-up in onNestedScroll. It returns true only when child is a RecyclerView
         * currently holding at least one child view; parent and nestedScrollAxis are not read.
         */
        public boolean canChildScrollUp(HpullLayout parent, @Nullable View child, int nestedScrollAxis) {
            if (child != null) {
                if (child instanceof RecyclerView) {
                    return ((RecyclerView) child).getChildCount() != 0;
                }
            }

            return false;
        }

        /**
         * Handles the top swipe refresh from the superclass and forwards it with isSwip true,
         * while onScrollChanged reports the bottom refresh with false. Nothing is forwarded if the
         * layout was null or has been collected.
         */
        @Override
        public void onRefresh() {
            if (listener != null) {
                if (layout != null && layout.get() != null) {
                    listener.onRefresh(layout.get(), true);
                }
            }
        }
    }

    public interface OnRefreshL {
        void onRefresh(HpullLayout swipeRefreshLayout, boolean isSwip);
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface StateFlag {
    }

    public HpullLayout(Context context) {
        this(context, null);
    }

    /**
     * Listens on the spinner and resets degree to 0 on start and on end, so each refresh begins at
     * no rotation and stops there.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            degree = 0;
            invalidate();
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            degree = 0;
            invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    /**
     * Shared update listener: animator appends its current point on path to tempPath,
     * scrollAnimator moves the view to its animated scroll, and scaleAnimator only redraws.
     */
    ValueAnimator.AnimatorUpdateListener pathUpdateL = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator value) {
            if (value == animator) {
                tempPath.lineTo((float) value.getAnimatedValue("pathX"),
                        (float) value.getAnimatedValue("pathY"));
                invalidate();
            } else if (scrollAnimator == value) {
                scrollTo(0, (int) value.getAnimatedValue());
            } else if (value == scaleAnimator) {
                invalidate();
            }

        }
    };
    /**
     * Chains the result animations. The end of the check mark or of the scale starts the scroll
     * back from the current scroll to 0, and the end of the scroll puts the layout back into
     * STATE_PRE and clears isUpRefreshing.
     */
    Animator.AnimatorListener pathL = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            if (animator == HpullLayout.this.animator) {
                // Each run redraws the mark from its start point instead of appending to the
                // previous run.
                tempPath.reset();
                tempPath.moveTo(arr[0], arr[1]);
            } else if (animator == scaleAnimator) {
                invalidate();
            } else if (scrollAnimator == animator) {
                LogUtil.log("scrollAnimator start  ", mScollY);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {

            if (animator == HpullLayout.this.animator) {
                // animator is null when the handler calls this on pre-Lollipop devices, since no
                // path animator exists there; in that case only the scroll back starts.
                if (HpullLayout.this.animator != null) {
                    tempPath.lineTo((float) HpullLayout.this.animator.getAnimatedValue("pathX"),
                            (float) HpullLayout.this.animator.getAnimatedValue("pathY"));
                }
                // The range is set from the live scroll, because the range given at construction
                // is not used here.
                scrollAnimator.setIntValues(getScrollY(), 0);
                scrollAnimator.start();
            } else if (scrollAnimator == animator) {
                LogUtil.log("scrollAnimator end ", mScollY);
                // Lands exactly on 0 and marks the refresh finished, so new pull-ups are accepted
                // again.
                scrollTo(0, 0);
                setState(STATE_PRE);
                isUpRefreshing = false;
            } else if (animator == HpullLayout.this.scaleAnimator) {
                scrollAnimator.setIntValues(getScrollY(), 0);
                scrollAnimator.start();
            }

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Reads sizes from dimension resources: max is the footer height and the full pull distance,
     * paddingTb its vertical padding, and middle the gap between icon and text. Property animators
     * find setters by name, so "degree", "mScollY" and "mscale" rely on setDegree, setMScollY and
     * setMscale.
     */
    public HpullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF888888);
        paint.setStyle(Paint.Style.STROKE);
        max = getResources().getDimensionPixelOffset(R.dimen.app3_item_height);
        paddingTb = getResources().getDimensionPixelOffset(R.dimen.dp10);
        middle = getResources().getDimensionPixelOffset(R.dimen.dp10);
        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsize_3));
        textPaint.setColor(0xFF888888);
        // One turn per second, repeated until finishUp or reset stops it.
        objectAnimator = ObjectAnimator.ofFloat(this, "degree", 0, 360);
        objectAnimator.setDuration(1000);
        objectAnimator.addUpdateListener(updateListener);
        objectAnimator.addListener(animatorListener);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        sad = BitmapFactory.decodeResource(getResources(), R.drawable.sad, options);

        scrollAnimator = ObjectAnimator.ofInt(this, "mScollY", 0, 100);
        scrollAnimator.setDuration(1000);
        scrollAnimator.addListener(pathL);
        scrollAnimator.addUpdateListener(pathUpdateL);

        scaleAnimator = ObjectAnimator.ofFloat(this, "mscale", 0.25f, 0f);
        scaleAnimator.setDuration(1200);
        scaleAnimator.addListener(pathL);
        scaleAnimator.addUpdateListener(pathUpdateL);
    }

    /**
     * Setters driven by animator as it walks path; the update and end listeners read the values
     * back through getAnimatedValue.
     */
    public float getPathX() {
        return pathX;
    }

    public void setPathX(float pathX) {
        this.pathX = pathX;
    }

    public float getPathY() {
        return pathY;
    }

    public void setPathY(float pathY) {
        this.pathY = pathY;
    }

    // Fallback for devices without path animation: finishes the check mark animation after a delay
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The delayed message is posted from onDraw on pre-Lollipop devices. It runs the same
            // end handling as the path animator, so the scroll back still happens.
            if (msg.what == STATE_SUCCESS) {
                pathL.onAnimationEnd(animator);
            }
        }
    };

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

    }

    /**
     * The owner calls this when the bottom refresh completes; it does nothing unless a pull-up
     * refresh is active. Stopping the spinner and switching state makes the next onDraw start the
     * check mark or the failure bitmap, whose end then scrolls back.
     */
    public void finishUp(boolean isSucess) {
        if (!isUpRefreshing) return;
        objectAnimator.cancel();
        objectAnimator.end();
        setState(isSucess ? STATE_SUCCESS : STATE_FAILURE);
        invalidate();
    }


    @Override
    protected void onDetachedFromWindow() {
        // Drops the bitmap reference here; onAttachedToWindow decodes it again.
        if (sad != null) {
            sad = null;
        }

        objectAnimator.end();
        if (null != animator) animator.end();
        if (scaleAnimator != null) {
            scaleAnimator.end();
        }
        if (scrollAnimator != null) {
            scrollAnimator.end();
        }
        // Removes pending delayed success messages; onAttachedToWindow builds a new handler when
        // the view is attached again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();

        handler = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (sad == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            sad = BitmapFactory.decodeResource(getResources(), R.drawable.sad, options);
        }
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == STATE_SUCCESS) {
                        pathL.onAnimationEnd(animator);
                    }
                }
            };
        }
    }

    int middle, paddingTb;
    Paint textPaint;

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {

        }
        // The footer lies below the view's bounds and is visible only while scrolled, so nothing
        // is drawn at rest.
        if (getScrollY() == 0) return;


        // Footer box just below the content, max pixels tall. After paddingTb is trimmed from the
        // top and bottom, the icon is a square of the remaining height.
        total.set(0, getHeight(), getWidth(), getHeight() + max);
        String s = map.get(state);
        total.inset(0, paddingTb);
        // Centres icon, gap and label as one row. For a 1080 px width, a 60 px box height, a 30 px
        // gap and a 210 px label, txt is 300 and the box is inset by 390 on each side, so it spans
        // 390 to 690.
        int txt = total.height() + middle + (int) textPaint.measureText(s);
        int bitwidth = (total.width() - txt) / 2;
        total.inset(bitwidth, 0);
        contentRange.set(total.left, total.top, total.left + total.height(), total.bottom);

        canvas.save();
        textPaint.getTextBounds(s, 0, s.length(), textRect);
        // Places the label right-aligned in the row, with its baseline set so the text bounds are
        // centred vertically.
        canvas.drawText(s, total.right - textRect.width(),
                total.bottom - (total.height() - textRect.height()) / 2, textPaint);
        canvas.restore();
        canvas.save();
        switch (state) {
            case STATE_PRE:
            case STATE_REFRESHING:
                // Insets by half the stroke width so the stroke stays inside the square.
                contentRange.inset(paint.getStrokeWidth() / 2f, paint.getStrokeWidth() / 2f);
                // Spins while the spinner runs; otherwise the arc is held at -45 degrees.
                canvas.rotate(objectAnimator.isRunning() ? degree : -45,
                        contentRange.centerX(), contentRange.centerY());
                // The arc grows with pull distance: with max 100 and scroll 50, sweep is 270 * 50
                // / 100 = 135 degrees. Integer division truncates.
                int sweep = 270 * getScrollY() / max;
                canvas.drawArc(contentRange, 0, sweep, false, paint);
                break;
            case STATE_SUCCESS:
                contentRange.inset(paint.getStrokeWidth() / 2f, paint.getStrokeWidth() / 2f);
                // Built on the first success draw only; later successes reuse the stored path and
                // start point.
                if (path.isEmpty()) {
                    float startX = contentRange.left + contentRange.width() * 0.25f,
                            startY = contentRange.centerY();
                    arr[0] = startX;
                    arr[1] = startY;
                    path.moveTo(startX, startY);
                    // Check mark: it starts a quarter in from the left at mid height, goes down
                    // and right by 0.165 of the width, then up to a quarter in from the right,
                    // drop above centre. For a 60 px box, drop is 9.9 px.
                    float drop = contentRange.width() * 0.5f * 0.33f;
                    path.lineTo(startX + drop, startY + drop);
                    path.lineTo(contentRange.right - contentRange.width() * 0.25f,
                            contentRange.centerY() - drop);
                }
                canvas.drawCircle(contentRange.centerX(), contentRange.centerY(), contentRange.width() / 2f, paint);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (animator == null) {
                        animator = ObjectAnimator.ofFloat(this, "pathX", "pathY", path);
                        animator.setDuration(1500);
                        animator.addListener(pathL);
                        animator.addUpdateListener(pathUpdateL);
                    }
                    // Starts the trace only when neither it nor the scroll back is running; during
                    // either, the traced part in tempPath is drawn. The scroll-back end switches
                    // to STATE_PRE, so the mark is traced once per success.
                    if (!scrollAnimator.isRunning() && !animator.isRunning()) {
                        animator.start();
                    } else {
                        canvas.drawPath(tempPath, paint);
                    }
                } else {
                    canvas.drawPath(path, paint);
                    // Without path animation the whole mark is drawn at once, and the handler
                    // triggers the scroll back after 1200 ms.
                    if (!scrollAnimator.isRunning()) handler.sendEmptyMessageDelayed(STATE_SUCCESS, 1200);
                }
                break;
            case STATE_FAILURE:
                // Skips the failure icon when the bitmap is not loaded or has been recycled.
                if (sad == null || sad.isRecycled()) return;

                // The first failure draw only starts scaleAnimator; the bitmap is drawn while it
                // or the following scroll back runs.
                if (scrollAnimator.isRunning()
                        || scaleAnimator.isRunning()) {
                    //draw bitmap
                    bitRect.set(contentRange);
                    bitRect.inset(contentRange.width() * mscale, contentRange.width() * mscale);
                    canvas.drawBitmap(sad, null, bitRect, null);
                } else {
                    scaleAnimator.start();
                }
                break;
        }
        canvas.restore();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);

        // While the footer is partly shown, scrolling back down (dy < 0) is taken by this layout
        // first and clamped so the scroll never goes below 0. At scroll 30 with dy -50, only -30
        // is applied and reported as consumed.
        if (getScrollY() > 0 && getScrollY() < max) {
            if (dy < 0) {
                if (getScrollY() + dy < 0) {
                    dy = -getScrollY();
                }
                scrollBy(0, dy);
                consumed[1] = dy;
            }

        }
    }

    int max;

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Leftover scroll past the list end pulls the footer in, but only when the listener allows
        // it, and it is clamped at max. At scroll 80 with max 100 and 50 left over, 20 is applied.
        if (dyUnconsumed > 0) {
            if (refreshListener != null && refreshListener.canChildScrollUp(this, target, dyUnconsumed)) {
                if (getScrollY() + dyUnconsumed > max) {
                    dyUnconsumed = max - getScrollY();
                }
                if (dyUnconsumed == 0) return;
                scrollBy(0, dyUnconsumed);
            }
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Reaching exactly max, which the clamp in onNestedScroll allows, starts the pull-up
        // refresh. Any other scroll only redraws the footer.
        if (t == max) {
            isUpRefreshing = true;
            setState(STATE_REFRESHING);
            if (refreshListener != null && refreshListener.listener != null) {
                refreshListener.listener.onRefresh(this, false);
            }
            LogUtil.log("可以上拉刷新", l);
            objectAnimator.start();
        } else {
            invalidate();
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // No new nested scroll starts while either refresh runs.
        return !isRefreshing() && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    public void setMScollY(int mScollY) {
        this.mScollY = mScollY;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    protected void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch is ignored during either refresh, so no top swipe can start then.
        if (isRefreshing()) return false;
        return super.onTouchEvent(event);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        // A pull released short of max snaps back to 0 without a refresh.
        if (getScrollY() > 0 && getScrollY() != max) {
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean isRefreshing() {
        // Also reports the bottom pull-up as refreshing; the gates in onStartNestedScroll and
        // onTouchEvent rely on this.
        return super.isRefreshing() || isUpRefreshing;
    }

    public void setMscale(float mscale) {
        this.mscale = mscale;
    }

    /**
     * Returns everything to rest: stops the animators, drops pending handler messages, clears both
     * refresh flags and resets the scroll.
     */
    public void reset() {
        objectAnimator.cancel();
        objectAnimator.end();
        if (null != animator && animator.isRunning()) animator.end();
        if (null != scaleAnimator && scaleAnimator.isRunning()) scaleAnimator.end();
        if (null != scrollAnimator && scrollAnimator.isRunning()) scrollAnimator.end();
        if (null != handler) handler.removeCallbacksAndMessages(null);
        setState(STATE_PRE);
        isUpRefreshing = false;
        setRefreshing(false);
        scrollTo(0, 0);
        invalidate();
        LogUtil.log(objectAnimator.isRunning(),
                animator != null && animator.isRunning(),
                scaleAnimator.isRunning(), scrollAnimator.isRunning());
    }

    /**
     * Registers the listener with the superclass for top swipes and keeps it for the pull-up gate
     * and the bottom refresh callback.
     */
    public void setOnRefreshListener(RefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.refreshListener = listener;
    }

    /**
     * Ignores the padding passed in; the layout always keeps zero padding.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(0, 0, 0, 0);
    }
}
