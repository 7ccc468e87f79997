/*
 * Turns one device entry into a row that swipes sideways: a content row stretched to this view's
 * width, with a delete button past its right edge that is revealed by scrolling left. The
 * constructor inflates the layout, finds the views and fills them from the device. A finger
 * release hands off to an ObjectAnimator that writes the target offset through setSx, and its
 * listeners scroll to that offset, so the row settles fully open or fully closed. getdevice copies
 * the edited percentage back into the same device object, and the delete button removes the row
 * from its parent.
 */
package com.velnevia.missouririver.mywidget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.myui.DbSceneActivity;
import com.velnevia.missouririver.utils.LogUtil;

public class ScrollDelete extends HorizontalScrollView {
    /**
     * The entry this row edits; getdevice writes the typed percentage into this same object. It is
     * assigned only when the constructor receives a non-null device, and the views then keep their
     * inflated text.
     */
    DbSceneActivity.FentanDevice device;

    /**
     * code holds the room name and meter label; del's width sets how far the row opens.
     */
    TextView code, del;
    EditText editText;

    /**
     * Shared by every snap; onTouchEvent resets its values before each start, and an ACTION_DOWN
     * cancels it.
     */
    ObjectAnimator animator;


    public ScrollDelete(Context context, DbSceneActivity.FentanDevice device) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        LayoutInflater.from(context).inflate(R.layout.inflate_db_fentan_info_edit, this, true);
        // The width matches the parent and the height is the fixed item height from resources.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.app3_item_height)));
        code = (TextView) findViewById(R.id.device_code);
        editText = (EditText) findViewById(R.id.percent);
        del = (TextView) findViewById(R.id.delete);
        del.setOnClickListener(clickListener);

        // animates the "sx" property through setSx, each step scrolls to the new value
        animator = ObjectAnimator.ofInt(this, "sx", 1, 2);
        // The 1 to 2 values are replaced by setIntValues before every start in onTouchEvent; only
        // the duration, interpolator and listeners carry over.
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(animatorListener);
        animator.addUpdateListener(updateListener);

        // Must run after the findViewById calls, since setObject writes into code and editText.
        setObject(device);
    }


    /**
     * Start and end also scroll to sx, so the final offset is applied even if no update frame
     * lands on it.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {
            smoothScrollTo(sx, 0);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            smoothScrollTo(sx, 0);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            smoothScrollTo(sx, 0);

        }
    };

    /**
     * Target scroll offset in pixels, written only by the animator through setSx and read by the
     * listeners.
     */
    int sx;

    /**
     * ObjectAnimator finds this setter by reflection from the property name "sx", so renaming it
     * breaks the animation; it only stores the value, and the listeners do the scrolling.
     */
    public void setSx(int sx) {
        this.sx = sx;
    }

    private void setObject(DbSceneActivity.FentanDevice object) {
        if (object != null) {
            this.device = object;
            String name = String.valueOf(object.roomName);
            // Builds "name    (code)"; for example, roomName 101 and ammeterCode A5 give "101
            // (A5)".
            StringBuilder sb = new StringBuilder(name).append
                    ("    ").append("(").append(String.valueOf(object.ammeterCode)).append(")");
            SpannableString ss = new SpannableString(sb);
            // The color span covers only the first name.length() characters, so the bracketed code
            // keeps the TextView's own color.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor_3_black_1)), 0, name.length(), Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            code.setText(ss);
            editText.setText(String.valueOf(object.sharePercentage));
            // Puts the cursor at the start of the percentage text.
            editText.setSelection(0);
        }
    }

    /**
     * Sets only the text; the device sees the value the next time getdevice parses it.
     */
    public void yijianfentan(String percent){
        editText.setText(percent);
    }

    /**
     * Parses the current text into sharePercentage, so "12.5" stores 12.5. If the text is empty or
     * not a number, the exception is logged and the previous value stays.
     */
    public DbSceneActivity.FentanDevice getdevice() {
        try {
            device.sharePercentage = Double.parseDouble(editText.getText().toString());
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
        return device;
    }


    OnClickListener clickListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                // Removing the row detaches it, and onDetachedFromWindow then stops the animator
                // and the pending width runnable.
                case R.id.delete:
                    ((ViewGroup) getParent()).removeView(ScrollDelete.this);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtil.log(changedView, visibility);
    }

    /**
     * Each time the row becomes visible, the width fix runs again; removeCallbacks first keeps at
     * most one copy queued.
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        LogUtil.log(isVisible);
        if (isVisible) {
            removeCallbacks(fitWidthRunnable);
            post(fitWidthRunnable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The width fix is posted rather than run here, so it reads getWidth on a later
        // message-loop turn instead of during attach.
        super.onAttachedToWindow();
        removeCallbacks(fitWidthRunnable);
        post(fitWidthRunnable);
    }

    // makes the content row as wide as this view, so the delete button starts off-screen
    Runnable fitWidthRunnable = new Runnable() {
        @Override
        public void run() {
            // With ll as wide as this view, the child is this width plus the delete button. For
            // example, a 1080 px view with a 200 px button gives a 1280 px child and a scroll
            // range of 0 to 200.
            View view = ScrollDelete.this.findViewById(R.id.ll);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            LogUtil.log(getWidth());
            layoutParams.width = getWidth();
            view.setLayoutParams(layoutParams);
        }
    };


    @Override
    protected void onDetachedFromWindow() {
        // Ends the animator and drops its listeners before detaching, and cancels any queued width
        // fix.
        animator.end();
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        super.onDetachedFromWindow();
        removeCallbacks(fitWidthRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running snap, so the finger takes over from the current
                // offset.
                animator.cancel();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The child's width minus this view's width is the largest scroll offset, which is
                // the fully open position.
                int rightBound = getChildAt(0).getWidth();
                // Half the button's width is the threshold that decides between open and closed.
                int delWidth = del.getWidth() / 2;
                View ll = findViewById(R.id.ll);
                LogUtil.log(getScrollX(), rightBound, getWidth(), ll.getWidth(), delWidth);
                // snap to fully closed or fully open unless already at an edge
                if (getScrollX() != 0 && getScrollX() != rightBound - getWidth()) {
                    // With a 200 px button the threshold is 100: a release at 60 animates 60 to 0,
                    // and a release at 140 animates 140 to 200.
                    if (getScrollX() < delWidth) {
                        animator.setIntValues(getScrollX(), 0);
                        animator.start();
                    } else {
                        animator.setIntValues(getScrollX(), del.getWidth());
                        animator.start();
                    }
                } else {
                    // At either edge the release is consumed here and never reaches
                    // HorizontalScrollView's own ACTION_UP or ACTION_CANCEL handling.
                    return result;
                }

                break;
            default:
                break;
        }

        // DOWN, MOVE and non-edge releases still go to the base class, which does the
        // finger-driven scrolling.
        result = super.onTouchEvent(ev);
        return result;
    }

    /**
     * Empty, so the base class's scroller steps are not applied here; the row moves through the
     * animator's repeated smoothScrollTo calls.
     */
    @Override
    public void computeScroll() {
    }


}
