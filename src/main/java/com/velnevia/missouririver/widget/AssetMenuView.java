/*
 * Shows a single-choice list of CodeIdName items in an inflated layout and reports the chosen item
 * to an AssetMenuSelectListener. Rows are rendered from each item's own selected flag, so
 * selectData only has to reset the flags and redraw. A tap on a row selects it and hands the item
 * object itself to the listener's getType. A tap on the outer container asks the listener to
 * dismiss. Unlike the apartment menu, no selected name or index is kept in the view.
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
import com.velnevia.missouririver.listener.AssetMenuSelectListener;
import com.velnevia.missouririver.model.CodeIdName;

import java.util.ArrayList;

public class AssetMenuView extends LinearLayout {

    private Context mContext;
    private LinearLayout llParent;
    private ListView listView;
    private CommonAdapter mAdapter;
    private ArrayList<CodeIdName> mData = new ArrayList<>();
    private static final String TAG = AssetMenuView.class.getSimpleName();
    private AssetMenuSelectListener mOnSelectListener;

    public AssetMenuView(Context context) {
        this(context, null);
    }

    public AssetMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssetMenuView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.popwindow_cascading_menu_one, this, true);

        llParent = (LinearLayout) findViewById(R.id.llParent);
        listView = (ListView) findViewById(R.id.lv0);
        // Turns taps outside the list into a dismiss request; hiding is left to the listener.
        llParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.dismiss();
                }
            }
        });

        // Highlight colors come from each item's selected flag, so selection state lives in the
        // CodeIdName objects, not in the rows.
        mAdapter = new CommonAdapter<CodeIdName>(mContext, mData, R.layout.popwindow_cascading_menu_one_item) {
            @Override
            public void convert(ViewHolder helper, CodeIdName item, final int position) {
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
                    public void onClick(View view) {
                        // Flags are updated before the listener runs, and the listener gets the
                        // same object held in mData, whose selected flag is already true.
                        selectData(position);
                        if (mOnSelectListener != null) {
                            mOnSelectListener.getType(mData.get(position));
                        }
                    }
                });
            }
        };

        listView.setAdapter(mAdapter);
    }

    /**
     * Leaves exactly one flagged item; position must index into mData.
     */
    private void selectData(int position) {
        for (CodeIdName codeIdName : mData) {
            codeIdName.setSelected(false);
        }

        mData.get(position).setSelected(true);

        mAdapter.notifyDataSetChanged();
    }

    public void setAssetsMenuSelectListener(AssetMenuSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Appends the given items after any already present and clears nothing, so calling twice shows
     * both lists one after the other. Selected flags already set on incoming objects show as
     * highlighted.
     */
    public void setData(ArrayList<CodeIdName> data) {
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }
}
