/*
 * Shows a full-screen, semi-transparent popup that hosts a FloorMenuView and relays its dismiss
 * and floor-pick callbacks to an outside listener. Floor names come first from the constructor
 * list and later from setFloor, which also keeps the FloorsBean list so the selected row index can
 * be turned back into a floor id. On API 24 and up, showAsDropDown sets the height so the popup
 * fills only the space below its anchor.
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
import com.velnevia.missouririver.listener.FloorMenuSelectListener;
import com.velnevia.missouririver.model.ApartmentIndex;

import java.util.ArrayList;

public class FloorPopWindow extends PopupWindow {
    private Context mContext;
    private FloorMenuSelectListener mListener;
    private int mScreenHeight;
    private ArrayList<String> mFloors;
    /**
     * Kept in step with the menu rows: entry i is the bean for row i, and it stays null until
     * setFloor is called.
     */
    private ArrayList<ApartmentIndex.FloorsBean> mFloorBeans;

    private FloorMenuView mFloorMenuView;

    public FloorPopWindow(Context context, ArrayList<String> floors) {
        super(context);
        mContext = context;
        mFloors = floors;
        init();
    }

    /**
     * Extracts names in list order, so their indices line up with mFloorBeans.
     */
    private ArrayList<String> deployFloors(ArrayList<ApartmentIndex.FloorsBean> floors) {
        ArrayList<String> list = new ArrayList<>();
        for (ApartmentIndex.FloorsBean floor : floors) {
            list.add(floor.getName());
        }
        return list;
    }

    public String getFloor() {
        return mFloorMenuView == null ? "" : mFloorMenuView.getFloor();
    }

    /**
     * Maps the menu's selected index to that bean's id as a string; index 1 with beans of ids 7
     * and 9 gives "9". The result is empty when no beans were set, no row is selected, the index
     * is out of range or the bean is null.
     */
    public String getFloorId() {
        String floorId = "";
        if (mFloorMenuView != null && mFloorBeans != null) {
            if (mFloorBeans.size() > mFloorMenuView.getFloorId() && mFloorMenuView.getFloorId() != -1) {
                if (mFloorBeans.get(mFloorMenuView.getFloorId()) != null) {
                    floorId = "" + mFloorBeans.get(mFloorMenuView.getFloorId()).getId();
                }
            }
        }
        return floorId;
    }

    public void init() {
        mFloorMenuView = new FloorMenuView(mContext);

        // setData reads the list size, so the floors argument given to the constructor must not be
        // null.
        mFloorMenuView.setData(mFloors);
        mScreenHeight = ScreenUtils.getScreenHeight(mContext);
        setContentView(mFloorMenuView);// 设置View
        /* 设置弹出窗口特征 */
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置动画效果
        this.setAnimationStyle(0);
        // 实例化一个ColorDrawable颜色半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mListener is read when each callback fires, so a listener set after init still receives
        // them.
        mFloorMenuView.setFloorMenuSelectListener(new FloorMenuSelectListener() {
            @Override
            public void dismiss() {
                if (mListener != null) {
                    mListener.dismiss();
                }
            }

            @Override
            public void getFloor(String floor) {
                if (mListener != null) {
                    mListener.getFloor(floor);
                }
            }
        });
    }

    /**
     * Replaces beans and names together, then rebuilds the menu, which keeps the earlier selection
     * only if its name is still in the list.
     */
    public void setFloor(ArrayList<ApartmentIndex.FloorsBean> floors) {
        mFloorBeans = floors;
        mFloors = deployFloors(floors);
        mFloorMenuView.setData(mFloors);
    }

    public void setFloorMenuSelectListener(FloorMenuSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height becomes the distance from the anchor's bottom edge to the bottom
        // of the display, for example 1920 - 400 = 1520 pixels, so the popup takes only the space
        // below the anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
