/*
 * Shows a two-column cascading picker: the left list holds apartments behind a leading 全部 row, and
 * the right list holds floors. Tapping a left row marks it, empties the right column and reports
 * getValue(null) for 全部 or list0Click for an apartment; floors appear only when setList1Date
 * supplies them. Tapping a floor marks it, stores its name in mAreaName and reports getValue with
 * that floor. Taps on the surrounding container report dismiss.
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
import com.velnevia.missouririver.listener.NewCentralMenuViewSelectListener;
import com.velnevia.missouririver.model.ApartRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * 层级筛选,
 * lv0 第0列listview
 * mData0 lv0 的 item数据
 * <p>
 * lv1 第1列listview
 * mData3 lv1 的 item数据
 * <p>
 */
public class NewCentralMenuView extends LinearLayout {

    private static final String TAG = NewCentralMenuView.class.getSimpleName();
    private NewCentralMenuViewSelectListener mOnSelectListener;

    private ListView lv0, lv1, lv2, lv3;
    private LinearLayout llCascadingMenu;

    /**
     * Left-column rows; after setList0Date, index 0 is the synthetic 全部 entry.
     */
    private ArrayList<ApartRoom> mData0 = new ArrayList<>();
    /**
     * Right-column floors, emptied on each left-row tap and refilled only by setList1Date.
     */
    private ArrayList<ApartRoom.FloorsBean> mData3 = new ArrayList<>();

    /**
     * mPosition0 is the last tapped left index and is also read by setList0Date to carry the
     * selection across a reload; mPosition3 is the last tapped floor index.
     */
    private int mPosition0, mPosition1, mPosition2, mPosition3;

    private CommonAdapter mAdapter0, mAdapter1;


    /**
     * Null until a row that records a name is tapped: the first left row or any floor.
     */
    private String mAreaName;
    private Context mContext;

    public String getAreaName() {
        return mAreaName;
    }

    public void setAreaName(String mAreaName) {
        this.mAreaName = mAreaName;
    }

    public NewCentralMenuView(Context context) {
        this(context, null);
    }

    public NewCentralMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewCentralMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    private void cleanData0() {
        mData0.clear();
        mAdapter0.notifyDataSetChanged();
    }

    private void cleanData3() {
        mData3.clear();
        mAdapter1.notifyDataSetChanged();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.popwindow_cascading_menu_four, this, true);
        lv0 = (ListView) findViewById(R.id.lv0);
        lv1 = (ListView) findViewById(R.id.lv1);

        // The inflated layout also holds lv2 and lv3; only two columns are used, so both are
        // hidden.
        findViewById(R.id.lv2).setVisibility(GONE);
        findViewById(R.id.lv3).setVisibility(GONE);

        llCascadingMenu = (LinearLayout) findViewById(R.id.llCascadingMenu);

        // Taps on the container itself, outside the list rows, become a dismiss request for the
        // host.
        llCascadingMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 点击的时候返回出去
                 */
                if (mOnSelectListener != null) {
                    mOnSelectListener.dismiss();
                }
            }
        });


        mAdapter0 = new CommonAdapter<ApartRoom>(mContext,
                mData0, R.layout.popwindow_cascading_menu_four_item) {

            @Override
            public void convert(ViewHolder helper, final ApartRoom item, final int position) {
                helper.setText(R.id.tvItem, item.getApartment_name());

                // The selected left background uses the same app_backgroud resource as unselected
                // floor rows.
                if (item.isSelected()) {
                    helper.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.app_backgroud));
                    helper.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_499DF2));
                } else {
                    helper.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.c_FFFFFF));
                    helper.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_737373));
                }

                helper.setOnClickListener(R.id.tvItem, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Selection is updated before the callback, so the host sees the new
                        // highlight and, for the first row, mAreaName already set.
                        selectData0(position);
                        // Floors of the previous apartment are cleared at once, so they never stay
                        // next to a different apartment.
                        cleanData3();

                        // Matched by display name, not index, so any row named 全部 reports null as
                        // well.
                        if (mData0.get(position).getApartment_name().equals("全部") &&
                                mOnSelectListener != null) {
                            mOnSelectListener.getValue(null);
                        } else if (mOnSelectListener != null) {
                            mOnSelectListener.list0Click(mData0.get(position));
                        }
                    }
                });

            }
        };

        mAdapter1 = new CommonAdapter<ApartRoom.FloorsBean>(mContext,
                mData3, R.layout.popwindow_cascading_menu_four_item) {

            @Override
            public void convert(ViewHolder helper, final ApartRoom.FloorsBean item, final int position) {
                helper.setText(R.id.tvItem, item.getFloor_name());

                if (item.isSelected()) {
                    helper.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.c_F2F2F2));
                    helper.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_499DF2));
                } else {
                    helper.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.app_backgroud));
                    helper.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_737373));
                }
                helper.setOnClickListener(R.id.tvItem, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Marking comes first, so mAreaName already holds this floor's name when
                        // getValue runs.
                        selectData3(position);
                        if (mOnSelectListener != null) {
                            mOnSelectListener.getValue(mData3.get(position));
                        }
                    }
                });

            }
        };


        lv0.setAdapter(mAdapter0);
        lv1.setAdapter(mAdapter1);
    }


    /**
     * Clears every flag and sets only the tapped one, so one left row is highlighted at a time; an
     * out-of-range position throws from get.
     */
    private void selectData0(int position) {
        this.mPosition0 = position;
        for (int i = 0; i < mData0.size(); i++) {
            mData0.get(i).setSelected(false);
        }

        mData0.get(mPosition0).setSelected(true);

        // Only index 0 stores its name here; choosing an apartment leaves mAreaName at its
        // previous value until a floor is tapped.
        if (position == 0) {
            mAreaName = mData0.get(position).getApartment_name();
        }
        mAdapter0.notifyDataSetChanged();
    }

    /**
     * Same single-selection pattern as selectData0, but every floor tap records its floor name.
     */
    private void selectData3(int position) {
        this.mPosition3 = position;
        for (int i = 0; i < mData3.size(); i++) {
            mData3.get(i).setSelected(false);
        }
        mData3.get(position).setSelected(true);

        mAreaName = mData3.get(position).getFloor_name();
        mAdapter1.notifyDataSetChanged();
    }


    public void setCascadingMenuViewOnSelectListener(
            NewCentralMenuViewSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setList0Date(ArrayList<ApartRoom> cascadingAreaList) {

        // Reads the name at the previously tapped index before the list is cleared, so the
        // selection can be restored by name.
        String name = "";
        if (mData0 != null && mPosition0 >= 0 && mData0.size() > mPosition0
                && mData0.get(mPosition0) != null)
            name = mData0.get(mPosition0).getApartment_name();

        mData0.clear();
        // The 全部 row is a new unselected object on each call, so if it was the previous choice it
        // loses its highlight.
        mData0.add(new ApartRoom("", "全部", null));
        mData0.addAll(cascadingAreaList);
        // Marks each incoming item whose name equals the remembered one: previous rows [全部, A, B]
        // with mPosition0 at 2 give name B, and any B in the new list is highlighted. Flags
        // already set on incoming items are kept, and mPosition0 is left unchanged.
        for (ApartRoom item : cascadingAreaList) {
            if (name != null && !TextUtils.isEmpty(name) && name.equals(item.getApartment_name()))
                item.setSelected(true);
        }
        mAdapter0.notifyDataSetChanged();
    }

    public void setList1Date(List<ApartRoom.FloorsBean> cascadingAreaList) {
        // Replaces the floors wholesale; selection flags come from the incoming items and
        // mPosition3 is not reset.
        mData3.clear();
        mData3.addAll(cascadingAreaList);
        mAdapter1.notifyDataSetChanged();
    }


}
