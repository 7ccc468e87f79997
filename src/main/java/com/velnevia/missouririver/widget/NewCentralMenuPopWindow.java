/*
 * Wraps the two-column apartment and floor picker in a full-screen popup with a translucent black
 * backdrop. The constructor calls init, which builds the menu view and relays each of its three
 * callbacks to the listener set through setMenuViewOnSelectListener, dropping the callback while
 * none is set. Callers fill the left and right columns through setList0Date and setList1Date. On
 * API 24 and above, showAsDropDown shrinks the popup to fit below its anchor.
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
import com.velnevia.missouririver.listener.NewCentralMenuViewSelectListener;
import com.velnevia.missouririver.model.ApartRoom;
import com.velnevia.missouririver.model.Area;

import java.util.ArrayList;
import java.util.List;

public class NewCentralMenuPopWindow extends PopupWindow {

    private View mView;

    private NewCentralMenuView mCascadingMenuView;

    private ArrayList<Area> areas;

    private Context mContext;
    private NewCentralMenuViewSelectListener mListener;

    private int mScreenHeight;

    public NewCentralMenuPopWindow(View mView, Context context, ArrayList<Area> areas) {
        super(context);
        this.mContext = context;
        this.areas = areas;
        this.mView = mView;
        init();
    }

    /**
     * Can still return null, since the menu view's name stays null until a row that records one is
     * tapped; the empty string only covers a missing view.
     */
    public String getAreaName() {
        if (mCascadingMenuView == null)
            return "";
        else
            return mCascadingMenuView.getAreaName();
    }

    /**
     * Public, so a second call builds a new menu view and replaces the content, leaving lists
     * filled earlier in the old view.
     */
    public void init() {
        mCascadingMenuView = new NewCentralMenuView(mContext);
        mScreenHeight = ScreenUtils.getScreenHeight(mContext);
        setContentView(mCascadingMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(0);
        setBackgroundDrawable(new ColorDrawable(0x50000000));
        // Each relay reads mListener when it fires, so a listener set after init still receives
        // every event.
        mCascadingMenuView.setCascadingMenuViewOnSelectListener(new NewCentralMenuViewSelectListener() {
            @Override
            public void getValue(ApartRoom.FloorsBean floorsBean) {
                if (mListener != null) {
                    mListener.getValue(floorsBean);
                }
            }

            @Override
            public void list0Click(ApartRoom apartRoom) {
                if (mListener != null) {
                    mListener.list0Click(apartRoom);
                }
            }

            @Override
            public void dismiss() {
                if (mListener != null) {
                    mListener.dismiss();
                }
            }
        });
    }

    public void setList0Date(ArrayList<ApartRoom> apartRoomArrayList){
        mCascadingMenuView.setList0Date(apartRoomArrayList);
    }

    public void setList1Date(List<ApartRoom.FloorsBean> cascadingAreaList) {
        mCascadingMenuView.setList1Date(cascadingAreaList);
    }

    public void setMenuItems(ArrayList<Area> areas) {
        this.areas = areas;
    }

    public void setMenuViewOnSelectListener(
            NewCentralMenuViewSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * 在 API 24 及以上, 将高度限制为锚点下方的剩余空间
     *
     * @param parent
     */
    @Override
    public void showAsDropDown(View parent) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            // Space from the anchor's visible bottom edge to the bottom of the display: a
            // 1920-pixel-high display and an anchor ending at 300 give a 1620-pixel popup.
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            // The height stays set afterwards, replacing init's MATCH_PARENT for later shows too.
            setHeight(h);
        }
        super.showAsDropDown(parent);

    }
}
