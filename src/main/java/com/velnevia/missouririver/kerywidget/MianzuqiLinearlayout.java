/*
 * Custom LinearLayout that edits one segment of a rental contract: a start date, an end date, a
 * rent amount, a paid-or-free choice and a rent payment cycle. The start date defaults to today.
 * Choosing a duration in the radio group recomputes the end date from the start date, while
 * picking an end date by hand clears that selection. A single DatePickerDialog serves both date
 * fields, told apart by a tag set on its DatePicker before it is shown, and the shared Calendar
 * and format fields are reused by every date computation. Values leave through getvalue and come
 * back through setValue, both passing dates through timeError, and onAttachedToWindow numbers the
 * segment and enables deleting it from its parent.
 */
package com.velnevia.missouririver.kerywidget;

import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.keryview.MianzuqiHetongContainer;
import com.velnevia.missouririver.mybase.HetongInterface;
import com.velnevia.missouririver.myui.AddZukeActivity;
import com.velnevia.missouririver.myui.EditHetongActivity;
import com.velnevia.missouririver.myui.YeZhuHetongActivity;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MianzuqiLinearlayout extends LinearLayout implements HetongInterface {
    public TextView title;
    public EditText zujin1;
    public TextView tvstartDate;
    public TextView tvendDate;
    public RadioGroup group;
    public ImageView delete;
    public ImageView ivFuZu, ivMianZu;
    /**
     * Layout mode. It defaults to type_fenduan, so the rent row stays visible unless setType
     * switches to type_normal.
     */
    private int type = 2;
    public static final int type_normal = 1;
    public static final int type_fenduan = 2;
    /**
     * Captured in onAttachedToWindow and used by the delete click. The delete listener is only
     * attached there, so this is always set by the time delete can fire.
     */
    private ViewGroup parent;

    /**
     * One dialog for both date fields. It is built with the calendar's fields at construction
     * time, which is the current day.
     */
    DatePickerDialog dialog;
    /**
     * True while the paid option is selected. getvalue reports it as "pay" or "free", and
     * setPayMethodLL uses it to decide whether the pay row shows.
     */
    private Boolean isfuzu = true;
    // Activity currently on top of the task; decides whether the pay method row is shown
    private ComponentName componentName = ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
    Context mcontext;

    public MianzuqiLinearlayout(Context context) {
        this(context, null);

    }

    public MianzuqiLinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.inflate_fenduan_kery, this, true);
        title = (TextView) this.findViewById(R.id.hetong_message);
        delete = (ImageView) this.findViewById(R.id.delete);
        tvstartDate = (TextView) this.findViewById(R.id.tvStartDate);
        tvstartDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        tvstartDate.setOnClickListener(onClickListener);
        ivFuZu = (ImageView) this.findViewById(R.id.ivFuZu);
        ivMianZu = (ImageView) this.findViewById(R.id.ivMianZu);
        ivFuZu.setOnClickListener(onClickListener);
        ivMianZu.setOnClickListener(onClickListener);

        tvendDate = (TextView) this.findViewById(R.id.tvEndDate);
        zujin1 = (EditText) this.findViewById(R.id.zujin1);
        group = (RadioGroup) this.findViewById(R.id.radioGroup);
        zujinlayout=(LinearLayout) this.findViewById(R.id.zujinlayout);
        llPayMethod = (LinearLayout) this.findViewById(R.id.llPayMethod);
        llPayMethod.setOnClickListener(onClickListener);
        tvAdvanceDay = (TextView) this.findViewById(R.id.tvAdvanceDay);
        BaseActivity.setRed(this, R.id.h1, R.id.h2, R.id.h3, R.id.h4, R.id.h5, R.id.h6, R.id.h7);

        // Field initializers run before this constructor body, so calendar already holds the
        // current time here.
        dialog = new DatePickerDialog(context, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        tvstartDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        calendar.setTime(new Date());
        // Fills the end date from whatever duration the layout has checked by default, and wires
        // the end-date click.
        onTextChange();

        if (type != type_fenduan) {
            zujinlayout.setVisibility(View.GONE);
        }
        // The match is on the short class name, so only these three activities affect the pay row.
        // Under any other top activity the row keeps the visibility set in the layout.
        String str = componentName.getShortClassName().toString();
        switch (str) {
            case ".myui.YeZhuHetongActivity":
                if (!YeZhuHetongActivity.isTakeIn()) {
                    llPayMethod.setVisibility(View.VISIBLE);
                }else {
                    llPayMethod.setVisibility(View.GONE);
                }
                break;
            case ".myui.AddZukeActivity":
                if (!AddZukeActivity.isTakeIn()) {
                    llPayMethod.setVisibility(View.VISIBLE);
                }else {
                    llPayMethod.setVisibility(View.GONE);
                }
                break;
            case ".myui.EditHetongActivity":
                if (!EditHetongActivity.isTakeIn()) {
                    llPayMethod.setVisibility(View.VISIBLE);
                }else {
                    llPayMethod.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Recomputes the end date by calling the checked-change listener directly with the current
     * selection, detaching the group's listener for the call and reattaching it afterwards. If no
     * button is checked, the id is -1, the listener takes its default branch and the end date is
     * left blank. The end-date click listener is added only once.
     */
    public void onTextChange() {
        group.setOnCheckedChangeListener(null);
        onCheckedListener.onCheckedChanged(group, group.getCheckedRadioButtonId());
        group.setOnCheckedChangeListener(onCheckedListener);
        if (tvendDate.hasOnClickListeners() == false) {
            tvendDate.setOnClickListener(onClickListener);
        }


    }

    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {


            switch (v.getId()) {
                case R.id.tvStartDate:
                    // Tag 1 tells onDateSet that the pick is for the start date.
                    dialog.getDatePicker().setTag(1);
                    dialog.show();
                    break;
                case R.id.llPayMethod:

                    // The chosen cycle text is shown as is in tvAdvanceDay and returned unchanged
                    // as the fifth entry of getvalue.
                    String[] pcyele = getResources().getStringArray(R.array.pay_cycle);
                    List<String> list = Arrays.asList(pcyele);
                    DialogUtil.showSingleList(getContext(), "请选择租金支付方式", list, new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String s, int position) {
                            tvAdvanceDay.setText(s);
                        }

                        @Override
                        public String getContent(String s) {
                            return s;
                        }
                    });
                    break;
                case R.id.tvEndDate:
                    dialog.getDatePicker().setTag(2);
                    dialog.show();
                    break;
                case R.id.delete:
                    // Removes this whole segment from the parent cached in onAttachedToWindow.
                    parent.removeView(MianzuqiLinearlayout.this);
                    break;
                case R.id.ivFuZu:
                    ivFuZu.setBackground(getResources().getDrawable(R.drawable.fuzu_liang));
                    ivMianZu.setBackground(getResources().getDrawable(R.drawable.mianzu_an));
                    isfuzu = true;
                    // Under all three known activities the rent row becomes visible again, and the
                    // pay row shows only when that activity's isTakeIn is false. Under any other
                    // top activity, only the icons and the flag change.
                    String str = componentName.getShortClassName().toString();
                    switch (str) {
                        case ".myui.YeZhuHetongActivity":
                            if (!YeZhuHetongActivity.isTakeIn()) {
                                zujinlayout.setVisibility(VISIBLE);
                                llPayMethod.setVisibility(View.VISIBLE);
                            }else{
                                zujinlayout.setVisibility(VISIBLE);
                                llPayMethod.setVisibility(View.GONE);
                            }
                            break;
                        case ".myui.AddZukeActivity":
                            if (!AddZukeActivity.isTakeIn()) {
                                zujinlayout.setVisibility(VISIBLE);
                                llPayMethod.setVisibility(View.VISIBLE);
                            }else{
                                zujinlayout.setVisibility(VISIBLE);
                                llPayMethod.setVisibility(View.GONE);
                            }
                            break;
                        case ".myui.EditHetongActivity":
                            if (!EditHetongActivity.isTakeIn()) {
                                zujinlayout.setVisibility(VISIBLE);
                                llPayMethod.setVisibility(View.VISIBLE);
                            }else{
                                zujinlayout.setVisibility(VISIBLE);
                                llPayMethod.setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;
                case R.id.ivMianZu:
                    isfuzu = false;
                    // "0.0" is the rent value that setValue treats as marking a free segment.
                    zujin1.setText("0.0");
                    ivFuZu.setBackground(getResources().getDrawable(R.drawable.fuzu_an));
                    ivMianZu.setBackground(getResources().getDrawable(R.drawable.mianzu_liang));
                    zujinlayout.setVisibility(GONE);
                    llPayMethod.setVisibility(GONE);
                    break;
            }
        }
    };


    /**
     * End date = start + chosen span - 1 day, with Calendar.add handling month and year rollover.
     * For example, a start on the 15th with rbTime1 gives the 14th of the same month one year
     * later. The twoMonth button adds three months.
     */
    RadioGroup.OnCheckedChangeListener onCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

            try {
                // The end date is cleared first, so an unparsable start or an unchecked group
                // leaves it blank.
                tvendDate.setText("");
                Date date = format.parse(tvstartDate.getText().toString());
                calendar.setTime(date);
                switch (checkedId) {
                    case R.id.rbTime0:
                        calendar.add(Calendar.MONTH, 6);
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        break;
                    case R.id.rbTime1:
                        calendar.add(Calendar.YEAR, 1);
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        break;
                    case R.id.rbTime2:
                        calendar.add(Calendar.YEAR, 2);
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        break;
                    case R.id.oneMonth:

                        calendar.add(Calendar.MONTH, 1);
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        break;
                    case R.id.twoMonth:
                        calendar.add(Calendar.MONTH, 3);
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        break;
                    // Reached when nothing is checked (id -1), for example after clearCheck.
                    default:
                        LogUtil.log(group.getCheckedRadioButtonId(), "  radiogroup 没有选中的情况");
                        return;
                }
                String str = format.format(calendar.getTime());
                LogUtil.log("结束日期", str);

                tvendDate.setText(str);
            } catch (ParseException e) {
                e.printStackTrace();
                LogUtil.log("转换添加时间失败", e.getMessage());
            }
        }


    };

    /**
     * Shared by all date parsing and formatting in this widget.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Scratch calendar changed by the checked-change listener and by setStartTime. Its value only
     * matters within one of those calls.
     */
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // tag 1: start date picker, tag 2: end date picker
            int tag = (int) view.getTag();
            // Builds yyyy-MM-dd by hand. DatePicker months are zero-based, so month index 2 and
            // day 5 become "-03-05", and single digits get a leading zero.
            String date = year + "-" + (month + 1 < 10 ? "0" + (month + 1) : month + 1 + "") + "-" + (dayOfMonth >= 10 ? dayOfMonth + "" : (0 + "") + dayOfMonth);
            switch (tag) {
                case 1:
                    tvstartDate.setText(date);
                    onTextChange();
                    break;
                case 2:
                    try {
                        // before is strict, so an end date equal to the start date is accepted.
                        if (format.parse(date).before(format.parse(tvstartDate.getText().toString()))) {
                            Toast.makeText(getContext(), "结束日期不能比开始日期早", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        tvendDate.setText(date);
                        // Clearing the check with the listener detached keeps the listener's
                        // default branch from blanking the end date just set.
                        group.setOnCheckedChangeListener(null);
                        group.clearCheck();
                        group.setOnCheckedChangeListener(onCheckedListener);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void editMode() {

    }

    @Override
    public void saveMode() {

    }

    @Override
    public boolean canGoforward() {
        boolean inContainer = (ViewGroup) getParent() instanceof MianzuqiHetongContainer;

        // && short-circuits, so when the start is empty only its hint is shown and the end date is
        // not checked.
        return checkNotEmpty(tvstartDate) && checkNotEmpty(tvendDate);
    }

    @Override
    public boolean canGoback() {
        return false;
    }

    /**
     * A null view returns false with no message. Empty text shows the field's hint as a toast and
     * returns false; string concatenation turns a null hint into "null".
     */
    public boolean checkNotEmpty(TextView view) {
        if (view != null) {
            boolean isEmpty = TextUtils.isEmpty(view.getText());
            ViewGroup parent = (ViewGroup) getParent();
            if (isEmpty) {
                Toast.makeText(getContext(), view.getHint() + "", Toast.LENGTH_SHORT).show();
            }
            return !isEmpty;
        }
        return false;
    }

    /**
     * The order is fixed: start, end, trimmed rent, "pay" or "free", then the pay cycle text.
     * setValue reads back indexes 0, 1, 2 and 4.
     */
    public List<String> getvalue() {
        List<String> value = new ArrayList<>();
        value.add(timeError(tvstartDate.getText().toString()));
        value.add(timeError(tvendDate.getText().toString()));
        value.add(zujin1.getText().toString().trim());
        value.add(isfuzu ? "pay" : "free");
        value.add(tvAdvanceDay.getText().toString());
        return value;
    }

    /**
     * Last value passed to setPayMethodLL.
     */
    boolean isShowPayMethod = false;

    // Converts a dotted date such as "yyyy.MM.dd" into "yyyy-MM-dd"
    public static String timeError(String str) {

        // Only strings containing a dot and at least 10 characters long are rewritten. Characters
        // 0–3, 5–6 and 8 onward are joined with hyphens, so whatever sits at indexes 4 and 7 is
        // replaced. Anything else, including null or empty input, is returned unchanged.
        if (!TextUtils.isEmpty(str) && str.contains(".") && str.length() >= 10) {
            String[] strings = new String[3];
            strings[0] = str.substring(0, 4);
            strings[1] = str.substring(5, 7);
            strings[2] = str.substring(8);
            LogUtil.log(Arrays.toString(strings));
            StringBuilder builder = new StringBuilder();
            for (String s : strings) {
                builder.append(s).append("-");
            }
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }
        return str;
    }

    /**
     * The pay row is visible only when showPayMethod is true and the segment is paid. Both other
     * cases hide it.
     */
    public void setPayMethodLL(boolean showPayMethod) {
        isShowPayMethod = showPayMethod;
        if (!isShowPayMethod) {
            llPayMethod.setVisibility(View.GONE);
        }else if (isfuzu){
            llPayMethod.setVisibility(View.VISIBLE);
        }else {
            llPayMethod.setVisibility(View.GONE);
        }
    }

    private LinearLayout zujinlayout;
    private LinearLayout llPayMethod;
    public TextView tvAdvanceDay;
    /**
     * Null or fewer than three values changes nothing. A rent of exactly "0.0" switches the
     * segment to free and hides both rows. Otherwise, with at least five values, the fifth
     * controls the pay row: "0" hides it, and any other value is shown with the "月付" suffix
     * appended. A rent other than "0.0" leaves isfuzu as it was.
     */
    public void setValue(List<String> values) {
        if (values != null && values.size() >= 3) {
            tvstartDate.setText(timeError(values.get(0)));
            tvendDate.setText(timeError(values.get(1)));
            zujin1.setText(values.get(2));
            if (values.get(2).equals("0.0")) {
                isfuzu = false;
                ivFuZu.setBackground(getResources().getDrawable(R.drawable.fuzu_an));
                ivMianZu.setBackground(getResources().getDrawable(R.drawable.mianzu_liang));
                zujinlayout.setVisibility(GONE);
                llPayMethod.setVisibility(GONE);
            }else if (values.size() > 4) {
                if (values.get(4).equals("0")) {
                    llPayMethod.setVisibility(GONE);
                }else {
                    llPayMethod.setVisibility(VISIBLE);
                    tvAdvanceDay.setText(values.get(4)+"月付");
                }
            }

        }

    }

    /**
     * Because the constructor fills in the start date, this returns true only after all three
     * fields have been emptied, for example by setValue with empty strings.
     */
    public boolean isInit() {
        return TextUtils.isEmpty(tvendDate.getText()) && TextUtils.isEmpty(tvstartDate.getText()) && TextUtils.isEmpty(zujin1.getText());
    }

    /**
     * Can be called after construction. It shows the rent row only for type_fenduan.
     */
    public void setType(int type) {
        this.type = type;
        zujinlayout.setVisibility(type == type_fenduan ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only segmented mode numbers the title and allows deletion. The title uses the child
        // index, and delete is enabled only from index 3 on, so the first three children of the
        // parent cannot be removed here.
        if (type == type_fenduan) {
            parent = (ViewGroup) getParent();

            title.setText("分段合同" + (parent.indexOfChild(MianzuqiLinearlayout.this)));
            if (parent.indexOfChild(MianzuqiLinearlayout.this) > 2) {
                delete.setOnClickListener(onClickListener);
                delete.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Sets the start to the day after s, accepting dotted or hyphenated input; for example, the
     * last day of a month rolls to the 1st of the next. The start then becomes non-clickable so
     * the picker cannot move it, and the end date is recomputed. An empty s is logged and ignored,
     * and an unparsable s is logged and leaves the start unchanged.
     */
    public void setStartTime(String s) {
        if (TextUtils.isEmpty(s)) {
            LogUtil.log("分段合同设置开始时间Bug",s);
            return;
        }
        if (s.contains(".") && s.length() >= 10) {
            String[] strings = new String[3];
            strings[0] = s.substring(0, 4);
            strings[1] = s.substring(5, 7);
            strings[2] = s.substring(8);
            LogUtil.log(Arrays.toString(strings));
            StringBuilder builder = new StringBuilder();
            for (String string : strings) {
                builder.append(string).append("-");
            }
            builder.deleteCharAt(builder.length() - 1);
            s = builder.toString();
        }
        try {
            Date date = format.parse(s);
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH,1);
            s = format.format(calendar.getTime());
            tvstartDate.setText(s);
            tvstartDate.setClickable(false);
            onTextChange();
        } catch (Exception e) {
            LogUtil.log(e.getMessage(),s);
        }

    }
}
