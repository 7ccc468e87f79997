/*
 * A compound layout inflates a form with a start date, an end date, a radio group of durations and
 * a zujin1 amount field, and keeps the end date in step with the start date. Taps on either date
 * text open one shared DatePickerDialog, and a tag of 1 or 2 on its DatePicker tells
 * dateSetListener which field to fill. Changing the start date or the checked duration runs
 * checkChangeListener, which adds the chosen period to the start date and then takes away one day.
 * A hand-picked end date clears the radio selection instead of being recomputed. getvalue and
 * setValue move the three values as a list, and canGoforward checks that they are filled.
 */
package com.velnevia.missouririver.mywidget;

import android.app.DatePickerDialog;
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
import com.velnevia.missouririver.mybase.HetongInterface;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.FenduanHetongContainer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FenduanLinearlayout extends LinearLayout implements HetongInterface {
    /**
     * With type_fenduan, zujinlayout is shown and onAttachedToWindow numbers the title and may
     * enable delete; setType with any other value hides zujinlayout.
     */
    public static final int type_normal = 1;
    public static final int type_fenduan = 2;
    public TextView title;
    public ImageView delete;
    public TextView tvstartDate;
    public TextView tvendDate;
    /**
     * Both date fields share one dialog, so the tag is set just before show() to tell onDateSet
     * which field to write.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvStartDate:
                    dialog.getDatePicker().setTag(1);
                    dialog.show();
                    break;
                case R.id.tvEndDate:
                    dialog.getDatePicker().setTag(2);
                    dialog.show();
                    break;
                case R.id.delete:
                    // parent is assigned in onAttachedToWindow before this listener is attached to
                    // delete, so it is set whenever this branch can run.
                    parent.removeView(FenduanLinearlayout.this);
                    break;
            }
        }
    };
    /**
     * Rebuilds the end date from the start text and the checked option. For example, a start on
     * the 15th with rbTime1 gives the 14th of the same month one year later.
     */
    RadioGroup.OnCheckedChangeListener checkChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            try {
                // The end date is cleared first, so it stays empty when the start text fails to
                // parse or when no option is checked.
                tvendDate.setText("");
                Date date = format.parse(tvstartDate.getText().toString());
                calendar.setTime(date);
                switch (checkedId) {
                    case R.id.rbTime0:
                        calendar.add(Calendar.MONTH, 6);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    case R.id.rbTime1:
                        calendar.add(Calendar.YEAR, 1);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    // twoMonth adds three months, not two, while oneMonth adds one.
                    case R.id.rbTime2:
                        calendar.add(Calendar.YEAR, 2);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    case R.id.oneMonth:
                        calendar.add(Calendar.MONTH, 1);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    case R.id.twoMonth:
                        calendar.add(Calendar.MONTH, 3);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    // This case is hit with checkedId -1 after clearCheck, or before any option is
                    // checked; the end date is left empty.
                    default:
                        LogUtil.log(group.getCheckedRadioButtonId(), "  radiogroup 没有选中的情况");
                        return;
                }
                String date1 = format.format(calendar.getTime());
                LogUtil.log("结束日期", date1);
                tvendDate.setText(date1);
            } catch (ParseException e) {
                e.printStackTrace();
                LogUtil.log("转换添加时间失败", e.getMessage());
            }
        }
    };
    public EditText zujin1;
    public RadioGroup group;
    /**
     * This one pattern is used for every date the view parses or prints; timeError and
     * setStartTime convert dotted input into it.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * This scratch calendar is shared by checkChangeListener, setStartTime and the constructor,
     * and each of them sets its time before using it.
     */
    Calendar calendar;
    /**
     * Applies a date picked in the shared dialog, using the tag to choose between the start field
     * (1) and the end field (2).
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            int type = (Integer) view.getTag(); //确定是点击的哪个控件
            // DatePicker months count from 0, hence the +1. Month and day are zero-padded to match
            // the format: monthOfYear 2 and day 5 give "-03-05".
            String date = year + "-" + ((monthOfYear + 1 < 10) ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1 + "")) + "-" + ((dayOfMonth < 10) ? ("0" + dayOfMonth) : (dayOfMonth + ""));
            switch (type) {
                // Setting the start date recomputes the end date from the option that is currently
                // checked.
                case 1:  //开始日期
                    tvstartDate.setText(date);
                    onTextChange();
                    break;
                case 2:  //结束日期
                    try {
                        Date date1 = format.parse(date);
                        // If the start text is empty or malformed, parsing throws, and the picked
                        // end date is dropped after the stack trace is printed.
                        Date old = format.parse(tvstartDate.getText().toString());
                        // before() is strict, so an end date equal to the start date is accepted.
                        if (date1.before(old)) {
                            Toast.makeText(getContext(), "结束日期不能比开始日期早", Toast.LENGTH_SHORT).show();
                        } else {
                            tvendDate.setText(date);
                            // The listener is detached around clearCheck; otherwise
                            // checkChangeListener would fire and blank the end date that was just
                            // set.
                            group.setOnCheckedChangeListener(null);
                            group.clearCheck();
                            group.setOnCheckedChangeListener(checkChangeListener);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    DatePickerDialog dialog;
    private ViewGroup parent;
    private int type = type_fenduan;
    private LinearLayout zujinlayout;

    public FenduanLinearlayout(Context context) {
        this(context, null);
    }

    public FenduanLinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Because attachToRoot is true, the inflated views become children of this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.inflate_fenduan1, this, true);

        title = (TextView) findViewById(R.id.hetong_message);
        delete = (ImageView) findViewById(R.id.delete);
        tvstartDate = (TextView) findViewById(R.id.tvStartDate);
        tvstartDate.setOnClickListener(clickListener);
        tvendDate = (TextView) findViewById(R.id.tvEndDate);

        zujin1 = (EditText) findViewById(R.id.zujin1);
        group = (RadioGroup) findViewById(R.id.radioGroup);
        zujinlayout = (LinearLayout) findViewById(R.id.zujinlayout);
        BaseActivity.setRed(this, R.id.h1, R.id.h2, R.id.h3);

        calendar = Calendar.getInstance();
        // The dialog opens on the date of construction; the shown code never moves it to match the
        // field values.
        dialog = new DatePickerDialog(context, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The start date defaults to today. The end date is then derived from whatever option the
        // inflated layout has checked, and stays empty if none is.
        String start = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tvstartDate.setText(start);
        calendar.setTime(new Date());
        onTextChange();

        if (type != type_fenduan) zujinlayout.setVisibility(View.GONE);
    }

    /**
     * Recomputes the end date by calling checkChangeListener directly with the current checked id,
     * then makes sure the end field opens the date dialog.
     */
    public void onTextChange() {
        group.setOnCheckedChangeListener(null);
        //手动触发一次，按当前选项重新计算结束日期
        checkChangeListener.onCheckedChanged(group, group.getCheckedRadioButtonId());
        group.setOnCheckedChangeListener(checkChangeListener);
        // The click listener for the end date is attached on the first call only; the constructor
        // makes that first call.
        if (!tvendDate.hasOnClickListeners())
            tvendDate.setOnClickListener(clickListener);
    }


    /**
     * Returns start, end and the trimmed amount, in that order, which is the order setValue reads.
     * The dates go through timeError so dotted input comes out dash-separated.
     */
    public List<String> getvalue() {
        List<String> list = new ArrayList<>();
        list.add(timeError(tvstartDate.getText().toString()));
        list.add(timeError(tvendDate.getText().toString()));
        list.add(zujin1.getText().toString().trim());
        return list;
    }

    /**
     * When the input holds a '.' and is at least 10 characters long, it keeps characters 0–3, 5–6
     * and 8 onward and joins them with '-', so "yyyy.MM.dd" becomes "yyyy-MM-dd". The characters
     * at indices 4 and 7 are dropped whatever they are. Null, empty or dot-free input is returned
     * unchanged.
     */
    public static String timeError(String time) {
        String date = time;
        String[] array = new String[3];
        if (!TextUtils.isEmpty(time) && time.contains(".") && time.length() >= 10) {
            array[0] = time.substring(0, 4);
            array[1] = time.substring(5, 7);
            array[2] = time.substring(8);
            LogUtil.log(Arrays.toString(array));
            StringBuilder builder = new StringBuilder();
            for (String s : array) {
                builder.append(s).append('-');
            }
            builder.deleteCharAt(builder.length() - 1);
            date = builder.toString();
        }
        return date;
    }

    /**
     * Null lists and lists shorter than 3 are ignored, and extra entries are unused. Setting text
     * here does not recompute the end date or touch the radio group.
     */
    public void setValue(List<String> list) {
        if (list != null && list.size() >= 3) {
            tvstartDate.setText(timeError(list.get(0)));
            tvendDate.setText(timeError(list.get(1)));
            zujin1.setText(list.get(2));
        }
    }

    /**
     * True only when all three fields are empty. The constructor fills the start date, so this is
     * false until the start date is cleared.
     */
    public boolean isInit() {
        return TextUtils.isEmpty(tvendDate.getText()) && TextUtils.isEmpty(tvstartDate.getText()) && TextUtils.isEmpty(zujin1.getText());
    }

    @Override
    public void editMode() {

    }

    @Override
    public void saveMode() {

    }

    /**
     * type is also read in onAttachedToWindow, so calling this before the view is attached decides
     * whether the title is numbered and delete may show.
     */
    public void setType(int type) {
        this.type = type;
        zujinlayout.setVisibility(type == type_fenduan ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The title is numbered by the view's index in its parent. Delete is enabled only from
        // index 3 onward, so children 0 to 2 cannot remove themselves. This runs on every attach.
        if (type == type_fenduan) {
            parent = (ViewGroup) getParent();
            title.setText("分段合同" + parent.indexOfChild(this));
            if (parent.indexOfChild(this) > 2) {
                delete.setOnClickListener(clickListener);
                delete.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Empty input is logged and ignored. Dotted input is normalised the same way timeError does
     * it. The start date becomes the day after the given time, stops responding to taps, and the
     * end date is recomputed. Any parse failure is logged and leaves the fields unchanged.
     */
    public void setStartTime(String time) {
        if (TextUtils.isEmpty(time)) {
            LogUtil.log("分段合同设置开始时间Bug", time);
            return;
        }
        if (time.contains(".") && time.length() >= 10) {
            String[] strings = new String[3];
            strings[0] = time.substring(0, 4);
            strings[1] = time.substring(5, 7);
            strings[2] = time.substring(8);
            LogUtil.log(Arrays.toString(strings));
            StringBuilder builder = new StringBuilder();
            for (String s : strings) {
                builder.append(s).append('-');
            }
            builder.deleteCharAt(builder.length() - 1);
            time = builder.toString();
        }
        try {
            Date d = format.parse(time);
            calendar.setTime(d);
            calendar.add(Calendar.DATE, 1);
            time = format.format(calendar.getTime());
            tvstartDate.setText(time);
            // Views only dispatch clicks while they are clickable, so from now on taps on the
            // start date no longer open the dialog.
            tvstartDate.setClickable(false);
            onTextChange();
        } catch (Exception e) {
            LogUtil.log(e.getMessage(), time);
        }
    }

    @Override
    public boolean canGoback() {
        return false;
    }

    /**
     * A null view returns false without a toast. An empty view shows a toast with its hint,
     * prefixed with this form's position when the parent is a FenduanHetongContainer and with a
     * generic label for any other parent.
     */
    public boolean checkFieldFilled(TextView textView) {
        if (null == textView) {
            return false;   //返回错误
        }
        boolean isEmpty = TextUtils.isEmpty(textView.getText());
        String title = "";
        ViewGroup parent = (ViewGroup) getParent();
        if (null != parent) {
            boolean isFenduan = parent instanceof FenduanHetongContainer;
            if (isFenduan) title += "分段合同第" + parent.indexOfChild(this) + "个合同 ";
            else title += "普通合同 ";
        }
        if (isEmpty) {
            Toast.makeText(getContext(), title + textView.getHint(), Toast.LENGTH_SHORT).show();
        }
        return !isEmpty;
    }

    @Override
    public boolean canGoforward() {
        ViewGroup group = (ViewGroup) getParent();
        boolean fenduan = group instanceof FenduanHetongContainer;
        // && short-circuits, so only the first empty field shows a toast. zujin1 is required only
        // inside a FenduanHetongContainer.
        return checkFieldFilled(tvstartDate) && checkFieldFilled(tvendDate) && (!fenduan || checkFieldFilled(zujin1));
    }
}
