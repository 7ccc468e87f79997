/*
 * Builds a four-column cascading picker of Area items, with each column a ListView that has its
 * own list and CommonAdapter. Tapping an entry marks it selected, empties every column to its
 * right and reports the tap through the listener, which must fill the next column with the
 * matching setListNDate call. A tap in the last column, or on the 全部 entry that setList0Date puts
 * first in column 0, reports a final value instead. The adapters are given the four list instances
 * once, and every later change is made in place on those lists, followed by notifyDataSetChanged.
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
import com.velnevia.missouririver.listener.CascadingMenuViewOnSelectListener;
import com.velnevia.missouririver.model.Area;

import java.util.ArrayList;
import java.util.List;

public class CascadingMenuView extends LinearLayout {

    private static final String TAG = CascadingMenuView.class.getSimpleName();

    private Context mContext;
    private ListView lv0;
    private ListView lv1;
    private ListView lv2;
    private ListView lv3;
    private LinearLayout llCascadingMenu;

    /**
     * Index last selected in each column; only mPosition0 is read back, by setList0Date.
     */
    private int mPosition0;
    private int mPosition1;
    private int mPosition2;
    private int mPosition3;

    /**
     * Each list is created once and passed to its adapter in init; the rest of the class only
     * changes it in place (clear, addAll, setSelected) and then notifies the adapter.
     */
    private ArrayList<Area> mData0 = new ArrayList<>();
    private ArrayList<Area> mData1 = new ArrayList<>();
    private ArrayList<Area> mData2 = new ArrayList<>();
    private ArrayList<Area> mData3 = new ArrayList<>();

    private CommonAdapter mAdapter0, mAdapter1, mAdapter2, mAdapter3;

    private CascadingMenuViewOnSelectListener mOnSelectListener;

    /**
     * Name of the final choice: set by selecting the first entry of column 0 or any entry of
     * column 3, or through setAreaName.
     */
    private String mAreaName;

    public CascadingMenuView(Context context) {
        this(context, null);
    }

    public CascadingMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CascadingMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * The cleanData helpers empty a column and redraw it; each needs init to have created its
     * adapter first.
     */
    private void cleanData0() {
        mData0.clear();
        mAdapter0.notifyDataSetChanged();
    }

    private void cleanData1() {
        mData1.clear();
        mAdapter1.notifyDataSetChanged();
    }

    private void cleanData2() {
        mData2.clear();
        mAdapter2.notifyDataSetChanged();
    }

    private void cleanData3() {
        mData3.clear();
        mAdapter3.notifyDataSetChanged();
    }

    /**
     * 初始化 LinearLayout
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.popwindow_cascading_menu_four, this, true);
        lv0 = (ListView) findViewById(R.id.lv0);
        lv1 = (ListView) findViewById(R.id.lv1);
        lv2 = (ListView) findViewById(R.id.lv2);
        lv3 = (ListView) findViewById(R.id.lv3);
        llCascadingMenu = (LinearLayout) findViewById(R.id.llCascadingMenu);
        // Clicks that reach the llCascadingMenu container itself are reported as dismiss requests.
        llCascadingMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener != null)
                    mOnSelectListener.dismiss();
            }
        });
        // A selected entry in each column takes the background that the next column uses for its
        // unselected entries, so a chosen cell visually joins the column it opened; here that is
        // app_backgroud, which column 1 uses for unselected entries.
        mAdapter0 = new CommonAdapter<Area>(mContext, mData0, R.layout.popwindow_cascading_menu_four_item) {
            @Override
            public void convert(ViewHolder holder, final Area item, final int position) {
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
                        // The selection is marked before the deeper columns are emptied, and both
                        // happen before the listener runs, so data the listener loads
                        // synchronously through setList1Date is not cleared afterwards.
                        selectData0(position);
                        cleanData1();
                        cleanData2();
                        cleanData3();
                        // Only the entry named 全部 ends the choice at this level through getValue;
                        // any other entry asks the listener for column 1 through list0Click.
                        if (mData0.get(position).getName().equals("全部")) {
                            if (mOnSelectListener != null)
                                mOnSelectListener.getValue(mData0.get(position));
                        } else {
                            if (mOnSelectListener != null)
                                mOnSelectListener.list0Click(mData0.get(position));
                        }
                    }
                });
            }
        };

        mAdapter1 = new CommonAdapter<Area>(mContext, mData1, R.layout.popwindow_cascading_menu_four_item) {
            @Override
            public void convert(ViewHolder holder, final Area item, final int position) {
                holder.setText(R.id.tvItem, item.getName());
                if (item.isSelected()) {
                    holder.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.c_F2F2F2));
                    holder.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_499DF2));
                } else {
                    holder.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.app_backgroud));
                    holder.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_737373));
                }
                holder.setOnClickListener(R.id.tvItem, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking in column 1 leaves column 0 as it is and empties only columns 2
                        // and 3.
                        selectData1(position);
                        cleanData2();
                        cleanData3();
                        if (mOnSelectListener != null)
                            mOnSelectListener.list1Click(mData1.get(position));
                    }
                });
            }
        };

        mAdapter2 = new CommonAdapter<Area>(mContext, mData2, R.layout.popwindow_cascading_menu_four_item) {
            @Override
            public void convert(ViewHolder holder, final Area item, final int position) {
                holder.setText(R.id.tvItem, item.getName());
                if (item.isSelected()) {
                    holder.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.c_E9E9E9));
                    holder.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_499DF2));
                } else {
                    holder.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.c_F2F2F2));
                    holder.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_737373));
                }
                holder.setOnClickListener(R.id.tvItem, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectData2(position);
                        cleanData3();
                        if (mOnSelectListener != null)
                            mOnSelectListener.list2Click(mData2.get(position));
                    }
                });
            }
        };
        mAdapter3 = new CommonAdapter<Area>(mContext, mData3, R.layout.popwindow_cascading_menu_four_item) {
            @Override
            public void convert(ViewHolder holder, final Area item, final int position) {
                holder.setText(R.id.tvItem, item.getName());
                if (item.isSelected()) {
                    holder.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.c_E0E0E0));
                    holder.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_499DF2));
                } else {
                    holder.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.c_E9E9E9));
                    holder.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_737373));
                }
                holder.setOnClickListener(R.id.tvItem, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Column 3 is the last level: the tap records the area name in selectData3
                        // and is always reported as a final value.
                        selectData3(position);
                        if (mOnSelectListener != null)
                            mOnSelectListener.getValue(mData3.get(position));
                    }
                });
            }
        };
        lv0.setAdapter(mAdapter0);
        lv1.setAdapter(mAdapter1);
        lv2.setAdapter(mAdapter2);
        lv3.setAdapter(mAdapter3);
    }

    /**
     * Clears the flag on every entry and sets it on the tapped one, leaving exactly that entry
     * selected; position must be a valid index or get throws IndexOutOfBoundsException. Position 0
     * is the 全部 entry when the list came from setList0Date, and only that entry updates mAreaName
     * here.
     */
    private void selectData0(int position) {
        mPosition0 = position;
        for (Area area : mData0) {
            area.setSelected(false);
        }
        mData0.get(position).setSelected(true);
        if (position == 0)
            mAreaName = mData0.get(position).getName();
        mAdapter0.notifyDataSetChanged();
    }

    private void selectData1(int position) {
        mPosition1 = position;
        for (Area area : mData1) {
            area.setSelected(false);
        }
        mData1.get(position).setSelected(true);
        mAdapter1.notifyDataSetChanged();
    }

    private void selectData2(int position) {
        mPosition2 = position;
        for (Area area : mData2) {
            area.setSelected(false);
        }
        mData2.get(position).setSelected(true);
        mAdapter2.notifyDataSetChanged();
    }

    /**
     * Same as selectData0, except that every pick here also records the entry's name as mAreaName.
     */
    private void selectData3(int position) {
        mPosition3 = position;
        for (Area area : mData3) {
            area.setSelected(false);
        }
        mData3.get(position).setSelected(true);
        mAreaName = mData3.get(position).getName();
        mAdapter3.notifyDataSetChanged();
    }

    public String getAreaName() {
        return mAreaName;
    }

    public void setAreaName(String areaName) {
        mAreaName = areaName;
    }

    public void setCascadingMenuViewOnSelectListener(CascadingMenuViewOnSelectListener listener) {
        this.mOnSelectListener = listener;
    }

    /**
     * Remembers the name at mPosition0 in the old list, rebuilds the column as a new 全部 entry
     * followed by the given items, and marks the given items with that name selected. Example: old
     * list [全部, A, B] with mPosition0 2 gives the name B; new data [B, C] becomes [全部, B, C] with
     * B selected. Only the given items are matched, so the prepended 全部 entry starts unselected,
     * and when no name was remembered the loop stops at once.
     */
    public void setList0Date(List<Area> mData0) {
        // keep the previously selected entry selected in the new data
        String value = "";
        if (this.mData0 != null && mPosition0 >= 0 && this.mData0.size() > mPosition0 && this.mData0.get(mPosition0) != null){
            value = this.mData0.get(mPosition0).getName();
        }
        this.mData0.clear();
        this.mData0.add(new Area("", "全部", "", ""));
        this.mData0.addAll(mData0);
        for (Area area : mData0) {
            if (value == null || TextUtils.isEmpty(value))
                break;
            if (value.equals(area.getName()))
                area.setSelected(true);
        }
        mAdapter0.notifyDataSetChanged();
    }

    /**
     * setList1Date to setList3Date copy the given items into the column's existing list; a null
     * argument throws NullPointerException from addAll, and an empty list leaves the column blank.
     */
    public void setList1Date(List<Area> mData1) {
        this.mData1.clear();
        this.mData1.addAll(mData1);
        mAdapter1.notifyDataSetChanged();
    }

    public void setList2Date(List<Area> mData2) {
        this.mData2.clear();
        this.mData2.addAll(mData2);
        mAdapter2.notifyDataSetChanged();
    }

    public void setList3Date(List<Area> mData3) {
        this.mData3.clear();
        this.mData3.addAll(mData3);
        mAdapter3.notifyDataSetChanged();
    }
}
