/*
 * Builds a vertical form for a contract split into numbered segments, each with a start date, an
 * end date and an amount. The switch row and its divider are always the first two children.
 * Turning the switch on appends an add row and creates two segments, and each later tap on the add
 * row creates one more. Segment rows are inserted just before the add row and its divider, and
 * their date and amount views are kept in sparse arrays keyed by a segment number that counts up
 * from 1. Turning the switch off removes every child after the first two and resets that state,
 * and getSectionContract reads the stored views into comma-joined strings.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.DatePickerUtil;
import com.velnevia.missouririver.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 分段合同组件
 */

public class SectionContractsLinearLayout extends LinearLayout {

    private Context mContext;

    /**
     * Height in pixels of every non-divider row; every row builder uses it for the row's layout
     * height.
     */
    private float mHeight;
    private float mChildOneMarginLeft;
    private float mChildTwoMarginLeft;
    private String mChildTwoKeyName;
    private Drawable mSwitchDrawable;

    private float mTextSize;
    private int mTextColor;

    private float mAddTextSize;
    private int mAddTextColor;
    private String mAddText;
    private Drawable mAddDrawable;

    private float mPaddingLeft;
    private Drawable mArrowRightDrawable;
    private int mHintColor;
    private int mLineColor;
    private float mLineHeight;

    /**
     * Pixel fallbacks passed to getDimension. The loop in init(AttributeSet) only visits
     * attributes that are present in XML, so a field whose attribute is absent keeps 0 or null
     * rather than one of these values.
     */
    private float DEFAULT_TEXT_SZIE = 30;
    private float DEFAULT_ITEM_HEIGHT = 84;
    /**
     * Read during field initialisation, which runs after the LinearLayout super constructor, so
     * resources are already available here.
     */
    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);
    /**
     * Number of the next segment to create. It is both the label number and the key in the three
     * sparse arrays; it goes up by one per addItem and is reset to 1 when the switch turns off.
     */
    private int mIndex;
    /**
     * Segment number to start-date view. Together with mEndTime and mMoney it holds keys 1..n with
     * no gaps, which getSectionContract relies on when it walks the keys.
     */
    private SparseArray<TextView> mStartTime;
    private SparseArray<TextView> mEndTime;
    private SparseArray<EditText> mMoney;
    /**
     * Result map that is reused across calls to getSectionContract; the same instance is returned
     * each time.
     */
    private Map<String, String> mSectionContract;
    /**
     * Preset start date for segment 1; it is applied only to start rows built while it is
     * non-empty.
     */
    private String mOriginStartDate;

    public SectionContractsLinearLayout(Context context) {
        this(context, null);
    }

    public SectionContractsLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionContractsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Must run before init(), because addSwitch sizes its row and styles its text from the
        // attribute fields set here.
        init(attrs);

        init();
    }

    /**
     * 获取配置文件中的属性
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.my_section_contracts);

        // getIndexCount counts only the attributes actually set. getIndex gives each one's
        // position in the styleable array, and the case numbers below match those positions in
        // declared order.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            switch (index){
                case 0:
                    mHeight = typedArray.getDimension(index, DEFAULT_ITEM_HEIGHT);
                    break;
                case 1:
                    mChildOneMarginLeft = typedArray.getDimension(index, DEFAULT_ITEM_HEIGHT);
                    break;
                case 2:
                    mChildTwoMarginLeft = typedArray.getDimension(index, DEFAULT_ITEM_HEIGHT);
                    break;
                case 3:
                    mChildTwoKeyName = typedArray.getString(index);
                    break;
                case 4:
                    mTextSize = typedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case 5:
                    mTextColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 6:
                    mAddTextSize = typedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case 7:
                    mAddTextColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 8:
                    mAddText = typedArray.getString(index);
                    break;
                case 9:
                    mAddDrawable = typedArray.getDrawable(index);
                    break;
                case 10:
                    mPaddingLeft = typedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case 11:
                    mArrowRightDrawable = typedArray.getDrawable(index);
                    break;
                case 12:
                    mHintColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 13:
                    mLineColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 14:
                    mLineHeight = typedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case 15:
                    mSwitchDrawable = typedArray.getDrawable(index);
                    break;
            }
        }
        typedArray.recycle();
        //释放资源
    }

    /**
     * 初始化控件
     */
    private void init() {
        // Numbering starts at 1 because getSectionContract walks keys from 1 up to each array's
        // size.
        mIndex = 1;
        mStartTime = new SparseArray<>();
        mEndTime = new SparseArray<>();
        mMoney = new SparseArray<>();
        mSectionContract = new HashMap<>();
        // The switch row and its divider become children 0 and 1, the fixed prefix that turning
        // the switch off keeps.
        addSwitch();
    }

    /**
     * 添加开关
     */
    private void addSwitch(){
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeight);
        linearLayoutParams.leftMargin = (int) mChildOneMarginLeft;
        linearLayoutParams.rightMargin = (int) mChildTwoMarginLeft;

        // Width 0 with weight 1 lets the label take all the space left after the check box, which
        // pushes the box to the right edge.
        LayoutParams textViewLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.weight = 1;
        TextView textView = new TextView(mContext);
        textView.setTextColor(mTextColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText("分段合同");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        CheckBox checkBox = new CheckBox(mContext);
        checkBox.setGravity(Gravity.CENTER_VERTICAL);
        // A transparent button drawable hides the stock check mark, so the background drawable is
        // the only visible part of the switch.
        checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        checkBox.setBackground(mSwitchDrawable);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports the event to the GrowingIO analytics agent before handling it.
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // The add row is appended first so that addItem has its anchor: every segment row
                // is inserted at getChildCount() - 2, just before the add row and its divider. Two
                // segments are then created at once, numbered 1 and 2.
                if(isChecked){
                    addMore();
                    addItem();
                    addItem();
                } else {
                    // Numbering and the maps are reset before the views go. removeViews(2, count -
                    // 2) drops everything after the switch row and its divider, including the add
                    // row. With two segments the count is 2 + 2 + 2*8 = 20, so 18 children are
                    // removed.
                    mIndex = 1;
                    mStartTime.clear();
                    mEndTime.clear();
                    mMoney.clear();
                    mSectionContract.clear();
                    removeViews(2, getChildCount() - 2);
                }
            }
        });
        linearLayout.addView(textView, textViewLayoutParams);
        linearLayout.addView(checkBox);
        addView(linearLayout, linearLayoutParams);

        addLine();
    }

    /**
     * 添加加号及文字
     */
    public void addMore(){
        // Appended at the end, not inserted, so this row and its divider become the last two
        // children that the segment methods insert in front of. The switch calls it once per
        // turn-on, before any addItem.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeight);
        linearLayoutParams.leftMargin = (int) mChildOneMarginLeft;

        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(mAddDrawable);

        TextView textView = new TextView(mContext);
        textView.setText(mAddText);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAddTextSize);
        textView.setTextColor(mAddTextColor);
        LayoutParams textViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // mPaddingLeft is used as the gap between the plus icon and the text.
        textViewLayoutParams.setMargins((int) mPaddingLeft, 0, 0, 0);

        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each tap adds one segment, numbered with the current mIndex.
                addItem();
            }
        });

        linearLayout.addView(imageView);
        linearLayout.addView(textView, textViewLayoutParams);
        addView(linearLayout, linearLayoutParams);
        addLine();
    }

    /**
     * 添加item
     */
    private void addItem(){
        // Order matters. Each call inserts at getChildCount() - 2, so the rows appear in call
        // order (title, start, end, amount), each followed by its divider. mIndex is incremented
        // only after all four builders have used it, so they share one segment number.
        addTitle();
        addStartTime();
        addEndTime();
        addMoney();
        mIndex++;
    }

    /**
     * 金额
     */
    private void addMoney(){
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeight);
        linearLayoutParams.leftMargin = (int) mChildOneMarginLeft;
        linearLayoutParams.rightMargin = (int) mChildTwoMarginLeft;
        TextView textView = new TextView(mContext);
        textView.setTextColor(mTextColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText("金额：");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams textViewLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.weight = 1;
        EditText editText = new EditText(mContext);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setTextColor(mTextColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        editText.setSingleLine(true);
        // Removing the background drops the default underline so the field blends into the row.
        editText.setBackground(null);
        // The hint carries the segment number, for example 3 for the third segment.
        editText.setHint("请填写分段" + mIndex + "金额");
        editText.setHintTextColor(mHintColor);
        // The number class with the decimal flag accepts digits and a decimal point, but not a
        // sign.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setPadding(0, 0, 0, 0);

        linearLayout.addView(textView);
        linearLayout.addView(editText, textViewLayoutParams);
        // Inserted before the add row and its divider. The divider that follows is inserted the
        // same way, so it lands right after this row.
        addView(linearLayout, getChildCount() -2,linearLayoutParams);
        addLastLine();

        // Keyed by the current segment number, which addItem increments after this call returns.
        mMoney.put(mIndex, editText);
    }

    /**
     * 添加结束时间
     */
    private void addEndTime(){
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeight);
        linearLayoutParams.leftMargin = (int) mChildOneMarginLeft;
        linearLayoutParams.rightMargin = (int) mChildTwoMarginLeft;
        TextView textView = new TextView(mContext);
        textView.setTextColor(mTextColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText("结束时间：");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams tvEndDateLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        tvEndDateLayoutParams.weight = 1;
        TextView tvEndDate = new TextView(mContext);
        tvEndDate.setTextColor(mTextColor);
        tvEndDate.setGravity(Gravity.CENTER_VERTICAL);
        tvEndDate.setHint("请选择结束时间");
        tvEndDate.setHintTextColor(mHintColor);
        tvEndDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvEndDate.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DatePickerUtil.showDatePicker(mContext, new DatePickerUtil.DateSelectListener() {
                    @Override
                    public void getDate(String str) {
                        // The picked date string is written straight into this view, and
                        // getSectionContract later reads it from here.
                        tvEndDate.setText(str);
                    }
                });
            }
        });

        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(mArrowRightDrawable);

        linearLayout.addView(textView);
        linearLayout.addView(tvEndDate, tvEndDateLayoutParams);
        linearLayout.addView(imageView);
        // Same insertion rule as the other segment rows: this row goes before the add row and its
        // divider, and its own divider follows it.
        addView(linearLayout, getChildCount() -2,linearLayoutParams);
        addLastLine();

        mEndTime.put(mIndex, tvEndDate);
    }

    /**
     * 添加开始时间
     */
    private void addStartTime(){
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeight);
        linearLayoutParams.leftMargin = (int) mChildOneMarginLeft;
        linearLayoutParams.rightMargin = (int) mChildTwoMarginLeft;
        TextView textView = new TextView(mContext);
        textView.setTextColor(mTextColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText("开始时间：");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams tvStartDateLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        tvStartDateLayoutParams.weight = 1;
        TextView tvStartDate = new TextView(mContext);
        tvStartDate.setTextColor(mTextColor);
        tvStartDate.setGravity(Gravity.CENTER_VERTICAL);
        tvStartDate.setHint("请选择开始时间");
        tvStartDate.setHintTextColor(mHintColor);
        tvStartDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvStartDate.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DatePickerUtil.showDatePicker(mContext, new DatePickerUtil.DateSelectListener() {
                    @Override
                    public void getDate(String str) {
                        tvStartDate.setText(str);
                    }
                });
            }
        });

        // Only segment 1 takes the preset start date, and only when setOriginStartDate was given
        // non-empty text before this row was built. setClickable(false) comes after
        // setOnClickListener because setting a listener makes the view clickable again; in this
        // order a tap cannot change the preset date.
        if(mIndex == 1 && !TextUtils.isEmpty(mOriginStartDate)){
            tvStartDate.setText(mOriginStartDate);
            tvStartDate.setClickable(false);
        }

        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(mArrowRightDrawable);

        linearLayout.addView(textView);
        linearLayout.addView(tvStartDate, tvStartDateLayoutParams);
        linearLayout.addView(imageView);
        addView(linearLayout, getChildCount() -2,linearLayoutParams);
        addLastLine();

        // Stored even when preset, so the preset date is what getSectionContract reports for
        // segment 1.
        mStartTime.put(mIndex, tvStartDate);
    }

    /**
     * 添加标题布局
     */
    private void addTitle() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeight);
        linearLayoutParams.leftMargin = (int) mChildOneMarginLeft;
        linearLayoutParams.rightMargin = (int) mChildTwoMarginLeft;
        TextView textView = new TextView(mContext);
        textView.setTextColor(mTextColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The title shows the segment number, so the first segment is labelled 1, the second 2,
        // and so on.
        textView.setText("分段" + mIndex);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        linearLayout.addView(textView);
        addView(linearLayout, getChildCount() -2,linearLayoutParams);
        addLastLine();
    }

    /**
     * 在“添加”行之前插入分隔线
     */
    private void addLastLine(){
        // Trace with children [switch, divider, title, add, add divider]: inserting at count - 2 =
        // 3 places this divider between the title and the add row.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Divider thickness is mLineHeight in pixels; the inner view's colour is what shows.
        LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mLineHeight);

        View view = new View(mContext);
        view.setBackgroundColor(mLineColor);

        linearLayout.addView(view);
        addView(linearLayout, getChildCount() -2, linearLayoutParams);
    }

    /**
     * 在末尾添加分隔线
     */
    private void addLine(){
        // Appends at the very end. It is called only for the switch row and the add row, which are
        // themselves appended rather than inserted.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mLineHeight);

        View view = new View(mContext);
        view.setBackgroundColor(mLineColor);

        linearLayout.addView(view);
        addView(linearLayout, linearLayoutParams);
    }

    /**
     * 获取分段合同
     * @return start_time
     *          end_time
     *          month_rental
     */
    public Map<String, String> getSectionContract(){
        // One buffer is reused for all three fields and cleared with setLength(0) between them.
        StringBuffer startStringBuffer = new StringBuffer();
        int startSize = mStartTime.size();
        // Walks keys 1..size, which works because the keys are contiguous from 1. Each value gets
        // a trailing comma, so fields "a" and "b" give "a,b,", and two empty fields give ",,".
        // With the switch off the sizes are 0 and each key maps to an empty string.
        for(int index = 1; index <= startSize; index++ ) {
            startStringBuffer.append(mStartTime.get(index).getText().toString()).append(",");
        }
        mSectionContract.put("start_time", startStringBuffer.toString());
        startStringBuffer.setLength(0);

        int endSize = mEndTime.size();
        for(int index = 1; index <= endSize; index++ ) {
            startStringBuffer.append(mEndTime.get(index).getText().toString()).append(",");
        }
        mSectionContract.put("end_time", startStringBuffer.toString());
        startStringBuffer.setLength(0);

        int moneySize = mMoney.size();
        for(int index = 1; index <= moneySize; index++ ) {
            startStringBuffer.append(mMoney.get(index).getText().toString()).append(",");
        }
        // Amounts are stored under month_rental as the raw field text, neither parsed nor
        // validated.
        mSectionContract.put("month_rental", startStringBuffer.toString());
        startStringBuffer.setLength(0);

        // Returns the shared map, so a caller holding it sees the values from later calls and the
        // clear done when the switch turns off.
        return mSectionContract;
    }

    /**
     * 设置第一段的初始开始时间
     * @param startTime
     */
    public void setOriginStartDate(String startTime){
        // Affects only start rows built afterwards. To preset segment 1, call this before the
        // switch turns on, or before it is turned on again after being turned off.
        mOriginStartDate = startTime;
    }
}
