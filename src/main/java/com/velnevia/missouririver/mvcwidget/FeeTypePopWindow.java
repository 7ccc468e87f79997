/*
 * Wraps a FeeTypeMenuView in a full-screen popup over a dimmed background. The menu's callbacks
 * are forwarded to a listener set with setMenuSelectListener, so that listener can be attached
 * after construction; until then the callbacks are dropped.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jason.mylibrary.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FeeTypePopWindow extends PopupWindow {
    private Context mContext;
    private int mScreenHeight;
    private ArrayList<String> mFeeTypes;
    private FeeTypeMenuView mFeeMenuView;
    private FeeTypeMenuView.FeeTypeMenuSelectListener mListener;

    public FeeTypePopWindow(Context context, ArrayList<String> data) {
        super(context);
        mContext = context;
        mFeeTypes = data;
        init();
    }

    public void init() {
        mFeeMenuView = new FeeTypeMenuView(mContext);
        mFeeMenuView.setData(mFeeTypes);
        mScreenHeight = ScreenUtils.getScreenHeight(mContext);
        this.setContentView(mFeeMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(0);
        // Black with alpha 0x50 dims the screen behind the menu.
        this.setBackgroundDrawable(new ColorDrawable(0x50000000));
        mFeeMenuView.setFeeTypeMenuSelectListener(new FeeTypeMenuView.FeeTypeMenuSelectListener() {
            @Override
            public void dismiss() {
                if (mListener != null) {
                    mListener.dismiss();
                }
            }

            @Override
            public void getTypes(List<String> types) {
                if (mListener != null) {
                    mListener.getTypes(types);
                }
            }
        });
    }

    public void setMenuSelectListener(FeeTypeMenuView.FeeTypeMenuSelectListener listener) {
        mListener = listener;
    }

    /**
     * setData appends, so these types are added after the ones already in the menu.
     */
    public void setFeeTypes(ArrayList<String> data) {
        mFeeTypes = data;
        mFeeMenuView.setData(mFeeTypes);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24, the height is cut to the space below the anchor's visible bottom. A
        // 1920-pixel display with an anchor ending at 400 gives a popup 1520 pixels tall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
