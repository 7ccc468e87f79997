/*
 * Wraps a StatusMenuView in a full-width popup and relays its getStatus and dismiss callbacks to a
 * listener set on the window. The menu is built and filled in init, which runs from the
 * constructor, so the status list passed in must be ready by then. On API 24 and later,
 * showAsDropDown resizes the popup to fill the space below the anchor.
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
import com.velnevia.missouririver.listener.StatusMenuSelectListener;

import java.util.ArrayList;

/**
 * 描述:  弹出筛选框</p>
 */

public class StatusPopWindow extends PopupWindow {
    private Context mContext;
    private StatusMenuView mStatusMenuView;
    private StatusMenuSelectListener mListener;
    private int mScreenHeight;
    private ArrayList<String> mStatus;

    public StatusPopWindow(Context context, ArrayList<String> status) {
        super(context);
        this.mContext = context;
        this.mStatus = status;
        init();
    }

    /**
     * 获取选择的状态名
     *
     * @return
     */
    public String getStatusName() {
        // Reads the menu's current selection, giving an empty string when none has been chosen.
        return mStatusMenuView == null ? "" : mStatusMenuView.getStatusName();
    }

    public void init() {
        mStatusMenuView = new StatusMenuView(mContext);
        mStatusMenuView.setData(mStatus);
        mScreenHeight = ScreenUtils.getScreenHeight(mContext);

        setContentView(mStatusMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(10);
        }

        // With a background drawable set, touches outside the window dismiss it.
        setOutsideTouchable(true);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(0);
        setBackgroundDrawable(new ColorDrawable(0x50000000));

        // mListener is read at each callback, so a listener set after construction still receives
        // events. The dismiss relay only notifies and leaves closing the window to the listener.
        mStatusMenuView.setStatusMenuSelectListener(new StatusMenuSelectListener() {
            @Override
            public void getStatus(String name) {
                if (null != mListener) {
                    mListener.getStatus(name);
                }
            }

            @Override
            public void dismiss() {
                if (null != mListener) {
                    mListener.dismiss();
                }
            }
        });
    }

    public void setMenuSelectListener(StatusMenuSelectListener listener) {
        this.mListener = listener;
    }

    public void setStatus(ArrayList<String> status) {
        this.mStatus = status;
        // The menu adds these entries after the ones it already holds.
        mStatusMenuView.setData(status);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 7.0来需要计算弹窗的高度
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Example: a 1920px display with the anchor's visible bottom at 300px gives a 1620px
            // popup. Earlier versions keep the MATCH_PARENT height.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
