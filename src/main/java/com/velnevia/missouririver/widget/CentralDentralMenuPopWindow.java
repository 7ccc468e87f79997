/*
 * Hosts a CentralDentralMenuView as a full-screen popup over a translucent dark backdrop, loads
 * its first-level list from the constructor, and relays its callbacks to one
 * CentralDeMenuViewSelectListener. Second-level items arrive later through setList1Date. Unlike
 * CentralApartPopWindow, a final pick via getValue is only forwarded; closing is left to the
 * listener, which in CentralAssetManagerBoard dismisses on both getValue and dismiss.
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
import com.velnevia.missouririver.listener.CentralDeMenuViewSelectListener;
import com.velnevia.missouririver.model.ApartMaster;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CentralDentralMenuPopWindow extends PopupWindow {


    private Context mContext;

    private CentralDentralMenuView mCascadingMenuView;

    private CentralDeMenuViewSelectListener mListener;

    private View mView;
    private int mScreenHeight;

    /**
     * init must run before setList0Date, since it creates the menu view that receives the list.
     */
    public CentralDentralMenuPopWindow(View view, Context context, ArrayList<CodeIdName> areas) {
        super(context);
        mContext = context;
        mView = view;
        init();
        setList0Date(areas);
    }

    /**
     * Returns an empty string when the menu view is absent; otherwise the menu view supplies the
     * name.
     */
    public String getAreaName() {
        return mCascadingMenuView == null ? "" : mCascadingMenuView.getAreaName();
    }

    public void init() {

        mCascadingMenuView = new CentralDentralMenuView(mContext);
        mScreenHeight = ScreenUtils.getScreenHeight(mContext);
        this.setContentView(mCascadingMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(0);
        this.setBackgroundDrawable(new ColorDrawable(0x50000000));

        mCascadingMenuView.setCascadingMenuViewOnSelectListener(new CentralDeMenuViewSelectListener() {


            public void getValue(ApartMaster apartMaster) {
                if (mListener != null) {
                    mListener.getValue(apartMaster);
                }

            }

            @Override
            public void list0Click(CodeIdName apartMaster) {
                LogUtil.log("--====", apartMaster);
                if (mListener != null) {
                    mListener.list0Click(apartMaster);
                }
            }

            @Override
            public void dismiss() {
                // Close requests from the menu view go to the listener instead of closing this
                // popup directly, so the owner can reset its tab state as it closes.
                if (mListener != null) {
                    mListener.dismiss();
                }
            }
        });
    }

    public void setList0Date(ArrayList<CodeIdName> data) {

        mCascadingMenuView.setList0Date(data);
    }

    public void setList1Date(List<ApartMaster> data) {

        mCascadingMenuView.setList1Date(data);
    }

    public void setMenuViewOnSelectListener(CentralDeMenuViewSelectListener listener) {
        this.mListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Same height trim as CentralApartPopWindow: from API 24 the popup spans from the anchor's
        // global bottom edge to the display bottom, e.g. 2340 - 410 = 1930 px; earlier versions
        // keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(anchor);
    }
}
