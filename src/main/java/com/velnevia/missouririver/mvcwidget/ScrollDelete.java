/*
 * A list row that swipes left to reveal a delete button. Its content row is stretched to the
 * view's width, so the button starts off-screen to the right. On finger lift the row snaps fully
 * open or fully closed. It does this by animating the "sx" property through setSx, and every
 * animator callback calls smoothScrollTo(sx, 0). The row shows a device's room name and code and
 * an editable share percentage. getdevice writes the parsed percentage back into the device
 * object, and the delete button removes the row from its parent.
 */
package com.velnevia.missouririver.mvcwidget;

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

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.DbSceneActivity;
import com.velnevia.missouririver.utils.LogUtil;

public class ScrollDelete extends HorizontalScrollView {
    public ScrollDelete(Context context, DbSceneActivity.FentanDevice device) {
        super(context);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        LayoutInflater from = LayoutInflater.from(context);
        from.inflate(R.layout.inflate_db_fentan_info_edit, this, true);
        // The row height comes from a dimension resource, and the width fills the parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.app3_item_height));
        setLayoutParams(layoutParams);
        code = (TextView) findViewById(R.id.device_code);
        editText = (EditText) findViewById(R.id.percent);
        del = (TextView) findViewById(R.id.delete);
        del.setOnClickListener(clickListener);
        // The property name "sx" resolves to setSx. The values 1 and 2 are replaced by
        // setIntValues before every start.
        animator = ObjectAnimator.ofInt(this, "sx", 1, 2);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(animatorListener);
        animator.addUpdateListener(updateListener);
        setObject(device);
    }

    private void setObject(DbSceneActivity.FentanDevice device) {
        if (device == null) {
            return;
        }
        this.device = device;
        String name = String.valueOf(device.roomName);
        // Builds "name    (code)" and colors only the name, for example the first two characters
        // of "A1    (7)".
        StringBuilder sb = new StringBuilder(name).append("    ").append("(").append(String.valueOf(device.ammeterCode)).append(")");
        SpannableString spannableString = new SpannableString(sb);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor_3_black_1)), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        code.setText(spannableString);
        editText.setText(String.valueOf(device.sharePercentage));
        // Puts the cursor at the start of the percentage text.
        editText.setSelection(0);
    }

    public DbSceneActivity.FentanDevice getdevice() {
        try {
            // Text that cannot be parsed is logged, and the previous sharePercentage is returned
            // unchanged.
            device.sharePercentage = Double.parseDouble(editText.getText().toString());
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
        return device;
    }

    DbSceneActivity.FentanDevice device;

    TextView code;
    EditText editText;
    TextView del;

    ObjectAnimator animator;

    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            // Start and end also scroll, so the first and final animated values are applied too.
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
        public void onAnimationUpdate(ValueAnimator animation) {
            smoothScrollTo(sx, 0);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting lets the width fix run after layout, when getWidth is known. Removing it first
        // avoids queuing a duplicate.
        removeCallbacks(x);
        post(x);
    }

    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.delete:
                    ((ViewGroup) getParent()).removeView(ScrollDelete.this);
                    break;
            }
        }
    };

    // Makes the content row as wide as this view so the delete button starts off-screen
    Runnable x = new Runnable() {
        @Override
        public void run() {
            View ll = findViewById(R.id.ll);
            ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
            LogUtil.log(getWidth());
            layoutParams.width = getWidth();
            ll.setLayoutParams(layoutParams);
        }
    };


    @Override
    protected void onDetachedFromWindow() {
        // end() fires onAnimationEnd while the listeners are still attached, and only then are
        // they removed.
        animator.end();
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        super.onDetachedFromWindow();
        removeCallbacks(x);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // A touch-down cancels a running snap so the user can drag freely.
                animator.cancel();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int funcWidth = del.getWidth();
                int scrollerW = getChildAt(0).getWidth();
                // Half the button width decides the snap. With a 160-wide button, scrollX 70 snaps
                // shut to 0 and scrollX 100 snaps open to 160.
                int target = funcWidth / 2;
                View ll = findViewById(R.id.ll);
                LogUtil.log(getScrollX(), scrollerW, getWidth(), ll.getWidth(), target);
                // A row already fully closed or fully open consumes the event without the
                // inherited handling.
                if (getScrollX() == 0 || getScrollX() == scrollerW - getWidth()) {
                    return true;
                } else if (getScrollX() < target) {
                    animator.setIntValues(getScrollX(), 0);
                    animator.start();
                } else {
                    animator.setIntValues(getScrollX(), del.getWidth());
                    animator.start();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    int sx;

    public void setSx(int sx) {
        // Only stores the animated value. The animator listeners do the scrolling.
        this.sx = sx;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        LogUtil.log(isVisible);
        // Reapplies the width fix each time the row becomes visible again, in case the width
        // changed while it was hidden.
        if (isVisible) {
            removeCallbacks(x);
            post(x);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtil.log(changedView, visibility);
    }

    /**
     * Only changes the field's text. The value reaches the device when getdevice is called.
     */
    public void yijianfentan(String s) {
        editText.setText(s);
    }

    @Override
    public void computeScroll() {
    }
}
