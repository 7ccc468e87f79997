/*
 * Shows a full-width popup that lists house entries in an AssetMenuView over a translucent dark
 * background, with no show animation. Events from the menu view are relayed to an optional
 * HouseMenuSelectListener: dismiss goes to dismiss, and a picked entry goes to getApart. The
 * listener is looked up when each event arrives, so it can be set after construction.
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
import com.velnevia.missouririver.listener.AssetMenuSelectListener;
import com.velnevia.missouririver.listener.HouseMenuSelectListener;
import com.velnevia.missouririver.model.CodeIdName;

import java.util.ArrayList;

public class HousePopWindow extends PopupWindow {
    private Context mContext;

    private ArrayList<CodeIdName> mHouses;

    private AssetMenuView mHouseMenuView;//房屋菜单栏

    private int mScreenHeight;

    private HouseMenuSelectListener mListener;

    public HousePopWindow(Context context, ArrayList<CodeIdName> houses) {
        super(context);
        this.mContext = context;
        this.mHouses = houses;
        init();
    }

    /**
     * Called from the constructor after mHouses is stored, so the menu view starts with the
     * initial list.
     */
    public void init(){
        mHouseMenuView = new AssetMenuView(mContext);
        mHouseMenuView.setData(mHouses);
        mScreenHeight = ScreenUtils.getScreenHeight(mContext);
        setContentView(mHouseMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Elevation is applied only on API 21 and newer, where setElevation exists.
        if (Build.VERSION.SDK_INT >= 21){
            setElevation(10.0f);
        }
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置动画失效
        setAnimationStyle(0);
        // A partly transparent black drawable that fills the popup area behind the menu.
        setBackgroundDrawable(new ColorDrawable(0x50000000));

        mHouseMenuView.setAssetsMenuSelectListener(new AssetMenuSelectListener() {
            @Override
            public void dismiss() {
                if (mListener != null){
                    mListener.dismiss();
                }
            }

            @Override
            public void getType(CodeIdName households) {
                if (mListener != null){
                    mListener.getApart(households);
                }
            }
        });
    }

    public void setMenuSelectListener(HouseMenuSelectListener listener){
        this.mListener = listener;
    }

    /**
     * Replaces the list and pushes it into the existing menu view. The popup itself is not
     * rebuilt.
     */
    public void setStatus(ArrayList<CodeIdName> data){
        mHouses = data;
        mHouseMenuView.setData(mHouses);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and newer the height becomes the space below the anchor. A display 1920 px
        // tall with the anchor's visible bottom at 300 gives 1620 px. Older versions keep
        // MATCH_PARENT.
        if (Build.VERSION.SDK_INT >=24){
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h =anchor.getResources().getDisplayMetrics().heightPixels-rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
