/*
 * Wraps a SupplierMenuView in a full-width popup and relays its getSupplier and dismiss callbacks
 * to a listener set on the window. init runs from the constructor, so the supplier list is loaded
 * into the menu there. On API 24 and later, showAsDropDown resizes the popup to the space under
 * the anchor.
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
import com.velnevia.missouririver.listener.SupplierMenuSelectListener;
import com.velnevia.missouririver.model.CodeIdName;

import java.util.ArrayList;

/**
 * 描述:  弹出筛选框</p>
 */

public class SupplierPopWindow extends PopupWindow {
    private Context mContext;
    private SupplierMenuView mSupplierMenuView;
    private SupplierMenuSelectListener mListener;
    private int mScreenHeight;
    private ArrayList<CodeIdName> mSuppliers;

    public SupplierPopWindow(Context context, ArrayList<CodeIdName> suppliers) {
        super(context);
        this.mContext = context;
        this.mSuppliers = suppliers;
        init();
    }

    public void init() {
        mSupplierMenuView = new SupplierMenuView(mContext);
        mSupplierMenuView.setData(mSuppliers);
        mScreenHeight = ScreenUtils.getScreenHeight(mContext);

        setContentView(mSupplierMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(10);
        }

        // MATCH_PARENT holds on versions before API 24. From there on, showAsDropDown replaces it
        // with the height left under the anchor.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(0);
        setBackgroundDrawable(new ColorDrawable(0x50000000));

        // mListener is checked at each callback, so it may be set after construction. dismiss is
        // only passed on and does not close the window itself.
        mSupplierMenuView.setSupplierMenuSelectListener(new SupplierMenuSelectListener() {

            @Override
            public void getSupplier(CodeIdName name) {
                if (null != mListener) {
                    mListener.getSupplier(name);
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

    public void setMenuSelectListener(SupplierMenuSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Loads a supplier list, which the menu adds after the entries it already holds.
     */
    public void setStatus(ArrayList<CodeIdName> suppliers) {
        this.mSuppliers = suppliers;
        mSupplierMenuView.setData(suppliers);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 7.0来需要计算弹窗的高度
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Example: a 1920px display with the anchor's visible bottom at 300px gives a 1620px
            // popup that reaches the bottom of the screen.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
