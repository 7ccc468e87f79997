package com.velnevia.missouririver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 功能描述:可点击ImageView显示类
 */
public class LinearLayoutWithIcon extends LinearLayout {
    private View mImageView;
    private boolean isLayout = false;

    public LinearLayoutWithIcon(Context context) {
        super(context);
        init();
    }

    /**
     * Takes the first ImageView child as the icon and, once found, shows it only while the layout
     * is clickable.
     */
    private View getIcon() {

        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof ImageView) {
                mImageView = v;
                setIconVisible(isClickable() ? View.VISIBLE : View.GONE);
                break;
            }
        }
        return mImageView;
    }

    private void init() {
        // Runs before any children exist, so mImageView is still null and nothing is hidden here.
        setIconVisible(View.GONE);
    }

    private void setIconVisible(int visible) {
        if (mImageView != null)
            mImageView.setVisibility(visible);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Children added from XML are only known after layout, so the icon is found on the first
        // layout only.
        if (!isLayout) {
            getIcon();
            isLayout = true;
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Before the first layout no icon is known; the first layout then shows or hides it by the
        // clickable state.
        if (mImageView == null) return;
        if (clickable) {
            setIconVisible(View.VISIBLE);
        } else {
            setIconVisible(View.GONE);
        }
    }


    public LinearLayoutWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinearLayoutWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
