/*
 * Builds a two-column picker: the left RecyclerView lists ApartHouseV4 entries and the right one
 * lists the HouseGroupBean groups for the chosen entry. Tapping a left entry selects it, empties
 * the right column and calls list0Click so the listener can supply the groups through
 * setList1Date. Tapping a group reports it through getValue without changing any selection. Both
 * columns use vertical LinearLayoutManagers with divider decorations, and their lists are passed
 * to the adapters once in init and afterwards changed only in place.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ApartHouseV4;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CentralApartMenuView extends LinearLayout {


    private Context mContext;
    private RecyclerView lv0;
    private RecyclerView lv1;
    private LinearLayout llCascadingMenu;

    /**
     * Index of the last tapped left entry, read by setList0Date to carry the selection over to new
     * data.
     */
    private int mPosition0;

    private ArrayList<ApartHouseV4> mData0 = new ArrayList<>();
    private ArrayList<ApartHouseV4.HouseGroupBean> mData1 = new ArrayList<>();

    private CommonAdapter mAdapter0, mAdapter1;

    private CentralApartSelectListener mOnSelectListener;

    /**
     * Changed only through setAreaName; nothing in this view's selection logic writes it.
     */
    private String mAreaName;

    public CentralApartMenuView(Context context) {
        this(context, null);
    }

    public CentralApartMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CentralApartMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void cleanData1() {
        mData1.clear();
        mAdapter1.notifyDataSetChanged();
    }

    /**
     * 初始化 LinearLayout
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.popwindow_cascading_menu_two, this, true);
        lv0 = (RecyclerView) findViewById(R.id.lv0);
        lv1 = (RecyclerView) findViewById(R.id.lv1);
        lv0.setLayoutManager(new LinearLayoutManager(mContext));
        lv1.setLayoutManager(new LinearLayoutManager(mContext));
        lv0.addItemDecoration(new CommonDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.color
                .app_common_divider_color, 1));
        lv1.addItemDecoration(new CommonDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.color
                .app_common_divider_color, 1));
        llCascadingMenu = (LinearLayout) findViewById(R.id.llCascadingMenu);
        // Clicks that reach the llCascadingMenu container itself are reported as dismiss requests.
        llCascadingMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener != null)
                    mOnSelectListener.dismiss();
            }
        });
        mAdapter0 = new CommonAdapter<ApartHouseV4>(mContext, R.layout.popwindow_cascading_menu_four_item,
                mData0) {

            @Override
            public void convert(final ItemViewHolder holder, final ApartHouseV4 apartHouseV4, final int position) {
                holder.setText(R.id.tvItem, apartHouseV4.getName());
                // A selected left entry uses app_backgroud, the background of unselected right
                // entries, so it visually joins the right column.
                if (apartHouseV4.isSelected()) {
                    holder.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.app_backgroud));
                    holder.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_499DF2));
                } else {
                    holder.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.c_FFFFFF));
                    holder.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_737373));
                }
                holder.setOnClickListener(R.id.tvItem, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting and emptying the right column happen before list0Click, so
                        // groups that the listener supplies synchronously are not wiped.
                        selectData0(position);
                        cleanData1();
                        if (mOnSelectListener != null)
                            mOnSelectListener.list0Click(mData0.get(position));
                    }
                });
            }
        };


        mAdapter1 = new CommonAdapter<ApartHouseV4.HouseGroupBean>(mContext, R.layout
                .popwindow_cascading_menu_four_item, mData1) {

            @Override
            public void convert(final ItemViewHolder holder, final ApartHouseV4.HouseGroupBean houseGroupBean, final int
                    position) {

                holder.setText(R.id.tvItem, houseGroupBean.getShow_name());
                // Nothing in this view sets a group's selected flag, so this branch depends on
                // flags already present in the data passed to setList1Date.
                if (houseGroupBean.isSelected()) {
                    holder.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.c_F2F2F2));
                    holder.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_499DF2));
                } else {
                    holder.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.app_backgroud));
                    holder.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_737373));
                }
                holder.setOnClickListener(R.id.tvItem, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The group is read from mData1 at tap time, using the position bound when
                        // the row was drawn.
                        if (mOnSelectListener != null)
                            mOnSelectListener.getValue(mData1.get(position));
                    }
                });
            }
        };

        lv0.setAdapter(mAdapter0);
        lv1.setAdapter(mAdapter1);

    }

    /**
     * Leaves exactly the tapped entry selected and redraws; an invalid position throws
     * IndexOutOfBoundsException from get.
     */
    private void selectData0(int position) {
        mPosition0 = position;
        for (ApartHouseV4 area : mData0) {
            area.setSelected(false);
        }
        mData0.get(position).setSelected(true);
        mAdapter0.notifyDataSetChanged();
    }


    public String getAreaName() {
        return mAreaName;
    }

    public void setAreaName(String areaName) {
        mAreaName = areaName;
    }

    public void setCascadingMenuViewOnSelectListener(CentralApartSelectListener listener) {
        this.mOnSelectListener = listener;
    }

    /**
     * Remembers the name at mPosition0 in the old list, replaces the contents with the given
     * entries and marks every given entry with that name selected. Example: old [X, Y] with
     * mPosition0 1 remembers Y; new data [Y, Z] shows Y selected. With an empty old list, or a
     * position past its end, the name stays empty and the loop stops at once; flags already set on
     * the given entries are left as they are.
     */
    public void setList0Date(ArrayList<ApartHouseV4> mData0) {
        // keep the previously selected entry selected in the new data
        String value = "";
        if (this.mData0 != null && mPosition0 >= 0 && this.mData0.size() > mPosition0 && this.mData0.get
                (mPosition0) != null) {
            value = this.mData0.get(mPosition0).getName();
        }
        this.mData0.clear();
        this.mData0.addAll(mData0);
        for (ApartHouseV4 area : mData0) {
            if (value == null || TextUtils.isEmpty(value))
                break;
            if (value.equals(area.getName()))
                area.setSelected(true);
        }
        mAdapter0.notifyDataSetChanged();
    }

    /**
     * Copies the groups into the existing list; passing null throws NullPointerException from
     * addAll.
     */
    public void setList1Date(List<ApartHouseV4.HouseGroupBean> mData1) {
        this.mData1.clear();
        this.mData1.addAll(mData1);
        mAdapter1.notifyDataSetChanged();
    }


    /**
     * Callbacks from this view: list0Click for taps in the left column, getValue for taps in the
     * right one, and dismiss for clicks on the llCascadingMenu container.
     */
    public interface CentralApartSelectListener {

        /**
         * 获取最后一级 对象
         */
        void getValue(ApartHouseV4.HouseGroupBean area);

        /**
         * 消失
         */
        void dismiss();

        /**
         * Called after the tapped entry is selected and the right column is emptied; the right
         * column stays empty until groups are passed to setList1Date.
         */
        void list0Click(ApartHouseV4 houseV4);

    }
}
