/*
 * Wraps a CascadingMenuView in a full-width popup with a translucent dark backdrop and no
 * animation, and relays the view's selection and dismiss events to one listener set from outside.
 * Callers fill each column through the setListNDate methods, which pass the data straight to the
 * view, and read the chosen name back with getAreaName. On API 24 and later showAsDropDown sizes
 * the popup to reach from the anchor's bottom edge to the bottom of the display.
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
import com.velnevia.missouririver.listener.CascadingMenuViewOnSelectListener;
import com.velnevia.missouririver.model.Area;

import java.util.ArrayList;
import java.util.List;

public class CascadingMenuPopWindow extends PopupWindow {

    private CascadingMenuView mCascadingMenuView;
    private Context mContext;
    private int mScreenHeight;


    private CascadingMenuViewOnSelectListener mListener;
    private ArrayList<Area> areas;

    public CascadingMenuPopWindow(Context context, ArrayList<Area> areas) {
        super(context);
        this.mContext = context;
        this.areas = areas;
        init();
    }

    public String getAreaName() {
        // The view's own name starts as null and is set only by selecting the first entry of
        // column 0 or any entry of column 3, so this can still return null.
        return mCascadingMenuView == null ? "" : mCascadingMenuView.getAreaName();
    }

    public void init() {
        mCascadingMenuView = new CascadingMenuView(mContext);
        mScreenHeight = ScreenUtils.getScreenHeight(mContext);
        setContentView(mCascadingMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(0);
        setBackgroundDrawable(new ColorDrawable(0x50000000));

        // The relay reads mListener when each event arrives, so setMenuViewOnSelectListener may be
        // called before or after init; while it is null every event is dropped.
        mCascadingMenuView.setCascadingMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {
            @Override
            public void getValue(Area area) {
                if (mListener != null)
                    mListener.getValue(area);
            }

            @Override
            public void dismiss() {
                if (mListener != null)
                    mListener.dismiss();
            }

            @Override
            public void list0Click(Area area) {
                if (mListener != null)
                    mListener.list0Click(area);
            }

            @Override
            public void list1Click(Area area) {
                if (mListener != null)
                    mListener.list1Click(area);
            }

            @Override
            public void list2Click(Area area) {
                if (mListener != null)
                    mListener.list2Click(area);
            }
        });

    }

    public void setList0Date(List<Area> mData0) {
        mCascadingMenuView.setList0Date(mData0);
    }

    public void setList1Date(List<Area> mData1) {
        mCascadingMenuView.setList1Date(mData1);
    }

    public void setList2Date(List<Area> mData2) {
        mCascadingMenuView.setList2Date(mData2);
    }

    public void setList3Date(List<Area> mData3) {
        mCascadingMenuView.setList3Date(mData3);
    }

    /**
     * 设置菜单内容
     */
    public void setMenuItems(ArrayList<Area> menuItems) {
        areas = menuItems;
    }

    /**
     * 设置菜单的监听
     */
    public void setMenuViewOnSelectListener(CascadingMenuViewOnSelectListener listener) {
        this.mListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Replaces the MATCH_PARENT height with the space below the anchor: with a 1920-pixel
        // display and an anchor whose visible bottom is at 300, the height becomes 1620. Below API
        // 24 the MATCH_PARENT height set in init is kept.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
