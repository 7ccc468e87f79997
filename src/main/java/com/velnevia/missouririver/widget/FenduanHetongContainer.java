/*
 * A vertical container for contract terms split into sections. It inflates a base layout holding a
 * checkbox and an add control, and inserts a new section row at the add control's child index on
 * each tap. Rows are recognised as FenduanLinearlayout children. canGoforward checks each row and
 * then that every row starts the day after the previous one ends, and getSectionContract joins the
 * rows' start dates, end dates and rents into comma-separated strings. Checkbox changes go out
 * through the nested OnCheckedChangeListener.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.hetong.HetongInterface;
import com.velnevia.missouririver.mvcwidget.FenduanLinearlayout;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FenduanHetongContainer extends LinearLayout implements HetongInterface {
    /**
     * These three keys name the entries of the map built by getSectionContract.
     */
    public static final String key_startTime = "start_time";
    public static final String key_endTime = "end_time";
    public static final String key_rental = "month_rental";
    /**
     * Fallbacks for init(AttributeSet): the text-size default also serves padding and line height,
     * and the item-height default also serves the two child margins.
     */
    private float DEFAULT_TEXT_SZIE = 30;
    private float DEFAULT_ITEM_HEIGHT = 84;
    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);
    private Context mContext;
    private String mChildTwoKeyName;
    private int mIndex;

    private String mOriginStartDate;

    private CheckBox mCheckBox;
    private OnCheckedChangeListener mListener;

    private SparseArray<TextView> mStartTime, mEndTime;
    private SparseArray<EditText> mMoney;
    private Map<String, String> mSectionContract;
    /**
     * Inserts a new inflate_fenduan2 row at the index the add view holds among this container's
     * children, pushing the add view one slot down so it stays after every row. The row is
     * inflated with attachToRoot false so addView does the attaching; if add were not a direct
     * child, indexOfChild would give -1 and the row would be appended at the end.
     */
    View.OnClickListener l = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.add) {
                FenduanHetongContainer.this.addView(LayoutInflater.from(getContext()).inflate(R.layout.inflate_fenduan2, FenduanHetongContainer.this, false), indexOfChild(v));
            }
        }
    };
    /**
     * The formatter and calendar are shared by every canGoforward call and are reset with setTime
     * before each comparison.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    private Drawable mAddDrawable;
    private float mPaddingLeft;
    private int mAddTextColor;
    private float mAddTextSize;
    private String mAddText;
    private Drawable mArrowRightDrawable;
    private float mChildOneMarginLeft;
    private float mChildTwoMarginLeft;
    private int mHintColor;
    private float mHeight;
    private int mLineColor;
    private float mLineHeight;
    private Drawable mSwitchDrawable;
    private int mTextColor;
    private float mTextSize;

    public FenduanHetongContainer(Context context) {
        this(context, null);
    }

    public FenduanHetongContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come first, because addSwitch looks up the add and cb views inside the
     * inflated layout.
     */
    public FenduanHetongContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.inflate_section_contract, this, true);
        mContext = context;
        init(attrs);
        init();
    }

    private void addSwitch() {
        findViewById(R.id.add).setOnClickListener(l);
        mCheckBox = (CheckBox) findViewById(R.id.cb);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener != null) {
                    mListener.onCheckedChanged(isChecked);
                }
            }
        });
    }

    /**
     * Only attributes actually set in XML are visited, so any attribute left out keeps the field's
     * Java default of 0 or null rather than the DEFAULT_ fallbacks.
     */
    private void init(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.my_section_contracts);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            // 按 my_section_contracts 中属性的索引读取
            switch (attr) {
                case 0:
                    mAddDrawable = a.getDrawable(attr);
                    break;
                case 1:
                    mPaddingLeft = a.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
                case 2:
                    mAddTextColor = a.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 3:
                    mAddTextSize = a.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
                case 4:
                    mAddText = a.getString(attr);
                    break;
                case 5:
                    mArrowRightDrawable = a.getDrawable(attr);
                    break;
                case 6:
                    mChildOneMarginLeft = a.getDimension(attr, DEFAULT_ITEM_HEIGHT);
                    break;
                case 7:
                    mChildTwoMarginLeft = a.getDimension(attr, DEFAULT_ITEM_HEIGHT);
                    break;
                case 8:
                    mChildTwoKeyName = a.getString(attr);
                    break;
                case 9:
                    mHintColor = a.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 10:
                    mHeight = a.getDimension(attr, DEFAULT_ITEM_HEIGHT);
                    break;
                case 11:
                    mLineColor = a.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 12:
                    mLineHeight = a.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
                case 13:
                    mSwitchDrawable = a.getDrawable(attr);
                    break;
                case 14:
                    mTextColor = a.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 15:
                    mTextSize = a.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;

            }
        }
        a.recycle();
    }

    private void init() {
        mIndex = 1;
        mStartTime = new SparseArray<>();
        mEndTime = new SparseArray<>();
        mMoney = new SparseArray<>();
        mSectionContract = new HashMap<>();
        addSwitch();
    }

    /***
     * 添加分段合同
     */
    public void addFenduan() {
        // Goes through performClick so that adding from code runs the same listener, and inserts
        // at the same place, as a tap.
        findViewById(R.id.add).performClick();
    }

    @Override
    public boolean canGoback() {
        return false;
    }

    @Override
    public void editMode() {

    }

    @Override
    public void saveMode() {

    }

    @Override
    public boolean canGoforward() {
        // Every row must first pass its own check; the first failure ends the method with false.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof FenduanLinearlayout) {
                if (!((FenduanLinearlayout) view).canGoforward()) {
                    return false;
                }
            }
        }

        // The date check takes child 0 and the last child to be non-rows and casts every child
        // between them. With header, row A, row B and add, i=1 compares A's end with B's start,
        // and i=2 stops because 3 is not below 3.
        for (int i = 1; i < getChildCount() - 1; i++) {
            FenduanLinearlayout p = (FenduanLinearlayout) getChildAt(i);
            FenduanLinearlayout p1;
            if (getChildAt(i + 1) != null && i + 1 < getChildCount() - 1) {
                p1 = (FenduanLinearlayout) getChildAt(i + 1);
                String endDate = p.tvendDate.getText().toString();
                String startDate = p1.tvstartDate.getText().toString();
                try {
                    // The end date plus one calendar day must equal the next start exactly, with
                    // Calendar handling month and year rollover; text that fails to parse is
                    // logged in the catch and that pair passes.
                    Date d = format.parse(endDate);
                    calendar.setTime(d);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    Date d1 = format.parse(startDate);
                    if (!calendar.getTime().equals(d1)) {
                        // i+1 is the later row's child index, which, with the header at index 0,
                        // equals its 1-based row number.
                        Toast.makeText(getContext(), "第" + (i + 1) + "个合同的开始日期只能是前一个合同结束日期的后一天", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                }

            }
        }
        return true;
    }

    /**
     * 获取分段合同的详细
     */
    public Map<String, String> getSectionContract() {
        // Rows are taken in child order, so each joined string lists sections top to bottom and
        // the three strings line up position by position, while LinkedHashMap keeps the keys in
        // start, end, rent order.
        List<FenduanLinearlayout> list = new ArrayList<>();
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof FenduanLinearlayout) {
                list.add((FenduanLinearlayout) view);
            }
        }
        String[] key = {key_startTime, key_endTime, key_rental};
        for (int i = 0; i < key.length; i++) {
            StringBuffer s = new StringBuffer();
            for (FenduanLinearlayout l : list) {
                // getvalue() must return at least three entries in key order: start, end, rent.
                // Rents of 1000 and 1200 give month_rental "1000,1200".
                s.append(l.getvalue().get(i));
                s.append(",");
            }
            // Drops the trailing comma. With no section children the value is "".
            map.put(key[i], s.length() == 0 ? "" : s.deleteCharAt(s.length() - 1).toString());
        }
        return map;
    }


    /**
     * CompoundButton.setChecked fires the checkbox listener when the state actually changes, so
     * this call also reaches mListener.
     */
    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    public void setDivideEnabled(boolean enabled) {
        mCheckBox.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public void setOriginStartDate(String originStartDate) {
        mOriginStartDate = originStartDate;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }


}
