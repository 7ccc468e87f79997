/*
 * Builds one contract period row from an inflated layout, with a start date, an end date and, in
 * segmented mode, a rent field. The start date defaults to today. The end date is derived from the
 * start plus the length checked in the radio group, and onTextChange recomputes it whenever the
 * start changes. One DatePickerDialog serves both dates; the tag set on its picker before showing
 * tells onDateSet which field to fill. canGoforward validates the fields with toasts, and getvalue
 * and setValue move the three values in and out as strings.
 */
package com.velnevia.missouririver.mvcwidget;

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
import com.velnevia.missouririver.mvcui.hetong.HetongInterface;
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

/**
 *
 * 分段合同 LinerarLayout
 *
 */

public class FenduanLinearlayout extends LinearLayout implements HetongInterface {
    public TextView title;
    public ImageView delete;
    public TextView tvstartDate;
    public TextView tvendDate;
    public EditText zujin1;
    public RadioGroup group;
    private LinearLayout zujinlayout;
    /**
     * Delete removes this row from the parent captured in onAttachedToWindow. The two date fields
     * tag the shared dialog's picker with 1 for start or 2 for end before showing it, and
     * onDateSet reads that tag.
     */
    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delete:
                    // parent is set only in onAttachedToWindow, which is also the only place this
                    // listener is put on delete, so it is non-null by the time this runs.
                    parent.removeView(FenduanLinearlayout.this);
                    break;
                case R.id.tvEndDate:
                    dialog.getDatePicker().setTag(2);
                    dialog.show();
                    break;
                case R.id.tvStartDate:
                    dialog.getDatePicker().setTag(1);
                    dialog.show();
                    break;

            }
        }
    };
    private ViewGroup parent;
    /**
     * Derives the end date as start plus the checked length minus one day. For example, a start on
     * day 15 with oneMonth checked ends on day 14 of the next month. The ids map to 1, 3 and 6
     * months and to 1 and 2 years.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            try {

                // The end date is cleared first, so it stays empty if the start fails to parse or
                // if no button is checked (id -1 reaches the default branch).
                tvendDate.setText("");
                Date date = format.parse(tvstartDate.getText().toString());
                calendar.setTime(date);
                switch (checkedId) {
                    case R.id.oneMonth:
                        calendar.add(Calendar.MONTH, 1);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    case R.id.twoMonth:
                        calendar.add(Calendar.MONTH, 3);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    case R.id.rbTime0:
                        calendar.add(Calendar.MONTH, 6);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    case R.id.rbTime1:
                        calendar.add(Calendar.YEAR, 1);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    case R.id.rbTime2:
                        calendar.add(Calendar.YEAR, 2);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    default:
                        LogUtil.log(group.getCheckedRadioButtonId(), "  radiogroup 没有选中的情况");
                        return;
                }
                String s = format.format(calendar.getTime());
                LogUtil.log("结束日期", s);
                tvendDate.setText(s);
            } catch (ParseException e) {
                e.printStackTrace();
                LogUtil.log("转换添加时间失败", e.getMessage());
            }
        }
    };
    /**
     * Shared yyyy-MM-dd pattern that parses and prints every date this row writes or compares.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Scratch calendar shared by the radio listener, setStartTime and the constructor; both
     * listener and setStartTime set its time before using it.
     */
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Unboxing the tag relies on onClickListener having set 1 or 2 before the dialog was
            // shown.
            int tag = (int) view.getTag();
            // Builds yyyy-MM-dd by hand. The month is zero-based, so month 2 and day 5 become
            // -03-05 after padding.
            String s = year + "-" + (month + 1 < 10 ? "0" + (month + 1) : (month + 1) + "") + "-" + (dayOfMonth < 10 ?
                    "0" + dayOfMonth : dayOfMonth + "");
            switch (tag) {
                case 1:
                    tvstartDate.setText(s);
                    // A new start date recomputes the end date from the checked length.
                    onTextChange();
                    break;
                case 2:
                    try {
                        // An end before the start is refused with a toast. A parse failure, such
                        // as an empty start field, returns and leaves the end date unchanged.
                        if (format.parse(s).before(format.parse(tvstartDate.getText().toString()))) {
                            Toast.makeText(getContext(), "结束日期不能比开始日期早", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    tvendDate.setText(s);
                    //清除radio点击
                    group.setOnCheckedChangeListener(null);
                    group.clearCheck();
                    group.setOnCheckedChangeListener(checkedChangeListener);
                    break;
            }
        }
    };
    DatePickerDialog dialog;
    /**
     * type_fenduan shows the rent row and lets onAttachedToWindow title the row; type_normal hides
     * the rent row.
     */
    public static final int type_fenduan=2;
    public static final int type_normal=1;
    private int type=type_fenduan;
    public FenduanLinearlayout(Context context) {
        this(context, null);
    }

    /**
     * Rewrites yyyy.MM.dd into yyyy-MM-dd by taking chars 0-3, 5-6 and 8 onward, so anything after
     * the day stays in the last part. Empty input, or input without a dot or shorter than 10
     * chars, comes back unchanged.
     */
    public static String timeError(String time) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        if (time.contains(".") && time.length() >= 10) {
            String[] str = new String[3];
            str[0] = time.substring(0, 4);
            str[1] = time.substring(5, 7);
            str[2] = time.substring(8);
            LogUtil.log(Arrays.toString(str));
            StringBuilder builder = new StringBuilder();
            for (String s : str) {
                builder.append(s).append("-");
            }
            builder.deleteCharAt(builder.length() - 1);
            time = builder.toString();
        }
        return time;
    }

    @Override
    public boolean canGoback() {
        return false;
    }

    /**
     * Returns whether v has text and toasts its hint when it is empty. The toast is prefixed with
     * the row's child index under a FenduanHetongContainer, with 普通合同 under any other parent, and
     * with nothing when the row is detached.
     */
    public boolean checkFilled(TextView v) {
        if (v == null) {
            return false;
        }
        boolean empty = TextUtils.isEmpty(v.getText());
        ViewGroup parent1 = (ViewGroup) getParent();
        String s = "";
        if (parent1 != null) {
            if (parent1 instanceof FenduanHetongContainer) {
                s = "分段合同第" + parent1.indexOfChild(this) + "个合同 ";
            } else {
                s = "普通合同 ";
            }
        }
        if (empty) {
            Toast.makeText(getContext(), s + v.getHint(), Toast.LENGTH_SHORT).show();
        }
        return !empty;

    }

    @Override
    public boolean canGoforward() {
        // The rent is required only when the row sits in a FenduanHetongContainer. The && chain
        // stops at the first empty field, so at most one toast shows per call.
        ViewGroup parent1 = (ViewGroup) getParent();
        boolean fenduan= parent1 instanceof FenduanHetongContainer;

           return checkFilled(tvstartDate)
                    && checkFilled(tvendDate) && (!fenduan  ||  checkFilled(zujin1));
    }

    /**
     * The order is start, end, then trimmed rent, which is what setValue reads; dates are
     * normalised by timeError.
     */
    public List<String> getvalue() {
        List<String> list = new ArrayList<>();
        list.add(timeError(tvstartDate.getText().toString()));
        list.add(timeError(tvendDate.getText().toString()));
        list.add(zujin1.getText().toString().trim());
        return list;
    }

    @Override
    public void editMode() {

    }

    /**
     * True only when all three fields are empty. The constructor fills the start date with today,
     * so a new row reports false until that field is cleared.
     */
    public boolean isInit() {
        return TextUtils.isEmpty(tvendDate.getText()) && TextUtils.isEmpty(tvstartDate
                .getText()) && TextUtils
                .isEmpty(zujin1.getText());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only segmented rows get an indexed title and a delete button; type must already be set
        // when the row attaches for this check to apply.
        if(type!=type_fenduan){
            return ;
        }
        parent = (ViewGroup) getParent();
        title.setText("分段合同" + parent.indexOfChild(this));
        // Children at index 0 to 2 keep delete hidden; only the fourth child onward can be
        // removed.
        if (parent.indexOfChild(this) > 2) {
            delete.setOnClickListener(onClickListener);
            delete.setVisibility(VISIBLE);
        }
    }

    @Override
    public void saveMode() {

    }

    /**
     * Replays the radio listener with itself detached, so the end date is recomputed from the
     * current start, then re-attaches it. The end field gets its click listener here, once if it
     * has none.
     */
    public void onTextChange() {
        group.setOnCheckedChangeListener(null);
        checkedChangeListener.onCheckedChanged(group, group.getCheckedRadioButtonId());
        group.setOnCheckedChangeListener(checkedChangeListener);
        if (!tvendDate.hasOnClickListeners()) {
            tvendDate.setOnClickListener(onClickListener);
        }
    }

    /**
     * Sets the start to the day after str and locks the start field; for example, a given day 14
     * becomes day 15. Dotted input is first converted as in timeError. Empty input is logged and
     * ignored, and a parse failure is logged with the field left as it was.
     */
    public void setStartTime(String str) {
        if (TextUtils.isEmpty(str)) {
            LogUtil.log("分段合同设置开始时间Bug", str);
            return;
        }
        if (str.contains(".") && str.length() >= 10) {
            String[] strs = new String[3];
            strs[0] = str.substring(0, 4);
            strs[1] = str.substring(5, 7);
            strs[2] = str.substring(8);
            LogUtil.log(Arrays.toString(strs));
            StringBuilder builder = new StringBuilder();
            for (String s : strs) {
                builder.append(s).append("-");
            }
            builder.deleteCharAt(builder.length() - 1);
            str = builder.toString();
        }
        try {
            Date date = format.parse(str);
            calendar.setTime(date);
            calendar.add(Calendar.DATE, 1);
            str = format.format(calendar.getTime());
            tvstartDate.setText(str);
            tvstartDate.setClickable(false);
            onTextChange();
        } catch (Exception e) {
            LogUtil.log(e.getMessage(), str);
        }

    }

    /**
     * The rent row is visible only for type_fenduan.
     */
    public void setType(int type) {
        this.type = type;
        zujinlayout.setVisibility(type==type_fenduan ? VISIBLE : GONE);
    }

    /**
     * Expects the order produced by getvalue; a null list or one with under three entries is
     * ignored. The end date is set directly and is not recomputed from the radio group.
     */
    public void setValue(List<String> list) {
        if (list == null || list.size() < 3) {
            return;
        }
        tvstartDate.setText(timeError(list.get(0)));
        tvendDate.setText(timeError(list.get(1)));
        zujin1.setText(list.get(2));
    }

    /**
     * The dialog opens at the calendar's current time. After that, the start is set to today and
     * the end is derived through onTextChange.
     */
    public FenduanLinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.inflate_fenduan1, this, true);
        title = (TextView) findViewById(R.id.hetong_message);
        delete = (ImageView) findViewById(R.id.delete);
        tvstartDate = (TextView) findViewById(R.id.tvStartDate);
        tvstartDate.setOnClickListener(onClickListener);
        tvendDate = (TextView) findViewById(R.id.tvEndDate);
        zujin1 = (EditText) findViewById(R.id.zujin1);
        group = (RadioGroup) findViewById(R.id.radioGroup);
        zujinlayout = (LinearLayout) findViewById(R.id.zujinlayout);
        BaseActivity.setRed(this, R.id.h1, R.id.h2, R.id.h3);
        dialog = new DatePickerDialog(context, dateSetListener, calendar.get(Calendar
                .YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        tvstartDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        calendar.setTime(new Date());
        onTextChange();
        // type still holds its default type_fenduan here, so the rent row stays visible until
        // setType changes it.
        if(type!=type_fenduan){
            zujinlayout.setVisibility(GONE);
        }
    }
}
