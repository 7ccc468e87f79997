/*
 * Wraps ApartmentMenuView in a full-width PopupWindow with a translucent dark backdrop and relays
 * its dismiss and selection events to a listener set through setMenuSelectListener. The list can
 * be filled from plain names in the constructor or from ApartmentIndex objects through
 * setApartment. Only setApartment keeps the objects, and getApartmentId needs them to turn the
 * menu's selected position into an id string, so until it is called that method returns "".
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
import com.velnevia.missouririver.listener.ApartmentMenuSelectListener;
import com.velnevia.missouririver.model.ApartmentIndex;

import java.util.ArrayList;

public class ApartmentPopWindow extends PopupWindow {

    private Context mContext;
    private ApartmentMenuSelectListener mListener;
    private ArrayList<String> mApartment;
    private ApartmentMenuView mApartmentMenuView;
    private ArrayList<ApartmentIndex> mApartmentIndexs;
    private int mScreenHeight;

    public ApartmentPopWindow(Context context, ArrayList<String> apartment) {
        super(context);
        mContext = context;
        mApartment = apartment;

        init();
    }

    /**
     * Keeps list order, so name i matches mApartmentIndexs element i, which getApartmentId relies
     * on.
     */
    private ArrayList<String> deployApartment(ArrayList<ApartmentIndex> apartmentIndexs) {
        ArrayList<String> apartment = new ArrayList<>();
        for (ApartmentIndex apartmentIndex : apartmentIndexs) {
            apartment.add(apartmentIndex.getName());
        }
        return apartment;
    }

    public String getApartment() {
        if (mApartmentMenuView == null) {
            return "";
        }

        return mApartmentMenuView.getApartment();
    }

    /**
     * Returns "" when there is no menu, no ApartmentIndex list, no selection, a position past the
     * list's end or a null entry. Example: selected position 2 in a list of three gives the third
     * entry's id as text; the same position in a list of two gives "".
     */
    public String getApartmentId() {
        String id = "";

        if (mApartmentMenuView == null) {
            return id;
        }

        if (mApartmentIndexs == null || mApartmentIndexs.size() <= mApartmentMenuView.getApartmentId()
                || mApartmentMenuView.getApartmentId() == -1
                || mApartmentIndexs.get(mApartmentMenuView.getApartmentId()) == null) {
            return id;
        }

        return mApartmentIndexs.get(mApartmentMenuView.getApartmentId()).getId() + "";
    }

    public void init() {
        mApartmentMenuView = new ApartmentMenuView(mContext);
        mApartmentMenuView.setData(mApartment);
        mScreenHeight = ScreenUtils.getScreenHeight(mContext);
        setContentView(mApartmentMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(0);
        setBackgroundDrawable(new ColorDrawable(0x50000000));

        // mListener is checked when each event fires, so a listener set after construction still
        // receives events.
        mApartmentMenuView.setApartmentMenuSelectListener(new ApartmentMenuSelectListener() {
            @Override
            public void dismiss() {
                if (mListener != null) {
                    mListener.dismiss();
                }
            }

            @Override
            public void getApartment(String aparments, int position) {
                if (mListener != null) {
                    mListener.getApartment(aparments, position);
                }
            }
        });
    }

    public void setApartment(ArrayList<ApartmentIndex> apartmentIndexs) {
        mApartmentIndexs = apartmentIndexs;
        // Names are rebuilt from the given objects, which keeps the menu's positions aligned with
        // mApartmentIndexs.
        mApartment = deployApartment(mApartmentIndexs);
        mApartmentMenuView.setData(mApartment);
    }

    public void setMenuSelectListener(ApartmentMenuSelectListener listener) {
        mListener = listener;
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
