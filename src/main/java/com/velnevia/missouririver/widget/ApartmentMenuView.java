/*
 * Shows a tappable single-choice list of apartment names inside an inflated layout and reports
 * choices to an ApartmentMenuSelectListener. setData rebuilds the items from plain strings and
 * marks as selected the one equal to the stored apartment name, so setApartment has to be called
 * before setData for that preselection to appear. Tapping a row runs selectData, which makes that
 * row the only selected one and records its name and index, then passes both to the listener.
 * Tapping the outer container asks the listener to dismiss.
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
import com.velnevia.missouririver.listener.ApartmentMenuSelectListener;
import com.velnevia.missouririver.model.Selector;

import java.util.ArrayList;

public class ApartmentMenuView extends LinearLayout {

    private Context mContext;
    private String mApartment;
    /**
     * Index into mData of the chosen item; -1 means nothing has been chosen or restored yet.
     */
    private int mApartmentId = -1;
    private LinearLayout llParent;
    private ListView listView;
    private CommonAdapter mAdapter;
    private ArrayList<Selector> mData = new ArrayList<>();
    private static final String TAG = ApartmentMenuView.class.getSimpleName();
    private ApartmentMenuSelectListener mOnSelectListener;

    public ApartmentMenuView(Context context) {
        this(context, null);
    }

    public ApartmentMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApartmentMenuView(Context context, AttributeSet attrs,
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
        // Taps on the container outside the list become a dismiss request; the view itself hides
        // nothing.
        llParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.dismiss();
                }
            }
        });

        // Each row is painted from its Selector's selected flag, so the highlight always follows
        // mData rather than any per-view state.
        mAdapter = new CommonAdapter<Selector>(mContext, mData, R.layout.popwindow_cascading_menu_one_item) {
            @Override
            public void convert(ViewHolder helper, Selector item, final int position) {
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
                        // Selection is stored before the listener runs, so a listener that calls
                        // getApartment or getApartmentId already sees the new choice.
                        selectData(position);
                        if (mOnSelectListener != null) {
                            mOnSelectListener.getApartment(mData.get(position).getName(), position);
                        }
                    }
                });
            }
        };

        listView.setAdapter(mAdapter);
    }

    /**
     * Clears every flag first so at most one item stays selected, then redraws the list. Position
     * must be a valid index into mData.
     */
    private void selectData(int position) {
        for (Selector selector : mData) {
            selector.setSelected(false);
        }

        mData.get(position).setSelected(true);
        mApartment = mData.get(position).getName();
        mApartmentId = position;
        mAdapter.notifyDataSetChanged();
    }

    public String getApartment() {
        return mApartment;
    }

    public int getApartmentId() {
        return mApartmentId;
    }

    public void setApartment(String apartment) {
        mApartment = apartment;
    }

    public void setApartmentId(int apartmentId) {
        mApartmentId = apartmentId;
    }

    public void setApartmentMenuSelectListener(ApartmentMenuSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setData(ArrayList<String> data) {
        mData.clear();
        for (int i = 0; i < data.size(); i++) {
            // Example: with mApartment "B" and data ["A","B","C"], item 1 is flagged selected and
            // mApartmentId becomes 1. If no name matches, mApartment and mApartmentId keep their
            // old values, and a null or empty stored name matches nothing. With a duplicated name,
            // every copy is flagged and the last index wins.
            if (mApartment != null && !TextUtils.isEmpty(mApartment) && mApartment.equals(data.get(i))) {
                mData.add(new Selector(data.get(i), true));
                mApartment = data.get(i);
                mApartmentId = i;
            } else {
                mData.add(new Selector(data.get(i), false));
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
