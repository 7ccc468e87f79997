/*
 * Shows floor names as a single-selection list inflated from a layout, for use as popup content.
 * Rows are Selector entries in mData0. Tapping a row clears every other selection, marks that row,
 * records its name and index in mFloor and mFloorId, refreshes the list and reports the name to
 * the listener. Tapping the surrounding parent layout asks the listener to dismiss, and setData
 * rebuilds the rows from plain names while keeping the current floor selected if that name is
 * still present.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.listener.FloorMenuSelectListener;
import com.velnevia.missouririver.model.Selector;

import java.util.ArrayList;

public class FloorMenuView extends LinearLayout {

    private static final String TAG = FloorMenuView.class.getSimpleName();

    private Context mContext;

    private LinearLayout llParent;

    private ListView lv0;

    private CommonAdapter<Selector> mAdapter0;

    private FloorMenuSelectListener mOnSelectListener;

    /**
     * Backing list given to mAdapter0; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private ArrayList<Selector> mData0 = new ArrayList<>();
    private String mFloor;
    /**
     * Index of the selected row in mData0, or -1 when no row is selected.
     */
    private int mFloorId = -1;

    public FloorMenuView(Context context) {
        this(context, null);
    }

    public FloorMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.popwindow_cascading_menu_one, this, true);
        llParent = (LinearLayout) findViewById(R.id.llParent);
        lv0 = (ListView) findViewById(R.id.lv0);

        llParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.dismiss();
                }
            }
        });

        // Selected rows use app_backgroud and c_499DF2, others c_FFFFFF and c_737373; both
        // branches set both values because list rows are reused.
        mAdapter0 = new CommonAdapter<Selector>(mContext, mData0, R.layout.popwindow_cascading_menu_one_item) {

            @Override
            public void convert(ViewHolder holder, final Selector item, final int position) {
                holder.setText(R.id.tvItem, item.getName());
                if (item.isSelected()) {
                    holder.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.app_backgroud));
                    holder.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_499DF2));
                } else {
                    holder.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.c_FFFFFF));
                    holder.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_737373));
                }
                holder.setOnClickListener(R.id.tvItem, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is updated before the listener fires, so getFloor and
                        // getFloorId already return the new row inside the callback.
                        selectData0(position);
                        if (mOnSelectListener != null) {
                            mOnSelectListener.getFloor(mData0.get(position).getName());
                        }
                    }
                });
            }
        };
        lv0.setAdapter(mAdapter0);

    }

    /**
     * Clears every flag before marking one, so exactly one row is selected; tapping index 2 after
     * index 0 leaves only index 2 marked.
     */
    private void selectData0(int position) {
        for (Selector selector : mData0) {
            selector.setSelected(false);
        }
        mData0.get(position).setSelected(true);
        mFloor = mData0.get(position).getName();
        mFloorId = position;
        mAdapter0.notifyDataSetChanged();
    }

    public String getFloor() {
        return mFloor;
    }

    public int getFloorId() {
        return mFloorId;
    }

    /**
     * Rebuilds the rows and re-marks the entry whose name equals the current mFloor. For example,
     * with mFloor "2F" and input ["1F","2F"], index 1 is selected and mFloorId becomes 1. With no
     * match, mFloor becomes null and mFloorId becomes -1.
     */
    public void setData(ArrayList<String> floor_name) {
        mData0.clear();
        // Reset here because the loop sets it only on a name match.
        mFloorId = -1;

        for (int i = 0; i < floor_name.size(); i++) {

            if (mFloor != null && !TextUtils.isEmpty(mFloor) && mFloor.equals(floor_name.get(i))) {
                mData0.add(new Selector(floor_name.get(i), true));
                mFloor = floor_name.get(i);
                mFloorId = i;
            } else {

                mData0.add(new Selector(floor_name.get(i), false));
            }

        }

        if (mFloorId == -1) {
            mFloor = null;
        }

        mAdapter0.notifyDataSetChanged();
    }

    /**
     * Only stores the name; no row is marked until the next setData call finds a match for it.
     */
    public void setFloor(String floor) {
        mFloor = floor;
    }

    /**
     * Sets the index without touching row flags or mFloor.
     */
    public void setFloorId(int floorId) {
        mFloorId = floorId;
    }

    public void setFloorMenuSelectListener(FloorMenuSelectListener listener) {
        mOnSelectListener = listener;
    }
}
