/*
 * Renders a list of rooms as plain 14sp text rows in a vertical LinearLayout, one row per room.
 * The rows are rebuilt from scratch on every call to setRoomsBean.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.HouseDetail;

import java.util.List;

/**
 * 房源详情的房间列表: one row per room, its name and whether it is let (rent_status "rented").
 */
public class RoomLinearLayout extends LinearLayout {

    public RoomLinearLayout(Context context) {
        this(context, null);
    }

    public RoomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRoomsBean(List<HouseDetail.AttributesBean.HouseBean.RoomsBean> rooms) {
        // Old rows are removed first, so each call replaces the list; a null list leaves the
        // layout empty.
        removeAllViews();
        if (rooms == null) return;
        for (HouseDetail.AttributesBean.HouseBean.RoomsBean room : rooms) {
            TextView row = new TextView(getContext());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setTextColor(ContextCompat.getColor(getContext(), R.color.res_text));
            // The literal is on the left of equals, so a null rent_status is handled. Like any
            // value other than rented, it shows 未租.
            row.setText(room.getRoom_name() + "  " + ("rented".equals(room.getRent_status()) ? "已租" : "未租"));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
