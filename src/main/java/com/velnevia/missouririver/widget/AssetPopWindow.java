/*
 * Hosts AssetMenuView in a full-width PopupWindow with a translucent dark backdrop and passes its
 * dismiss and getType events to a listener given through setMenuSelectListener. On API 24 and
 * later, showing it as a dropdown sizes it to fill from the anchor down to the bottom of the
 * display.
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
import com.velnevia.missouririver.model.CodeIdName;

import java.util.ArrayList;

public class AssetPopWindow extends PopupWindow {

    private Context mContext;
    private AssetMenuSelectListener mListener;
    private ArrayList<CodeIdName> mAssets;
    private AssetMenuView mAssetMenuView;
    private int mScreenHeight;

    public AssetPopWindow(Context context, ArrayList<CodeIdName> assets) {
        super(context);
        mContext = context;
        mAssets = assets;

        init();
    }

    public void init() {
        mAssetMenuView = new AssetMenuView(mContext);
        mAssetMenuView.setData(mAssets);
        mScreenHeight = ScreenUtils.getScreenHeight(mContext);
        setContentView(mAssetMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // setElevation exists only from Lollipop, so the call is guarded by the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(10f);
        }
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(0);
        setBackgroundDrawable(new ColorDrawable(0x50000000));

        // Each forward checks mListener when the event fires, so a listener set after construction
        // still receives events.
        mAssetMenuView.setAssetsMenuSelectListener(new AssetMenuSelectListener() {
            @Override
            public void dismiss() {
                if (mListener != null) {
                    mListener.dismiss();
                }
            }

            @Override
            public void getType(CodeIdName assets) {
                if (mListener != null) {
                    mListener.getType(assets);
                }
            }
        });
    }

    public void setMenuSelectListener(AssetMenuSelectListener listener) {
        mListener = listener;
    }

    /**
     * Goes through AssetMenuView.setData, which appends, so items from the constructor and from
     * earlier calls stay in the list.
     */
    public void setStatus(ArrayList<CodeIdName> assets) {
        mAssets = assets;
        mAssetMenuView.setData(mAssets);
    }

    @Override
    public void showAsDropDown(View parent) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels
                    - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(parent);
    }
}
