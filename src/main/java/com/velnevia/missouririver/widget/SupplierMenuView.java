/*
 * Shows a single-choice list of CodeIdName items in the same inflated menu layout as the status
 * menu, but with its own row layout. Tapping a row clears every item's selected flag, sets the
 * tapped one, and passes the whole item to the listener's getSupplier; a click on the llParent
 * container calls dismiss. Selection lives only in the items' flags, which the adapter reads to
 * colour each row.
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
import com.velnevia.missouririver.listener.SupplierMenuSelectListener;
import com.velnevia.missouririver.model.CodeIdName;

import java.util.ArrayList;

public class SupplierMenuView extends LinearLayout {
    private final static String TAG = SupplierMenuView.class.getSimpleName();
    private LinearLayout llParent;
    private Context mContext;
    private ListView lv0;
    private ArrayList<CodeIdName> mData0 = new ArrayList<CodeIdName>();
    private CommonAdapter<CodeIdName> mAdapter0;
    private SupplierMenuSelectListener mOnSelectListener;

    public SupplierMenuView(Context context) {
        this(context, null);
    }

    public SupplierMenuView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public SupplierMenuView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated into this view so that llParent and lv0 can be found among its children.
        inflater.inflate(R.layout.popwindow_cascading_menu_one, this, true);
        llParent = (LinearLayout) findViewById(R.id.llParent);
        lv0 = (ListView) findViewById(R.id.lv0);

        llParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnSelectListener) {
                    mOnSelectListener.dismiss();
                }
            }
        });

        mAdapter0 = new CommonAdapter<CodeIdName>(mContext, mData0, R.layout.popwindow_cascading_menu_center_item) {
            @Override
            public void convert(ViewHolder vh, final CodeIdName item, final int position) {
                vh.setText(R.id.tvItem, item.getName());

                // Both branches set background and text, because a recycled row view would
                // otherwise keep the colours of the row it showed before.
                if (item.isSelected()) {
                    vh.setBackgroundColor(R.id.tvItem, SupplierMenuView.this.getResources().getColor(R.color.app_backgroud));
                    vh.setTextColor(R.id.tvItem, SupplierMenuView.this.getResources().getColor(R.color.c_499DF2));
                } else {
                    vh.setBackgroundColor(R.id.tvItem, SupplierMenuView.this.getResources().getColor(R.color.c_FFFFFF));
                    vh.setTextColor(R.id.tvItem, SupplierMenuView.this.getResources().getColor(R.color.c_737373));
                }

                vh.setOnClickListener(R.id.tvItem, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flags are updated first, so the item handed to getSupplier already
                        // reports itself as selected.
                        selectData0(position);
                        //点击事件回调
                        if (null != mOnSelectListener) {
                            mOnSelectListener.getSupplier(mData0.get(position));
                        }
                    }
                });
            }
        };
        lv0.setAdapter(mAdapter0);
    }


    /**
     * Afterwards exactly one item is flagged. notifyDataSetChanged redraws every row so the old
     * highlight goes away.
     */
    private void selectData0(int position) {
        for (CodeIdName item : mData0) {
            item.setSelected(false);
        }
        mData0.get(position).setSelected(true);

        mAdapter0.notifyDataSetChanged();
    }

    /**
     * Appends after any existing entries. addAll copies the references, so the selected flags end
     * up on the caller's own CodeIdName objects. A null list throws NullPointerException.
     */
    public void setData(ArrayList<CodeIdName> data0) {
        mData0.addAll(data0);
        mAdapter0.notifyDataSetChanged();
    }

    public void setSupplierMenuSelectListener(SupplierMenuSelectListener listener) {
        this.mOnSelectListener = listener;
    }
}
