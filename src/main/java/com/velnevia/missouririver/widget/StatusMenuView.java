/*
 * Shows a single-choice list of status names inside the inflated menu layout. setData wraps each
 * string in an unselected Selector. Tapping a row clears every flag, marks that row, remembers its
 * name and reports it through the listener's getStatus, while a click on the llParent container
 * reports dismiss. The adapter colours each row from its Selector flag, so the highlight follows
 * the data after each notifyDataSetChanged.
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
import com.velnevia.missouririver.listener.StatusMenuSelectListener;
import com.velnevia.missouririver.model.Selector;

import java.util.ArrayList;

public class StatusMenuView extends LinearLayout {
    private final static String TAG = StatusMenuView.class.getSimpleName();
    private LinearLayout llParent;
    private Context mContext;
    private ListView lv0;
    private ArrayList<Selector> mData0 = new ArrayList<Selector>();
    private CommonAdapter<Selector> mAdapter0;
    private StatusMenuSelectListener mOnSelectListener;
    /**
     * Name of the last chosen row. It stays null until a row is tapped or setStatusName is called.
     */
    private String mStatusName;

    public StatusMenuView(Context context) {
        this(context, null);
    }

    public StatusMenuView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public StatusMenuView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this view, so the findViewById calls below search the inflated
        // children.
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

        mAdapter0 = new CommonAdapter<Selector>(mContext, mData0, R.layout.popwindow_cascading_menu_one_item) {
            @Override
            public void convert(ViewHolder vh, final Selector item, final int position) {
                vh.setText(R.id.tvItem, item.getName());
                // Both branches set both the background and the text colour, because a recycled
                // row view would otherwise keep the previous row's colours.
                if (item.isSelected()) {
                    vh.setBackgroundColor(R.id.tvItem, StatusMenuView.this.getResources().getColor(R.color.app_backgroud));
                    vh.setTextColor(R.id.tvItem, StatusMenuView.this.getResources().getColor(R.color.c_499DF2));
                } else {
                    vh.setBackgroundColor(R.id.tvItem, StatusMenuView.this.getResources().getColor(R.color.c_FFFFFF));
                    vh.setTextColor(R.id.tvItem, StatusMenuView.this.getResources().getColor(R.color.c_737373));
                }

                vh.setOnClickListener(R.id.tvItem, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is updated before the listener runs, so getStatusName already
                        // returns the new name inside getStatus.
                        selectData0(position);
                        if (null != mOnSelectListener) {
                            mOnSelectListener.getStatus(mData0.get(position).getName());
                        }
                    }
                });
            }
        };
        lv0.setAdapter(mAdapter0);
    }


    /**
     * Leaves exactly one Selector flagged, then redraws all rows so the old highlight clears.
     */
    private void selectData0(int position) {
        for (Selector item : mData0) {
            item.setSelected(false);
        }
        mData0.get(position).setSelected(true);
        mStatusName = mData0.get(position).getName();
        mAdapter0.notifyDataSetChanged();
    }

    /**
     * 获取选择的状态
     *
     * @return
     */
    public String getStatusName() {
        // Returns an empty string when nothing has been chosen yet.
        return mStatusName == null ? "" : mStatusName;
    }

    /**
     * Adds one unselected entry per string after any entries already present. A null list throws
     * NullPointerException in the loop.
     */
    public void setData(ArrayList<String> data) {
        for (String status : data) {
            mData0.add(new Selector(status, false));
        }
        mAdapter0.notifyDataSetChanged();
    }

    public void setStatusMenuSelectListener(StatusMenuSelectListener listener) {
        this.mOnSelectListener = listener;
    }

    /**
     * Changes only the name returned by getStatusName. No row flag is touched, so the highlight
     * stays as it was.
     */
    public void setStatusName(String mStatusName) {
        this.mStatusName = mStatusName;
    }
}
