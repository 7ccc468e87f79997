/*
 * Holds a list of rent-period segment rows inside a LinearLayout, with an add control that inserts
 * a new row just above itself and a checkbox whose state is passed on to a registered listener.
 * Styled attributes are read once during construction, after the base layout is inflated.
 * canGoforward first asks every row to validate itself, then requires each row's start date to be
 * exactly one day after the previous row's end date. getSectionContract flattens all rows into
 * five comma-joined strings, so that the n-th item of each string comes from the n-th row in child
 * order.
 */
package com.velnevia.missouririver.mvcwidget;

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
import com.velnevia.missouririver.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MianzuqiHetongContainer extends LinearLayout implements HetongInterface {
    MianzuqiLinearlayout mianzuqiLinearlayout1;
    MianzuqiLinearlayout mianzuqiLinearlayout2;
    public static final String key_startTime = "start_time";
    public static final String key_endTime = "end_time";
    public static final String key_rental = "month_rental";
    public static final String segment_pay_method="segment_pay_method";
    public static final String segment_type="segment_type";
    private int mIndex;
    private SparseArray<TextView> mStartTime;
    private SparseArray<TextView> mEndTime;
    private SparseArray<EditText> mMoney;

    /**
     * Raw pixel fallbacks passed to getDimension. They apply only when an attribute is listed as
     * present, because init(AttributeSet) visits present attributes only.
     */
    private float DEFAULT_TEXT_SZIE = 30;
    private float DEFAULT_ITEM_HEIGHT = 84;
    private float mHeight;
    private int mLineColor;
    private float mLineHeight;
    private int mTextColor;
    private int mHintColor;
    private float mTextSize;
    private String mAddText;
    private int mAddTextColor;
    private float mAddTextSize;
    private float mPaddingLeft;
    private Drawable mAddDrawable;
    private Drawable mSwitchDrawable;
    private Drawable mArrowRightDrawable;
    private String mChildTwoKeyName;
    private float mChildOneMarginLeft;
    private float mChildTwoMarginLeft;
    private CheckBox mCheckBox;
    private OnCheckedChangeListener mListener;
    private String mOriginStartDate;
    private Context mContext;
    private Map<String, String> mSectionContract;
    /**
     * This runs as a field initializer after super() has returned, which is why getResources() is
     * already usable here.
     */
    private int DEFAULT_TEXT_COLOR=getResources().getColor(R.color.c_999999);
    public MianzuqiHetongContainer(Context context) {
        this(context, null);
    }

    public MianzuqiHetongContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MianzuqiHetongContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The base layout must be inflated first, because addSwitch looks up its add view and
        // checkbox by id.
        LayoutInflater.from(context).inflate(R.layout.inflate_section_kery3, this, true);
        mContext = context;
        // mContext has to be assigned before this call, since init(AttributeSet) reads styled
        // attributes through it.
        init(attrs);
        init();
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.my_section_contracts);
        // getIndexCount counts only the attributes actually set in XML or style, so any attribute
        // left out keeps its Java default (0 or null) rather than the fallback given in the
        // switch.
        final int len = typedArray.getIndexCount();
        for (int i = 0; i < len; i++) {
            final int attr = typedArray.getIndex(i);

            // attr is an index into R.styleable.my_section_contracts
            switch (attr) {
                case 0:
                    mAddDrawable = typedArray.getDrawable(attr);
                    break;
                case 1:
                    mPaddingLeft = typedArray.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
                case 2:
                    mAddTextColor = typedArray.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 3:
                    mAddTextSize = typedArray.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
                case 4:
                    mAddText = typedArray.getString(attr);
                    break;
                case 5:
                    mArrowRightDrawable = typedArray.getDrawable(attr);
                    break;
                case 6:
                    mChildOneMarginLeft = typedArray.getDimension(attr, DEFAULT_ITEM_HEIGHT);
                    break;
                case 7:
                    mChildTwoMarginLeft = typedArray.getDimension(attr, DEFAULT_ITEM_HEIGHT);
                    break;
                case 8:
                    mChildTwoKeyName = typedArray.getString(attr);
                    break;
                case 9:
                    mHintColor = typedArray.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 10:
                    mHeight = typedArray.getDimension(attr, DEFAULT_ITEM_HEIGHT);
                    break;
                case 11:
                    mLineColor = typedArray.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 12:
                    mLineHeight = typedArray.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
                case 13:
                    mSwitchDrawable = typedArray.getDrawable(attr);
                    break;
                case 14:
                    mTextColor = typedArray.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 15:
                    mTextSize = typedArray.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
                default:
                    break;
            }
        }
        // The TypedArray is a shared resource and has to be returned once every value has been
        // copied out.
        typedArray.recycle();
    }
    private void init() {
        mIndex = 1;
        mStartTime = new SparseArray<>();
        mEndTime = new SparseArray<>();
        mMoney = new SparseArray<>();
        mSectionContract = new HashMap<>();
        addSwitch();
    }

    private void addSwitch() {
        findViewById(R.id.add).setOnClickListener(addClickListener);
        mCheckBox = (CheckBox) findViewById(R.id.cb);
        // The inner callback forwards only the checked state. It does nothing until
        // setOnCheckedChangeListener has supplied a listener, so earlier toggles are dropped.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mListener != null) {
                    mListener.onCheckedChanged(b);
                }
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mListener = listener;
    }
    /**
     * Receives the checkbox state every time it changes, whether from a user tap or from
     * setChecked.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean b);
    }

    View.OnClickListener addClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.add) {
                // The row is inflated with attachToRoot false and then added at the add view's
                // current index. The new row therefore lands just above the add control, which
                // moves down one place, and rows stay in the order they were created.
                addView(LayoutInflater.from(getContext()).inflate(R.layout.inflate_fenduan3, MianzuqiHetongContainer.this, false), indexOfChild(v));
            }
        }
    };

    public void setOriginStartDate(String originDate) {
        mOriginStartDate = originDate;
    }

    public void setChecked(boolean b) {
        // Setting the state in code also fires the checkbox callback, so a registered listener
        // hears about it.
        mCheckBox.setChecked(b);
    }

    public void setPay(boolean pay) {
        // Goes over every direct child and passes the flag only to those that are segment rows.
        for (int i = 0,len=getChildCount(); i < len; i++) {
            View child = getChildAt(i);
            if (child instanceof MianzuqiLinearlayout) {
                ((MianzuqiLinearlayout) child).setPayMethodLL(pay);
            }
        }
    }

    @Override
    public boolean canGoback() {
        // Always false, so this container never allows stepping back.
        return false;
    }

    @Override
    public boolean canGoforward() {

        // The first pass stops at the first row whose own check fails and returns false before any
        // dates are compared.
        for (int i = 0,len=getChildCount(); i < len; i++) {
            View child = getChildAt(i);
            if (child instanceof MianzuqiLinearlayout) {
                if (((MianzuqiLinearlayout) child).canGoforward() == false)
                    return false;

            }
        }

        // The second pass casts children from index 1 to the second-to-last as rows, so the first
        // and last children must be something other than rows.
        for(int i=1;i<getChildCount()-1;i++){
            MianzuqiLinearlayout mianzuqiLinearlayoutfirst = (MianzuqiLinearlayout)getChildAt(i);
            MianzuqiLinearlayout mianzuqiLinearlayoutecond;
            // A pair is compared only when both children lie inside that row range. The loop ends
            // once the next child would be the last one, so fewer than two rows means no date
            // check.
            if(getChildAt(i+1)!=null&&i+1<getChildCount()-1){
                mianzuqiLinearlayoutecond  = (MianzuqiLinearlayout)getChildAt(i+1);
            }else{
                break;
            }
            String str_end =  mianzuqiLinearlayoutfirst.tvendDate.getText().toString();
            String str_stra =  mianzuqiLinearlayoutecond.tvstartDate.getText().toString();
            try {
               // The shared calendar is reset from the earlier row's end date and moved forward
               // one day. Its time must then equal the later row's parsed start date exactly, to
               // the millisecond, since both are parsed as midnight "yyyy-MM-dd" values. An end
               // date one day before the next start passes, while a gap or overlap of any size
               // fails.
               Date d1 = format.parse(str_end);
               calendar.setTime(d1);
               calendar.add(Calendar.DATE,1);
               Date d2 = format.parse(str_stra);
               if(!calendar.getTime().equals(d2)){
                   // The toast names the later row by its child index i+1 and says its start date
                   // must be the day after the previous one's end date.
                   Toast.makeText(getContext(),"第"+(i+1)+"个合同的开始日期只能是前一个合同结束日期的后一天",Toast.LENGTH_SHORT).show();
                   return false;
               }
           }catch (Exception e){
               // If either date cannot be parsed, the exception is only logged, that pair is
               // skipped, and validation carries on as if it had passed.
               LogUtil.log(e.getMessage());
           }
        }

        return true;
    }


    /**
     * Maps a payment-method label to its number of months per payment, for example the monthly
     * label to "1", quarterly to "3", half-yearly to "6" and yearly to "12". Any other text comes
     * back unchanged.
     */
    public String changeStr(String a) {
        switch (a) {
            case "月付":
                a = "1";
                break;
            case "2月付":
                a = "2";
                break;
            case "季付":
                a = "3";
                break;
            case "4月付":
                a = "4";
                break;
            case "5月付":
                a = "5";
                break;
            case "半年付":
                a = "6";
                break;
            case "7月付":
                a = "7";
                break;
            case "8月付":
                a = "8";
                break;
            case "9月付":
                a = "9";
                break;
            case "10月付":
                a = "10";
                break;
            case "11月付":
                a = "11";
                break;
            case "年付":
                a = "12";
                break;
            default:
                break;
        }
        return a;
    }

    @Override
    public void saveMode() {

    }

    @Override
    public void editMode() {

    }

    public void addFenduan() {
        // Goes through the same click listener as a user tap, so the new row is inserted above the
        // add view in exactly the same way.
        findViewById(R.id.add).performClick();
    }

    public void setDivideEnabled(boolean enable) {
        mCheckBox.setEnabled(enable);
    }

    public Map<String,String> getSectionContract() {

        // Rows are gathered in child order, which sets the position of each row's value in every
        // joined string.
        List<MianzuqiLinearlayout> list = new ArrayList<>();
        MianzuqiLinearlayout mianzuqiLinearlayout;
        for (int i = 0,len=getChildCount(); i < len; i++) {
            View view = getChildAt(i);
            if (view instanceof MianzuqiLinearlayout) {

                mianzuqiLinearlayout = (MianzuqiLinearlayout) view;
              list.add(mianzuqiLinearlayout);
            }
        }

          // 起始时间，结束时间，租金，分段类型，付款方式
           String[] str={key_startTime,key_endTime,key_rental,segment_type,segment_pay_method};
           // A LinkedHashMap keeps the keys in the order of the str array: start time, end time,
           // rental, segment type, pay method.
           Map<String,String> map=new LinkedHashMap<>();
           // Position i in each row's getvalue() list must match str[i], so each row must provide
           // at least five values in that order.
           for(int i=0;i<5;i++){
               StringBuffer stringBuffer=new StringBuffer();
               // Pay methods are turned into month counts. For example, rows with the monthly and
               // quarterly labels produce "1,3".
               if(i==4){
                   for(MianzuqiLinearlayout mianzuqiLinearlayout1:list){
                       stringBuffer.append(changeStr(mianzuqiLinearlayout1.getvalue().get(i))).append(",");
                   }
                   // Removes the trailing comma added after the last row's value.
                   stringBuffer.deleteCharAt(stringBuffer.length()-1);
                   map.put(str[i],stringBuffer.toString());
               } else if(i==2){
                   for(MianzuqiLinearlayout mianzuqiLinearlayout1:list){
                       // An empty rental becomes "0", so rows with rentals "" and "3000" produce
                       // "0,3000".
                       stringBuffer.append(mianzuqiLinearlayout1.getvalue().get(i).equals("")?"0":mianzuqiLinearlayout1.getvalue().get(i)).append(",");
                   }
                   stringBuffer.deleteCharAt(stringBuffer.length()-1);
                   map.put(str[i],stringBuffer.toString());
               }else{
                   for(MianzuqiLinearlayout mianzuqiLinearlayout1:list){
                       stringBuffer.append(mianzuqiLinearlayout1.getvalue().get(i)).append(",");
                   }
                   stringBuffer.deleteCharAt(stringBuffer.length()-1);
                   map.put(str[i],stringBuffer.toString());
               }
           }

        return map;}

    /**
     * These are created as field initializers, so they exist before the constructor body runs. The
     * single calendar is reused for every date pair in canGoforward and reset each time with
     * setTime.
     */
    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar= Calendar.getInstance();

}
