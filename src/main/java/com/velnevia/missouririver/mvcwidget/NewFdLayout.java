/*
 * Collects a contract split into dated segments: start and end dates, deposit, a shared pay cycle,
 * a rent pay day, fee and metered fee rows and optional rent-free periods, and turns them into
 * ContentValues. The layout's tags R.id.tag1 and R.id.tag2 mirror the start and end texts, and its
 * enabled state mirrors whether an end date exists. The add handlers and the setTag override,
 * which rewrites the first and last NewFd periods, read that shared state. setConfig must run
 * before edit, xuzu_MinTime or any tap, since they all read its bean. Fee rows are built by
 * onActivityResult and read back by getMoneys and getValues.
 */
package com.velnevia.missouririver.mvcwidget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.globlisteners.OnDisListener;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.hetong.HtAddFeeActivity;
import com.velnevia.missouririver.mvcui.hetong.HtConfigBean;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MapUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.window.HintDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加分段合同layout
 */
public class NewFdLayout extends LinearLayout {
    /**
     * Separator inside every period string written here, the start~end text of segment times and
     * rent-free rows. Readers split on it and expect exactly two parts; rows whose text does not
     * split in two are skipped.
     */
    public static final String SPLIT = "~";
    /**
     * Request code passed to startActivityForResult for both fee lists. The target list is told
     * apart by the obj2 extra, not by this code.
     */
    public static final int FLAG_ZAFEI = 22;
    public static final float DAYS_OF_MIANZU = 30;
    /**
     * Container of fee rows. Child 0 is never read as a row, so the loops in getMoneys, getValues
     * and getTestValues start at index 1, and onActivityResult appends new rows after it.
     */
    LinearLayout ll_zafei;

    /**
     * Pay cycle list dialog, built on the first tap of text_select_same_zhouqi and reused
     * afterwards. It shows the shared adapter, so later setConfig calls refresh its contents.
     */
    AlertDialog alertDialog;
    /**
     * Container of metered fee rows, handled like ll_zafei. Its id is sent as obj2 and looked up
     * again with findViewById, which is why getJishuId insists on a real id.
     */
    LinearLayout ll_jishu;

    /**
     * Pay cycle choices shown in alertDialog. It is created once in setConfig and then cleared and
     * refilled on each call, with the other() entry appended last.
     */
    ArrayAdapter<HtConfigBean.PaymentCycleChoices> adapter;

    /**
     * Holds rent-free period rows followed by one last child that contains the add button
     * text_addmianzu. This is why loops stop at getChildCount() - 1 and why a count of 1 means no
     * periods.
     */
    LinearLayout ll_mianzuqis;
    /**
     * Shared by both DatePickerDialogs: it makes the window background transparent and hides the
     * soft keyboard if the dialog opened with a focused view.
     */
    DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            Dialog showingDialog = (Dialog) dialog;
            showingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            InputMethodManager methodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != showingDialog.getCurrentFocus()) {
                methodManager.hideSoftInputFromWindow(showingDialog.getCurrentFocus().getWindowToken(), 0);
            }
        }
    };
    /**
     * Backing list reused by findhetongs, which clears and refills it on each call and returns
     * this same instance. Copy it before calling findhetongs again if an older result is still
     * needed.
     */
    ArrayList<NewFd> views = new ArrayList<>();
    /*头部*/
    private TextView text_startTime;
    /**
     * Deposit input. When edit sets its tag from the saved deposit, that value becomes the lowest
     * deposit getValues accepts.
     */
    private EditText edit_yajin;
    /**
     * Shared pay cycle picker. Its tag holds the chosen PaymentCycleChoices, and its next sibling
     * TextView holds either the cycle code or, for the literal 其他, a typed value.
     */
    private TextView text_select_same_zhouqi;
    /**
     * Its tag holds the chosen RentPayMode and its tag R.id.tag1 the chosen day string; getValues
     * sends these as rent_pay_way and rent_pay_days.
     */
    private TextView text_shoukuan_riqi;

    /**
     * Shown only when the cycle code is 1 and natural_month_order is on. getValues sends the
     * checked index as natural_month_order only while the group is visible.
     */
    private LinesRadioGroup rg_zhangdans;
    /**
     * Lease length choices. Picking one sets the end date to the start plus that choice's code in
     * months.
     */
    private LinesRadioGroup rg_times;
    private TextView text_endtime;

    /**
     * Index 0 hides ll_mianzuqis and index 1 shows it. Only index 1 makes getValues send
     * has_rentfree and rentfrees.
     */
    private LinesRadioGroup rg_mianzus;
    /**
     * Config stored by setConfig. Most listeners, plus edit, xuzu_MinTime and the add-segment
     * path, read it.
     */
    private HtConfigBean bean;
    /**
     * Rent-free period sheet with start and end DatePickers. mianzu_listener creates it lazily and
     * reuses it; the tag on its ok button names the row text being edited.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Re-enables both add-fee buttons. It is posted with a 2000 ms delay after either button is
     * tapped, so repeated taps within that time start nothing; onDetachedFromWindow removes it.
     */
    private Runnable viewR = new Runnable() {
        @Override
        public void run() {
            findViewById(R.id.text_add_jifei).setEnabled(true);
            findViewById(R.id.text_add_zafei).setEnabled(true);
        }
    };
    private DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {

        @Override
        public void onShow(DialogInterface dialog) {
            DatePicker start_time = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
            DatePicker end_time = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
        }
    };
    private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        }
    };

    /**
     * Handles three kinds of taps. A view whose content description matches flag_text_jisuan opens
     * the date sheet, a view described as star removes its row, and the sheet's ok button
     * validates the dates and writes the period.
     */
    private View.OnClickListener mianzu_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() != R.id.ok) {
                final TextView textView = (TextView) v;
                String contentDescription = String.valueOf(v.getContentDescription());

                if (TextUtils.equals(contentDescription, getResources().getString(R.string.flag_text_jisuan))) {
                    // The layout's tag1 and tag2 hold the contract start and end texts, kept in
                    // sync by textListener through the setTag override. Both pickers are bounded
                    // by them.
                    String start = String.valueOf(getTag(R.id.tag1));
                    String end = String.valueOf(getTag(R.id.tag2));
                    LogUtil.log(start, end);
                    // Built once. setMargin needs the inflated pickers, so it runs right after
                    // setContentView.
                    if (bottomSheetDialog == null) {
                        //底部弹出dialog
                        bottomSheetDialog = new BottomSheetDialog(getContext());
                        bottomSheetDialog.setOnDismissListener(dismissListener);
                        bottomSheetDialog.setContentView(R.layout.dialog_xuanze_zunin_riqi_fd);
                        bottomSheetDialog.findViewById(R.id.ok).setOnClickListener(this);
                        TextView tilte = (TextView) bottomSheetDialog.findViewById(R.id.title);
                        tilte.setText("免租周期");
                        bottomSheetDialog.setOnShowListener(onShowListener);
                        setMargin();
                    }
                    DatePicker start_time = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
                    DatePicker end_time = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
                    // The ok button remembers which period TextView opened the sheet, since the
                    // same sheet serves every row.
                    bottomSheetDialog.findViewById(R.id.ok).setTag(v);
                    int[] times = CalendarUtil.getYmd(start);
                    start_time.setMinDate(CalendarUtil.getTime(start));
                    start_time.setMaxDate(CalendarUtil.getTime(end));

                    // Both pickers share the contract range, so any rent-free period lies between
                    // the contract start and end dates.
                    end_time.setMinDate(start_time.getMinDate());
                    end_time.setMaxDate(start_time.getMaxDate());
                    // An empty row opens both pickers at the contract start; a filled row reopens
                    // them at its stored start and end.
                    if (TextUtils.isEmpty(textView.getText())) {
                        start_time.updateDate(times[0], times[1], times[2]);
                        end_time.updateDate(times[0], times[1], times[2]);
                    } else {
                        // Filled rows hold text written as start~end, so part 0 seeds the start
                        // picker and part 1 the end picker.
                        String[] dates = String.valueOf(textView.getText()).split(SPLIT);

                        int[] startDate = CalendarUtil.getYmd(dates[0]);
                        start_time.updateDate(startDate[0], startDate[1], startDate[2]);

                        int[] endDate = CalendarUtil.getYmd(dates[1]);
                        end_time.updateDate(endDate[0], endDate[1], endDate[2]);
                    }

                    bottomSheetDialog.show();

                } else if (TextUtils.equals(contentDescription, getResources().getString(R.string.star))) {
                    // Removes the whole row, the LinearLayout holding the tapped view, from its
                    // container.
                    LinearLayout parent = (LinearLayout) v.getParent();
                    ViewGroup grandparent = (LinearLayout) parent.getParent();
                    grandparent.removeView(parent);
                }
            } else {
                // Ok branch: the target TextView comes from the tag set before show().
                TextView tagTextView = (TextView) v.getTag();
                DatePicker start_time = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
                DatePicker end_time = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
                String start = CalendarUtil.getdate(start_time.getYear(), start_time.getMonth(), start_time.getDayOfMonth());
                String end = CalendarUtil.getdate(end_time.getYear(), end_time.getMonth(), end_time.getDayOfMonth());
                // An equal start and end is accepted. Only an end earlier than the start is
                // rejected, and the sheet then stays open.
                if (CalendarUtil.compareInt(end, start) < 0) {
                    Toast.makeText(getContext(), "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                Pair pair = new Pair(start, end);
                List<Pair<String, String>> list = new ArrayList<>();
                // Collects every other row's period, skipping the row being edited, empty rows and
                // malformed text, so the new period is checked only against saved ones. The loop
                // bound excludes the last child, the add row.
                for (int i = 0; i < ll_mianzuqis.getChildCount() - 1; i++) {
                    TextView tv = (TextView) ((LinearLayout) ll_mianzuqis.getChildAt(i)).getChildAt(1);
                    if (tv == tagTextView) continue;
                    if (TextUtils.isEmpty(tv.getText())) {
                        continue;
                    }
                    String[] split = String.valueOf(tv.getText()).split("~");
                    if (split.length != 2) {
                        continue;
                    }
                    Pair<String, String> pair1 = new Pair<>(split[0], split[1]);
                    list.add(pair1);
                }
                // The result is treated as the list index of a clashing period, with -1 meaning
                // there is none.
                int contains = CalendarUtil.contains(pair, list);
                if (contains != -1) {

                    Pair<String, String> pair1 = list.get(contains);
                    StringBuilder sb = new StringBuilder();
                    sb.append(pair1.first).append(SPLIT).append(pair1.second);
                    // List indexes skip rows, so the row position shown to the user is found again
                    // by matching text. For example, a clash with the third row's period reports
                    // position 3 even if the second row was skipped.
                    for (int i = 0; i < ll_mianzuqis.getChildCount() - 1; i++) {
                        LinearLayout childAt = (LinearLayout) ll_mianzuqis.getChildAt(i);
                        TextView textView1 = (TextView) childAt.getChildAt(1);
                        if (TextUtils.equals(textView1.getText(), sb.toString())) {
                            Toast.makeText(getContext(), String.format("免租时间和第%s个时间段冲突", i + 1), Toast.LENGTH_SHORT).show();
                            break;
                        }

                    }
                    // On a clash, nothing is written and the sheet stays open.
                    return;
                }

                // Written as start~end, the format every reader of these rows splits on.
                tagTextView.setText(new StringBuilder(start).append(SPLIT).append(end));
                bottomSheetDialog.dismiss();
            }
        }
    };
    /**
     * Opens the fee screen for an existing row. It hands over the row's current list and
     * ContentValues plus obj2 (container id) and obj3 (row index), the extras onActivityResult
     * uses to update that row in place. A view described as flag_text_jisuan deletes its row
     * instead.
     */
    private View.OnClickListener feeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = (Activity) getContext();
            String contentDescription = String.valueOf(v.getContentDescription());
            Intent intent = new Intent(v.getContext(), HtAddFeeActivity.class)
                    .putExtra("obj4", JsonUtils.toJson(bean))
                    .putExtra("right_text", "保存");
            // These are the CharSequence list and ContentValues tags that onActivityResult stored
            // on the row.
            if (v.getTag() != null) {
                ArrayList<CharSequence> tag = (ArrayList) v.getTag();
                intent.putExtra(EasyActivity.Key_ArrayList, tag);
            }
            if (v.getTag(R.id.tag1) != null) {
                ContentValues values = (ContentValues) v.getTag(R.id.tag1);
                intent.putExtra(EasyActivity.Key_Map, values);
            }

            if (TextUtils.equals(contentDescription, getResources().getString(R.string.item_flag_jishu))) {


                intent.putExtra("title", getResources().getString(R.string.title2));
                // obj carries this layout's id, while obj2 and obj3 identify the container and the
                // row.
                intent.putExtra("obj", getId());
                intent.putExtra("obj2", ll_jishu.getId());
                intent.putExtra("obj3", ll_jishu.indexOfChild(v));
                activity.startActivityForResult(intent, FLAG_ZAFEI);
            } else if (TextUtils.equals(contentDescription, getResources().getString(R.string.item_flag_zafei))) {
                intent.putExtra("title", getResources().getString(R.string.title1));
                intent.putExtra("obj", getId());
                intent.putExtra("obj2", ll_zafei.getId());
                intent.putExtra("obj3", ll_zafei.indexOfChild(v));
                activity.startActivityForResult(intent, FLAG_ZAFEI);
            } else if (TextUtils.equals(contentDescription, getResources().getString(R.string.flag_text_jisuan))) {
                // The tapped view sits inside the row's first inner LinearLayout, so two getParent
                // calls reach the row, which its container then removes.
                LinearLayout parent = (LinearLayout) v.getParent().getParent();
                ViewGroup grandparent = (LinearLayout) parent.getParent();
                grandparent.removeView(parent);
            }
        }
    };


    public NewFdLayout(Context context) {
        this(context, null);
    }

    public NewFdLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewFdLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final LayoutInflater inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.VERTICAL);
        // Inflated with attachToRoot set to true, so the form rows become direct children of this
        // view and the NewFd segments added later sit among them.
        inflater.inflate(R.layout.view_new_fd_layout, this, true);


        text_endtime = (TextView) findViewById(R.id.text_endtime);


        /*连续添加*/
        findViewById(R.id.ll_add_fenduan_hetong).setOnClickListener(clickListener);

        edit_yajin = (EditText) findViewById(R.id.edit_yajin);


        text_select_same_zhouqi = (TextView) findViewById(R.id.text_select_same_zhouqi);
        // The watcher reports through textListener, which reads this view's tag. Every setText on
        // this view must therefore come after its setTag.
        text_select_same_zhouqi.addTextChangedListener(new MyTextHelper.Watacher(text_select_same_zhouqi, textListener));
        text_select_same_zhouqi.setOnClickListener(clickListener);

        text_shoukuan_riqi = (TextView) findViewById(R.id.text_shoukuan_riqi);
        text_shoukuan_riqi.setOnClickListener(clickListener);

        rg_zhangdans = (LinesRadioGroup) findViewById(R.id.rg_zhangdans);
        // The bill type group stays hidden until textListener sees cycle code 1 with
        // natural_month_order on.
        View parent = (View) rg_zhangdans.getParent();
        parent.setVisibility(GONE);


        // The add-segment handler refuses while the layout is disabled, so the layout is enabled
        // just long enough to create the two starting segments. text_endtime is still empty here,
        // so the remaining-days check is skipped and both adds go through.
        setEnabled(true);
        for (int i = 0; i <= 1; i++) {
            findViewById(R.id.ll_add_fenduan_hetong).callOnClick();
        }
        // Disabled again: until an end date is set, textListener keeps the layout disabled, and
        // adding segments or rent-free rows only shows a hint.
        setEnabled(false);
        // Assigned before text_startTime gets its text, because the start watcher calls
        // rg_times.setTextandCheck and would fail on a null field.
        rg_times = (LinesRadioGroup) findViewById(R.id.hetong_type3);
        rg_times.setListener(changeListener);
        text_endtime.addTextChangedListener(new MyTextHelper.Watacher(text_endtime, textListener));
        text_startTime = (TextView) findViewById(R.id.text_starttime);
        text_startTime.addTextChangedListener(new MyTextHelper.Watacher(text_startTime, textListener));
        // Fires the start watcher, which stores the date as tag1 and, through setTag, rewrites the
        // first segment's start if that segment already has a period. This relies on the two
        // segments created above.
        text_startTime.setText(CalendarUtil.today());
        // Both date fields share fieldClickListener. It opens a DatePickerDialog whose picker id
        // is set to the field id, so dateSetListener can tell the two fields apart.
        text_endtime.setOnClickListener(fieldClickListener);
        text_startTime.setOnClickListener(fieldClickListener);


        findViewById(R.id.text_add_zafei).setOnClickListener(fieldClickListener);
        ll_zafei = (LinearLayout) findViewById(R.id.ll_zafei);
        findViewById(R.id.text_add_jifei).setOnClickListener(fieldClickListener);
        ll_jishu = (LinearLayout) findViewById(R.id.ll_jishu);

        findViewById(R.id.text_addmianzu).setOnClickListener(fieldClickListener);
        rg_mianzus = (LinesRadioGroup) findViewById(R.id.hetong_type5);
        rg_mianzus.setListener(changeListener);
        ll_mianzuqis = (LinearLayout) findViewById(R.id.ll_mianzuqis);


    }

    /**
     * Creates a NumberPicker and restyles its selection divider by writing the private fields
     * mSelectionDivider and mSelectionDividerHeight through reflection. If a field is absent
     * nothing changes, and if the write fails the exception is only printed. Blocking descendant
     * focus keeps the picker's inner views from taking focus.
     */
    public static NumberPicker initNumberPicker(Context context, @ColorInt int color, int divideHeight) {
        NumberPicker picker = new NumberPicker(context);
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, divideHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }


        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        return picker;
    }

    /**
     * Applies the same reflective divider styling and focus blocking as initNumberPicker to an
     * existing picker. It is used for the spinners inside the date sheet and the pay day sheet.
     */
    public static void modifierNumberPicker(NumberPicker picker, @ColorInt int color, int divideHeight) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, divideHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }


        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


    }

    /**
     * Reaches into each DatePicker's internal views, taking child 0 of child 0 as the row of
     * spinners. Every NumberPicker found there gets equal width (width 0, weight 1), no side
     * margins, and a divider of height dp0_5 in c_CCCCCC. This depends on the platform
     * DatePicker's spinner hierarchy.
     */
    private void setMargin() {
        DatePicker start_time = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
        DatePicker end_time = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);

        List<DatePicker> pickers = new ArrayList<>();
        pickers.add(start_time);
        pickers.add(end_time);

        for (DatePicker picker : pickers) {

            LinearLayout linearLayout = (LinearLayout) ((LinearLayout) picker.getChildAt(0)).getChildAt(0);
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View child = linearLayout.getChildAt(i);
                if (child instanceof NumberPicker) {
                    NumberPicker numberPicker = (NumberPicker) child;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) numberPicker.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    numberPicker.setLayoutParams(layoutParams);
                    modifierNumberPicker(numberPicker, ContextCompat.getColor(getContext(), R.color.c_CCCCCC), getContext().getResources().getDimensionPixelOffset(R.dimen.dp0_5));
                }
            }
        }
    }

    /**
     * 添加合同的view时设置序号,只有第三个起的最后一个分段显示删除按钮
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only segment views, marked by the hetong content description, are numbered; every other
        // child passes through unchanged.
        if (!TextUtils.equals(child.getContentDescription(), getContext().getString(R.string.hetong))) {
            return;
        }
        TextView viewById = (TextView) child.findViewById(R.id.text_index);
        ArrayList<NewFd> newFds = findhetongs();
        // The child is already attached when this runs, so indexOf finds it; for example, the
        // third segment gets index 3.
        int index = newFds.indexOf(child) + 1;
        viewById.setText(String.format(Locale.CHINA, "分段%d", index));
        View delete = child.findViewById(R.id.delete_self);
        delete.setOnClickListener(clickListener);
        // Hides delete on segments 3 up to the one before last (indices 2 to size - 2). A segment
        // that was last loses its button once a new one is added after it.
        for (int i = 2; i < newFds.size() - 1; i++) {
            newFds.get(i).findViewById(R.id.delete_self).setVisibility(View.INVISIBLE);
        }
        // For example, with four segments the new fourth one (index 4) shows delete. The first two
        // never do, because the index must exceed 2.
        if (index > 2 && index == newFds.size()) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending viewR so it does not run after detach.
        findViewById(R.id.text_add_jifei).removeCallbacks(viewR);
        findViewById(R.id.text_add_zafei).removeCallbacks(viewR);
        super.onDetachedFromWindow();
    }

    /*
     * 移除合同view后,最后一个分段显示删除按钮
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (!TextUtils.equals(getContext().getString(R.string.hetong), child.getContentDescription())) {
            return;
        }

        ArrayList<NewFd> newFds = findhetongs();
        // With two or fewer segments left, none may be deleted, so no button is shown.
        if (newFds.size() <= 2) {
            return;
        }
        // The new last segment takes over the delete button; for example, removing segment 4 of 4
        // shows delete on segment 3.
        NewFd newFd = newFds.get(newFds.size() - 1);
        View delete = newFd.findViewById(R.id.delete_self);
        delete.setVisibility(View.VISIBLE);


    }

    /**
     * Installs the config and rebuilds everything derived from it. Call it before edit,
     * xuzu_MinTime or any tap, since all of them read bean.
     */
    public void setConfig(HtConfigBean bean) {
        this.bean = bean;
        // Lease choices become labels through MapUtils.fromList. changeListener later matches the
        // checked button text against each choice name.
        String[] datas = MapUtils.fromList(bean.configs.contract_configs.lease_time_choices);

        rg_times.setTextandCheck(Arrays.asList(datas), null);
        /***免租***/
        LinearLayout viewById = (LinearLayout) rg_mianzus.getParent().getParent();
        // The rent-free block is the grandparent of rg_mianzus. When rent_free is off, the block
        // is hidden and ll_mianzuqis loses its hierarchy listener.
        viewById.setVisibility(bean.configs.contract_configs.rent_free ? View.VISIBLE : GONE);
        if (!bean.configs.contract_configs.rent_free) {
            ll_mianzuqis.setOnHierarchyChangeListener(null);
        }
        /***免租结束**/

        LinearLayout parent = (LinearLayout) this.text_select_same_zhouqi.getParent();
        // The shared cycle row is hidden when contract_segment_pay_method_f is true. getValues
        // then finds it not shown and skips the top-level pay_method_f, and edit skips filling it.
        parent.setVisibility(bean.configs.contract_configs.contract_segment_pay_method_f ? GONE : View.VISIBLE);
        if (this.adapter == null) {
            this.adapter = new ArrayAdapter<HtConfigBean.PaymentCycleChoices>(getContext(), R.layout.item_list_popupwindow, R.id.appartment_name) {
                // Every item is drawn gray except the one whose toString equals the current cycle
                // text, which gets the textcolor_titlebar_right color.
                @NonNull
                @Override
                public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView appartment_name = (TextView) view.findViewById(R.id.appartment_name);
                    appartment_name.setTextColor(Color.GRAY);
                    if (TextUtils.equals(text_select_same_zhouqi.getText(), getItem(position).toString())) {
                        appartment_name.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right));
                    }

                    return view;
                }
            };
        }
        // Cleared first so that repeated setConfig calls do not duplicate entries.
        this.adapter.clear();

        List<HtConfigBean.PaymentCycleChoices> choices = bean.configs.contract_configs.payment_cycle_choices;
        if (choices != null) {
            this.adapter.addAll(choices);
        }


        // The other() choice is added last, even when the config supplies no choices.
        adapter.add(HtConfigBean.PaymentCycleChoices.other());
        ArrayList<NewFd> fds = findhetongs();

        // Segments created before the config arrived, such as the two from the constructor,
        // receive it here.
        for (NewFd content : fds) {
            content.setConfig(bean);
        }


    }

    /**
     * Scans direct children in order and collects those whose content description equals the
     * hetong string, casting each to NewFd. The result is therefore ordered top to bottom.
     */
    public ArrayList<NewFd> findhetongs() {
        views.clear();
        for (int i = 0; i < getChildCount(); i++) {
            if (TextUtils.equals(
                    getChildAt(i).getContentDescription(),
                    getContext().getString(R.string.hetong)))
                views.add((NewFd) getChildAt(i));
        }
        return views;
    }

    /**
     * Fills the form from a saved contract JSON. Start date and deposit come first. Only when the
     * layout has a parent does it go on to the end date (which enables adding), segments, pay
     * cycle, pay day, fee rows, metered rows and rent-free rows, in that order.
     */
    public void edit(JSONObject info) {
        this.object = info;

        {
            // edit_limit_fields flags which fields stay editable. optInt yields 0 for a missing
            // key, so an absent start_time flag also locks the start date.
            JSONObject json = info.optJSONObject("edit_limit_fields");
            if (json != null) {
                int start_time = json.optInt("start_time");
                if (start_time == 0) {
                    text_startTime.setEnabled(false);
                    text_startTime.setCompoundDrawables(null, null, null, null);

                }
                int deposit = json.optInt("deposit");
                // A deposit flag of 2 keeps the field editable but records the saved deposit as
                // the floor that getValues enforces; a flag of 0 locks the field.
                if (deposit == 2) {
                    edit_yajin.setTag(info.optString("deposit"));
                } else if (deposit == 0) {
                    edit_yajin.setEnabled(false);
                }

            }

        }
        text_startTime.setText(MyTextHelper.value(info.optString("start_time")));

        edit_yajin.setText(MyTextHelper.value(info.optString("deposit")));
        // A layout without a parent stops here, so only the start date and deposit are filled.
        if (getParent() == null) {
            return;
        }

        // Setting the end date runs textListener, which enables the layout and stores tag2; the
        // segment adds below depend on that.
        text_endtime.setText(MyTextHelper.value(info.optString("end_time")));


        JSONArray array = info.optJSONArray("segments");
        if (array != null) {
            ArrayList<NewFd> newFds = findhetongs();
            // The first two segments already exist from the constructor, so they are filled in
            // place, and only when the JSON has at least two.
            if (array.length() >= 2 && newFds.size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    NewFd newFd = newFds.get(i);
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        newFd.edit(object);
                    }
                }

            }
            // Each further segment is added by clicking the add button. The add can refuse, for
            // example when no day remains before the end date, so the count is checked to be i + 1
            // and the loop stops otherwise.
            for (int i = 2; i < array.length(); i++) {
                findViewById(R.id.ll_add_fenduan_hetong).callOnClick();
                ArrayList<NewFd> newFds1 = findhetongs();
                if (newFds1.size() - 1 != i) {
                    LogUtil.log("添加分段合同失败");
                    break;
                }
                NewFd newFd = newFds1.get(i);
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    newFd.edit(object);
                }

            }


        }
        // When segments share one pay cycle, its code comes from the contract's pay_method_f,
        // replaced by the first segment's value when present.
        if (!bean.configs.contract_configs.contract_segment_pay_method_f) {
            HtConfigBean.PaymentCycleChoices choices = new HtConfigBean.PaymentCycleChoices();
            choices.code = info.optInt("pay_method_f");

            if (array != null) {
                if (array.length() > 0) {
                    JSONObject object = array.optJSONObject(0);
                    if (object != null) {
                        choices.code = object.optInt("pay_method_f");
                    }
                }
            }
            // The tag is set before the text because the text watcher reads this tag.
            text_select_same_zhouqi.setTag(choices);
            // The name is looked up by code. With no match it falls back to the literal 其他, which
            // textListener treats as a custom cycle.
            for (HtConfigBean.PaymentCycleChoices paymentCycleChoices : bean.configs.contract_configs.payment_cycle_choices) {
                if (paymentCycleChoices.code == choices.code) {
                    choices.name = paymentCycleChoices.name;
                }
            }
            if (TextUtils.isEmpty(choices.name)) {
                choices.name = "其他";
            }
            text_select_same_zhouqi.setText(choices.name);
            LinearLayout parent = (LinearLayout) text_select_same_zhouqi.getParent();
            TextView textView = (TextView) parent.getChildAt(parent.indexOfChild(text_select_same_zhouqi) + 1);
            // Written after setText, because the watcher clears this sibling and, for 其他, leaves
            // it empty; this line puts the saved code back.
            textView.setText(String.valueOf(choices.code));
        }

        HtConfigBean.RentPayMode mode = new HtConfigBean.RentPayMode();
        mode.code = info.optString("rent_pay_way");
        mode.name = info.optString("rent_pay_way_name");
        mode.unit = info.optString("rent_pay_way_unit");
        String rent_pay_days = info.optString("rent_pay_days");
        // The mode and day are kept in tags for getValues. The label joins name, day and unit; for
        // example, name N, day 5 and unit U show N5U.
        text_shoukuan_riqi.setTag(mode);
        text_shoukuan_riqi.setTag(R.id.tag1, rent_pay_days);
        text_shoukuan_riqi.setText(new StringBuilder(mode.name).append(rent_pay_days).append(mode.unit));

        // Each saved fee is rebuilt into the ten-item list and ContentValues that fee rows use,
        // then passed to onActivityResult without obj3, so a new row is appended to ll_zafei. List
        // item 7, fee_sort_unit, becomes the row's fourth text.
        if (MapUtils.hasValue(info, "fees")) {
            JSONArray fees = info.optJSONArray("fees");
            if (fees != null) {
                for (int i = 0; i < fees.length(); i++) {
                    JSONObject o = fees.optJSONObject(i);
                    if (o != null) {
                        ArrayList<CharSequence> contentDescription = new ArrayList<>();
                        contentDescription.add(MyTextHelper.value(o.optString("fee_sort_name")));
                        contentDescription.add(MyTextHelper.value(o.optString("fee_type_name")));
                        contentDescription.add(MyTextHelper.value(o.optString("unit_price")));
                        contentDescription.add(MyTextHelper.value(o.optString("discount_sort")));
                        contentDescription.add(MyTextHelper.value(o.optString("discount_type")));
                        contentDescription.add(MyTextHelper.value(o.optString("discount_order")));
                        contentDescription.add(MyTextHelper.value(o.optString("discount_value")));
                        contentDescription.add(MyTextHelper.value(o.optString("fee_sort_unit")));
                        contentDescription.add(MyTextHelper.value(o.optString("fee_num_unit")));
                        contentDescription.add(MyTextHelper.value(o.optString("fee_num")));
                        ContentValues values = new ContentValues();
                        values.put("fee_sort", MyTextHelper.value(o.optString("fee_sort")));
                        values.put("fee_type", MyTextHelper.value(o.optString("fee_type")));
                        values.put("unit_price", MyTextHelper.value(o.optString("unit_price")));
                        values.put("remark", MyTextHelper.value(o.optString("remark")));
                        values.put("fee_num", MyTextHelper.value(o.optString("fee_num")));
                        values.put("discount_sort", MyTextHelper.value(o.optString("discount_sort")));
                        values.put("discount_type", MyTextHelper.value(o.optString("discount_type")));
                        values.put("discount_order", MyTextHelper.value(o.optString("discount_order")));
                        values.put("discount_value", MyTextHelper.value(o.optString("discount_value")));
                        Intent data = new Intent().putExtra(EasyActivity.Key_Map, values).putCharSequenceArrayListExtra(EasyActivity.Key_ArrayList, contentDescription)
                                .putExtra("obj2", ll_zafei.getId());
                        onActivityResult(data);
                    }

                }
            }
        }
        // Metered fees become rows in ll_jishu only when MyTextHelper.isEmpty reports meter_device
        // empty. Their list has six items, and item 5, meter_type_unit, becomes the fourth text.
        if (MapUtils.hasValue(info, "meterfees")) {
            JSONArray meterfees = info.optJSONArray("meterfees");
            if (meterfees != null) {
                for (int i = 0; i < meterfees.length(); i++) {
                    if (meterfees.isNull(i)) continue;
                    JSONObject o = meterfees.optJSONObject(i);

                    if (MyTextHelper.isEmpty(o.optString("meter_device"))) {
                        ArrayList<CharSequence> contentDescription = new ArrayList<>();
                        contentDescription.add(MyTextHelper.value(o.optString("meter_sort_name")));
                        contentDescription.add(MyTextHelper.value(o.optString("meter_type_name")));
                        contentDescription.add(MyTextHelper.value(o.optString("unit_price")));
                        contentDescription.add(MyTextHelper.value(o.optString("meter_current")));
                        contentDescription.add(MyTextHelper.value(o.optString("meter_time")));
                        contentDescription.add(MyTextHelper.value(o.optString("meter_type_unit")));
                        ContentValues values = new ContentValues();
                        values.put("meter_sort", MyTextHelper.value(o.optString("meter_sort")));
                        values.put("meter_type", MyTextHelper.value(o.optString("meter_type")));
                        values.put("unit_price", MyTextHelper.value(o.optString("unit_price")));
                        values.put("meter_current", MyTextHelper.value(o.optString("meter_current")));
                        values.put("meter_time", MyTextHelper.value(o.optString("meter_time")));
                        Intent data = new Intent().putExtra(EasyActivity.Key_Map, values).putCharSequenceArrayListExtra(EasyActivity.Key_ArrayList, contentDescription)
                                .putExtra("obj2", ll_jishu.getId());
                        onActivityResult(data);

                    }
                }
            }
        }
        View viewById = findViewById(R.id.text_addmianzu);
        // Rent-free rows are restored only when the config allows them.
        if (bean.configs.contract_configs.rent_free && MapUtils.hasValue(info, "rentfrees")) {
            JSONArray rentfrees = info.optJSONArray("rentfrees");
            if (rentfrees != null) {
                if (rentfrees.length() > 0) {
                    // Checks option index 1, which changeListener treats as showing ll_mianzuqis.
                    RadioButton childAt = (RadioButton) rg_mianzus.getChildAt(1);
                    childAt.setChecked(true);
                    childAt.callOnClick();
                }
                for (int i = 0; i < rentfrees.length(); i++) {
                    JSONObject o = rentfrees.optJSONObject(i);
                    if (o != null) {
                        String start = MyTextHelper.value(o.optString("start_time"));
                        String end = MyTextHelper.value(o.optString("end_time"));
                        int childCount = ll_mianzuqis.getChildCount();
                        // callOnClick returns true because the add button has a listener. The
                        // count check confirms a row was really inserted, since the handler can
                        // refuse; the new row sits just before the add row, at getChildCount() -
                        // 2.
                        if (viewById.callOnClick() && ll_mianzuqis.getChildCount() - 1 == childCount) {
                            LinearLayout childAt = (LinearLayout) ll_mianzuqis.getChildAt(ll_mianzuqis.getChildCount() - 2);

                            TextView periodText = (TextView) childAt.getChildAt(1);
                            periodText.setText(new StringBuilder(start).append("~").append(end));
                        }
                    }

                }

            }
        }

    }

    /**
     * Creates or updates a fee row from an Intent. obj2 is the container id, the CharSequence list
     * under Key_ArrayList supplies the visible texts, and the ContentValues under Key_Map supplies
     * what getValues sends. Without obj3 a new row is inflated, appended and returned; with obj3
     * the row at that index is updated and null is returned.
     */
    public View onActivityResult(Intent data) {
        ArrayList<CharSequence> contentDescription = data.getCharSequenceArrayListExtra(EasyActivity.Key_ArrayList);
        LinearLayout viewById = (LinearLayout) findViewById(data.getIntExtra("obj2", 0));
        LinearLayout child;
        if (!data.hasExtra("obj3")) {
            child = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.new_fd_fee_item, viewById, false);
            // The content description tells feeListener which container a tapped row belongs to.
            if (viewById == ll_zafei)
                child.setContentDescription(getResources().getString(R.string.item_flag_zafei));

            if (viewById == ll_jishu)
                child.setContentDescription(getResources().getString(R.string.item_flag_jishu));
            LinearLayout linearLayout = (LinearLayout) child.getChildAt(0);

            // The row's first text also gets feeListener, and its content description decides
            // between editing and deleting.
            View star = linearLayout.getChildAt(0);
            star.setOnClickListener(feeListener);

            child.setOnClickListener(feeListener);
            viewById.addView(child);

        } else {
            child = (LinearLayout) viewById.getChildAt(data.getIntExtra("obj3", 0));
        }

        // Both tags are read back by feeListener, by getMoneys (list item 2 as unit price and
        // fee_sort from the ContentValues) and by getValues.
        child.setTag(contentDescription);
        child.setTag(R.id.tag1, data.getParcelableExtra(EasyActivity.Key_Map));


        LinearLayout linearLayout = (LinearLayout) child.getChildAt(0);
        TextView param1 = (TextView) linearLayout.getChildAt(0);

        TextView param2 = (TextView) linearLayout.getChildAt(1);

        TextView param3 = (TextView) linearLayout.getChildAt(2);

        TextView param4 = (TextView) child.getChildAt(1);


        param1.setText(contentDescription.get(0));
        param2.setText(contentDescription.get(1));
        param3.setText(contentDescription.get(2));
        // The fourth text shows a unit: item 7 for fees and item 5 for metered fees, matching the
        // list shapes built in edit.
        if (viewById == ll_zafei)
            param4.setText(contentDescription.get(7));
        if (viewById == ll_jishu)
            param4.setText(contentDescription.get(5));


        if (data.hasExtra("obj3")) {
            return null;
        }
        return child;

    }

    /**
     * Returns six amounts, each formatted with two decimals and then passed through NewPt.reverse.
     * Before that, slot 2 holds the deposit, slots 1, 4 and 5 sum the three values of every
     * segment's getmoney, slot 3 holds the fee total, and slot 0 is their sum.
     */
    public String[] getMoneys() {
        float[] f = {0, 0, 0, 0, 0, 0};

        String[] result = new String[f.length];
        if (!TextUtils.isEmpty(edit_yajin.getText())) {
            // An empty deposit counts as 0; otherwise the text is parsed as a float.
            f[2] = Float.parseFloat(String.valueOf(edit_yajin.getText()));
        }
        f[0] = f[2];

        // Without an end date only the deposit is known, so slot 0 equals slot 2 and the other
        // slots stay 0.
        if (TextUtils.isEmpty(text_endtime.getText())) {
            for (int i = 0; i < result.length; i++) {
                result[i] = String.format(Locale.CHINA, "%.2f", (f[i]));

            }
            return NewPt.reverse(result);
        }
        ArrayList<NewFd> newFds = findhetongs();
        for (NewFd fd : newFds) {
            float[] money = fd.getmoney();
            f[1] += money[0];
            f[4] += money[1];
            f[5] += money[2];
        }
        // times holds two parts from CalendarUtil.comparemd: a whole count, plus a remainder that
        // is divided by the number of days in the end month.
        int[] times = CalendarUtil.comparemd(text_startTime.getText(), text_endtime.getText());
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(CalendarUtil.getTime(text_endtime.getText()));
        int actualMaximum = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
        float zhuqi = 0;
        // Rows start at index 1. Each fee adds its unit price (list item 2) once, except fee_sort
        // cycle, which is scaled by the contract length; for example, times {3, 15}, a 30-day end
        // month and price 100 give (3 + 15/30) * 100 = 350.
        if (ll_zafei.getChildCount() > 1) {

            for (int i = 1; i < ll_zafei.getChildCount(); i++) {

                LinearLayout childAt = (LinearLayout) ll_zafei.getChildAt(i);

                if (childAt.getTag() != null) {
                    ArrayList<CharSequence> tag = (ArrayList<CharSequence>) childAt.getTag();
                    ContentValues tag1 = (ContentValues) childAt.getTag(R.id.tag1);
                    String fee_sort = tag1.getAsString("fee_sort");

                    float price = Float.parseFloat(String.valueOf(tag.get(2)));
                    if (TextUtils.equals(fee_sort, "cycle")) {
                        zhuqi += (times[0] + ((float) times[1] / actualMaximum)) * price;
                    } else {
                        zhuqi += price;
                    }


                }
            }
            f[3] = zhuqi;
        }

        // For example, deposit 1000, segment sums 2000, 0 and 0, and fees 350 make slot 0 equal
        // 3350.
        f[0] += f[1];
        f[0] += f[3];
        f[0] += f[4];
        f[0] += f[5];

        for (int i = 0; i < result.length; i++) {
            result[i] = String.format(Locale.CHINA, "%.2f", (f[i]));

        }


        return NewPt.reverse(result);
    }

    /**
     * The metered fee container must have an id, because it is sent as obj2 and found again with
     * findViewById. View.NO_ID raises IllegalArgumentException.
     */
    public int getJishuId() {
        if (this.ll_jishu.getId() == View.NO_ID) {
            throw new IllegalArgumentException("你必须传一个id");
        }
        return ll_jishu.getId();
    }

    /**
     * Forwards an outside hierarchy listener to this layout, to each ViewGroup found by content
     * description flag_add_jisuan and to ll_mianzuqis. It also passes the check listener to
     * rg_zhangdans and the hetong_type5 group, so the caller hears rows added or removed and
     * choices changed.
     */
    public void setListeners(ViewGroup.OnHierarchyChangeListener listener, LinesRadioGroup.OncheckChangeListener changeListener) {
        setOnHierarchyChangeListener(listener);

        rg_zhangdans.setListener(changeListener);

        ArrayList<View> views = new ArrayList<>();
        views.clear();
        // With FIND_VIEWS_WITH_CONTENT_DESCRIPTION the search matches content descriptions. Views
        // that are not ViewGroups are skipped, since only a ViewGroup takes a hierarchy listener.
        findViewsWithText(views, getResources().getString(R.string.flag_add_jisuan), FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : views) {
            if (!(view instanceof ViewGroup)) {
                continue;
            }
            ((ViewGroup) view).setOnHierarchyChangeListener(listener);
        }
        ll_mianzuqis.setOnHierarchyChangeListener(listener);

        LinesRadioGroup rg_group = (LinesRadioGroup) findViewById(R.id.hetong_type5);
        rg_group.setListener(changeListener);

        if (rg_zhangdans != null) {
            rg_zhangdans.setListener(changeListener);
        }


    }

    /**
     * Holds the last JSON passed to edit or xuzu_MinTime.
     */
    private JSONObject object;

    /**
     * Prefills the form to follow an earlier contract. The start becomes that contract's end plus
     * one day and is also stored in the start field's tag1, which fieldClickListener uses as the
     * earliest start the picker offers. Deposit, pay cycle, pay day and fees are copied; segments,
     * metered fees and rent-free periods are not.
     */
    public void xuzu_MinTime(JSONObject object) {
        this.object = object;
        String end_time = object.optString("end_time");
        end_time = CalendarUtil.addDay(end_time, 1);
        text_startTime.setTag(R.id.tag1, end_time);
        // Fires the start watcher, so the layout's tag1 and the first segment's start follow as
        // well.
        text_startTime.setText(end_time);
        edit_yajin.setText(MyTextHelper.value(object.optString("deposit")));
        JSONArray array = object.optJSONArray("segments");
        if (!bean.configs.contract_configs.contract_segment_pay_method_f) {
            HtConfigBean.PaymentCycleChoices choices = new HtConfigBean.PaymentCycleChoices();
            choices.code = object.optInt("pay_method_f");

            if (array != null) {
                if (array.length() > 0) {
                    JSONObject object1 = array.optJSONObject(0);
                    if (object1 != null) {
                        choices.code = object1.optInt("pay_method_f");
                    }
                }
            }
            text_select_same_zhouqi.setTag(choices);
            for (HtConfigBean.PaymentCycleChoices paymentCycleChoices : bean.configs.contract_configs.payment_cycle_choices) {
                if (paymentCycleChoices.code == choices.code) {
                    choices.name = paymentCycleChoices.name;
                }
            }
            if (TextUtils.isEmpty(choices.name)) {
                choices.name = "其他";
            }
            text_select_same_zhouqi.setText(choices.name);
            LinearLayout parent = (LinearLayout) text_select_same_zhouqi.getParent();
            TextView textView = (TextView) parent.getChildAt(parent.indexOfChild(text_select_same_zhouqi) + 1);
            textView.setText(String.valueOf(choices.code));
        }
        HtConfigBean.RentPayMode mode = new HtConfigBean.RentPayMode();
        mode.code = object.optString("rent_pay_way");
        mode.name = object.optString("rent_pay_way_name");
        mode.unit = object.optString("rent_pay_way_unit");
        String rent_pay_days = object.optString("rent_pay_days");
        text_shoukuan_riqi.setTag(mode);
        text_shoukuan_riqi.setTag(R.id.tag1, rent_pay_days);
        text_shoukuan_riqi.setText(new StringBuilder(mode.name).append(rent_pay_days).append(mode.unit));

        if (MapUtils.hasValue(object, "fees")) {
            JSONArray fees = object.optJSONArray("fees");
            if (fees != null) {
                for (int i = 0; i < fees.length(); i++) {
                    JSONObject o = fees.optJSONObject(i);
                    if (o != null) {
                        ArrayList<CharSequence> contentDescription = new ArrayList<>();
                        contentDescription.add(MyTextHelper.value(o.optString("fee_sort_name")));
                        contentDescription.add(MyTextHelper.value(o.optString("fee_type_name")));
                        contentDescription.add(MyTextHelper.value(o.optString("unit_price")));
                        contentDescription.add(MyTextHelper.value(o.optString("discount_sort")));
                        contentDescription.add(MyTextHelper.value(o.optString("discount_type")));
                        contentDescription.add(MyTextHelper.value(o.optString("discount_order")));
                        contentDescription.add(MyTextHelper.value(o.optString("discount_value")));
                        contentDescription.add(MyTextHelper.value(o.optString("fee_sort_unit")));
                        contentDescription.add(MyTextHelper.value(o.optString("fee_num_unit")));
                        contentDescription.add(MyTextHelper.value(o.optString("fee_num")));


                        ContentValues values = new ContentValues();
                        values.put("fee_sort", MyTextHelper.value(o.optString("fee_sort")));
                        values.put("fee_type", MyTextHelper.value(o.optString("fee_type")));
                        values.put("unit_price", MyTextHelper.value(o.optString("unit_price")));
                        values.put("remark", MyTextHelper.value(o.optString("remark")));

                        // Only fee_sort, fee_type, unit_price and remark go into these
                        // ContentValues, fewer keys than edit keeps.
                        Intent data = new Intent().putExtra(EasyActivity.Key_Map, values).putCharSequenceArrayListExtra(EasyActivity.Key_ArrayList, contentDescription)
                                .putExtra("obj2", ll_zafei.getId());
                        onActivityResult(data);
                    }

                }
            }
        }
    }

    /**
     * Besides storing the tag, keeps segment periods in line with the contract dates. tag1 (start)
     * replaces the start part of the first segment's start~end text, and tag2 (end) replaces the
     * end part of the last segment's; a segment without ~ is left alone.
     */
    @Override
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
        switch (key) {
            case R.id.tag1:
                ArrayList<NewFd> newFds = findhetongs();

                NewFd content = newFds.get(0);
                String time = String.valueOf(content.getTime());
                if (!TextUtils.isEmpty(time) && time.contains("~")) {
                    int indexOf = time.indexOf("~");
                    // The substring from ~ keeps the separator and the end; for example, A~B with
                    // new start S becomes S~B.
                    time = time.substring(indexOf);
                    content.setTime(new StringBuilder(String.valueOf(tag)).append(time).toString());
                } else {
                    return;
                }
                break;
            case R.id.tag2:
                // causeByadd is set when an add was refused for lack of days. The next end-date
                // change is stored but not copied into the last segment, and the flag resets.
                if (causeByadd) {
                    causeByadd = false;
                    return;
                }

                newFds = findhetongs();

                content = newFds.get(newFds.size() - 1);
                time = String.valueOf(content.getTime());
                if (!TextUtils.isEmpty(time) && time.contains("~")) {
                    int indexOf = time.indexOf("~");
                    // Keeps the start and the ~, then appends the new end; for example, A~B with
                    // end E becomes A~E.
                    time = time.substring(0, indexOf + 1);
                    content.setTime(new StringBuilder(time).append(String.valueOf(tag)).toString());
                } else {
                    return;
                }
                break;
        }

    }

    private LinesRadioGroup.OncheckChangeListener changeListener = new LinesRadioGroup.OncheckChangeListener() {
        @Override
        public void onCheckedChanged(LinesRadioGroup group, RadioButton checkedButton) {
            switch (group.getId()) {
                case R.id.hetong_type3:

                    // Finds the lease choice whose name equals the checked text and sets the end
                    // to the start plus code months. The end watcher then enables the layout and
                    // updates tag2 and the last segment.
                    for (HtConfigBean.LeaseTimeChoices timeChoices : bean.configs.contract_configs.lease_time_choices) {
                        if (TextUtils.equals(timeChoices.name, checkedButton.getText())) {
                            text_endtime.setText(
                                    CalendarUtil.addMonth(
                                            String.valueOf(text_startTime.getText()),
                                            timeChoices.code));

                            break;
                        }
                    }
                    break;
                case R.id.hetong_type5:
                    if (group.indexOfChild(checkedButton) == 0) { //无
                        ll_mianzuqis.setVisibility(GONE);

                    } else if (group.indexOfChild(checkedButton) == 1) { //有
                        ll_mianzuqis.setVisibility(VISIBLE);
                    } else {
                        LogUtil.log(checkedButton.getText(), "?????");
                    }
                    break;
            }
        }
    };

    private OnDisListener dismissListener = new OnDisListener();
    /**
     * Shared handler for adding and deleting segments, the pay day sheet and its ok button, and
     * the pay cycle list.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.ll_add_fenduan_hetong:
                    // Disabled means no end date yet, outside the constructor's two adds, so only
                    // a hint is shown.
                    if (!isEnabled()) {
                        Toast.makeText(v.getContext(), getResources().getString(R.string.xuanze_jieshu_shijian), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With an end date set, works out the earliest date the segments still need
                    // and refuses if the end leaves no later day. index is the first segment with
                    // an empty period, or -1 if all have one.
                    if (!TextUtils.isEmpty(text_endtime.getText())) {
                        int index = -1;
                        ArrayList<NewFd> newFds = findhetongs();
                        for (int i = 0; i < newFds.size(); i++) {
                            NewFd newFd = newFds.get(i);
                            if (TextUtils.isEmpty(newFd.getTime())) {
                                index = i;
                                break;
                            }

                        }

                        String time = String.valueOf(getTag(R.id.tag1));
                        // Each empty segment from index onward needs one day, so the count is
                        // added to the last filled end. For example, 3 segments with only the
                        // first filled, ending on E, give E + 2.
                        if (index > 0) {
                            NewFd newFd = newFds.get(index - 1);
                            time = String.valueOf(newFd.getTime()).split(SPLIT)[1];
                            time = CalendarUtil.addDay(time, newFds.size() - index);
                        }
                        // No segment filled: start plus size - 1 days; for example, 2 segments
                        // give start + 1.
                        if (index == 0) {
                            time = CalendarUtil.addDay(time, newFds.size() - 1);
                        }
                        // All segments filled: the last segment's end is used.
                        if (index == -1) {
                            NewFd newFd = newFds.get(newFds.size() - 1);
                            time = String.valueOf(newFd.getTime()).split(SPLIT)[1];
                        }
                        String o = String.valueOf(getTag(R.id.tag2));
                        int i = CalendarUtil.compareInt(o, time);
                        LogUtil.log("添加分段合同", index, time, o, i);
                        // Refuses unless compareInt(end, time) is at least 1, and sets causeByadd
                        // so the next end change leaves the last segment alone.
                        if (i < 1) {

                            Toast.makeText(getContext(), "合同时间已经用完,请修改结束时间", Toast.LENGTH_SHORT).show();
                            causeByadd = true;
                            return;
                        }
                    }

                    // The new segment gets the current config and goes in at the add button's
                    // index, just before the button, which fires onViewAdded to number it.
                    NewFd of = (NewFd) LayoutInflater.from(getContext()).inflate(R.layout.view_new_fd_, NewFdLayout.this, false);
                    of.setConfig(bean);
                    int index = indexOfChild(v);
                    LogUtil.log(index);
                    addView(of, index);
                    break;
                case R.id.delete_self: {

                    // delete_self sits deep inside a segment, so parents are climbed until one is
                    // a direct child of this layout. Removing it fires onViewRemoved.
                    View parent = (View) v.getParent();


                    while (true) {
                        int parentIndex = indexOfChild(parent);
                        if (parentIndex != -1) {
                            break;
                        }
                        parent = (View) parent.getParent();
                    }

                    removeView(parent);
                }
                break;
                case R.id.text_shoukuan_riqi:
                    // The pay day sheet is built once. mode lists rent_pay_way_choices and date
                    // lists the first mode's getData, and valueChangeListener refills date when
                    // mode moves.
                    if (picker == null) {
                        View inflate = LayoutInflater.from(getContext())
                                .inflate(R.layout.dialog_xuanze_shoukuan_riqi, null, false);
                        View viewById = inflate.findViewById(R.id.ok);

                        // The sheet's ok button is routed to this same listener, under case
                        // R.id.ok.
                        viewById.setOnClickListener(this);
                        NumberPicker mode1 = (NumberPicker) inflate.findViewById(R.id.mode);
                        modifierNumberPicker(mode1, ContextCompat.getColor(getContext(), R.color.c_E0E0E0), 1);
                        final NumberPicker date1 = (NumberPicker) inflate.findViewById(R.id.date);
                        modifierNumberPicker(date1, ContextCompat.getColor(getContext(), R.color.c_E0E0E0), 1);
                        mode1.setOnValueChangedListener(valueChangeListener);

                        {

                            List<HtConfigBean.RentPayMode> asList = bean.configs.contract_configs.rent_pay_way_choices;

                            String[] data = asList.get(0).getData();
                            date1.setDisplayedValues(data);
                            date1.setMinValue(0);
                            date1.setMaxValue(data.length - 1);
                            date1.setValue(0);
                            String[] fromList = MapUtils.fromList(asList);
                            LogUtil.log(Arrays.toString(fromList));
                            mode1.setDisplayedValues(fromList);
                            mode1.setWrapSelectorWheel(false);
                            mode1.setMinValue(0);
                            mode1.setMaxValue(fromList.length - 1);
                            mode1.setValue(0);
                        }
                        picker = new BottomSheetDialog(getContext());
                        picker.setOnDismissListener(new OnDisListener());
                        picker.setContentView(inflate);
                    }
                    picker.show();
                    break;
                // Reads both spinners: mode selects the RentPayMode and date the day string. For
                // example, mode name N, day 5 and unit U give N5U, with the mode and 5 kept as
                // tags for getValues.
                case R.id.ok:
                    NumberPicker mode = (NumberPicker) picker.findViewById(R.id.mode);
                    NumberPicker date = (NumberPicker) picker.findViewById(R.id.date);

                    HtConfigBean.RentPayMode rentPayMode = bean.configs.contract_configs.rent_pay_way_choices.get(mode.getValue());
                    StringBuilder builder = new StringBuilder(rentPayMode.name).append(date.getDisplayedValues()[date.getValue()]).append(rentPayMode.unit);
                    text_shoukuan_riqi.setText(builder);
                    text_shoukuan_riqi.setTag(rentPayMode);
                    text_shoukuan_riqi.setTag(R.id.tag1, date.getDisplayedValues()[date.getValue()]);
                    picker.dismiss();
                    break;
                case R.id.text_select_same_zhouqi:
                    // Built once with the shared adapter. A selection sets the tag before the
                    // text, because the text watcher reads the tag.
                    if (alertDialog == null) {
                        alertDialog = HintDialog.getListDialog((Activity) getContext(), "收款周期",
                                adapter, new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        String s = parent.getAdapter().getItem(position).toString();
                                        text_select_same_zhouqi.setTag(parent.getAdapter().getItem(position));
                                        text_select_same_zhouqi.setText(s);
                                        alertDialog.dismiss();

                                    }
                                });
                    }
                    alertDialog.show();
                    break;

            }
        }
    };
    /**
     * Swaps the date spinner to the days of the newly chosen mode. The range is first narrowed to
     * 0..0, so the old max never points past a shorter new array, and then widened to the new
     * length.
     */
    private NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            switch (picker.getId()) {
                case R.id.mode:
                    List<HtConfigBean.RentPayMode> asList = bean.configs.contract_configs.rent_pay_way_choices;
                    HtConfigBean.RentPayMode rentPayMode = asList.get(newVal);
                    NumberPicker date = (NumberPicker) NewFdLayout.this.picker.findViewById(R.id.date);

                    date.setMinValue(0);
                    date.setMaxValue(0);
                    date.setValue(0);

                    date.setDisplayedValues(rentPayMode.getData());
                    date.setMinValue(0);
                    date.setMaxValue(date.getDisplayedValues().length - 1);
                    break;
            }
        }
    };

    private BottomSheetDialog picker;

    /**
     * Reacts to the three watched texts: end date, start date and shared cycle.
     */
    private MyTextHelper.TextListener textListener = new MyTextHelper.TextListener() {

        @Override
        public void afterTextChanged(Editable editable, TextView editText) {
            switch (editText.getId()) {
                case R.id.text_endtime:
                    // The layout's enabled state stands for whether an end date exists, and adding
                    // segments or rent-free rows checks it. The end text is then handed to setTag
                    // as tag2.
                    setEnabled(!TextUtils.isEmpty(editable));

                    setTag(R.id.tag2, String.valueOf(editable));

                    break;
                case R.id.text_starttime:
                    setTag(R.id.tag1, String.valueOf(editable));

                    // A start change stores tag1 through setTag and calls
                    // rg_times.setTextandCheck(null, null), the same call dateSetListener makes
                    // after a picked end date.
                    rg_times.setTextandCheck(null, null);
                    break;
                case R.id.text_select_same_zhouqi: {
                    // Needs the tag to be set before the text. The next sibling is cleared and,
                    // together with the view after it, hidden for code 10000.
                    HtConfigBean.PaymentCycleChoices tag = (HtConfigBean.PaymentCycleChoices) editText.getTag();
                    LinearLayout parent = (LinearLayout) editText.getParent();
                    TextView textView = (TextView) parent.getChildAt(parent.indexOfChild(editText) + 1);
                    textView.setText(null);

                    textView.setVisibility(tag.code == 10000 ? View.GONE : View.VISIBLE);
                    parent = (LinearLayout) textView.getParent();
                    parent.getChildAt(parent.indexOfChild(textView) + 1).setVisibility(tag.code == 10000 ? View.GONE : View.VISIBLE);

                    // 其他 opens the sibling for typed input with a hint; any other choice locks it
                    // and shows the code.
                    if (TextUtils.equals(tag.name, "其他")) {
                        textView.setHint("请输入周期");
                        textView.setEnabled(true);

                    } else {
                        textView.setEnabled(false);
                        textView.setText(String.valueOf(tag.code));
                    }
                    // The bill type row appears only for code 1 when natural_month_order is on.
                    boolean rent_bill_type_choices = tag.code == 1 && bean.configs.contract_configs.natural_month_order;
                    ((View) rg_zhangdans.getParent()).setVisibility(rent_bill_type_choices ? View.VISIBLE : View.GONE);
                }
                break;
            }

        }
    };
    /**
     * Set by a refused segment add and consumed by the next setTag(R.id.tag2).
     */
    private boolean causeByadd;
    /**
     * Both date dialogs land here. The picker id, set to the field's id, tells which field was
     * edited.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String date = CalendarUtil.getdate(year, month, dayOfMonth);
            switch (view.getId()) {
                case R.id.text_endtime:
                    // Rejects a date before the picker minimum, which setMax_min_current_time sets
                    // to the start plus one day per extra segment.
                    if (CalendarUtil.getTime(date) < view.getMinDate()) {
                        Toast.makeText(getContext(), "结束时间必须比最小时间大", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Picking the same date again changes nothing, so the lease group keeps its
                    // check.
                    if (TextUtils.equals(date, text_endtime.getText())) {
                        return;
                    }

                    text_endtime.setText(date);
                    rg_times.setTextandCheck(null, null);
                    break;
                case R.id.text_starttime:
                    if (!TextUtils.isEmpty(text_endtime.getText())) {
                        int i = CalendarUtil.compareInt(text_endtime.getText(), date);
                        ArrayList<NewFd> newFds = findhetongs();

                        LogUtil.log("时间比较", i, text_endtime.getText(), date);
                        // The start must leave one day for each segment after the first; with 3
                        // segments, compareInt(end, start) must be at least 2.
                        if (i < newFds.size() - 1) {
                            Toast.makeText(getContext(), String.format("开始时间要比结束时间至少小%s天", newFds.size() - 1),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    text_startTime.setText(date);
                    break;
            }

        }
    };
    /**
     * The fee intent is built on every tap, but only the two add-fee cases use it.
     */
    private View.OnClickListener fieldClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            Activity activity = (Activity) getContext();
            LogUtil.log(0);
            Intent intent = new Intent(getContext(), HtAddFeeActivity.class)
                    .putExtra("obj4", JsonUtils.toJson(bean))
                    .putExtra("right_text", "保存");

            switch (v.getId()) {
                case R.id.text_endtime:
                    setMax_min_current_time(text_startTime.getText(), text_endtime);
                    break;
                case R.id.text_starttime:
                    int[] txt = CalendarUtil.getYmd(String.valueOf(text_startTime.getText()));
                    DatePickerDialog picker = new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog, dateSetListener, txt[0], txt[1], txt[2]);
                    picker.setOnShowListener(showListener);
                    picker.getWindow().setWindowAnimations(R.style.window_bottom_in_out);

                    // Gives the inner DatePicker the field's id so dateSetListener can switch on
                    // it.
                    picker.getDatePicker().setId(v.getId());
                    // tag1 exists after xuzu_MinTime and makes the earlier contract's end plus one
                    // day the earliest start offered.
                    if (v.getTag(R.id.tag1) != null) {
                        String tag = String.valueOf(v.getTag(R.id.tag1));
                        picker.getDatePicker().setMinDate(CalendarUtil.getTime(tag));
                    }
                    if (!TextUtils.isEmpty(text_endtime.getText())) {
                        // The latest start offered is the end date plus size - 1 days.
                        long date = CalendarUtil.getTime(CalendarUtil.addDay(text_endtime.getText(), findhetongs().size() - 1));
                        picker.getDatePicker().setMaxDate(date);
                    }
                    picker.show();
                    break;

                case R.id.text_add_zafei:
                    // Disabled for 2000 ms until viewR runs. No obj3 is sent, so onActivityResult,
                    // given data in this shape, appends a new row.
                    v.setEnabled(false);

                    v.postDelayed(viewR, 2000);

                    intent.putExtra("title", getResources().getString(R.string.title1));
                    intent.putExtra("obj", getId());
                    intent.putExtra("obj2", ll_zafei.getId());
                    activity.startActivityForResult(intent, FLAG_ZAFEI);
                    break;
                case R.id.text_add_jifei:
                    v.setEnabled(false);
                    v.postDelayed(viewR, 2000);
                    intent.putExtra("title", getResources().getString(R.string.title2));
                    intent.putExtra("obj2", ll_jishu.getId());
                    intent.putExtra("obj", getId());
                    activity.startActivityForResult(intent, FLAG_ZAFEI);
                    break;
                /*免租*/
                case R.id.text_addmianzu:

                    // The add button's parent is the last row of ll_mianzuqis, and its index
                    // bounds the loops below.
                    LinearLayout ll_new_mianzu = (LinearLayout) v.getParent();


                    if (!isEnabled()) {
                        Toast.makeText(v.getContext(), getResources().getString(R.string.xuanze_jieshu_shijian), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Every existing period must be filled before another is added; the first
                    // empty one shows its hint.
                    for (int i = 0; i < ll_mianzuqis.indexOfChild(ll_new_mianzu); i++) {
                        LinearLayout childAt = (LinearLayout) ll_mianzuqis.getChildAt(i);
                        TextView textView = (TextView) childAt.getChildAt(1);
                        if (TextUtils.isEmpty(textView.getText())) {
                            Toast.makeText(getContext(), textView.getHint(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    ///前一个免租结束时间
                    if (ll_mianzuqis.indexOfChild(ll_new_mianzu) > 0) {
                        LinearLayout childAt = (LinearLayout) ll_mianzuqis.getChildAt(ll_mianzuqis.indexOfChild(ll_new_mianzu) - 1);
                        TextView textView = (TextView) childAt.getChildAt(1);
                        String[] split = String.valueOf(textView.getText()).split(SPLIT);
                        if (split.length != 2) {
                            return;
                        }
                        // The previous period's end must come before the contract end in tag2,
                        // otherwise no days remain.
                        int i = CalendarUtil.compareInt(String.valueOf(getTag(R.id.tag2)), split[1]);
                        if (i <= 0) {
                            Toast.makeText(getContext(), "免租时间已经使用完", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }


                    // Both children of the new row get mianzu_listener, and the row is inserted
                    // just before the add row.
                    LinearLayout from = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.new_fd_mianzuqi_item, ll_mianzuqis, false);
                    View childAt = from.getChildAt(0);
                    childAt.setOnClickListener(mianzu_listener);
                    from.getChildAt(1).setOnClickListener(mianzu_listener);
                    ll_mianzuqis.addView(from, ll_mianzuqis.indexOfChild(ll_new_mianzu));
                    break;
            }

        }
    };

    /**
     * Opens the end-date dialog at the current end or, if none, at the given start. Its minimum is
     * the start plus size - 1 days, so each segment after the first gets at least one day. It logs
     * and returns when the start is empty.
     */
    private void setMax_min_current_time(@NonNull CharSequence time, TextView textView) {
        if (TextUtils.isEmpty(time)) {
            LogUtil.log("最早的时间不能为空");
            return;
        }

        int[] txt = CalendarUtil.getYmd(time);
        if (!TextUtils.isEmpty(textView.getText())) {
            txt = CalendarUtil.getYmd(textView.getText());
        }
        DatePickerDialog picker = new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog, dateSetListener, txt[0], txt[1], txt[2]);
        picker.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
        picker.setOnShowListener(showListener);
        picker.getDatePicker().setId(textView.getId());

        picker.show();
        long date = CalendarUtil.getTime(CalendarUtil.addDay(time, findhetongs().size() - 1));
        picker.getDatePicker().setMinDate(date);
        picker.show();

    }

    /**
     * Builds the request values, or returns null after a toast when a check fails. Checks are:
     * deposit below the recorded floor (the field is reset to the floor), a missing custom cycle
     * value, or any segment whose own getValues returns null.
     */
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("start_time", String.valueOf(text_startTime.getText()));
        values.put("end_time", String.valueOf(text_endtime.getText()));
        if (edit_yajin.getTag() != null) {
            final String sell = String.valueOf(edit_yajin.getTag());
            final String curren = String.valueOf(edit_yajin.getText());
            if (Double.compare(Double.parseDouble(sell), Double.parseDouble(curren)) > 0) {
                Toast.makeText(getContext(), "押金不能比之前设置的低", Toast.LENGTH_SHORT).show();
                edit_yajin.setText(sell);
                return null;
            }
        }
        values.put("deposit", String.valueOf(edit_yajin.getText()));

        // Sent only while the bill type group is visible and has a checked button.
        if (rg_zhangdans.isShown() && rg_zhangdans.getcheckedButton() != null)
            values.put("natural_month_order", rg_zhangdans.indexOfChild(rg_zhangdans.getcheckedButton()));

        // Expects a RentPayMode tag on the pay day field, set by its sheet, by edit or by
        // xuzu_MinTime.
        values.put("rent_pay_way", ((HtConfigBean.RentPayMode) text_shoukuan_riqi.getTag()).code);
        values.put("rent_pay_days", (String) text_shoukuan_riqi.getTag(R.id.tag1));
        List<Object> segments = new ArrayList<>();
        //获取收费周期
        {
            // isShown is false when setConfig hid the row, so per-segment cycles skip this block.
            if (text_select_same_zhouqi.isShown()) {
                LinearLayout parent = (LinearLayout) text_select_same_zhouqi.getParent();
                TextView textView = (TextView) parent.getChildAt(parent.indexOfChild(text_select_same_zhouqi) + 1);
                if (TextUtils.isEmpty(textView.getText())) {
                    Toast.makeText(getContext(), textView.getHint(), Toast.LENGTH_SHORT).show();
                    return null;
                }
                values.put("pay_method_f", String.valueOf(textView.getText()));
            }
        }
        ArrayList<NewFd> newFds = findhetongs();
        for (NewFd newFd : newFds) {
            if (newFd.getValues() == null) return null;
            ContentValues params = newFd.getValues();

            // Each segment gets the shared cycle code. For 其他, the top-level pay_method_f is
            // overwritten with the typed value.
            if (text_select_same_zhouqi.isShown()) {

                HtConfigBean.PaymentCycleChoices zhouqis = (HtConfigBean.PaymentCycleChoices) text_select_same_zhouqi.getTag();
                params.put("pay_method_f", zhouqis.code);
                if (TextUtils.equals(zhouqis.name, "其他")) {
                    LinearLayout parent = (LinearLayout) text_select_same_zhouqi.getParent();
                    TextView textView = (TextView) parent.getChildAt(parent.indexOfChild(text_select_same_zhouqi) + 1);
                    if (TextUtils.isEmpty(textView.getText())) {
                        Toast.makeText(getContext(), textView.getHint(), Toast.LENGTH_SHORT).show();
                        return null;
                    }
                    values.put("pay_method_f", String.valueOf(textView.getText()));
                }
            }


            segments.add(MapUtils.fromContentValues(params));
        }
        // The same list is reused for fees and meterfees after its JSON is put. Each key is
        // omitted when its container has only the child at index 0.
        values.put("segments", JsonUtils.toJson(segments));
        segments.clear();
        for (int i = 1; i < ll_zafei.getChildCount(); i++) {
            View childAt = ll_zafei.getChildAt(i);
            ContentValues tag = (ContentValues) childAt.getTag(R.id.tag1);
            segments.add(MapUtils.fromContentValues(tag));
        }
        if (!segments.isEmpty()) {
            values.put("fees", JsonUtils.toJson(segments));
        }

        segments.clear();
        for (int i = 1; i < ll_jishu.getChildCount(); i++) {
            View childAt = ll_jishu.getChildAt(i);
            ContentValues tag = (ContentValues) childAt.getTag(R.id.tag1);
            segments.add(MapUtils.fromContentValues(tag));
        }
        if (!segments.isEmpty()) {
            values.put("meterfees", JsonUtils.toJson(segments));
        }
        // Rent-free data is sent only when the group is visible and checked. Any option other than
        // 1 returns without it, as does option 1 with only the add row present. Otherwise
        // has_rentfree is 1 and each start~end row becomes a map keeping start_time before
        // end_time.
        if (rg_mianzus.isShown() && rg_mianzus.getcheckedButton() != null) {

            int indexOfChild = rg_mianzus.indexOfChild(rg_mianzus.getcheckedButton());
            if (indexOfChild == 1) {///免租
                if (ll_mianzuqis.getChildCount() <= 1) {
                    return values;
                }

            } else {
                return values;
            }
            values.put("has_rentfree", indexOfChild);


            List<Map<String, String>> results = new ArrayList<>();

            for (int i = 0; i < ll_mianzuqis.getChildCount() - 1; i++) {
                LinearLayout childAt = (LinearLayout) ll_mianzuqis.getChildAt(i);
                TextView textView = (TextView) childAt.getChildAt(1);
                String[] split = String.valueOf(textView.getText()).split(SPLIT);
                if (split.length != 2) {
                    continue;
                }

                Map<String, String> map = new LinkedHashMap<>(2);
                map.put("start_time", split[0]);
                map.put("end_time", split[1]);
                results.add(map);
            }
            values.put("rentfrees", JsonUtils.toJson(results));
        }
        return values;
    }

    /**
     * Lenient variant of getValues that never returns null. A low deposit only shows a toast, the
     * deposit defaults to 0, and rent_pay_way and rent_pay_days default to advanced and 1 unless
     * the pay day tags are set. Segments whose getTestValues is null are skipped, and an empty
     * custom cycle sends 1.
     */
    public ContentValues getTestValues() {
        ContentValues values = new ContentValues();
        values.put("start_time", String.valueOf(text_startTime.getText()));
        values.put("end_time", String.valueOf(text_endtime.getText()));
        if (edit_yajin.getTag() != null) {
            final String sell = String.valueOf(edit_yajin.getTag());
            final String curren = String.valueOf(edit_yajin.getText());
            if (Double.compare(Double.parseDouble(sell), Double.parseDouble(curren)) > 0) {
                Toast.makeText(getContext(), "押金不能比之前设置的低", Toast.LENGTH_SHORT).show();
            }
        }
        values.put("deposit", TextUtils.isEmpty(edit_yajin.getText()) ? "0" : String.valueOf(edit_yajin.getText()));

        if (rg_zhangdans.isShown() && rg_zhangdans.getcheckedButton() != null)
            values.put("natural_month_order", rg_zhangdans.indexOfChild(rg_zhangdans.getcheckedButton()));

        values.put("rent_pay_way", "advanced");
        values.put("rent_pay_days", "1");
        if (text_shoukuan_riqi.getTag() != null && text_shoukuan_riqi.getTag(R.id.tag1) != null) {
            values.put("rent_pay_way", ((HtConfigBean.RentPayMode) text_shoukuan_riqi.getTag()).code);
            values.put("rent_pay_days", (String) text_shoukuan_riqi.getTag(R.id.tag1));
        }
        List<Object> segments = new ArrayList<>();
        ArrayList<NewFd> newFds = findhetongs();
        for (NewFd newFd : newFds) {
            if (newFd.getTestValues() == null) continue;
            ContentValues params = newFd.getTestValues();
            if (text_select_same_zhouqi.isShown()) {
                if (text_select_same_zhouqi.getTag() != null) {
                    HtConfigBean.PaymentCycleChoices zhouqis = (HtConfigBean.PaymentCycleChoices) text_select_same_zhouqi.getTag();
                    params.put("pay_method_f", zhouqis.code);
                    if (TextUtils.equals(zhouqis.name, "其他")) {
                        LinearLayout parent = (LinearLayout) text_select_same_zhouqi.getParent();
                        TextView textView = (TextView) parent.getChildAt(parent.indexOfChild(text_select_same_zhouqi) + 1);
                        if (TextUtils.isEmpty(textView.getText())) {
                            values.put("pay_method_f", "1");
                        } else {
                            values.put("pay_method_f", String.valueOf(textView.getText()));
                        }

                    }
                }
            }
            segments.add(MapUtils.fromContentValues(params));
        }
        values.put("segments", JsonUtils.toJson(segments));

        segments.clear();
        for (int i = 1; i < ll_zafei.getChildCount(); i++) {
            View childAt = ll_zafei.getChildAt(i);
            ContentValues tag = (ContentValues) childAt.getTag(R.id.tag1);
            segments.add(MapUtils.fromContentValues(tag));
        }
        if (!segments.isEmpty()) {
            values.put("fees", JsonUtils.toJson(segments));
        }

        segments.clear();
        for (int i = 1; i < ll_jishu.getChildCount(); i++) {
            View childAt = ll_jishu.getChildAt(i);
            ContentValues tag = (ContentValues) childAt.getTag(R.id.tag1);
            segments.add(MapUtils.fromContentValues(tag));
        }
        if (!segments.isEmpty()) {
            values.put("meterfees", JsonUtils.toJson(segments));
        }
        // Same rent-free rules as getValues: option 1 with at least one period row adds
        // has_rentfree and rentfrees.
        if (rg_mianzus.isShown() && rg_mianzus.getcheckedButton() != null) {

            int indexOfChild = rg_mianzus.indexOfChild(rg_mianzus.getcheckedButton());
            if (indexOfChild == 1) {///免租
                if (ll_mianzuqis.getChildCount() <= 1) {
                    return values;
                }

            } else {
                return values;
            }
            values.put("has_rentfree", indexOfChild);


            List<Map<String, String>> results = new ArrayList<>();

            for (int i = 0; i < ll_mianzuqis.getChildCount() - 1; i++) {
                LinearLayout childAt = (LinearLayout) ll_mianzuqis.getChildAt(i);
                TextView textView = (TextView) childAt.getChildAt(1);
                String[] split = String.valueOf(textView.getText()).split(SPLIT);
                if (split.length != 2) {
                    continue;
                }

                Map<String, String> map = new LinkedHashMap<>(2);
                map.put("start_time", split[0]);
                map.put("end_time", split[1]);
                results.add(map);
            }
            values.put("rentfrees", JsonUtils.toJson(results));
        }
        return values;
    }
}
