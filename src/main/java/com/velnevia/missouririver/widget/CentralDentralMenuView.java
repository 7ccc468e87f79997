/*
 * Builds a two-column cascading picker: the left list shows CodeIdName rows and the right list
 * shows ApartMaster rows, both drawn by CommonAdapter from the layout inflated in init. Picking a
 * normal left row highlights it, empties the right column and asks the listener through
 * list0Click. The listener is then expected to call setList1Date with the rows to show. Picking a
 * right row, or a left row with id -1 or 2, hands a value to getValue instead. A tap on the
 * llCascadingMenu container asks the listener to dismiss. setList0Date keeps the highlighted left
 * row across reloads by matching its name.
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
import com.velnevia.missouririver.listener.CentralDeMenuViewSelectListener;
import com.velnevia.missouririver.model.ApartMaster;
import com.velnevia.missouririver.model.CodeIdName;

import java.util.ArrayList;
import java.util.List;

public class CentralDentralMenuView extends LinearLayout {

    private static final String TAG = CentralDentralMenuView.class.getSimpleName();
    /**
     * Backs the left list; each item's selected flag decides its highlight colours in the adapter.
     */
    private ArrayList<CodeIdName> mData0 = new ArrayList<>();
    /**
     * Backs the right list; it is refilled by setList1Date and emptied by cleanData1.
     */
    private ArrayList<ApartMaster> mData1 = new ArrayList<>();
    private CommonAdapter mAdapter0;
    private CommonAdapter mAdapter1;
    private Context mContext;
    /**
     * Index of the left row last chosen by selectData0 or matched by name in setList0Date. It is
     * read to ignore repeat clicks and to recover the previous row's name on reload.
     */
    private int mPosition0;
    private ListView lv0;
    private ListView lv1;
    private LinearLayout llCascadingMenu;
    private CentralDeMenuViewSelectListener mOnSelectListener;
    private String mAreaName;

    public CentralDentralMenuView(Context context) {
        this(context, null);
    }

    public CentralDentralMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CentralDentralMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Leaves nothing from the previous left row in the right column until setList1Date supplies
     * new rows.
     */
    private void cleanData1() {
        mData1.clear();
        mAdapter1.notifyDataSetChanged();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.popwindow_cascading_menu_1_2, this, true);
        lv0 = (ListView) findViewById(R.id.lv0);
        lv1 = (ListView) findViewById(R.id.lv1);
        llCascadingMenu = (LinearLayout) findViewById(R.id.llCascadingMenu);

        // Tapping the container itself, rather than a list row, asks the listener to dismiss the
        // menu.
        llCascadingMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener!=null){
                    mOnSelectListener.dismiss();
                }
            }
        });
        // Both branches set background and text colour, so a row view that ListView reuses for
        // another item keeps no leftover highlight.
        mAdapter0 = new CommonAdapter<CodeIdName>(mContext, mData0, R.layout.popwindow_cascading_menu_four_item) {

            @Override
            public void convert(ViewHolder helper, CodeIdName item, int position) {
                helper.setText(R.id.tvItem, item.getName());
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
                        // An id of -1 reports a null value and changes no selection. If no
                        // listener is set, the click falls through to the normal handling below.
                        if (mData0.get(position).getId()== -1 && mOnSelectListener!=null){
                            mOnSelectListener.getValue(null);
                            return;
                        }
                        // An id of 2 reports an ApartMaster whose id is 0 and highlights the row.
                        // It does not clear the right column or call list0Click, but only when a
                        // listener is set.
                        if (mData0.get(position).getId()==2){
                            if (mOnSelectListener!=null){
                                ApartMaster apartMaster = new ApartMaster();
                                apartMaster.setId(0);
                                mOnSelectListener.getValue(apartMaster);
                                selectData0(position);
                                return;
                            }
                        }
                        // A second click on the already highlighted row is ignored, so the right
                        // column is not cleared and requested again.
                        if (mPosition0 == position && mData0.get(position).isSelected()) {
                            return;
                        }
                        // The right column is cleared before list0Click, so rows the listener
                        // pushes through setList1Date during that call are not wiped afterwards.
                        selectData0(position);
                        cleanData1();
                        if (mOnSelectListener != null) {
                            mOnSelectListener.list0Click(mData0.get(position));
                        }
                    }
                });
            }

        };
        // Right rows carry no selection state and always use the same colours; a click passes the
        // row's ApartMaster straight to getValue.
        mAdapter1 = new CommonAdapter<ApartMaster>(mContext, mData1, R.layout.popwindow_cascading_menu_four_item) {

            @Override
            public void convert(ViewHolder helper, ApartMaster item, int position) {
                helper.setText(R.id.tvItem, item.getShow_name());
                helper.setBackgroundColor(R.id.tvItem, getResources().getColor(R.color.app_backgroud));
                helper.setTextColor(R.id.tvItem, getResources().getColor(R.color.c_737373));
                helper.setOnClickListener(R.id.tvItem, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnSelectListener != null) {
                            mOnSelectListener.getValue(mData1.get(position));
                        }
                    }
                });
            }

        };
        lv0.setAdapter(mAdapter0);
        lv1.setAdapter(mAdapter1);
    }
    /**
     * Keeps exactly one left row flagged by clearing every flag first, then redraws the list.
     */
    private void selectData0(int position) {
        mPosition0 = position;
        for (CodeIdName codeIdName : mData0) {
            codeIdName.setSelected(false);
        }
        mData0.get(position).setSelected(true);
        mAdapter0.notifyDataSetChanged();
    }

    public String getAreaName() {
        return mAreaName;
    }

    public void setAreaName(String mAreaName) {
        this.mAreaName = mAreaName;
    }

    public void setCascadingMenuViewOnSelectListener(CentralDeMenuViewSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * Replaces the left rows and re-highlights the row whose name matches the previously chosen
     * one. For example, with old rows [A, B, C] and mPosition0 = 1, lastArea is "B"; new rows [B,
     * C] get B flagged and mPosition0 = 0. If no row matches, mPosition0 keeps its old value.
     */
    public void setList0Date(ArrayList<CodeIdName> data0) {
        String lastArea = "";
        if (mData0!=null&&mData0.size()>mPosition0&&mData0.get(mPosition0)!=null){
            lastArea = mData0.get(mPosition0).getName();
        }
        mData0.clear();
        mData0.addAll(data0);
        for (int i = 0; i < data0.size(); i++) {
            CodeIdName item = data0.get(i);
            // With no previous name there is nothing to match, so the loop stops at once.
            if (lastArea == null || TextUtils.isEmpty(lastArea)) {
                break;
            }
            // If several rows share the name, all of them are flagged and mPosition0 ends on the
            // last one.
            if (lastArea.equals(item.getName())) {
                item.setSelected(true);
                mPosition0 = i;
            }
        }
        mAdapter0.notifyDataSetChanged();
    }

    /**
     * Replaces the right rows wholesale; an empty list leaves the column blank.
     */
    public void setList1Date(List<ApartMaster> data1) {
        mData1.clear();
        mData1.addAll(data1);
        mAdapter1.notifyDataSetChanged();
    }
}
