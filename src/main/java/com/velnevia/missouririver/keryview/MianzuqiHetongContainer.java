/*
 * Lays out a form of contract segments: the constructor inflates a fixed layout, and each press of
 * its add button inserts another segment row just ahead of that button. Segment rows are
 * MianzuqiLinearlayout children; the container reads them in child order. getSectionContract turns
 * each row's getvalue list into comma-joined fields. canGoforward first asks each row to validate
 * itself, then requires each row to start the day after the previous row ends. Checkbox changes
 * are relayed to the single registered OnCheckedChangeListener.
 */
package com.velnevia.missouririver.keryview;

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
import com.velnevia.missouririver.kerywidget.MianzuqiLinearlayout;
import com.velnevia.missouririver.mybase.HetongInterface;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements HetongInterface; editMode and saveMode do nothing here, and only canGoforward carries
 * real checks.
 */
public class MianzuqiHetongContainer extends LinearLayout implements HetongInterface {
    public static final String key_startTime = "start_time";
    public static final String key_endTime = "end_time";
    public static final String key_rental = "month_rental";
    public static final String segment_type = "segment_type";
    public static final String segment_pay_method = "segment_pay_method";

    private Context mContext;

    private float DEFAULT_TEXT_SZIE = 30;
    private float DEFAULT_ITEM_HEIGHT = 84;
    /**
     * getResources works in this field initializer because field initializers run after the super
     * constructor has returned.
     */
    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);

    private SparseArray<TextView> mStartTime;
    private SparseArray<TextView> mEndTime;
    private SparseArray<EditText> mMoney;
    private Map<String, String> mSectionContract;

    private float mHeight;
    private float mChildOneMarginLeft;
    private float mChildTwoMarginLeft;
    private String mChildTwoKeyName;
    private float mTextSize;
    private int mTextColor;
    private float mAddTextSize;
    private int mAddTextColor;
    private String mAddText;
    private Drawable mAddDrawable;
    private Drawable mSwitchDrawable;
    private float mPaddingLeft;
    private Drawable mArrowRightDrawable;
    private int mHintColor;
    private int mLineColor;
    private float mLineHeight;

    private CheckBox mCheckBox;
    private OnCheckedChangeListener mListener;

    MianzuqiLinearlayout mianzuqiLinearlayout1;
    MianzuqiLinearlayout mianzuqiLinearlayout2;

    private String mOriginStartDate;
    private int mIndex;

    public MianzuqiHetongContainer(Context context) {
        this(context, null);
    }

    public MianzuqiHetongContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated before init() runs, because addSwitch looks up the add button and
     * checkbox by id and would find nothing earlier.
     */
    public MianzuqiHetongContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.inflate_section_kery3, this, true);
        mContext = context;
        init(attrs);
        init();
    }


    private void init(AttributeSet attrs) {

        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.my_section_contracts);

        // getIndexCount and getIndex visit only attributes actually set in XML, so fields for
        // unset attributes keep Java defaults (0 or null), not the fallback values passed below.
        int count = ta.getIndexCount();

        for (int i = 0; i < count; i++) {

            int index = ta.getIndex(i);

            // Case labels are positions in the my_section_contracts styleable array, so they
            // follow the declaration order of its attributes.
            switch (index) {
                case 0:
                    mHeight = ta.getDimension(index, DEFAULT_ITEM_HEIGHT);
                    break;
                case 1:
                    mChildOneMarginLeft = ta.getDimension(index, DEFAULT_ITEM_HEIGHT);
                    break;
                case 2:
                    mChildTwoMarginLeft = ta.getDimension(index, DEFAULT_ITEM_HEIGHT);
                    break;
                case 3:
                    mChildTwoKeyName = ta.getString(index);
                    break;
                case 4:
                    mTextSize = ta.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case 5:
                    mTextColor = ta.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 6:
                    mAddTextSize = ta.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case 7:
                    mAddTextColor = ta.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 8:
                    mAddText = ta.getString(index);
                    break;
                case 9:
                    mAddDrawable = ta.getDrawable(index);
                    break;
                case 10:
                    mPaddingLeft = ta.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case 11:
                    mArrowRightDrawable = ta.getDrawable(index);
                    break;
                case 12:
                    mHintColor = ta.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 13:
                    mLineColor = ta.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 14:
                    mLineHeight = ta.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case 15:
                    mSwitchDrawable = ta.getDrawable(index);
                    break;
                default:
                    break;
            }
        }
        // Recycling returns the TypedArray to the framework's pool, so ta must not be read after
        // this call.
        ta.recycle();

    }

    private void init() {

        mIndex = 1;

        mStartTime = new SparseArray<>();
        mEndTime = new SparseArray<>();
        mMoney = new SparseArray<>();
        mSectionContract = new HashMap<>();

        addSwitch();

    }

    OnClickListener addClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add:
                    // Insert a new segment just before the "add" button
                    View childAt = LayoutInflater.from(getContext()).inflate(R.layout.inflate_fenduan3, MianzuqiHetongContainer.this, false);
                    addView(childAt, indexOfChild(v));
                    break;
            }


        }
    };

    /**
     * Clicks the add button in code, so segments added this way go through the same
     * inflate-and-insert path as a user tap.
     */
    public void addFenduan() {
        findViewById(R.id.add).performClick();
    }

    private void addSwitch() {

        findViewById(R.id.add).setOnClickListener(addClickListener);

        mCheckBox = (CheckBox) findViewById(R.id.cb);
        // This listener is named with its CompoundButton qualifier because the nested
        // OnCheckedChangeListener interface below shadows the simple name.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (mListener != null)
                    mListener.onCheckedChanged(isChecked);

            }
        });

    }


    /**
     * Builds one comma-joined string per key, with one entry per segment in child order. For
     * example, two segments with rents "3000" and "" and pay labels "季付" and "年付" give
     * month_rental "3000,0" and segment_pay_method "3,12".
     */
    public Map<String, String> getSectionContract() {

        MianzuqiLinearlayout one;

        List<MianzuqiLinearlayout> children = new ArrayList<>();

        Map<String, String> sectionContract = new LinkedHashMap<>();

        View childAt;

        for (int i = 0; i < getChildCount(); i++) {
            childAt = getChildAt(i);
            if (childAt instanceof MianzuqiLinearlayout) {
                one = (MianzuqiLinearlayout) childAt;
                children.add(one);
            }
        }

        // The position of each key in this array doubles as the index into each child's getvalue
        // list, so the order must match that list.
        String[] names = {key_startTime, key_endTime, key_rental, segment_type, segment_pay_method};

        StringBuffer sb;

        for (int i = 0; i < names.length; i++) {

            sb = new StringBuffer();

            if (i == 4) {
                for (MianzuqiLinearlayout child : children) {
                    sb.append(changeStr(child.getvalue().get(i))).append(",");
                }
                // Deleting the last character drops the trailing comma, and it needs at least one
                // segment: with none, sb is empty and the index would be -1.
                sectionContract.put(names[i], sb.deleteCharAt(sb.length() - 1).toString());
            } else if (i == 2) {
                for (MianzuqiLinearlayout child : children) {
                    // An empty rent is sent as "0", so every segment still has an entry and the
                    // positions stay aligned across keys.
                    sb.append(child.getvalue().get(i).equals("") ? "0" : child.getvalue().get(i)).append(",");
                }
                sectionContract.put(names[i], sb.deleteCharAt(sb.length() - 1).toString());
            } else {
                for (MianzuqiLinearlayout child : children) {
                    sb.append(child.getvalue().get(i)).append(",");
                }
                sectionContract.put(names[i], sb.deleteCharAt(sb.length() - 1).toString());
            }
        }

        return sectionContract;
    }

    /**
     * Maps pay-frequency labels to a month count, for example "季付" to "3" and "年付" to "12".
     * Unmatched text is returned unchanged. content must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    public String changeStr(String content) {
        String zuqi = content;
        switch (content) {
            case "月付":
                zuqi = "1";
                break;
            case "2月付":
                zuqi = "2";
                break;
            case "季付":
                zuqi = "3";
                break;
            case "4月付":
                zuqi = "4";
                break;
            case "5月付":
                zuqi = "5";
                break;
            case "半年付":
                zuqi = "6";
                break;
            case "7月付":
                zuqi = "7";
                break;
            case "8月付":
                zuqi = "8";
                break;
            case "9月付":
                zuqi = "9";
                break;
            case "10月付":
                zuqi = "10";
                break;
            case "11月付":
                zuqi = "11";
                break;
            case "年付":
                zuqi = "12";
                break;

        }

        return zuqi;

    }

    public void setOriginStartDate (String startDate) {
        mOriginStartDate = startDate;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {

        mListener = listener;
    }

    public void setDivideEnabled(boolean enabled) {

        mCheckBox.setEnabled(enabled);
    }

    /**
     * CompoundButton calls its change listener when setChecked actually changes the state, so this
     * also reaches mListener.
     */
    public void setChecked(boolean enabled) {

        mCheckBox.setChecked(enabled);

    }

    @Override
    public void editMode() {

    }

    @Override
    public void saveMode() {

    }

    /**
     * Passes the flag to setPayMethodLL of every segment row and leaves non-segment children
     * alone.
     */
    public void setPay(boolean b) {

        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof MianzuqiLinearlayout) {

                MianzuqiLinearlayout linearlayout = (MianzuqiLinearlayout) childAt;
                linearlayout.setPayMethodLL(b);

            }

        }


    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    /**
     * One calendar and one formatter are shared by all comparisons in canGoforward; setTime resets
     * the calendar before each use.
     */
    Calendar calendar = Calendar.getInstance();

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Every segment must be valid on its own, and each segment must start
     * the day after the previous one ends.
     */
    @Override
    public boolean canGoforward() {

        MianzuqiLinearlayout ll;

        // Every segment must pass its own check before any adjacency check runs. Non-segment
        // children are skipped here by the instanceof test.
        for (int i = 0; i < getChildCount(); i++) {

            View childAt = getChildAt(i);
            if (childAt instanceof MianzuqiLinearlayout) {

                ll = (MianzuqiLinearlayout) childAt;

                boolean b = ll.canGoforward();

                if (!b) {
                    return false;
                }

            }
        }

        // This pass assumes position 0 and the last position are not segments, so pairs are taken
        // only among positions 1 to count minus 2, and each one is cast without a check.
        for (int i = 1; i < getChildCount() - 1; i++) {

            MianzuqiLinearlayout curLL = (MianzuqiLinearlayout) getChildAt(i);

            if (getChildAt(i + 1) == null) {
                break;
            } else if (i + 1 >= getChildCount() - 1) {
                return true;
            }

            MianzuqiLinearlayout child = (MianzuqiLinearlayout) getChildAt(i + 1);

            String curEndTime = curLL.tvendDate.getText().toString();

            String nextStartTime = child.tvstartDate.getText().toString();

            try {

                Date curEndDate = format.parse(curEndTime);

                calendar.setTime(curEndDate);

                // Adding one day through Calendar rolls over month and year ends, so an end on a
                // month's last day requires the next start on the first of the following month.
                calendar.add(Calendar.DATE, 1);

                Date nextStartDate = format.parse(nextStartTime);

                if (!calendar.getTime().equals(nextStartDate)) {
                    // With the header at position 0, child position i + 1 is the (i + 1)th
                    // segment, so the number shown counts segments from one.
                    Toast.makeText(getContext(), "第" + (i + 1) + "个合同的开始日期只能是前一个合同结束日期的后一天", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (Exception e) {
                // A date that fails to parse is only logged, and checking moves on to the next
                // pair without failing this one.
                LogUtil.log(e.getMessage());
            }

        }
        return true;
    }

    /**
     * Always reports that going back is not allowed.
     */
    @Override
    public boolean canGoback() {

        return false;
    }

}
