/*
 * Builds, entirely in code, a form block for a room's renovation details. A toggle row is always
 * present. Turning it on appends a start-date row and an end-date row, whose values come from a
 * date picker. Styling (arrow and switch drawables, text and hint colours, sizes, row height,
 * margins) is read from custom attributes before any row is built. The chosen dates live in
 * mStartDate and mEndDate, are cleared when the toggle is turned off, and are handed out by
 * getDate under the keys decorating_start_at and decorating_end_at.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jason.mylibrary.util.DatePickerUtil;
import com.velnevia.missouririver.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 房间 装修细节
 */
public class HouseRenovateLinearLayout extends LinearLayout {
    // 图标items高度
    private float DEFAULT_ITEM_HEIGHT = 84f;

    // 默认字体大小&图标尺寸
    private float DEFAULT_TEXT_SZIE = 30f;

    // 图标默认颜色
    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);

    // 上下文
    private Context mContext;

    // 右箭头图标
    private Drawable mArrowRightDrawable;

    // 左边 lable 的排列宽度
    int leftTextWidth;

    // 高度
    private float mHeight;

    // 装修开关
    private Drawable mSwitchDrawable;

    // 所需内容标识
    private Drawable mRequireDrawable;

    // 字体颜色
    private int mTextColor;

    // 提示字体颜色
    private int mHintColor;

    // 字体大小
    private float mTextSize;

    // 提示文字的key
    private String mChildTwoKeyName;

    // 第一条距左距离
    private float mChildOneMarginLeft;

    // 其余条的边距
    private float mChildTwoMarginLeft;

    // 分割线颜色
    private int mLineColor;

    // 分割线高度
    private float mLineHeight;

    // 装修开关
    private CheckBox cbDecorate;

    // 开始日期
    private TextView tvStartDate;

    // 开始日期
    private String mStartDate;

    // 结束日期
    private TextView tvEndDate;

    // 结束日期
    private String mEndDate;

    // 所获取的数据
    private Map<String, String> mDates;


    public HouseRenovateLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Appends the end-date row. It holds a label of width leftTextWidth, a value field that takes
     * the remaining width through weight 1, and the arrow icon. Its right margin reuses
     * mChildTwoMarginLeft.
     */
    private void addEndTime() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeight);
        param.rightMargin = (int) mChildTwoMarginLeft;

        TextView textView = new TextView(mContext);
        textView.setTextColor(mTextColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText("结束日期*");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams layoutParams2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams2.weight = 1;

        tvEndDate = new TextView(mContext);
        tvEndDate.setTextColor(mTextColor);
        tvEndDate.setGravity(Gravity.CENTER_VERTICAL);
        tvEndDate.setHint("请选择结束日期");
        tvEndDate.setHintTextColor(mHintColor);
        tvEndDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // The picked date string is both stored in mEndDate and shown, so getDate reports what the
        // user sees.
        tvEndDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerUtil.showDatePicker(mContext, new DatePickerUtil.DateSelectListener() {
                    @Override
                    public void getDate(String date) {
                        mEndDate = date;
                        tvEndDate.setText(date);
                    }
                });
            }
        });

        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(mArrowRightDrawable);

        linearLayout.addView(textView, new LinearLayout.LayoutParams(leftTextWidth,
                (int) mHeight));
        linearLayout.addView(tvEndDate, layoutParams2);
        linearLayout.addView(imageView);

        addView(linearLayout, param);

    }

    /**
     * Start is added before end, so the two rows sit at child indices 1 and 2, below the toggle
     * row at index 0.
     */
    private void addItem() {
        addStartTime(); // 开始日期
        addEndTime();
    }

    /**
     * Builds the start-date row the same way as addEndTime, but writes into tvStartDate and
     * mStartDate.
     */
    private void addStartTime() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeight);
        param.rightMargin = (int) mChildTwoMarginLeft;

        TextView textView = new TextView(mContext);
        textView.setTextColor(mTextColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText("开始日期*");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams layoutParams2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams2.weight = 1;

        tvStartDate = new TextView(mContext);
        tvStartDate.setTextColor(mTextColor);
        tvStartDate.setGravity(Gravity.CENTER_VERTICAL);
        tvStartDate.setHint("请选择开始日期");
        tvStartDate.setHintTextColor(mHintColor);
        tvStartDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvStartDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerUtil.showDatePicker(mContext, new DatePickerUtil.DateSelectListener() {
                    @Override
                    public void getDate(String date) {
                        mStartDate = date;
                        tvStartDate.setText(date);
                    }
                });
            }
        });

        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(mArrowRightDrawable);

        linearLayout.addView(textView, new LinearLayout.LayoutParams(leftTextWidth,
                (int) mHeight));
        linearLayout.addView(tvStartDate, layoutParams2);
        linearLayout.addView(imageView);

        addView(linearLayout, param);
    }

    /**
     * Builds the toggle row, which stays at child index 0. It holds a label of width
     * leftTextWidth, then a CheckBox that fills the rest; the CheckBox text switches between 未装修
     * and 装修中.
     */
    private void addSwitch() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeight);
        param.rightMargin = (int) mChildTwoMarginLeft;

        LayoutParams layoutParams1 = new LayoutParams(leftTextWidth, LayoutParams.MATCH_PARENT);

        TextView textView = new TextView(mContext);
        textView.setTextColor(mTextColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText("房屋装修");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams layoutParams2 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams2.weight = 1;
        cbDecorate = new CheckBox(mContext);
        cbDecorate.setText("未装修");
        cbDecorate.setTextColor(getResources().getColor(R.color.prompt_text_color));
        cbDecorate.setGravity(Gravity.CENTER_VERTICAL);
        // Right-to-left direction places the switch drawable after the text. The call exists only
        // from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            cbDecorate.setLayoutDirection(LAYOUT_DIRECTION_RTL);
        }
        cbDecorate.setButtonDrawable(mSwitchDrawable);
        cbDecorate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each check builds fresh date rows, so tvStartDate and tvEndDate are reassigned
                // to the new views every time.
                if (b) {
                    compoundButton.setText("装修中");
                    addItem();
                } else {
                    compoundButton.setText("未装修");
                    // Dates are cleared before the rows are removed, so getDate returns empty
                    // strings once the toggle is off.
                    cleanDate();
                    // Removes every child after the toggle row. With three children it removes
                    // two, starting at index 1.
                    removeViews(1, getChildCount() - 1);
                }
            }
        });


        linearLayout.addView(textView, layoutParams1);
        linearLayout.addView(cbDecorate, layoutParams2);

        addView(linearLayout, param);

    }

    /**
     * 清除数据
     */
    private void cleanDate() {
        mStartDate = "";
        mEndDate = "";
    }

    /**
     * Reads the my_house_Renovate attributes. getIndexCount and getIndex visit only the attributes
     * that are set, so fields for missing attributes keep 0 or null rather than the DEFAULT_
     * values.
     */
    private void init(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs,
                R.styleable.my_house_Renovate);

        int n = ta.getIndexCount();

        for (int i = 0; i < n; i++) {

            int attr = ta.getIndex(i);

            // Each case number is a position in the my_house_Renovate styleable array. Reordering
            // those attributes changes which field each value lands in.
            switch (attr) {
                case 0:
                    mArrowRightDrawable = ta.getDrawable(attr);
                    break;

                case 1:
                    // Both margins fall back to DEFAULT_ITEM_HEIGHT, 84 px.
                    mChildOneMarginLeft = ta.getDimension(attr, DEFAULT_ITEM_HEIGHT);
                    break;


                case 2:
                    mChildTwoMarginLeft = ta.getDimension(attr, DEFAULT_ITEM_HEIGHT);
                    break;

                case 3:
                    mChildTwoKeyName = ta.getString(attr);
                    break;

                case 4:
                    mHintColor = ta.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;

                case 5:
                    mHeight = ta.getDimension(attr, DEFAULT_ITEM_HEIGHT);
                    break;

                case 6:
                    mLineColor = ta.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;

                case 7:
                    // Line height falls back to the text-size default of 30 px.
                    mLineHeight = ta.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;

                case 8:
                    mRequireDrawable = ta.getDrawable(attr);
                    break;

                case 9:
                    mSwitchDrawable = ta.getDrawable(attr);
                    break;

                case 10:
                    mTextColor = ta.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;

                case 11:
                    mTextSize = ta.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;

            }
        }
        ta.recycle(); // 一定要调用，否则这次的设定会对下次的使用造成影响
    }

    /**
     * 得到cb选中的状态
     */
    public boolean getCbDecorateChecked() {
        // cbDecorate is created in the constructor, so this works right after construction.
        return cbDecorate.isChecked();
    }

    /**
     * 获取装修信息
     */
    public Map<String, String> getDate(){
        // Every call writes into the same map instance and returns it, so all callers share one
        // map. A null date is stored as an empty string.
        mDates.put("decorating_start_at", mStartDate == null ? "" : mStartDate);
        mDates.put("decorating_end_at", mEndDate == null ? "" : mEndDate);
        return mDates;
    }

    /**
     * 设置cb选中状态
     */
    public void setCbDecorateChecked(boolean isChecked) {
        // If the state changes, this fires the checked listener, which adds or removes the date
        // rows just as a user tap would.
        cbDecorate.setChecked(isChecked);
    }

    /**
     * 是否可编辑，即是否可点击
     */
    public void setCbDecorateEditable(boolean isEditable) {
        cbDecorate.setEnabled(isEditable);
    }

    /**
     * 设置结束日期
     */
    public void setEndDate(String endDate) {
        // Does nothing until the date rows have been built, so call setCbDecorateChecked(true)
        // before filling in dates.
        if (tvEndDate == null) return;
        tvEndDate.setText(endDate);
        mEndDate = endDate;
    }

    /**
     * 根据是否可编辑，设置结束日期是否可点击
     */
    public void setEndDateClick(boolean isEditable) {
        // Same guard as setEndDate. An unclickable field no longer opens the date picker.
        if (tvEndDate == null) return;
        tvEndDate.setClickable(isEditable);
    }

    /**
     * 设置开始日期
     */
    public void setStartDate(String startDate) {
        // Same guard as setEndDate: no rows yet means no text and no stored date.
        if (tvStartDate == null) return;
        tvStartDate.setText(startDate);
        mStartDate = startDate;
    }

    /**
     * 根据是否可编辑，设置开始日期是否可点击
     */
    public void setStartDateClick(boolean isEditable) {
        if (tvStartDate == null) return;
        tvStartDate.setClickable(isEditable);
    }

    public HouseRenovateLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before init() builds the toggle row, because the row's sizes, colours
     * and drawables come from them.
     */
    public HouseRenovateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(attrs);
        init();
    }

    private void init() {
        // One fixed label width is shared by all three rows, so their value columns line up.
        this.leftTextWidth = getResources().getDimensionPixelSize(R.dimen.left_text_width);
        this.mDates = new HashMap<>();
        addSwitch();
    }
}
