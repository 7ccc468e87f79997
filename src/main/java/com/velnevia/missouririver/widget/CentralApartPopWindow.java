/*
 * Wraps a CentralApartMenuView in a full-screen popup with a translucent dark backdrop and relays
 * its selection events to one registered listener. The constructor builds the menu view and
 * installs an inner relay, so setMenuViewOnSelectListener can be called at any later time; until
 * it is, events are dropped. List data flows in through setList0Date and setList1Date straight to
 * the menu view.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velnevia.missouririver.model.ApartHouseV4;

import java.util.ArrayList;
import java.util.List;

public class CentralApartPopWindow extends PopupWindow {


    private CentralApartMenuView mCascadingMenuView;

    private CentralApartMenuView.CentralApartSelectListener mListener;

    private Context mContext;

    public CentralApartPopWindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public String getAreaName() {
        return mCascadingMenuView == null ? "" : mCascadingMenuView.getAreaName();
    }

    public void init() {

        mCascadingMenuView = new CentralApartMenuView(mContext);
        this.setContentView(mCascadingMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(0);
        this.setBackgroundDrawable(new ColorDrawable(0x50000000));

        mCascadingMenuView.setCascadingMenuViewOnSelectListener(new CentralApartMenuView.CentralApartSelectListener() {


            // A picked group is reported and then dismiss is sent to the same listener, so one
            // pick both delivers the value and lets the caller close the popup; with no listener
            // set nothing happens.
            public void getValue(ApartHouseV4.HouseGroupBean group) {
                if (mListener != null) {
                    mListener.getValue(group);
                    mListener.dismiss();
                }

            }

            @Override
            public void list0Click(ApartHouseV4 apartMaster) {
                if (mListener != null) {
                    mListener.list0Click(apartMaster);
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

    public void setList0Date(ArrayList<ApartHouseV4> aparts) {

        mCascadingMenuView.setList0Date(aparts);
    }

    public void setList1Date(List<ApartHouseV4.HouseGroupBean> aparts) {

        mCascadingMenuView.setList1Date(aparts);
    }

    public void setMenuViewOnSelectListener(CentralApartMenuView.CentralApartSelectListener listener) {
        this.mListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height is cut to the space below the anchor's visible bottom edge
        // instead of the full screen, e.g. a 1920 px tall display with the anchor ending at y=300
        // gives a 1620 px popup; older versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(anchor);
    }
}
