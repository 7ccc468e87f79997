/*
 * Slides its child down by its own height during vertical nested scrolling in one direction, and
 * back when the scroll reverses. onStartNestedScroll accepts only vertical scrolls, and
 * onNestedPreScroll sums scroll distance since the last direction change. hide and show run 200 ms
 * translation animations whose listeners set the final visibility and clear the shared animating
 * flag, and a cancelled slide starts the opposite one.
 */
package com.velnevia.missouririver.behavior;

import android.animation.Animator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import com.velnevia.missouririver.R;

/**
 * 通过recyclerView滚动隐藏和显示视图
 */
public class SlideVerticalBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Net dy since the scroll last changed sign; it is reset to zero on each sign flip.
     */
    private int mSinceDirectionChange;

    /**
     * True while a hide or show slide is running.
     */
    private boolean mIsAnimating;

    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    public SlideVerticalBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Makes the view with id rvDocumentary a layout dependency of the child.
        return dependency.getId() == R.id.rvDocumentary;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // Cancelling the running animation fires its onAnimationCancel, which starts the opposite
        // slide. For example, a count of +40 followed by a dy of -5 becomes -5, not 35.
        if (dy > 0 && mSinceDirectionChange < 0 || dy < 0 && mSinceDirectionChange > 0) {
            child.animate().cancel();
            mSinceDirectionChange = 0;
        }
        mSinceDirectionChange += dy;
        // Hiding needs more than an eighth of the child's height in one direction, e.g. over 20 px
        // for a 160 px child. Showing needs any net negative scroll, but only once the child is
        // GONE.
        if (mSinceDirectionChange > child.getHeight() / 8 && child.getVisibility() == View.VISIBLE && !mIsAnimating) {
            hide(child);
        } else if (mSinceDirectionChange < 0 && child.getVisibility() == View.GONE && !mIsAnimating) {
            show(child);
        }

    }

    private void hide(View view) {
        ViewPropertyAnimator animator =
                view.animate().translationY(view.getHeight()).setInterpolator(INTERPOLATOR).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Visibility becomes GONE only when the slide ends, so the view stays VISIBLE
                // during the animation and the show branch cannot fire until then.
                mIsAnimating = false;
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                show(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Set before start so that the next pre-scroll event already sees the animation as
        // running.
        mIsAnimating = true;
        animator.start();
    }

    private void show(View view) {
        ViewPropertyAnimator animator =
                view.animate().translationY(0).setInterpolator(INTERPOLATOR).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mIsAnimating = false;
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                hide(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mIsAnimating = true;
        animator.start();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }
}
