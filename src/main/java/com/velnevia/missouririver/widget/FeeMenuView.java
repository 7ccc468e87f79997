/*
 * A two-column fee picker: the left ListView lists fee types and the right one lists the fees
 * belonging to the chosen type. Callers pass the types through setFeeType and a parallel list of
 * fee lists through setFeeItem, where the inner list at index i holds the fees of type i. A tap in
 * either column flags one Fee as selected, records it and tells the FeeMenuSelectListener. getFee
 * and getFeeType then read the ids of those records. A tap on the blank area asks the listener to
 * dismiss.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.listener.FeeMenuSelectListener;
import com.velnevia.missouririver.model.Fee;

import java.util.ArrayList;
import java.util.List;

public class FeeMenuView extends LinearLayout {

    private static final String TAG = FeeMenuView.class.getSimpleName();
    private Context mContext;
    //选择变动
    private int mPosition0;
    private int mPosition1;
    //FeeType
    private Fee mSelectFeeType;
    //Fee
    private Fee mSelectFee;
    private LinearLayout llFeeMenu;
    private ListView lv0;
    private ListView lv1;
    private List<Fee> mFeeTypes = new ArrayList<>();
    /**
     * Indexed in step with the left column: a tap on type i shows mFeeItems.get(i) on the right,
     * so it needs at least as many entries as there are types, and it starts empty until
     * setFeeItem runs.
     */
    private List<List<Fee>> mFeeItems = new ArrayList<>();
    //数据容器
    private ArrayList<Fee> mData0 = new ArrayList<>();
    private ArrayList<Fee> mData1 = new ArrayList<>();
    private CommonAdapter<Fee> mAdapter0;
    private CommonAdapter<Fee> mAdapter1;
    private FeeMenuSelectListener mOnSelectListener;

    public FeeMenuView(Context context) {
        this(context, null);
    }

    public FeeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void cleanData0() {
        mData0.clear();
        mAdapter0.notifyDataSetChanged();
    }

    private void cleanData1() {
        mData1.clear();
        mAdapter1.notifyDataSetChanged();
    }

    private void init() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can reach lv0, lv1 and llFeeMenu.
        mLayoutInflater.inflate(R.layout.popwindow_fee_menu_two, this, true);

        lv0 = (ListView) findViewById(R.id.lv0);
        lv1 = (ListView) findViewById(R.id.lv1);

        llFeeMenu = (LinearLayout) findViewById(R.id.llFeeMenu);//空白处

        llFeeMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.dismiss();
                }
            }
        });

        // Rows are coloured from the Fee's own selected flag, so the highlight lives on the Fee
        // objects, which are the same references the caller handed in.
        mAdapter0 = new CommonAdapter<Fee>(mContext, mData0, R.layout.popwindow_fee_menu_two_item) {

            @Override
            public void convert(ViewHolder helper, final Fee item,final int position) {
                helper.setText(R.id.tvItem, item.getName());
                if (item.isSelected()) {
                    helper.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.app_backgroud));
                    helper.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_499DF2));
                } else {
                    helper.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.c_FFFFFF));
                    helper.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_737373));
                }

                // The click handler is rebuilt on every bind with that bind's position, so a
                // recycled row always acts on the item it currently shows.
                helper.setOnClickListener(R.id.tvItem, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectData0(position);
                        // The right column is swapped only after the type is recorded, replacing
                        // its contents with the fee list at the same index.
                        setList1Date(mFeeItems.get(position));
                        // Only a tap on the first type, and only while a listener is set, clears
                        // the fee and fires selectFeeType; taps on other types just swap the right
                        // column.
                        if (position == 0&&mOnSelectListener!=null) {
                            //选择第一项时,已选的费用置空
                            mSelectFee=null;
                            mOnSelectListener.selectFeeType();
                        }
                    }
                });
            }

        };

        mAdapter1 = new CommonAdapter<Fee>(mContext, mData1, R.layout.popwindow_fee_menu_two_item) {

            @Override
            public void convert(ViewHolder helper, final Fee item,final int position) {
                helper.setText(R.id.tvItem, item.getName());

                if (item.isSelected()) {
                    helper.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.c_F2F2F2));
                    helper.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_499DF2));
                } else {
                    helper.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.app_backgroud));
                    helper.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_737373));
                }

                helper.setOnClickListener(R.id.tvItem, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectData1(position);
                        if (mOnSelectListener != null) {
                            mOnSelectListener.selectFee();
                        }
                    }
                });
            }

        };
        lv0.setAdapter(mAdapter0);
        lv1.setAdapter(mAdapter1);
    }

    /**
     * Clears every flag and then sets one, so at most one type is highlighted; position must be a
     * valid index into mData0.
     */
    private void selectData0(int position) {
        mPosition0 = position;
        for (Fee item : mData0) {
            item.setSelected(false);
        }
        mData0.get(position).setSelected(true);

        mSelectFeeType=mData0.get(position);

        mAdapter0.notifyDataSetChanged();
    }

    /**
     * Same single-selection rule as selectData0, applied to the fee column, and the chosen Fee
     * becomes what getFee reports.
     */
    private void selectData1(int position) {
        mPosition1 = position;
        for (Fee item : mData1) {
            item.setSelected(false);
        }
        mData1.get(position).setSelected(true);


        mSelectFee=mData1.get(position);

        mAdapter1.notifyDataSetChanged();
    }

    /**
     * Returns the id of the last tapped fee, or an empty string when none is recorded.
     */
    public String getFee() {
        return mSelectFee!=null?mSelectFee.getId():"";
    }

    public String getFeeType() {
        return mSelectFeeType!=null?mSelectFeeType.getId():"";
    }

    /**
     * Shows the first inner list at once so the right column matches the first type; an empty
     * outer list makes get(0) throw IndexOutOfBoundsException.
     */
    public void setFeeItem(List<List<Fee>> list) {
        this.mFeeItems = list;
        setList1Date(mFeeItems.get(0));
    }

    public void setFeeMenuViewOnSelectListener(FeeMenuSelectListener listener) {
        this.mOnSelectListener = listener;
    }

    public void setFeeType(List<Fee> list) {
        this.mFeeTypes = list;
        setList0Date(mFeeTypes);
    }

    /**
     * Copies the references into the adapter's backing list and redraws; selection flags already
     * set on those Fee objects carry over into the new rows.
     */
    public void setList0Date(List<Fee> list) {
        mData0.clear();
        mData0.addAll(list);
        mAdapter0.notifyDataSetChanged();
    }

    public void setList1Date(List<Fee> list) {
        mData1.clear();
        mData1.addAll(list);
        mAdapter1.notifyDataSetChanged();
    }

}
