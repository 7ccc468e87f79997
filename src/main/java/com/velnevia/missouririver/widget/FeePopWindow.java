/*
 * Wraps a FeeMenuView in a full-screen PopupWindow and relays its dismiss, selectFee and
 * selectFeeType callbacks to a listener set by the caller. The caller fills the menu with
 * setFeeType and setFeeItem and reads the chosen ids back with getFee and getFeeType. From API 24,
 * showAsDropDown shrinks the window to the space below the anchor.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jason.mylibrary.util.ScreenUtils;
import com.velnevia.missouririver.listener.FeeMenuSelectListener;
import com.velnevia.missouririver.model.Fee;

import java.util.List;

public class FeePopWindow extends PopupWindow {

    private Context mContext;
    private FeeMenuSelectListener mListener;
    private FeeMenuView mFeeMenuView;

    private int mScreenHeight;

    public FeePopWindow(Context context) {
        super(context);
        this.mContext = context;
        init();
    }
    /**
     * 获取筛选的Fee的ID
     */
    public String getFee() {
        return mFeeMenuView==null?"":mFeeMenuView.getFee();
    }

    /**
     * 获取筛选的FeeType的ID
     */
    public String getFeeType() {
        return mFeeMenuView==null?"":mFeeMenuView.getFeeType();
    }
    public void init() {
        mFeeMenuView = new FeeMenuView(mContext);
        mScreenHeight = ScreenUtils.getScreenHeight(mContext);
        setContentView(mFeeMenuView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // An animation style of 0 turns off the window's show and hide animation.
        setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);

        // This inner listener is fixed once here and checks mListener on each call, so
        // setMenuSelectListener can be called, or replaced, at any time after construction.
        mFeeMenuView.setFeeMenuViewOnSelectListener(new FeeMenuSelectListener() {

            @Override
            public void dismiss() {
                if (mListener != null) {
                    mListener.dismiss();
                }
            }
            @Override
            public void selectFee() {
                if (mListener != null) {
                    mListener.selectFee();
                }
            }
            @Override
            public void selectFeeType() {
                if (mListener != null) {
                    mListener.selectFeeType();
                }
            }

        });
    }

    public void setFeeItem(List<List<Fee>> list) {
        mFeeMenuView.setFeeItem(list);
    }

    public void setFeeType(List<Fee> list) {
        mFeeMenuView.setFeeType(list);
    }

    public void setMenuSelectListener(FeeMenuSelectListener listener) {
        this.mListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height becomes the gap between the anchor's on-screen bottom and the
        // display bottom; with a 1920-pixel display and the anchor ending at 300 that is 1620.
        // Below 24 the MATCH_PARENT height set in init stays.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);

            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
