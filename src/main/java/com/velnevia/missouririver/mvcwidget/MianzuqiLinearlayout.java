/*
 * Builds one row of a segmented contract: start date, end date, rent amount, a paid/free toggle
 * and a pay-cycle choice. The constructor inflates the layout, wires the listeners, sets the start
 * date to today and calls onTextChange, which replays the radio group's current choice to derive
 * the end date. Both date fields share one DatePickerDialog, whose DatePicker tag (1 or 2) tells
 * dateSetListener which field to fill. The fields format and calendar are scratch state shared by
 * every date path. getvalue and setValue pass the row's contents as an ordered list of strings.
 */
package com.velnevia.missouririver.mvcwidget;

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
import com.velnevia.missouririver.mvcui.AddZukeActivity;
import com.velnevia.missouririver.mvcui.EditHetongActivity;
import com.velnevia.missouririver.mvcui.YeZhuHetongActivity;
import com.velnevia.missouririver.mvcui.hetong.HetongInterface;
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

/**
 * Implements HetongInterface so that canGoforward passes only when both dates are filled.
 * canGoback always returns false, and editMode and saveMode do nothing.
 */
public class MianzuqiLinearlayout extends LinearLayout implements HetongInterface {

    Context mcontext;
    /**
     * type starts as type_fenduan. Any other value hides the rent block in setType and makes
     * onAttachedToWindow skip the title and delete setup.
     */
    public static final int type_normal = 1;
    public static final int type_fenduan = 2;
    /**
     * Assigned only in onAttachedToWindow for type_fenduan rows. The delete handler removes this
     * row from it.
     */
    private ViewGroup parent;
    /**
     * true means the segment is paid and false means it is free. It selects the "pay"/"free" entry
     * in getvalue and decides whether setPayMethodLL may show the pay-method row.
     */
    private Boolean isfuzu = true;
    /**
     * Resolved while the view is being constructed, from the top activity of the first running
     * task. Its short class name is matched against three activity names to decide pay-method
     * visibility.
     */
    private ComponentName componentName = ((ActivityManager) getContext()
            .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
    /**
     * One listener serves the two date fields, delete, both toggle icons and the pay-method row,
     * and it dispatches on view id.
     */
    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvStartDate:
                    // The tag has to be set before show(), because the same dialog serves both
                    // dates and dateSetListener routes on this tag.
                    dialog.getDatePicker().setTag(1);
                    dialog.show();
                    break;
                case R.id.tvEndDate:
                    dialog.getDatePicker().setTag(2);
                    dialog.show();
                    break;
                case R.id.delete:
                    // Reachable only after onAttachedToWindow attached this listener to delete,
                    // and parent is assigned at that same point.
                    parent.removeView(MianzuqiLinearlayout.this);
                    break;

                // The paid choice always shows the rent block. The pay-method row appears only
                // when the matching activity's static isTakeIn() returns false. If the top
                // activity matches none of the three names, pay-method visibility stays as it was.
                case R.id.ivFuZu:
                    ivFuZu.setBackground(getResources().getDrawable(R.drawable.fuzu_liang));
                    ivMianZu.setBackground(getResources().getDrawable(R.drawable.mianzu_an));
                    isfuzu = true;
                    switch (componentName.getShortClassName().toString()) {
                        case ".mvcui.YeZhuHetongActivity":
                            boolean takein1 = YeZhuHetongActivity.isTakeIn();
                            if (!takein1) {
                                zujinlayout.setVisibility(VISIBLE);
                                llPayMethod.setVisibility(VISIBLE);
                            } else {
                                zujinlayout.setVisibility(VISIBLE);
                                llPayMethod.setVisibility(GONE);
                            }
                            break;
                        case ".mvcui.AddZukeActivity":
                            boolean takein2 = AddZukeActivity.isTakeIn();
                            if (!takein2) {
                                zujinlayout.setVisibility(VISIBLE);
                                llPayMethod.setVisibility(VISIBLE);
                            } else {
                                zujinlayout.setVisibility(VISIBLE);
                                llPayMethod.setVisibility(GONE);
                            }
                            break;
                        case ".mvcui.EditHetongActivity":
                            boolean takein3 = EditHetongActivity.isTakeIn();
                            if (!takein3) {
                                zujinlayout.setVisibility(VISIBLE);
                                llPayMethod.setVisibility(VISIBLE);
                            } else {
                                zujinlayout.setVisibility(VISIBLE);
                                llPayMethod.setVisibility(GONE);
                            }
                            break;
                    }

                    break;
                case R.id.ivMianZu:
                    // Setting the rent text to "0.0" matters because setValue treats exactly that
                    // string as the free marker.
                    isfuzu = false;
                    zujin1.setText("0.0");
                    ivFuZu.setBackground(getResources().getDrawable(R.drawable.fuzu_an));
                    ivMianZu.setBackground(getResources().getDrawable(R.drawable.mianzu_liang));
                    zujinlayout.setVisibility(GONE);
                    llPayMethod.setVisibility(GONE);
                    break;
                case R.id.llPayMethod:
                    // The chosen pay-cycle string is copied as it stands into tvAdvanceDay, and
                    // getvalue returns it as the fifth entry.
                    List<String> data = Arrays.asList(getResources().getStringArray(R.array.pay_cycle));
                    DialogUtil.showSingleList(getContext(), "请选择租金支付方式", data, new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String s, int i) {
                            tvAdvanceDay.setText(s);
                        }

                        @Override
                        public String getContent(String bean) {
                            return bean;
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 检查文本是否已填写，未填写时提示其 hint
     *
     * @param textView
     * @return
     */
    public boolean checkTextFilled(TextView textView) {
        // A null view returns false without a toast. An empty text shows the view's hint as a
        // toast; the "" + concatenation turns a null hint into the text "null".
        if (null != textView) {
            boolean isEmpty = TextUtils.isEmpty(textView.getText());
            ViewGroup parent1 = (ViewGroup) getParent();
            if (isEmpty) {
                Toast.makeText(getContext(), String.valueOf("" + textView.getHint()), Toast.LENGTH_SHORT).show();
            }
            return !isEmpty;
        } else {
            return false;
        }
    }


    /**
     * Derives the end date by adding the checked period to the start date and then subtracting one
     * day, so the period is inclusive. For example, a start on the 15th with oneMonth checked
     * gives the 14th of the next month.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            try {
                // The end date is cleared first. An unparsable start, or no checked button,
                // therefore leaves it blank for a manual pick.
                tvendDate.setText("");
                Date parseStartDate = format.parse(tvstartDate.getText().toString());
                calendar.setTime(parseStartDate);
                switch (checkedId) {
                    case R.id.oneMonth:
                        calendar.add(Calendar.MONTH, 1);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    case R.id.twoMonth:
                        calendar.add(Calendar.MONTH, 3);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    case R.id.rbTime0: //半年
                        calendar.add(Calendar.MONTH, 6);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    case R.id.rbTime1: //一年
                        calendar.add(Calendar.YEAR, 1);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    case R.id.rbTime2: //两年
                        calendar.add(Calendar.YEAR, 2);
                        calendar.add(Calendar.DATE, -1);
                        break;
                    // With nothing checked, getCheckedRadioButtonId() returns -1 and the method
                    // ends here.
                    default:
                        LogUtil.log(group.getCheckedRadioButtonId(), "  radiogroup 没有选中的情况");
                        return;
                }
                String format1 = format.format(calendar.getTime());
                LogUtil.log("结束日期", format1);
                tvendDate.setText(format1);
            } catch (ParseException e) {
                e.printStackTrace();
                LogUtil.log("转换添加时间失败", e.getMessage());
            }
        }
    };
    public TextView title;
    public ImageView delete;
    public TextView tvstartDate;
    public ImageView ivFuZu;
    public ImageView ivMianZu;
    public TextView tvendDate;
    public EditText zujin1;

    /**
     * The row becomes visible only when it is requested and the segment is paid. A free segment
     * keeps it hidden.
     */
    public void setPayMethodLL(boolean isShowPayMethod) {
        this.isShowPayMethod = isShowPayMethod;
        if (!isShowPayMethod) {
            llPayMethod.setVisibility(GONE);
        } else {
            if (isfuzu) {
                llPayMethod.setVisibility(VISIBLE);
            } else {
                llPayMethod.setVisibility(GONE);
            }
        }
    }

    boolean isShowPayMethod = false;
    public RadioGroup group;
    /**
     * The same pattern is used to parse and to format every date in this class. calendar is reset
     * with setTime before each use because several paths mutate it.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    /**
     * Created in the constructor, opening on the date held by calendar at that moment.
     */
    DatePickerDialog dialog;
    private int type = type_fenduan;
    /**
     * Builds a zero-padded yyyy-MM-dd string. monthOfYear is 0-based, so monthOfYear 2 and day 5
     * become "-03-05".
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String startDate;
            int tag = (Integer) view.getTag();
            switch (tag) {
                case 1:
                    tvstartDate.setText(year + "-" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : monthOfYear + 1 + "")
                            + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + ""));
                    // A new start date re-runs the period calculation, so the end date follows the
                    // checked radio button.
                    onTextChange();
                    break;
                case 2:
                    startDate = year + "-" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : monthOfYear + 1 + "")
                            + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "");
                    try {
                        Date parse1 = format.parse(startDate);
                        // before() is strict, so an end equal to the start is accepted. If either
                        // date fails to parse, the method returns and the end field is left
                        // unchanged.
                        if (parse1.before(format.parse(tvstartDate.getText().toString()))) {
                            Toast.makeText(getContext(), "结束日期不能比开始日期早", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    tvendDate.setText(startDate);
                    // The listener is detached so that clearCheck does not fire
                    // checkedChangeListener, which would blank and overwrite the end date the user
                    // just picked. It is reattached straight after.
                    group.setOnCheckedChangeListener(null);
                    group.clearCheck();//取消选择
                    group.setOnCheckedChangeListener(checkedChangeListener);
                    break;
            }
        }
    };

    /**
     * 时间字符串纠错
     *
     * @param dateString
     * @return
     */
    public static String timeError(String dateString) {
        // A string containing "." with length of at least 10 is rebuilt from characters 0–3, 5–6
        // and 8 onward, joined with "-". For example "1111.22.33" becomes "1111-22-33". The
        // characters at positions 4 and 7 are dropped whatever they are. Empty, null or dot-free
        // input is returned unchanged.
        String[] fy = new String[3];
        if (TextUtils.isEmpty(dateString)) {
            return dateString;
        } else if (dateString.contains(".") && dateString.length() >= 10) {
            fy[0] = dateString.substring(0, 4);
            fy[1] = dateString.substring(5, 7);
            fy[2] = dateString.substring(8);
            LogUtil.log(Arrays.toString(fy));
            StringBuilder temp = new StringBuilder();
            for (String str : fy) {
                temp.append(str);
                temp.append("-");
            }
            temp.deleteCharAt(temp.length() - 1);
            dateString = temp.toString();
        }
        return dateString;
    }

    /**
     * 将开始日期设为所给日期的后一天
     *
     * @param date
     */
    public void setStartTime(String date) {
        // An empty date is only logged, and the current start date stays.
        if (TextUtils.isEmpty(date)) {
            LogUtil.log("分段合同设置开始时间Bug", date);
            return;
        } else if (date.contains(".") && date.length() >= 10) {
            String[] fy = new String[3];
            fy[0] = date.substring(0, 4);
            fy[1] = date.substring(5, 7);
            fy[2] = date.substring(8);
            LogUtil.log(Arrays.toString(fy));
            StringBuilder temp = new StringBuilder();
            for (String str : fy) {
                temp.append(str);
                temp.append("-");
            }
            temp.deleteCharAt(temp.length() - 1);
            date = temp.toString();
        }

        // Adding one day makes this segment begin the day after the given date, so a given 14th
        // yields a start on the 15th. The start field is then locked against clicks, and the end
        // date is recomputed. A parse failure is only logged and leaves the start untouched.
        try {
            Date parseDate = format.parse(date);
            calendar.setTime(parseDate);
            calendar.add(Calendar.DATE, 1);
            date = format.format(calendar.getTime());
            tvstartDate.setText(date);
            tvstartDate.setClickable(false);
            onTextChange();// 重新计算结束日期
        } catch (Exception e) {
            LogUtil.log(e.getMessage(), date);
        }
    }

    public TextView tvAdvanceDay;

    public MianzuqiLinearlayout(Context context) {
        this(context, null);
    }

    /**
     * 检测开始日期和结束日期
     *
     * @return
     */
    @Override
    public boolean canGoforward() {
        ViewGroup parent1 = (ViewGroup) getParent();
        boolean b = parent1 instanceof MianzuqiHetongContainer;
        // && short-circuits, so when the start is empty only its hint is toasted and the end date
        // is not checked.
        boolean needCheckEndDate = checkTextFilled(tvstartDate) && checkTextFilled(tvendDate);
        return needCheckEndDate;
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

    /**
     * The views must be looked up before the dialog is built and onTextChange runs, because both
     * use group, tvendDate and calendar.
     */
    public MianzuqiLinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.inflate_fenduan_kery, this, true);
        title = (TextView) findViewById(R.id.hetong_message);
        delete = (ImageView) findViewById(R.id.delete);
        tvstartDate = (TextView) findViewById(R.id.tvStartDate);
        tvstartDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        tvstartDate.setOnClickListener(onClickListener);

        ivFuZu = (ImageView) findViewById(R.id.ivFuZu);
        ivMianZu = (ImageView) findViewById(R.id.ivMianZu);
        ivFuZu.setOnClickListener(onClickListener);
        ivMianZu.setOnClickListener(onClickListener);
        tvendDate = (TextView) findViewById(R.id.tvEndDate);
        zujin1 = (EditText) findViewById(R.id.zujin1);
        group = (RadioGroup) findViewById(R.id.radioGroup);
        zujinlayout = (LinearLayout) findViewById(R.id.zujinlayout);
        llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);
        llPayMethod.setOnClickListener(onClickListener);
        tvAdvanceDay = (TextView) findViewById(R.id.tvAdvanceDay);

        BaseActivity.setRed(this, R.id.h1, R.id.h2, R.id.h3,
                R.id.h4, R.id.h5, R.id.h6, R.id.h7);
        // calendar still holds the creation time from Calendar.getInstance(), so the dialog opens
        // on today.
        dialog = new DatePickerDialog(context, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        tvstartDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        calendar.setTime(new Date());
        onTextChange();
        // type still holds its initializer value type_fenduan during construction, so hiding the
        // rent block for other types is left to setType.
        if (type != type_fenduan) {
            zujinlayout.setVisibility(GONE);
        }

        // Only the pay-method row is set here, from the host activity's isTakeIn(); the rent block
        // keeps its visibility.
        switch (componentName.getShortClassName().toString()) {
            case ".mvcui.YeZhuHetongActivity":
                boolean takein1 = YeZhuHetongActivity.isTakeIn();
                if (!takein1) {
                    llPayMethod.setVisibility(VISIBLE);
                } else {
                    llPayMethod.setVisibility(GONE);
                }
                break;
            case ".mvcui.AddZukeActivity":
                boolean takein2 = AddZukeActivity.isTakeIn();
                if (!takein2) {
                    llPayMethod.setVisibility(VISIBLE);
                } else {
                    llPayMethod.setVisibility(GONE);
                }
                break;
            case ".mvcui.EditHetongActivity":
                boolean takein3 = EditHetongActivity.isTakeIn();
                if (!takein3) {
                    llPayMethod.setVisibility(VISIBLE);
                } else {
                    llPayMethod.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * Calls the listener directly with the current checked id while the group has no listener
     * attached. This recalculates the end date without a real check-change event. The end-date
     * click handler is attached once, on the first call.
     */
    public void onTextChange() {
        group.setOnCheckedChangeListener(null);//清空监听器防止执行
        checkedChangeListener.onCheckedChanged(group, group.getCheckedRadioButtonId());//此处模拟
        group.setOnCheckedChangeListener(checkedChangeListener);//设置监听器
        if (!tvendDate.hasOnClickListeners()) {
            tvendDate.setOnClickListener(onClickListener);
        }

    }

    public void setType(int type) {
        this.type = type;
        // The rent block is shown only for type_fenduan.
        zujinlayout.setVisibility(type == type_fenduan ? VISIBLE : GONE);
    }

    private LinearLayout zujinlayout;
    private LinearLayout llPayMethod;

    /**
     * 注意有顺序
     *
     * @return
     */
    public List<String> getvalue() {
        List<String> fenduan = new ArrayList<>();
        fenduan.add(timeError(tvstartDate.getText().toString()));
        fenduan.add(timeError(tvendDate.getText().toString()));
        fenduan.add(zujin1.getText().toString().trim());
        fenduan.add(isfuzu ? "pay" : "free");
        fenduan.add(tvAdvanceDay.getText().toString());
        return fenduan;
    }

    /**
     * Because the constructor fills in today's date as the start, this returns false for a new row
     * until its texts are cleared.
     */
    public boolean isInit() {
        return TextUtils.isEmpty(tvendDate.getText()) && TextUtils.isEmpty(tvstartDate.getText()) && TextUtils.isEmpty(zujin1.getText());
    }

    /**
     * Each time the row is attached it takes its title from its current index in the parent. Rows
     * at indexes 0 to 2 keep delete without a listener; a row at index 3 or later gets a working,
     * visible delete.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (type != type_fenduan) {
            return;
        }
        parent = (ViewGroup) getParent();
        title.setText("分段合同" + parent.indexOfChild(MianzuqiLinearlayout.this));
        if (parent.indexOfChild(MianzuqiLinearlayout.this) <= 2) {

        } else {
            delete.setOnClickListener(onClickListener);
            delete.setVisibility(VISIBLE);
        }
    }

    /**
     * Needs at least three entries; otherwise nothing changes. Dates are normalised with
     * timeError.
     */
    public void setValue(List<String> data) {
        if (data == null || data.size() < 3) {
            return;
        }
        tvstartDate.setText(timeError(data.get(0)));
        tvendDate.setText(timeError(data.get(1)));
        zujin1.setText(data.get(2));
        // The test is an exact string match, so only "0.0" switches the row to the free state.
        if (data.get(2).equals("0.0")) {
            isfuzu = false;
            ivFuZu.setBackground(getResources().getDrawable(R.drawable.fuzu_an));
            ivMianZu.setBackground(getResources().getDrawable(R.drawable.mianzu_liang));
            zujinlayout.setVisibility(GONE);
            llPayMethod.setVisibility(GONE);
        } else if (data.size() > 4) {
            // Reads a fifth entry; paid segments with only three or four entries leave the
            // pay-method row as it is.
            if (data.get(4).equals("0")) {
                llPayMethod.setVisibility(GONE);
            } else {
                llPayMethod.setVisibility(VISIBLE);
                // The fifth entry is shown with "月付" appended.
                tvAdvanceDay.setText(data.get(4) + "月付");
            }
        }
    }

}
