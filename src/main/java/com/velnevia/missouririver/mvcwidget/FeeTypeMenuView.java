/*
 * Full-size panel of checkbox items in a grid. A reset button unchecks every shown box, a confirm
 * button reports the checked entries, and a tap on llParent asks the listener to dismiss. Items
 * are kept in mData in adapter order, and confirm maps checked grid children back to them by
 * position.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.velnevia.missouririver.R;

import java.util.ArrayList;
import java.util.List;

public class FeeTypeMenuView extends LinearLayout {
    private static final String TAG = FeeTypeMenuView.class
            .getSimpleName();
    private Context mContext;
    private GridView feeTypeGrid;
    private TextView reSet;
    private TextView tvConfirm;
    private FeeTypeMenuSelectListener mOnSelectListener;
    private LinearLayout llParent;
    private String mStatusName;
    private ArrayList<String> mData = new ArrayList<>();
    private CommonAdapter<String> mAdapter;
    private List<String> mDataTemp = new ArrayList<>();

    public FeeTypeMenuView(Context context) {
        this(context, null);
    }

    public FeeTypeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeeTypeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.popwindow_cascading_menu_fee, this, true);
        feeTypeGrid = (GridView) findViewById(R.id.gv0);
        reSet = (TextView) findViewById(R.id.reSet);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        llParent = (LinearLayout) findViewById(R.id.llParent);
        llParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.dismiss();
                }
            }
        });
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same list object is cleared, refilled and passed on each confirm, so a
                // listener that keeps it sees it change on the next confirm. Child i is paired
                // with mData.get(i), which lines up only while the grid's first visible position
                // is 0.
                mDataTemp.clear();
                if (mOnSelectListener != null) {
                    for (int i = 0; i < feeTypeGrid.getChildCount(); i++) {
                        CheckBox cb = (CheckBox) feeTypeGrid.getChildAt(i);
                        if (cb.isChecked()) {
                            mDataTemp.add(mData.get(i));
                        }
                    }
                }
                mOnSelectListener.getTypes(mDataTemp);
            }
        });
        reSet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < feeTypeGrid.getChildCount(); i++) {
                    CheckBox cb = (CheckBox) feeTypeGrid.getChildAt(i);
                    cb.setChecked(false);
                }
            }
        });
        mAdapter = new CommonAdapter<String>(mContext, mData, R.layout.popwindow_cascading_menu_fee_item) {
            @Override
            public void convert(ViewHolder viewHolder, String item, int position) {
                // Each item must contain a '|'. The second '|'-separated part is shown, so "a|b"
                // displays "b", but confirm reports the whole string.
                viewHolder.setText(R.id.cbItem, item.split("\\|")[1]);
            }
        };
        feeTypeGrid.setAdapter(mAdapter);
    }

    public void setStatusName(String statusName) {
        this.mStatusName = statusName;
    }

    public String getStatusName() {
        return mStatusName == null ? "" : mStatusName;
    }

    /**
     * Appends to the items already held instead of replacing them. Elements are copied into mData,
     * so later changes to the caller's list are not seen.
     */
    public void setData(ArrayList<String> data) {
        for (String str : data) {
            mData.add(str);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setFeeTypeMenuSelectListener(FeeTypeMenuSelectListener listener) {
        this.mOnSelectListener = listener;
    }

    public interface FeeTypeMenuSelectListener {
        void getTypes(List<String> types);

        void dismiss();
    }
}
