/*
 * Builds a contract-terms form: start and end dates, monthly rent, deposit, payment cycle and
 * payment day, discount, rent-free periods, and two lists of fee rows. setConfig must run before
 * the pickers, lists and loaders are used, because those handlers read the HtConfigBean it stores.
 * Shared state lives mostly in view tags: this view's tag1 and tag2 hold the start and end date
 * strings, and each selector TextView carries its chosen config object, which textListener,
 * getMoneys and getValues read back. Fee rows come from HtAddFeeActivity results passed to
 * onActivityResult(Intent), and edit and xuzu_MinTime replay saved JSON through those same paths.
 * getMoneys turns the form into six display totals, and getValues and getTestValues turn it into
 * ContentValues.
 */
package com.velnevia.missouririver.mvcwidget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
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
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MapUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.widget.SimpleWatacher;
import com.velnevia.missouririver.window.HintDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewPt extends LinearLayout {
    private EditText edit_zujin;
    private EditText edit_yajin;
    private EditText edit_bili;
    private TextView text_select_zhouqi;
    private TextView text_select_riqi;
    private LinesRadioGroup rg_zhangdans;
    private LinesRadioGroup rg_times;
    private LinesRadioGroup rg_mianzus;
    private LinesRadioGroup rg_youhui;
    private TextView text_endtime;
    private TextView text_startTime;
    private LinearLayout ll_zafei;
    private LinearLayout ll_jishu;
    private LinearLayout ll_mianzuqis;
    /**
     * Payment-cycle items for the cycle dialog. setConfig creates it once, refills it on every
     * call, and always appends PaymentCycleChoices.other() last.
     */
    private ArrayAdapter<HtConfigBean.PaymentCycleChoices> adapter;
    /**
     * Discount items for the discount dialog. setConfig refills it, and changeListener refills it
     * again whenever the discount kind (per cycle, or first or last bill) changes.
     */
    private ArrayAdapter<HtConfigBean.DiscountMode> youhui_adapter;
    /**
     * Created on the first click and reused afterwards, so the adapter it wraps is refilled in
     * place rather than replaced.
     */
    private AlertDialog alertDialog;
    private AlertDialog youhui_dialog;
    /**
     * Stored by setConfig. The lease-length, payment-day, payment-cycle and discount handlers and
     * the edit loaders dereference it without a null check.
     */
    private HtConfigBean bean;
    /**
     * Deposit-mode label. When its tag is set, the tag is an integer code string that the rent
     * watcher and the deposit dialog multiply by the rent.
     */
    private TextView text_yajin;
    private TextView text_select_youhui;

    public NewPt(Context context) {
        this(context, null);
    }

    public NewPt(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The listener fields below are assigned by field initializers, which Java runs after
     * super(...) returns and before the rest of this body, so they are already non-null when
     * handed to the views here.
     */
    public NewPt(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // setEnabled on a ViewGroup does not pass down to its children. Here it only acts as a
        // flag: textListener turns it on once an end date exists, and the add-rent-free-period
        // path refuses to run while it is off.
        setEnabled(false);

        // The layout is inflated with attachToRoot true, so every findViewById below searches this
        // view's own children.
        LayoutInflater.from(context).inflate(R.layout.view_new_pt, this, true);

        edit_zujin = (EditText) findViewById(R.id.edit_zujin);
        edit_yajin = (EditText) findViewById(R.id.edit_yajin);
        text_yajin = (TextView) findViewById(R.id.text_yajin);
        text_yajin.setOnClickListener(clickListener);
        // Keeps the deposit in step with the rent while a deposit multiplier is chosen.
        edit_zujin.addTextChangedListener(new SimpleWatacher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the rent zeroes the deposit, whatever the multiplier is.
                if (s.toString().isEmpty()) {
                    edit_yajin.setText("0");
                    return;
                }
                // The multiplier is the tag of text_yajin. For example, tag "2" and rent "1500"
                // give a deposit of "3000.0". A null tag means manual deposit entry, and the
                // deposit is then left alone.
                if (text_yajin.getTag() != null)
                    edit_yajin.setText(String.valueOf(Double.parseDouble(text_yajin.getTag().toString()) * Double.parseDouble(s.toString())));
            }
        });
        edit_bili = (EditText) findViewById(R.id.edit_bili);

        text_select_zhouqi = (TextView) findViewById(R.id.text_select_zhouqi);
        text_select_zhouqi.setOnClickListener(clickListener);
        // MyTextHelper.Watacher passes the changed TextView to textListener, which switches on the
        // view id, so one listener serves several fields.
        text_select_zhouqi.addTextChangedListener(new MyTextHelper.Watacher(text_select_zhouqi, textListener));

        text_select_riqi = (TextView) findViewById(R.id.text_shoukuan_riqi);
        text_select_riqi.setOnClickListener(clickListener);

        text_select_youhui = (TextView) findViewById(R.id.text_select_youhui);
        text_select_youhui.addTextChangedListener(new MyTextHelper.Watacher(text_select_youhui, textListener));
        text_select_youhui.setOnClickListener(clickListener);

        rg_zhangdans = (LinesRadioGroup) findViewById(R.id.rg_zhangdans);
        ((View) rg_zhangdans.getParent()).setVisibility(View.GONE);
        rg_times = (LinesRadioGroup) findViewById(R.id.hetong_type3);
        // Checking a lease length computes the end date from the start date (see changeListener).
        rg_times.setListener(changeListener);

        rg_mianzus = (LinesRadioGroup) findViewById(R.id.hetong_type5);
        rg_mianzus.setListener(changeListener);

        rg_youhui = (LinesRadioGroup) findViewById(R.id.rg_youhui);
        rg_youhui.setListener(changeListener);

        text_endtime = (TextView) findViewById(R.id.text_endtime);
        text_endtime.addTextChangedListener(new MyTextHelper.Watacher(text_endtime, textListener));
        text_endtime.setOnClickListener(addClickListener);
        text_startTime = (TextView) findViewById(R.id.text_starttime);
        // The watcher is attached before the start date is set to today, so textListener already
        // stores today's date in this view's tag1 during construction.
        text_startTime.addTextChangedListener(new MyTextHelper.Watacher(text_startTime, textListener));
        text_startTime.setText(CalendarUtil.today());
        text_startTime.setOnClickListener(addClickListener);

        // All three add buttons and both date fields share addClickListener, which switches on the
        // clicked view id.
        findViewById(R.id.text_add_zafei).setOnClickListener(addClickListener);
        ll_zafei = (LinearLayout) findViewById(R.id.ll_zafei);
        findViewById(R.id.text_add_jifei).setOnClickListener(addClickListener);
        ll_jishu = (LinearLayout) findViewById(R.id.ll_jishu);
        findViewById(R.id.text_addmianzu).setOnClickListener(addClickListener);

        ((LinesRadioGroup) findViewById(R.id.hetong_type5)).setListener(changeListener);
        // Holds the rent-free period rows followed by one last row that contains the add button.
        // Loops over it therefore stop at getChildCount() - 1.
        ll_mianzuqis = (LinearLayout) findViewById(R.id.ll_mianzuqis);

    }

    /**
     * Shared by every DatePickerDialog opened here.
     */
    DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            Dialog dialog1 = (Dialog) dialog;
            // A transparent window background lets the dialog's own layout show without the
            // default frame.
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            Context context = getContext();
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard for whatever view holds focus inside the dialog, so a date
            // picker does not open with the keyboard covering it.
            if (dialog1.getCurrentFocus() != null) {
                View view = dialog1.getCurrentFocus();
                IBinder binder = view.getWindowToken();
                manager.hideSoftInputFromWindow(binder, 0);
            }
        }
    };

    /**
     * Handles three radio groups, told apart by id: lease length, discount kind and the rent-free
     * switch.
     */
    LinesRadioGroup.OncheckChangeListener changeListener = new LinesRadioGroup.OncheckChangeListener() {
        @Override
        public void onCheckedChanged(LinesRadioGroup radioGroup, RadioButton radioButton) {
            switch (radioGroup.getId()) {
                case R.id.hetong_type3:
                    // Finds the lease choice whose name matches the checked button's label. For
                    // example, a choice with code 12 moves the end date 12 months past the start
                    // date through CalendarUtil.addMonth.
                    for (HtConfigBean.LeaseTimeChoices choices : bean.configs.contract_configs.lease_time_choices) {
                        if (TextUtils.equals(choices.name, radioButton.getText())) {
                            // Setting the end text fires textListener, which enables this view and
                            // stores the end date in tag2.
                            text_endtime.setText(CalendarUtil.addMonth(String.valueOf(text_startTime.getText()), choices.code));
                            break;
                        }
                    }
                    break;
                case R.id.rg_youhui:
                    // The first button restores the configured discount modes that setConfig
                    // stashed in tag1. It assumes that list is non-empty, since it selects item 0.
                    if (radioGroup.indexOfChild(radioButton) == 0) {
                        List<HtConfigBean.DiscountMode> list = (List<HtConfigBean.DiscountMode>) radioGroup.getTag(R.id.tag1);
                        if (list != null) {
                            youhui_adapter.clear();
                            youhui_adapter.addAll(list);
                            // The tag is set before the text on purpose: the text change fires
                            // textListener, which reads this tag to show the unit.
                            text_select_youhui.setTag(list.get(0));
                            text_select_youhui.setText(list.get(0).name);
                        }
                    } else if (radioGroup.indexOfChild(radioButton) == 1) {
                        List<HtConfigBean.DiscountMode> list;
                        // The two bill-position modes, "first" and "last" (unit 元), are built once
                        // and cached in tag2, so later switches reuse the same objects.
                        if (radioGroup.getTag(R.id.tag2) == null) {
                            list = new ArrayList<>();
                            list.add(new HtConfigBean.DiscountMode("first", "首期账单", "元"));
                            list.add(new HtConfigBean.DiscountMode("last", "末期账单", "元"));
                            radioGroup.setTag(R.id.tag2, list);
                        } else list = (List<HtConfigBean.DiscountMode>) radioGroup.getTag(R.id.tag2);
                        youhui_adapter.clear();
                        youhui_adapter.addAll(list);
                        text_select_youhui.setTag(list.get(0));
                        text_select_youhui.setText(list.get(0).name);
                    } else {
                        // Only the first two buttons have a meaning here. Any other index is just
                        // logged.
                        LogUtil.log(radioButton.getText(), "?????");
                    }
                    break;

                case R.id.hetong_type5:

                    // The first button hides the rent-free rows and the second shows them. Hiding
                    // matters because getMoneys applies rent-free days only while the rows are
                    // shown.
                    if (radioGroup.indexOfChild(radioButton) == 0) ll_mianzuqis.setVisibility(View.GONE);
                    else if (radioGroup.indexOfChild(radioButton) == 1)
                        ll_mianzuqis.setVisibility(View.VISIBLE);
                    else LogUtil.log(radioButton.getText(), "?????");
                    break;
            }
        }
    };

    /**
     * Keeps the day picker's choices in step with the payment-mode picker inside the payment-day
     * sheet.
     */
    private NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker.getId() == R.id.mode) {

                // newVal is used directly as an index into rent_pay_way_choices, so the mode
                // picker's displayed values must be in the same order as that list, which is how
                // clickListener builds them.
                HtConfigBean.RentPayMode mode = bean.configs.contract_configs.rent_pay_way_choices.get(newVal);
                NumberPicker picker1 = (NumberPicker) NewPt.this.picker.findViewById(R.id.date);

                // NumberPicker rejects displayed values shorter than its current range. Collapsing
                // the range to 0..0 first lets a shorter day list be installed without an
                // exception.
                picker1.setMinValue(0);
                picker1.setMaxValue(0);
                picker1.setValue(0);
                picker1.setDisplayedValues(mode.getData());
                picker1.setMinValue(0);
                // The range is then widened to the new list. For example, a mode whose getData()
                // returns 28 entries gives the range 0..27.
                picker1.setMaxValue(picker1.getDisplayedValues().length - 1);

            }
        }
    };

    /**
     * Payment-day bottom sheet built on first use by clickListener. valueChangeListener and the ok
     * branch look up its pickers.
     */
    private BottomSheetDialog picker;
    /**
     * Reacts after the text of a selector or date field changes, choosing the action by the source
     * view's id.
     */
    MyTextHelper.TextListener textListener = new MyTextHelper.TextListener() {
        @Override
        public void afterTextChanged(Editable editable, TextView textView) {
            switch (textView.getId()) {

                case R.id.text_select_youhui:
                    // The unit label next to the discount amount is changed to match the selected
                    // discount mode.
                    TextView text_bili_unit = (TextView) findViewById(R.id.text_danwei);
                    // The amount field can be used only while a discount mode is shown. Its old
                    // value is cleared on every change, so a number entered for one mode is never
                    // carried over to another.
                    edit_bili.setEnabled(!TextUtils.isEmpty(editable));
                    // Precondition: the tag is set before the text, as every caller here does. A
                    // null tag would fail when its unit is read.
                    HtConfigBean.DiscountMode tag = (HtConfigBean.DiscountMode) textView.getTag();
                    edit_bili.setText(null);
                    text_bili_unit.setText(tag.unit);
                    break;
                case R.id.text_select_zhouqi:
                    // The layout is expected to place the custom-cycle input right after the cycle
                    // selector, followed by one more sibling (its label). Both are found by
                    // position, not by id.
                    LinearLayout parent2 = (LinearLayout) rg_zhangdans.getParent();
                    HtConfigBean.PaymentCycleChoices choices = (HtConfigBean.PaymentCycleChoices) textView.getTag();
                    LinearLayout parent = (LinearLayout) textView.getParent();
                    TextView edit = (TextView) parent.getChildAt(parent.indexOfChild(textView) + 1);
                    edit.setText(null);
                    // A cycle code of 10000 hides both the input and the sibling after it. Any
                    // other code shows them.
                    edit.setVisibility(choices.code == 10000 ? View.GONE : View.VISIBLE);
                    LinearLayout parent1 = (LinearLayout) edit.getParent();
                    parent1.getChildAt(parent1.indexOfChild(edit) + 1).setVisibility(choices.code == 10000 ? View.GONE : View.VISIBLE);
                    // For the "其他" item the input is made editable with a prompt. Any named cycle
                    // shows its code read-only. For example, a cycle with code 3 leaves "3" in a
                    // disabled field.
                    if (TextUtils.equals(choices.name, "其他")) {
                        edit.setHint("请输入周期");
                        edit.setEnabled(true);
                    } else {
                        edit.setEnabled(false);
                        edit.setText(String.valueOf(choices.code));
                    }
                    // For example, code 1 with natural_month_order true shows the billing-order
                    // row. Code 3, or a false config flag, hides it, and getValues then skips
                    // natural_month_order because the group is not shown.
                    boolean b = choices.code == 1 && bean.configs.contract_configs.natural_month_order;
                    parent2.setVisibility(b ? View.VISIBLE : View.GONE);
                    break;
                case R.id.text_endtime:
                    // An empty end date disables this view, which blocks adding rent-free periods
                    // until an end date is picked.
                    setEnabled(!TextUtils.isEmpty(editable));
                    // tag2 holds the end date as a string. The rent-free sheet uses it as its
                    // upper bound, and the add path compares against it.
                    setTag(R.id.tag2, String.valueOf(editable));
                    break;
                case R.id.text_starttime:
                    // tag1 holds the start date, which the rent-free sheet uses as its lower
                    // bound.
                    setTag(R.id.tag1, String.valueOf(editable));

                    // A start change hands nulls to rg_times.setTextandCheck, the same call made
                    // when an end date is picked by hand.
                    rg_times.setTextandCheck(null, null);
                    break;

            }
        }
    };

    // strips a trailing ".00" or ".0" from each amount
    public static String[] reverse(String[] strings) {
        // For example, {"6000.00", "12.50", "7.0"} becomes {"6000", "12.50", "7"}. Both checks
        // look at the original string, so at most one suffix is removed.
        String[] modeStrs = new String[strings.length];
        for (int i = 0; i < strings.length; i++) {
            modeStrs[i] = strings[i];
            if (strings[i].endsWith(".00")) modeStrs[i] = strings[i].substring(0, strings[i].length() - 3);
            if (strings[i].endsWith(".0")) modeStrs[i] = strings[i].substring(0, strings[i].length() - 2);
        }
        return modeStrs;
    }

    /**
     * Lays out the day, month and year spinners of both date pickers in the rent-free sheet. It
     * must run after the sheet's content is set; it is called once, right after the sheet is
     * built.
     */
    private void setMargin() {
        DatePicker picker1 = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
        DatePicker picker2 = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
        List<DatePicker> list = new ArrayList<>();
        list.add(picker1);
        list.add(picker2);
        for (DatePicker picker : list) {
            // Walks DatePicker's own spinner layout (first child, then its first child) to reach
            // the NumberPicker columns. This depends on the platform using the spinner style for
            // these pickers.
            LinearLayout parent = (LinearLayout) picker.getChildAt(0);
            LinearLayout child = (LinearLayout) parent.getChildAt(0);
            for (int i = 0; i < child.getChildCount(); i++) {
                if (child.getChildAt(i) instanceof NumberPicker) {
                    NumberPicker child1 = (NumberPicker) child.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child1.getLayoutParams();
                    // Zero width with weight 1 splits the row equally among the spinners, and
                    // clearing the side margins removes the default gaps.
                    params.width = 0;
                    params.weight = 1;
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    child1.setLayoutParams(params);
                    // The spinner divider is recolored by the shared helper in NewFdLayout, the
                    // same one used for the payment-day pickers.
                    NewFdLayout.modifierNumberPicker(child1, ContextCompat.getColor(getContext(), R.color.c_CCCCCC), 1);
                }
            }

        }
    }

    private DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            DatePicker picker1 = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
            DatePicker picker2 = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
        }
    };
    private OnDisListener dismissListener = new OnDisListener();
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Serves both the rent-free sheet's ok button and the two children of each rent-free row. The
     * clicked row's period text is passed to the ok button through the button's tag.
     */
    private View.OnClickListener mianzu_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirming: the row's TextView was put on the ok button's tag when the sheet was
            // opened.
            if (v.getId() == R.id.ok) {
                TextView textView = (TextView) v.getTag();
                DatePicker picker1 = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
                DatePicker picker2 = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
                String minDate = CalendarUtil.getdate(picker1.getYear(), picker1.getMonth(), picker1.getDayOfMonth());
                String maxDate = CalendarUtil.getdate(picker2.getYear(), picker2.getMonth(), picker2.getDayOfMonth());
                // compareInt is used as a day difference (later minus earlier). A negative result
                // means the end was picked before the start, so the period is refused.
                if (CalendarUtil.compareInt(maxDate, minDate) < 0) {
                    Toast.makeText(getContext(), "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // collect the other rent-free periods and check the new one against them
                Pair<String, String> interval = new Pair<>(minDate, maxDate);
                List<Pair<String, String>> list = new ArrayList<>();
                // Collects every other filled period as a start/end pair, skipping the final
                // add-button row, the row being edited and any row without a parsable "start~end"
                // text.
                for (int i = 0; i < ll_mianzuqis.getChildCount() - 1; i++) {
                    LinearLayout linearLayout = (LinearLayout) ll_mianzuqis.getChildAt(i);
                    TextView child = (TextView) linearLayout.getChildAt(1);
                    if (child == textView) continue;
                    if (TextUtils.isEmpty(child.getText())) continue;
                    String[] split = String.valueOf(child.getText()).split("~");
                    if (split.length == 2) list.add(new Pair<>(split[0], split[1]));
                }

                // CalendarUtil.contains returns the index of a period the new one clashes with, or
                // -1 when there is none.
                int index = CalendarUtil.contains(interval, list);
                if (index != -1) {
                    Pair<String, String> pair = list.get(index);
                    StringBuilder sb = new StringBuilder(pair.first);
                    sb.append("~");
                    sb.append(pair.second);
                    // Searches the rows again to find the clashing row's on-screen position, so
                    // the message shows a 1-based number. For example, a clash with the second row
                    // reports 第2个.
                    for (int i = 0; i < ll_mianzuqis.getChildCount() - 1; i++) {
                        LinearLayout linearLayout = (LinearLayout) ll_mianzuqis.getChildAt(i);
                        TextView child = (TextView) linearLayout.getChildAt(1);
                        if (TextUtils.equals(child.getText(), sb.toString())) {
                            Toast.makeText(getContext(), String.format("免租时间和第%s个时间段冲突", i + 1), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    return;
                }
                // The row stores its period as plain text "start~end". getMoneys, getValues and
                // the add path all split that text on "~".
                textView.setText(new StringBuilder(minDate).append("~").append(maxDate));
                bottomSheetDialog.dismiss();
            } else {
                TextView textView = (TextView) v;
                // The row's children are told apart by content description: flag_text_jisuan opens
                // the date sheet and star removes the row.
                String flag = String.valueOf(v.getContentDescription());
                if (TextUtils.equals(flag, getResources().getString(R.string.flag_text_jisuan))) {
                    // The contract span comes from this view's tags. Rows can only be added while
                    // an end date exists, so tag2 is normally set by now.
                    String from = String.valueOf(getTag(R.id.tag1));
                    String to = String.valueOf(getTag(R.id.tag2));
                    LogUtil.log(from, to);
                    // The sheet is built on first use and reused. Its ok button is wired back to
                    // this same listener.
                    if (bottomSheetDialog == null) {
                        bottomSheetDialog = new BottomSheetDialog(getContext());
                        bottomSheetDialog.setOnDismissListener(dismissListener);
                        bottomSheetDialog.setContentView(R.layout.dialog_xuanze_zunin_riqi_fd);
                        bottomSheetDialog.findViewById(R.id.ok).setOnClickListener(this);
                        ((TextView) bottomSheetDialog.findViewById(R.id.title)).setText("免租周期");
                        bottomSheetDialog.setOnShowListener(onShowListener);
                        setMargin();
                    }

                    DatePicker picker1 = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
                    DatePicker picker2 = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
                    // Remembers which row's period text to write when ok is pressed.
                    bottomSheetDialog.findViewById(R.id.ok).setTag(v);
                    int[] ymd = CalendarUtil.getYmd(from);
                    // Both pickers are limited to the contract span from the start date to the end
                    // date, so a period cannot extend past the contract.
                    picker1.setMinDate(CalendarUtil.getTime(from));
                    picker1.setMaxDate(CalendarUtil.getTime(to));
                    picker2.setMinDate(picker1.getMinDate());
                    picker2.setMaxDate(picker1.getMaxDate());
                    // An empty row opens both pickers on the contract start. A filled row reopens
                    // on its saved start and end.
                    if (TextUtils.isEmpty(textView.getText())) {
                        picker1.updateDate(ymd[0], ymd[1], ymd[2]);
                        picker2.updateDate(ymd[0], ymd[1], ymd[2]);
                    } else {
                        String[] strs = String.valueOf(textView.getText()).split("~");
                        int[] startdates = CalendarUtil.getYmd(strs[0]);
                        picker1.updateDate(startdates[0], startdates[1], startdates[2]);
                        int[] endDates = CalendarUtil.getYmd(strs[1]);
                        picker2.updateDate(endDates[0], endDates[1], endDates[2]);
                    }
                    bottomSheetDialog.show();
                } else if (TextUtils.equals(flag, getResources().getString(R.string.star))) {
                    LinearLayout parent = (LinearLayout) v.getParent();
                    LinearLayout viewParent = (LinearLayout) parent.getParent();
                    viewParent.removeView(parent);
                }
            }
        }
    };

    /**
     * Receives dates from the start and end DatePickerDialogs. Each dialog's DatePicker was given
     * the source TextView's id, and that id is how the date is routed.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The date is formatted with the same CalendarUtil helper used everywhere else, so
            // later getYmd and getTime calls can read it back.
            String date = CalendarUtil.getdate(year, month, dayOfMonth);
            switch (view.getId()) {

                // Setting the start text fires textListener, which updates tag1 and resets
                // rg_times.
                case R.id.text_starttime:
                    text_startTime.setText(date);
                    break;

                case R.id.text_endtime:
                    // Picking the same end date again changes nothing, and the lease-length
                    // buttons are left as they are.
                    if (TextUtils.equals(date, text_endtime.getText())) return;
                    text_endtime.setText(date);
                    // A hand-picked end date resets rg_times, the same call made when the start
                    // date changes.
                    rg_times.setTextandCheck(null, null);

                    break;


            }
        }
    };

    /**
     * Opens a date dialog for from_view whose earliest allowed date is from. If from is empty,
     * only a log line is written and no dialog opens.
     */
    private void setMax_min_current_time(@NonNull CharSequence from, TextView from_view) {
        if (TextUtils.isEmpty(from)) {
            LogUtil.log("最早的时间不能为空");
        } else {
            int[] fromdate = CalendarUtil.getYmd(from);
            // The dialog opens on from_view's current date when it has one, otherwise on the
            // earliest allowed date.
            if (!TextUtils.isEmpty(from_view.getText())) {
                fromdate = CalendarUtil.getYmd(from_view.getText());
            }
            DatePickerDialog picker = new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog, dateSetListener,
                    fromdate[0], fromdate[1], fromdate[2]);
            picker.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
            picker.setOnShowListener(showListener);
            // Giving the DatePicker the target view's id lets dateSetListener route the chosen
            // date.
            picker.getDatePicker().setId(from_view.getId());
            picker.show();
            picker.getDatePicker().setMinDate(CalendarUtil.getTime(from));
            picker.show();
        }
    }

    /**
     * Handles the two date fields, the two fee add buttons and the rent-free add button.
     */
    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The context is cast to Activity, so this view must be inflated with an Activity
            // context for startActivityForResult to work.
            Activity activity = (Activity) getContext();
            LogUtil.log(0);
            // The fee intent is built on every click, but only the two fee cases use it. It
            // carries the whole config as JSON.
            Intent intent = new Intent(getContext(), HtAddFeeActivity.class)
                    .putExtra("obj4", JsonUtils.toJson(bean))
                    .putExtra("right_text", "保存");

            switch (v.getId()) {
                case R.id.text_endtime:
                    // The end date may not come before the current start date.
                    setMax_min_current_time(text_startTime.getText(), text_endtime);
                    break;
                case R.id.text_starttime:
                    // The start picker opens on the current start date. Its lower bound is the
                    // start field's tag1, which xuzu_MinTime sets to the day after the previous
                    // contract's end, and its upper bound is the end date when one is set.
                    int[] calendar = CalendarUtil.getYmd(String.valueOf(text_startTime.getText()));
                    DatePickerDialog dialog = new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog, dateSetListener,
                            calendar[0], calendar[1], calendar[2]);
                    dialog.setOnShowListener(showListener);
                    dialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
                    dialog.getDatePicker().setId(v.getId());
                    if (v.getTag(R.id.tag1) != null) {
                        String days = String.valueOf(v.getTag(R.id.tag1));
                        dialog.getDatePicker().setMinDate(CalendarUtil.getTime(days));
                    }
                    if (!TextUtils.isEmpty(text_endtime.getText())) {
                        dialog.getDatePicker().setMaxDate(CalendarUtil.getTime(text_endtime.getText()));
                    }

                    dialog.show();
                    break;
                case R.id.text_add_zafei:
                    // The button is disabled for two seconds so a double tap cannot launch two fee
                    // screens. viewR re-enables both fee buttons.
                    v.setEnabled(false);
                    v.postDelayed(viewR, 2 * 1000);
                    intent.putExtra("title", getResources().getString(R.string.title1))
                            .putExtra("obj", getId())
                            .putExtra("obj2", ll_zafei.getId());
                    // Every fee launch uses request code 22, so new rows and edits are told apart
                    // by the obj3 extra, not by the code.
                    activity.startActivityForResult(intent, 22);
                    break;
                case R.id.text_add_jifei:
                    // Metered fees need a contract start date first. Misc fees have no such check.
                    if (TextUtils.isEmpty(text_startTime.getText())) {
                        Toast.makeText(getContext(), "请先选择合同开始时间", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    v.setEnabled(false);
                    v.postDelayed(viewR, 2 * 1000);
                    intent.putExtra("title", getResources().getString(R.string.title2))
                            .putExtra("obj2", ll_jishu.getId())
                            .putExtra("obj", getId());
                    activity.startActivityForResult(intent, 22);
                    break;
                case R.id.text_addmianzu:
                    // The add button's parent is the last row of ll_mianzuqis. New periods are
                    // inserted just before it.
                    LinearLayout view = (LinearLayout) v.getParent();
                    // Disabled means no end date yet (see textListener), so the rent-free span has
                    // no upper bound.
                    if (!isEnabled()) {
                        Toast.makeText(v.getContext(), getResources().getString(R.string.xuanze_jieshu_shijian), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Each earlier row must be filled before another is added. An empty row's hint
                    // is shown as the message.
                    for (int i = 0; i < ll_mianzuqis.indexOfChild(view); i++) {
                        LinearLayout child = (LinearLayout) ll_mianzuqis.getChildAt(i);
                        TextView content = (TextView) child.getChildAt(1);
                        if (TextUtils.isEmpty(content.getText())) {
                            Toast.makeText(getContext(), content.getHint(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // A new period is allowed only while the previous row's end is still before
                    // the contract end. If the previous text is not a "start~end" pair, nothing
                    // happens.
                    if (ll_mianzuqis.indexOfChild(view) > 0) {
                        LinearLayout child = (LinearLayout) ll_mianzuqis.getChildAt(ll_mianzuqis.indexOfChild(view) - 1);
                        TextView textView = (TextView) child.getChildAt(1);
                        String str = String.valueOf(textView.getText());
                        String[] array = str.split("~");
                        if (array.length != 2) return;
                        // For example, if the contract end and the previous period's end are the
                        // same day, the difference is 0 and the user is told the rent-free time is
                        // used up.
                        int i = CalendarUtil.compareInt(String.valueOf(getTag(R.id.tag2)), array[1]);
                        if (i <= 0) {
                            Toast.makeText(getContext(), "免租时间已经使用完", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Both children of the new row share mianzu_listener, which tells them apart
                    // by content description.
                    final LinearLayout inflate = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.new_fd_mianzuqi_item, ll_mianzuqis, false);
                    inflate.getChildAt(0).setOnClickListener(mianzu_listener);
                    inflate.getChildAt(1).setOnClickListener(mianzu_listener);
                    ll_mianzuqis.addView(inflate, ll_mianzuqis.indexOfChild(view));
                    break;
            }
        }
    };
    /**
     * Re-enables both fee add buttons after their two-second lockout.
     */
    private Runnable viewR = new Runnable() {
        @Override
        public void run() {
            findViewById(R.id.text_add_jifei).setEnabled(true);
            findViewById(R.id.text_add_zafei).setEnabled(true);
        }
    };

    /**
     * Reopens an existing fee row for editing, or removes it, depending on the clicked view's
     * content description.
     */
    private View.OnClickListener feeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = (Activity) getContext();
            String fType = String.valueOf(v.getContentDescription());
            Intent intent = new Intent(v.getContext(), HtAddFeeActivity.class)
                    .putExtra("obj4", JsonUtils.toJson(bean))
                    .putExtra("right_text", "保存");
            // The row's display list (tag) and stored values (tag1) go back to HtAddFeeActivity so
            // it can prefill its form.
            if (v.getTag() != null) {
                ArrayList<String> arrayList = (ArrayList<String>) v.getTag();
                intent.putExtra(EasyActivity.Key_ArrayList, arrayList);
            }
            if (v.getTag(R.id.tag1) != null) {
                ContentValues values = (ContentValues) v.getTag(R.id.tag1);
                intent.putExtra(EasyActivity.Key_Map, values);
            }
            // obj3 is the row's index in its container, so onActivityResult updates that row in
            // place instead of appending a new one.
            if (TextUtils.equals(fType, getResources().getString(R.string.item_flag_jishu))) {
                intent.putExtra("title", getResources().getString(R.string.title2))
                        .putExtra("obj", getId())
                        .putExtra("obj2", ll_jishu.getId())
                        .putExtra("obj3", ll_jishu.indexOfChild(v));
                activity.startActivityForResult(intent, 22);
            } else if (TextUtils.equals(fType, getResources().getString(R.string.item_flag_zafei))) {
                intent.putExtra("title", getResources().getString(R.string.title1))
                        .putExtra("obj", getId())
                        .putExtra("obj2", ll_zafei.getId())
                        .putExtra("obj3", ll_zafei.indexOfChild(v));
                activity.startActivityForResult(intent, 22);
            } else if (TextUtils.equals(fType, getResources().getString(R.string.flag_text_jisuan))) {
                LinearLayout parent1 = (LinearLayout) v.getParent().getParent();
                LinearLayout parent2 = (LinearLayout) parent1.getParent();
                parent2.removeView(parent1);
            }
        }
    };

    /**
     * A container without an id (View.NO_ID) is rejected.
     */
    public int getJishuId() {
        // A container without an id could not be found again by onActivityResult through
        // findViewById.
        if (ll_jishu.getId() == View.NO_ID)
            throw new IllegalArgumentException("你必须传一个id");
        return ll_jishu.getId();
    }

    /**
     * Turns a fee result into a row. The result is either from HtAddFeeActivity or built by edit
     * or xuzu_MinTime. The container is found by the obj2 id, and the row by obj3 when it is
     * present.
     */
    public View onActivityResult(Intent data) {
        ArrayList<CharSequence> fees = data.getCharSequenceArrayListExtra(EasyActivity.Key_ArrayList);
        // findViewById searches only this view, so obj2 must name ll_zafei or ll_jishu. A missing
        // extra looks up id 0.
        LinearLayout parent = (LinearLayout) findViewById(data.getIntExtra("obj2", 0));
        LinearLayout child;
        // With obj3 the existing row at that index is reused. Without it, a new row is inflated,
        // marked by content description so feeListener can tell misc rows from metered rows, and
        // appended.
        if (data.hasExtra("obj3")) child = (LinearLayout) parent.getChildAt(data.getIntExtra("obj3", 0));
        else {
            child = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.new_fd_fee_item, parent, false);
            if (parent == ll_zafei) child.setContentDescription(getResources().getString(R.string.item_flag_zafei));
            if (parent == ll_jishu)
                child.setContentDescription(getResources().getString(R.string.item_flag_jishu));
            LinearLayout child0 = (LinearLayout) child.getChildAt(0);
            // Both the row and its first inner view open feeListener.
            child0.getChildAt(0).setOnClickListener(feeListener);
            child.setOnClickListener(feeListener);
            parent.addView(child);
        }
        // The display list (tag) and the value map (tag1) are what getMoneys, getValues and
        // feeListener read back from the row.
        child.setTag(fees);
        child.setTag(R.id.tag1, data.getParcelableExtra(EasyActivity.Key_Map));
        LinearLayout child1 = (LinearLayout) child.getChildAt(0);
        TextView name = (TextView) child1.getChildAt(0);
        TextView value = (TextView) child1.getChildAt(1);
        TextView fees_type = (TextView) child1.getChildAt(2);
        // The row's second child shows a unit. Misc rows take list index 7 and metered rows index
        // 5, matching the list layouts built in edit: 10 entries for misc fees, 6 for metered
        // fees.
        TextView fees_type_value = (TextView) child.getChildAt(1);
        name.setText(fees.get(0));
        value.setText(fees.get(1));
        fees_type.setText(fees.get(2));
        if (parent == ll_zafei) {
            fees_type_value.setText(fees.get(7));
        }
        if (parent == ll_jishu) {
            fees_type_value.setText(fees.get(5));
        }
        // Returns the newly added row, or null when an existing row was updated in place.
        if (data.hasExtra("obj3")) {
            child = null;
        }
        return child;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending re-enable callbacks so viewR does not run after the view leaves the
        // window.
        findViewById(R.id.text_add_jifei).removeCallbacks(viewR);
        findViewById(R.id.text_add_zafei).removeCallbacks(viewR);
        super.onDetachedFromWindow();
    }

    /**
     * Loads a saved contract for editing. The order of steps matters, because many setText calls
     * fire watchers that overwrite neighbouring fields.
     */
    public void edit(JSONObject ht_history) {
        this.object = ht_history;
        // edit_limit_fields says which fields can change. optInt returns 0 for a missing key, so a
        // start_time key that is absent locks the start date just like an explicit 0.
        JSONObject object1 = ht_history.optJSONObject("edit_limit_fields");
        if (object1 != null) {
            if (object1.optInt("start_time") == 0) {
                text_startTime.setEnabled(false);
                text_startTime.setCompoundDrawables(null, null, null, null);
            }
            // A deposit value of 2 keeps the old deposit as a floor in edit_yajin's tag, which
            // getValues enforces. A value of 0 locks the deposit field.
            int aDouble = object1.optInt("deposit");
            if (aDouble == 2)
                edit_yajin.setTag(ht_history.optString("deposit"));
            else if (aDouble == 0) edit_yajin.setEnabled(false);
        }
        // Setting the start date also stores it in tag1 through textListener.
        text_startTime.setText(MyTextHelper.value(ht_history.optString("start_time")));
        edit_yajin.setText(MyTextHelper.value(ht_history.optString("deposit")));
        text_yajin.setText(MyTextHelper.value(ht_history.optString("deposit_choice")));
        // If this view has not been added to a parent, only the start date, deposit and deposit
        // label are loaded.
        if (getParent() == null) return;
        // The end date enables this view and fills tag2, which the rent-free loading further down
        // depends on.
        text_endtime.setText(MyTextHelper.value(ht_history.optString("end_time")));
        // If text_yajin already carries a multiplier tag, the rent watcher recomputes the deposit
        // that was just loaded.
        edit_zujin.setText(MyTextHelper.value(ht_history.optString("month_rental")));
        HtConfigBean.PaymentCycleChoices choices = new HtConfigBean.PaymentCycleChoices();
        choices.code = ht_history.optInt("pay_method_f");
        text_select_zhouqi.setTag(choices);
        // The saved code is matched to a configured cycle to find its name. If nothing matches,
        // the cycle becomes "其他".
        for (HtConfigBean.PaymentCycleChoices choices1 : bean.configs.contract_configs.payment_cycle_choices) {
            if (choices1.code == choices.code) choices.name = choices1.name;
        }
        if (TextUtils.isEmpty(choices.name)) choices.name = "其他";
        text_select_zhouqi.setText(choices.name);

        LinearLayout parent = (LinearLayout) text_select_zhouqi.getParent();
        TextView day_zhoqi = (TextView) parent.getChildAt(parent.indexOfChild(text_select_zhouqi) + 1);
        // textListener clears the custom-cycle input whenever the selector text changes. Writing
        // the code afterwards restores it, which is what keeps a custom "其他" cycle value visible.
        day_zhoqi.setText(String.valueOf(choices.code));

        // The payment mode is rebuilt from saved fields instead of looked up in the config, and
        // the label is composed as name, days, unit, the same way the payment-day sheet's ok
        // button does.
        HtConfigBean.RentPayMode mode = new HtConfigBean.RentPayMode();
        mode.code = ht_history.optString("rent_pay_way");
        mode.name = ht_history.optString("rent_pay_way_name");
        mode.unit = ht_history.optString("rent_pay_way_unit");
        String days = ht_history.optString("rent_pay_days");
        text_select_riqi.setTag(mode);
        text_select_riqi.setTag(R.id.tag1, days);
        text_select_riqi.setText(new StringBuilder(mode.name).append(days).append(mode.unit));


        // Each saved misc fee becomes a 10-entry display list plus a value map, and is replayed
        // through onActivityResult without obj3, so each one is appended as a new row.
        if (MapUtils.hasValue(ht_history, "fees")) {
            JSONArray fees = ht_history.optJSONArray("fees");
            if (fees != null) for (int i = 0; i < fees.length(); i++) {
                JSONObject fdObj = fees.optJSONObject(i);
                if (fdObj == null) {
                    continue;
                }
                ArrayList<CharSequence> memo = new ArrayList<>();
                memo.add(MyTextHelper.value(fdObj.optString("fee_sort_name")));       //0——费用类型 单次，收费周期
                memo.add(MyTextHelper.value(fdObj.optString("fee_type_name"))); //1——费用名称  水费 ，租金
                memo.add(MyTextHelper.value(fdObj.optString("unit_price")));       //2——单价
                memo.add(MyTextHelper.value(fdObj.optString("discount_sort")));  //3 优惠类型
                memo.add(MyTextHelper.value(fdObj.optString("discount_type")));
                memo.add(MyTextHelper.value(fdObj.optString("discount_order")));
                memo.add(MyTextHelper.value(fdObj.optString("discount_value")));
                memo.add(MyTextHelper.value(fdObj.optString("fee_sort_unit")));         //7计费单位
                memo.add(MyTextHelper.value(fdObj.optString("fee_num_unit")));
                memo.add(MyTextHelper.value(fdObj.optString("fee_num")));
                ContentValues values = new ContentValues();
                values.put("fee_sort", MyTextHelper.value(fdObj.optString("fee_sort")));
                values.put("fee_type", MyTextHelper.value(fdObj.optString("fee_type")));
                values.put("unit_price", MyTextHelper.value(fdObj.optString("unit_price")));
                values.put("remark", MyTextHelper.value(fdObj.optString("remark")));
                values.put("fee_num", MyTextHelper.value(fdObj.optString("fee_num")));

                values.put("discount_sort", MyTextHelper.value(fdObj.optString("discount_sort")));
                values.put("discount_type", MyTextHelper.value(fdObj.optString("discount_type")));
                values.put("discount_order", MyTextHelper.value(fdObj.optString("discount_order")));
                values.put("discount_value", MyTextHelper.value(fdObj.optString("discount_value")));
                // No obj3 extra, so onActivityResult appends a new row to ll_zafei.
                onActivityResult(new Intent().putExtra(EasyActivity.Key_Map, values)
                        .putCharSequenceArrayListExtra(EasyActivity.Key_ArrayList, memo)
                        .putExtra("obj2", ll_zafei.getId()));
            }
        }

        // A saved discount is loaded only when the config allows discounts.
        if (bean.configs.contract_configs.discount) {
            if (MapUtils.hasValue(ht_history, "discount_sort")) {
                String type_name = ht_history.optString("discount_type_name");
                HtConfigBean.DiscountMode temp2 = new HtConfigBean.DiscountMode();
                temp2.unit = ht_history.optString("discount_type_unit");
                if (ht_history.optString("discount_sort").equals("cycle")) {
                    // The kind button is clicked before the saved mode is applied. If that click
                    // reaches changeListener, it resets the selection to the kind's first mode, so
                    // the saved mode must be applied afterwards.
                    rg_youhui.getChildAt(0).callOnClick();

                    temp2.code = ht_history.optString("discount_type");
                    temp2.name = type_name;
                } else {
                    // Any sort other than "cycle" is loaded as a bill-position discount, with
                    // discount_order "first" or anything else mapped to the two fixed labels.
                    rg_youhui.getChildAt(1).callOnClick();
                    temp2.code = ht_history.optString("discount_order");
                    if (ht_history.optString("discount_order").equals("first"))
                        temp2.name = "首期账单";
                    else
                        temp2.name = "末期账单";
                }
                text_select_youhui.setTag(temp2);
                text_select_youhui.setText(temp2.name);
                // The amount is filled last because the text change just above clears it through
                // textListener.
                edit_bili.setText(MyTextHelper.value(ht_history.optString("discount_value")));
            }
        }

        if (MapUtils.hasValue(ht_history, "meterfees")) {
            JSONArray meterfees = ht_history.optJSONArray("meterfees");
            if (meterfees != null) for (int i = 0; i < meterfees.length(); i++) {
                // Only metered fees without a meter_device are turned into rows. Null entries are
                // skipped.
                if (meterfees.isNull(i))
                    continue;
                JSONObject fdObj1 = meterfees.optJSONObject(i);
                if (MyTextHelper.isEmpty(fdObj1.optString("meter_device"))) {
                    ArrayList<CharSequence> memo = new ArrayList<>();
                    memo.add(MyTextHelper.value(fdObj1.optString("meter_sort_name")));
                    memo.add(MyTextHelper.value(fdObj1.optString("meter_type_name")));
                    memo.add(MyTextHelper.value(fdObj1.optString("unit_price")));       //2——单价
                    memo.add(MyTextHelper.value(fdObj1.optString("meter_current")));
                    memo.add(MyTextHelper.value(fdObj1.optString("meter_time")));
                    memo.add(MyTextHelper.value(fdObj1.optString("meter_type_unit")));

                    ContentValues values = new ContentValues();
                    values.put("meter_sort", MyTextHelper.value(fdObj1.optString("meter_sort")));
                    values.put("meter_type", MyTextHelper.value(fdObj1.optString("meter_type")));
                    values.put("unit_price", MyTextHelper.value(fdObj1.optString("unit_price")));
                    values.put("meter_current", MyTextHelper.value(fdObj1.optString("meter_current")));
                    values.put("meter_time", MyTextHelper.value(fdObj1.optString("meter_time")));

                    // Metered fees are appended to ll_jishu with a 6-entry display list.
                    onActivityResult(new Intent().putExtra(EasyActivity.Key_Map, values)
                            .putCharSequenceArrayListExtra(EasyActivity.Key_ArrayList, memo)
                            .putExtra("obj2", ll_jishu.getId()));
                }
            }
        }


        View add_btn = findViewById(R.id.text_addmianzu);

        // Rent-free periods are loaded only when the config allows them and the JSON has them. The
        // switch is set to its second button first so the period rows are in use.
        if (bean.configs.contract_configs.rent_free && MapUtils.hasValue(ht_history, "rentfrees")) {
            JSONArray rentfrees = ht_history.optJSONArray("rentfrees");
            if (rentfrees != null) {
                if (rentfrees.length() > 0) {
                    RadioButton group_child = (RadioButton) rg_mianzus.getChildAt(1);
                    group_child.setChecked(true);
                    group_child.callOnClick();
                }

                for (int i = 0; i < rentfrees.length(); i++) {
                    JSONObject fdObj1 = rentfrees.optJSONObject(i);
                    if (fdObj1 == null)
                        continue;
                    String time1 = MyTextHelper.value(fdObj1.optString("start_time"));
                    String time2 = MyTextHelper.value(fdObj1.optString("end_time"));
                    int count = ll_mianzuqis.getChildCount();
                    // Each period is added by replaying the add button. callOnClick returns true
                    // only if a listener ran, and the child-count check confirms that a row was
                    // actually inserted, since the add path can refuse (no end date, or an earlier
                    // row empty).
                    if (add_btn.callOnClick() && ll_mianzuqis.getChildCount() - 1 == count) {
                        // The new row sits just before the add-button row, at count - 2. It is
                        // filled straight away, so the next replayed add finds every earlier row
                        // filled.
                        LinearLayout linearLayout = (LinearLayout) ll_mianzuqis.getChildAt(ll_mianzuqis.getChildCount() - 2);
                        TextView textView = (TextView) linearLayout.getChildAt(1);
                        textView.setText(new StringBuilder(time1).append("~").append(time2));
                    }
                }
            }
        }

    }

    /**
     * Lets the caller watch rows being added to or removed from this view, the fee containers and
     * the rent-free list, and watch the billing-order and rent-free groups change.
     */
    public void setListeners(ViewGroup.OnHierarchyChangeListener listener, LinesRadioGroup.OncheckChangeListener checkListener) {
        setOnHierarchyChangeListener(listener);
        this.rg_zhangdans.setListener(checkListener);
        ArrayList<View> list = new ArrayList<>();
        list.clear();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches views whose content description contains the
        // flag_add_jisuan text. Only the ViewGroups among them get the hierarchy listener.
        findViewsWithText(list, getResources().getString(R.string.flag_add_jisuan), FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : list) {
            if (view instanceof ViewGroup) ((ViewGroup) view).setOnHierarchyChangeListener(listener);
        }
        ll_mianzuqis.setOnHierarchyChangeListener(listener);
        // hetong_type5 is the same group as rg_mianzus.
        LinesRadioGroup paymentGroup = (LinesRadioGroup) findViewById(R.id.hetong_type5);
        paymentGroup.setListener(checkListener);
    }

    private JSONObject object;

    /**
     * Returns six amounts as trimmed strings, in this order: total, rent, deposit, misc fees,
     * discount, rent-free.
     */
    public String[] getMoneys() {
        float[] moneys = {0, 0, 0, 0, 0, 0};
        String[] strings = new String[moneys.length];

        if (!TextUtils.isEmpty(edit_yajin.getText()))
            moneys[2] = Float.parseFloat(String.valueOf(edit_yajin.getText()));       //押金

        // The deposit always counts toward the total. Without an end date, nothing else is
        // computed. For example, a deposit of 6000 gives {"6000", "0", "6000", "0", "0", "0"}.
        moneys[0] = moneys[2];
        if (TextUtils.isEmpty(text_endtime.getText())) {
            for (int i = 0; i < strings.length; i++) {
                strings[i] = String.format(Locale.CHINA, "%.2f", moneys[i]);
            }
            return reverse(strings);
        }

        // Returns whole months and leftover days between the start and end dates.
        int[] diffence_month = CalendarUtil.comparemd(text_startTime.getText(), text_endtime.getText());      //间隔月数，间隔天数
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(CalendarUtil.getTime(text_endtime.getText()));
        // The leftover days are divided by the length of the end date's month. Because max_day is
        // a float, the division is not integer division.
        float max_day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);                 //31, 28 ...


        // An empty or zero rent skips the rent, rent-free and discount steps. Misc fees are still
        // added.
        if (!TextUtils.isEmpty(edit_zujin.getText()) && Float.parseFloat(String.valueOf(edit_zujin.getText())) != 0) {
            float monthly_rent = Float.parseFloat(String.valueOf(edit_zujin.getText()));//月租金
            // For example, 2 months and 15 days, with an end month of 30 days and a rent of 3000,
            // gives (2 + 15/30) × 3000 = 7500.
            moneys[1] = (diffence_month[0] + diffence_month[1] / max_day) * monthly_rent;

            LogUtil.log(text_endtime.getText(), "当月实际最大天数", max_day, "租金", moneys[1]);
            // 如果有免租期计算免租期
            if (ll_mianzuqis.isShown() && ll_mianzuqis.getChildCount() > 1) {
                Pair<String, String> pair = new Pair<>(String.valueOf(text_startTime.getText()), String.valueOf(text_endtime.getText()));
                List<Pair<String, String>> list = new ArrayList<>();
                for (int i = 0; i < ll_mianzuqis.getChildCount() - 1; i++) {
                    LinearLayout linearLayout = (LinearLayout) ll_mianzuqis.getChildAt(i);
                    TextView child = (TextView) linearLayout.getChildAt(1);
                    if (TextUtils.isEmpty(child.getText())) continue;
                    String[] split = String.valueOf(child.getText()).split("~");
                    if (split.length == 2) list.add(new Pair<>(split[0], split[1]));
                }

                // The deduction is applied only when CalendarUtil.containAll accepts the collected
                // periods against the contract span.
                boolean b = CalendarUtil.containAll(list, pair);
                if (b) {
                    int day = 0;
                    for (Pair<String, String> p : list) {
                        // Each period counts both of its end days. For example, periods of 5 and
                        // 10 inclusive days add up to 15, and at a rent of 3000 that gives 15 ×
                        // 3000 / 30 = 1500.
                        day += CalendarUtil.compareInt(p.second, p.first) + 1;
                    }
                    moneys[5] = (day * monthly_rent) / 30;
                    moneys[1] -= moneys[5];
                    LogUtil.log("获得所有免租期的时间长度", day, "金额", moneys[5]);
                }
            }
            // The discount is a fraction of the rent left after the rent-free deduction.
            if (text_select_youhui.isShown() && text_select_youhui.getTag() != null && !TextUtils.isEmpty(edit_bili.getText())) {
                HtConfigBean.DiscountMode discountMode = (HtConfigBean.DiscountMode) text_select_youhui.getTag();
                String youhui = String.valueOf(edit_bili.getText());

                try {
                    // A "rate" mode parses the amount with its unit as a percentage, so "10" with
                    // unit "%" gives 0.1. Any other mode divides the amount by the monthly rent,
                    // so 300 with rent 3000 also gives 0.1.
                    float youhui_money = TextUtils.equals(discountMode.code, "rate") ? NumberFormat.getPercentInstance().parse(youhui + discountMode.unit).floatValue() : Float.parseFloat(youhui) / monthly_rent;

                    // Continuing the example, 0.1 × 7500 = 750 is moved from rent into the
                    // discount slot, leaving 6750. A parse failure is only logged, and the rent
                    // stays undiscounted.
                    moneys[4] = youhui_money * moneys[1];   //优惠
                    moneys[1] -= moneys[4];

                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                    e.printStackTrace();
                }

            }
        }
        // 计算杂费
        if (ll_zafei.getChildCount() > 1) {
            float sum_catchfee1 = 0;
            // Rows start at index 1, which skips the container's first child. Rows without a
            // display-list tag are ignored.
            for (int i = 1; i < ll_zafei.getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) ll_zafei.getChildAt(i);
                if (linearLayout.getTag() == null) {
                    continue;
                }
                ArrayList<CharSequence> fees = (ArrayList<CharSequence>) linearLayout.getTag();
                ContentValues values = (ContentValues) linearLayout.getTag(R.id.tag1);
                String fee_type = values.getAsString("fee_sort");
                // Index 2 of a row's display list is the unit price. A "cycle" fee is prorated
                // over the same month fraction as rent, and any other fee counts once. For
                // example, 100 over 2.5 months gives 250.
                float f = Float.parseFloat(String.valueOf(fees.get(2)));
                if (TextUtils.equals(fee_type, "cycle")) {
                    sum_catchfee1 += (diffence_month[0] + diffence_month[1] / max_day) * f;
                } else
                    sum_catchfee1 += f;
            }

            moneys[3] += sum_catchfee1;
        }


        // The discount and rent-free amounts are added back, so the total equals deposit +
        // undiscounted rent + misc fees. With the example, that is 6000 + 6750 + 0 + 750 + 0 =
        // 13500.
        moneys[0] += moneys[1];   //租金
        moneys[0] += moneys[3];   //杂费
        moneys[0] += moneys[4];   //优惠
        moneys[0] += moneys[5];       //免租

        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.format(Locale.CHINA, "%.2f", moneys[i]);
        }
        return reverse(strings);
    }

    /**
     * Deposit modes shown by the text_yajin dialog. It is replaced by setConfig when the config
     * lists any, and by setYaZhuJin.
     */
    List<HtConfigBean.DepositMode> mYaJinItems = new ArrayList<>();

    /**
     * Opens the selection dialogs and handles the payment-day sheet's ok button.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_select_youhui:
                    if (youhui_dialog == null) {
                        // Choosing an item sets the tag before the text, so textListener sees the
                        // new mode when the text change fires.
                        youhui_dialog = HintDialog.getListDialog((Activity) getContext(), "选择优惠方式", youhui_adapter, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                text_select_youhui.setTag(parent.getAdapter().getItem(position));
                                text_select_youhui.setText(parent.getAdapter().getItem(position).toString());
                                youhui_dialog.dismiss();
                            }
                        });
                    }
                    youhui_dialog.show();
                    break;
                case R.id.text_select_zhouqi:
                    if (alertDialog == null) {
                        alertDialog = HintDialog.getListDialog((Activity) getContext(), "收款周期", adapter, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String name = parent.getAdapter().getItem(position).toString();
                                text_select_zhouqi.setTag(parent.getAdapter().getItem(position));
                                text_select_zhouqi.setText(name);
                                alertDialog.dismiss();
                            }
                        });
                    }
                    alertDialog.show();
                    break;
                case R.id.text_shoukuan_riqi:
                    // The payment-day sheet is built on first use: a mode picker over
                    // rent_pay_way_choices and a day picker that starts with the first mode's
                    // days.
                    if (picker == null) {
                        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_xuanze_shoukuan_riqi, null);
                        content.findViewById(R.id.ok).setOnClickListener(this);
                        NumberPicker mode = (NumberPicker) content.findViewById(R.id.mode);
                        NewFdLayout.modifierNumberPicker(mode, ContextCompat.getColor(getContext(), R.color.c_E0E0E0), 1);
                        NumberPicker date = (NumberPicker) content.findViewById(R.id.date);
                        NewFdLayout.modifierNumberPicker(date, ContextCompat.getColor(getContext(), R.color.c_E0E0E0), 1);
                        List<HtConfigBean.RentPayMode> data = bean.configs.contract_configs.rent_pay_way_choices;
                        // The day list must be installed before its range is set, because
                        // NumberPicker checks the range against the current displayed values.
                        String[] daysStrs1 = data.get(0).getData();
                        date.setDisplayedValues(daysStrs1);
                        date.setMinValue(0);
                        date.setMaxValue(daysStrs1.length - 1);
                        date.setValue(0);

                        // The mode labels come from the same list that valueChangeListener and the
                        // ok branch index by position, so picker positions and list indices line
                        // up.
                        String[] array = MapUtils.fromList(data);
                        LogUtil.log(Arrays.toString(array));
                        mode.setDisplayedValues(array);
                        mode.setWrapSelectorWheel(false);
                        mode.setMinValue(0);
                        mode.setMaxValue(array.length - 1);

                        // The change listener is attached before the mode value is reset to 0.
                        mode.setOnValueChangedListener(valueChangeListener);
                        mode.setValue(0);
                        picker = new BottomSheetDialog(getContext());
                        picker.setOnDismissListener(new OnDisListener());
                        picker.setContentView(content);
                    }
                    picker.show();
                    break;
                // The ok of the payment-day sheet. The rent-free sheet's ok uses the same id but
                // is wired to mianzu_listener instead.
                case R.id.ok:

                    NumberPicker picker1 = (NumberPicker) NewPt.this.picker.findViewById(R.id.mode);
                    NumberPicker picker2 = (NumberPicker) NewPt.this.picker.findViewById(R.id.date);

                    HtConfigBean.RentPayMode mode1 = bean.configs.contract_configs.rent_pay_way_choices.get(picker1.getValue());
                    StringBuilder builder = new StringBuilder(mode1.name);
                    // The label is mode name + chosen day text + mode unit. getValues reads the
                    // mode from the tag and the day string from tag1, not from this label.
                    builder.append(picker2.getDisplayedValues()[picker2.getValue()]).append(mode1.unit);
                    LogUtil.log(builder);
                    text_select_riqi.setText(builder);
                    text_select_riqi.setTag(mode1);
                    text_select_riqi.setTag(R.id.tag1, picker2.getDisplayedValues()[picker2.getValue()]);

                    picker.dismiss();
                    break;
                case R.id.text_yajin:
                    // A deposit mode is a multiple of the rent, so the rent must be filled first.
                    if (TextUtils.isEmpty(edit_zujin.getText())) {
                        Toast.makeText(v.getContext(), "请先填写租金金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The message for an empty list does not stop the dialog from opening.
                    if (mYaJinItems.isEmpty()) {
                        Toast.makeText(v.getContext(), "暂无其他的押金方式", Toast.LENGTH_SHORT).show();
                    }
                    DialogUtil.showSingleList(v.getContext(), "请选择押金方式", mYaJinItems, new DialogUtil.DialogItemClickListener<HtConfigBean.DepositMode>() {
                        @Override
                        public String getContent(HtConfigBean.DepositMode item) {
                            return item.getName();
                        }

                        @Override
                        public void onItemClick(HtConfigBean.DepositMode item, int index) {
                            text_yajin.setText(item.getName());
                            // The last item switches to manual entry: the field is unlocked and
                            // cleared, and the multiplier tag is dropped, so the rent watcher
                            // stops updating the deposit.
                            if (index == mYaJinItems.size() - 1) {
                                edit_yajin.setEnabled(true);
                                edit_yajin.setText(null);
                                text_yajin.setTag(null);
                            } else {
                                edit_yajin.setEnabled(false);
                                text_yajin.setTag(item.getCode());
                                // Any other item's code must be an integer string. For example,
                                // code "3" with rent 1200 gives "3600.0", and the field is locked.
                                double coefficient = Integer.parseInt(item.getCode());
                                double value = Double.parseDouble(edit_zujin.getText().toString());
                                edit_yajin.setText(String.valueOf(coefficient * value));
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Installs the config and rebuilds the choices that depend on it. Call it before the other
     * public methods, because many handlers read bean.
     */
    public void setConfig(HtConfigBean bean) {
        this.bean = bean;
        String[] strings = MapUtils.fromList(bean.configs.contract_configs.lease_time_choices);
        // The lease-length buttons are labelled from lease_time_choices. changeListener later
        // matches them back by name.
        rg_times.setTextandCheck(Arrays.asList(strings), null);
        LinearLayout youhuiContainLayout = (LinearLayout) text_select_youhui.getParent();
        youhuiContainLayout.setVisibility(bean.configs.contract_configs.discount ? View.VISIBLE : View.GONE);
        ((LinearLayout) rg_youhui.getParent()).setVisibility(bean.configs.contract_configs.discount ? View.VISIBLE : View.GONE);
        // Both adapters are created once and cleared on every call, so calling setConfig again
        // does not duplicate items.
        if (youhui_adapter == null) {
            youhui_adapter = new ArrayAdapter<HtConfigBean.DiscountMode>(getContext(), R.layout.item_list_popupwindow, R.id.appartment_name) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View superView = super.getView(position, convertView, parent);
                    TextView appartment_name = (TextView) superView.findViewById(R.id.appartment_name);
                    appartment_name.setTextColor(0xff888888);
                    // The item whose label matches the current selection is shown in the highlight
                    // color, and every other item in grey.
                    if (TextUtils.equals(getItem(position).toString(), text_select_youhui.getText()))
                        appartment_name.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right));
                    return superView;
                }
            };
        }
        youhui_adapter.clear();

        List<HtConfigBean.DiscountMode> disLists = bean.configs.contract_configs.discount_choices;
        if (disLists != null) {
            // Stored on rg_youhui so changeListener can restore these modes when the first
            // discount kind is chosen.
            rg_youhui.setTag(R.id.tag1, disLists);
            youhui_adapter.addAll(bean.configs.contract_configs.discount_choices);
        }
        ((LinearLayout) rg_mianzus.getParent().getParent()).setVisibility(bean.configs.contract_configs.rent_free ? View.VISIBLE : View.GONE);
        // With rent-free periods disabled in the config, the hierarchy listener on ll_mianzuqis is
        // removed. A later setListeners call sets it again.
        if (!bean.configs.contract_configs.rent_free) ll_mianzuqis.setOnHierarchyChangeListener(null);

        if (adapter == null) {
            adapter = new ArrayAdapter<HtConfigBean.PaymentCycleChoices>(getContext(), R.layout.item_list_popupwindow, R.id.appartment_name) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View superView = super.getView(position, convertView, parent);
                    TextView appartment_name = (TextView) superView.findViewById(R.id.appartment_name);
                    appartment_name.setTextColor(0xff888888);
                    if (TextUtils.equals(text_select_zhouqi.getText(), getItem(position).toString()))
                        appartment_name.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right));
                    return superView;
                }
            };
        }
        adapter.clear();

        List<HtConfigBean.PaymentCycleChoices> cycles = bean.configs.contract_configs.payment_cycle_choices;
        if (cycles != null) adapter.addAll(cycles);
        // The "other" choice is always last. Picking it makes the custom-cycle input editable.
        adapter.add(HtConfigBean.PaymentCycleChoices.other());

        List<HtConfigBean.DepositMode> mYaJinItems1 = bean.configs.contract_configs.deposit_choices;
        // An empty or missing deposit list in the config leaves the current deposit modes in
        // place.
        if (mYaJinItems1 != null && !mYaJinItems1.isEmpty()) {
            mYaJinItems.clear();
            mYaJinItems = mYaJinItems1;
        }

    }

    /**
     * Sets the rent and the deposit mode from a room. The rent is fixed only when fill is true and
     * the room has a non-zero price.
     */
    public void setYaZhuJin(boolean fill, boolean isDeposit, HtConfigBean.Room room, List<HtConfigBean.DepositMode> deposits) {
        if (fill && room != null && room.price != 0) {
            edit_zujin.setText(String.valueOf(room.price));
            edit_zujin.setEnabled(false);
        }
        mYaJinItems.clear();
        // isDeposit applies the first deposit mode right away, so room and deposits must both be
        // non-null and deposits non-empty. Otherwise the modes are offered in the dialog with no
        // multiplier chosen.
        if (isDeposit) {
            text_yajin.setTag(deposits.get(0).getCode());
            text_yajin.setText(deposits.get(0).getName());
            // For example, a price of 1500 with code "2" puts 1500 × 2 in the deposit.
            edit_yajin.setText(String.valueOf(room.price * Integer.parseInt(deposits.get(0).getCode())));
        } else {
            text_yajin.setTag(null);
            mYaJinItems = deposits;
        }
        // A fixed deposit locks both the amount and the mode label. Leaving the mode open unlocks
        // both.
        boolean fillvalue = !isDeposit;
        edit_yajin.setEnabled(fillvalue);
        text_yajin.setEnabled(fillvalue);
    }

    /**
     * Lenient version of getValues. It fills defaults instead of stopping, shows discount warnings
     * without aborting, and never returns null.
     */
    public ContentValues getTestValues() {
        ContentValues values = new ContentValues();
        values.put("start_time", String.valueOf(text_startTime.getText()));
        values.put("end_time", String.valueOf(text_endtime.getText()));
        values.put("month_rental", TextUtils.isEmpty(edit_zujin.getText()) ? "0" : String.valueOf(edit_zujin.getText()));
        values.put("deposit", TextUtils.isEmpty(edit_yajin.getText()) ? "0" : String.valueOf(edit_yajin.getText()));
        // The cycle defaults to "1" when none was picked. For "其他", the typed value replaces the
        // code only if something was typed.
        values.put("pay_method_f", "1");
        if (text_select_zhouqi.getTag() != null) {
            HtConfigBean.PaymentCycleChoices choices = (HtConfigBean.PaymentCycleChoices) text_select_zhouqi.getTag();
            values.put("pay_method_f", choices.code);
            if (TextUtils.equals(choices.name, "其他")) {
                LinearLayout other = (LinearLayout) text_select_zhouqi.getParent();
                TextView edit_other_zhoqi = (TextView) other.getChildAt(other.indexOfChild(text_select_zhouqi) + 1);
                if (!TextUtils.isEmpty(edit_other_zhoqi.getText()))
                    values.put("pay_method_f", String.valueOf(edit_other_zhoqi.getText()));
            }
        }

        if (rg_zhangdans.isShown() && rg_zhangdans.getcheckedButton() != null)
            values.put("natural_month_order", rg_zhangdans.indexOfChild(rg_zhangdans.getcheckedButton()));

        // defaults when no payment day has been picked
        values.put("rent_pay_way", "advanced");
        // The payment mode and day are taken only when both tags are present, so a half-set
        // selector keeps the defaults.
        values.put("rent_pay_days", "1");
        if (text_select_riqi.getTag() != null && text_select_riqi.getTag(R.id.tag1) != null) {
            values.put("rent_pay_way", ((HtConfigBean.RentPayMode) text_select_riqi.getTag()).code);
            values.put("rent_pay_days", (String) text_select_riqi.getTag(R.id.tag1));
        }
        // discount_sort and discount_order are not written here, unlike in getValues.
        if (text_select_youhui.isShown() && text_select_youhui.getTag() != null && !TextUtils.isEmpty(edit_bili.getText())) {
            HtConfigBean.DiscountMode discountMode = (HtConfigBean.DiscountMode) text_select_youhui.getTag();
            values.put("discount_type", discountMode.code);
            values.put("discount_value", String.valueOf(edit_bili.getText()));
            double value = Double.parseDouble(String.valueOf(edit_bili.getText()));
            if (TextUtils.equals(discountMode.code, "amount")) {
                // An amount discount at or above the rent, or a rate of 100 or more labelled
                // "优惠比列", only triggers a message.
                if (!TextUtils.isEmpty(edit_zujin.getText()) && Double.compare(value, Double.parseDouble(String.valueOf(edit_zujin.getText()))) >= 0) {
                    Toast.makeText(getContext(), "优惠金额只能小于租金", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (Double.compare(value, 100) >= 0 && text_select_youhui.getText().toString().equals("优惠比列")) {
                    Toast.makeText(getContext(), "优惠比例应小于100", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // The row value maps (tag1) of both fee lists are collected from index 1 on and sent as
        // JSON arrays. A list with no rows leaves its key out.
        List list = new ArrayList<>();
        for (int i = 1; i < ll_zafei.getChildCount(); i++) {
            ContentValues values1 = (ContentValues) ll_zafei.getChildAt(i).getTag(R.id.tag1);
            list.add(MapUtils.fromContentValues(values1));
        }
        if (!list.isEmpty()) values.put("fees", JsonUtils.toJson(list));
        list.clear();
        for (int i = 1; i < ll_jishu.getChildCount(); i++) {
            ContentValues values1 = (ContentValues) ll_jishu.getChildAt(i).getTag(R.id.tag1);
            list.add(MapUtils.fromContentValues(values1));
        }
        if (!list.isEmpty()) values.put("meterfees", JsonUtils.toJson(list));
        // Periods are sent only when the rent-free switch is on its second button and at least one
        // period row exists. Rows without a "start~end" text are skipped.
        if (rg_mianzus.isShown() && rg_mianzus.getcheckedButton() != null) {
            int i = rg_mianzus.indexOfChild(rg_mianzus.getcheckedButton());
            if (i == 1 && ll_mianzuqis.getChildCount() > 1) {
                values.put("has_rentfree", i);
                List<Map<String, Object>> ma = new ArrayList<>();
                for (int j = 0; j < ll_mianzuqis.getChildCount() - 1; j++) {
                    LinearLayout linearLayout = (LinearLayout) ll_mianzuqis.getChildAt(j);
                    TextView content = (TextView) linearLayout.getChildAt(1);
                    String[] date = String.valueOf(content.getText()).split("~");
                    if (date.length != 2) continue;
                    Map<String, Object> map = new LinkedHashMap<>(2);
                    map.put("start_time", date[0]);
                    map.put("end_time", date[1]);
                    ma.add(map);
                }
                values.put("rentfrees", JsonUtils.toJson(ma));
            }
        }
        return values;
    }

    /**
     * Collects the form for saving. It returns null after showing a message when a rule fails.
     * Unlike getTestValues, it needs both the cycle and the payment-day selectors to have tags.
     */
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("start_time", String.valueOf(text_startTime.getText()));
        values.put("end_time", String.valueOf(text_endtime.getText()));
        values.put("month_rental", String.valueOf(edit_zujin.getText()));
        // The deposit floor set by edit must not be undercut. For example, with a floor of "5000"
        // and an entered "4000", the field is reset to 5000 and null is returned.
        if (edit_yajin.getTag() != null) {
            String limit = String.valueOf(edit_yajin.getTag());
            String deposit = String.valueOf(edit_yajin.getText());
            if (Double.compare(Double.parseDouble(limit), Double.parseDouble(deposit)) > 0) {
                Toast.makeText(getContext(), "押金不能比之前设置的低", Toast.LENGTH_SHORT).show();
                edit_yajin.setText(limit);
                return null;
            }
        }
        values.put("deposit", String.valueOf(edit_yajin.getText()));
        HtConfigBean.PaymentCycleChoices choices = (HtConfigBean.PaymentCycleChoices) text_select_zhouqi.getTag();
        //筛选pay_method
        values.put("pay_method_f", choices.code); //选择收款周期
        // A "其他" cycle requires a typed value, and that value replaces the code.
        if (TextUtils.equals(choices.name, "其他")) {
            LinearLayout other = (LinearLayout) text_select_zhouqi.getParent();
            TextView edit_other_zhoqi = (TextView) other.getChildAt(other.indexOfChild(text_select_zhouqi) + 1);
            if (TextUtils.isEmpty(edit_other_zhoqi.getText())) {
                Toast.makeText(getContext(), edit_other_zhoqi.getHint(), Toast.LENGTH_SHORT).show();
                return null;
            }
            values.put("pay_method_f", String.valueOf(edit_other_zhoqi.getText()));
        }

        if (rg_zhangdans.isShown() && rg_zhangdans.getcheckedButton() != null)
            values.put("natural_month_order", rg_zhangdans.indexOfChild(rg_zhangdans.getcheckedButton()));

        // The payment mode tag and the day string in tag1 come from the payment-day sheet's ok,
        // edit or xuzu_MinTime.
        values.put("rent_pay_way", ((HtConfigBean.RentPayMode) text_select_riqi.getTag()).code);
        values.put("rent_pay_days", (String) text_select_riqi.getTag(R.id.tag1));
        if (text_select_youhui.isShown() && text_select_youhui.getTag() != null && !TextUtils.isEmpty(edit_bili.getText())) {
            HtConfigBean.DiscountMode discountMode = (HtConfigBean.DiscountMode) text_select_youhui.getTag();
            // The first discount kind saves the mode code as discount_type with sort "cycle". The
            // bill-position kind saves sort and type "once" with "first" or "last" as
            // discount_order, which is the form edit reads back.
            if (((RadioButton) rg_youhui.getChildAt(0)).isChecked()) {
                values.put("discount_type", discountMode.code);
                values.put("discount_sort", ((RadioButton) rg_youhui.getChildAt(0)).isChecked() ? "cycle" : "once");
                values.put("discount_value", String.valueOf(edit_bili.getText()));
            } else {
                values.put("discount_type", "once");
                values.put("discount_sort", "once");
                values.put("discount_value", String.valueOf(edit_bili.getText()));
                values.put("discount_order", discountMode.code);
            }
            // An amount discount must stay below the rent, and a rate labelled "优惠比列" must stay
            // below 100. Either failure returns null.
            double value = Double.parseDouble(String.valueOf(edit_bili.getText()));
            if (TextUtils.equals(discountMode.code, "amount")) {
                if (Double.compare(value, Double.parseDouble(String.valueOf(edit_zujin.getText()))) >= 0) {
                    Toast.makeText(getContext(), "优惠金额只能小于租金", Toast.LENGTH_SHORT).show();
                    return null;
                }
            } else {
                if (Double.compare(value, 100) >= 0 && text_select_youhui.getText().toString().equals("优惠比列")) {
                    Toast.makeText(getContext(), "优惠比例应小于100", Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        }

        List list = new ArrayList<>();
        // Same fee and rent-free serialization as getTestValues.
        for (int i = 1; i < ll_zafei.getChildCount(); i++) {
            ContentValues values1 = (ContentValues) ll_zafei.getChildAt(i).getTag(R.id.tag1);
            list.add(MapUtils.fromContentValues(values1));
        }
        if (!list.isEmpty()) values.put("fees", JsonUtils.toJson(list));
        list.clear();
        for (int i = 1; i < ll_jishu.getChildCount(); i++) {
            ContentValues values1 = (ContentValues) ll_jishu.getChildAt(i).getTag(R.id.tag1);
            list.add(MapUtils.fromContentValues(values1));
        }
        if (!list.isEmpty()) values.put("meterfees", JsonUtils.toJson(list));
        if (rg_mianzus.isShown() && rg_mianzus.getcheckedButton() != null) {
            int i = rg_mianzus.indexOfChild(rg_mianzus.getcheckedButton());
            if (i == 1 && ll_mianzuqis.getChildCount() > 1) {
                values.put("has_rentfree", i);
                List<Map<String, Object>> ma = new ArrayList<>();
                for (int j = 0; j < ll_mianzuqis.getChildCount() - 1; j++) {
                    LinearLayout linearLayout = (LinearLayout) ll_mianzuqis.getChildAt(j);
                    TextView content = (TextView) linearLayout.getChildAt(1);
                    String[] date = String.valueOf(content.getText()).split("~");
                    if (date.length != 2) continue;
                    Map<String, Object> map = new LinkedHashMap<>(2);
                    map.put("start_time", date[0]);
                    map.put("end_time", date[1]);
                    ma.add(map);
                }
                values.put("rentfrees", JsonUtils.toJson(ma));
            }
        }
        return values;
    }

    /**
     * Prefills a renewal from the previous contract. End dates, metered fees and rent-free periods
     * are not copied.
     */
    public void xuzu_MinTime(JSONObject history) {
        this.object = history;
        // The new start date is one day after the old end date.
        String minTime = CalendarUtil.addDay(history.optString("end_time"), 1);
        // Also stored as the start field's tag1, which addClickListener uses as the earliest date
        // the start picker allows.
        text_startTime.setTag(R.id.tag1, minTime);
        text_startTime.setText(minTime);
        edit_yajin.setText(MyTextHelper.value(history.optString("deposit")));
        text_yajin.setText(MyTextHelper.value(history.optString("deposit_choice")));
        // If text_yajin carries a multiplier tag, setting the rent recomputes the deposit that was
        // just copied.
        edit_zujin.setText(MyTextHelper.value(history.optString("month_rental")));
        HtConfigBean.PaymentCycleChoices choices = new HtConfigBean.PaymentCycleChoices();
        choices.code = history.optInt("pay_method_f");
        text_select_zhouqi.setTag(choices);
        for (HtConfigBean.PaymentCycleChoices choices1 : bean.configs.contract_configs.payment_cycle_choices) {
            if (choices1.code == choices.code) {
                choices.name = choices1.name;
            }
        }

        if (TextUtils.isEmpty(choices.name)) {
            choices.name = "其他";
        }
        text_select_zhouqi.setText(choices.name);
        LinearLayout other = (LinearLayout) text_select_zhouqi.getParent();
        TextView edit_other_zhoqi = (TextView) other.getChildAt(other.indexOfChild(text_select_zhouqi) + 1);
        // Written after the cycle text changes, because textListener clears this input on each
        // change.
        edit_other_zhoqi.setText(String.valueOf(choices.code));

        HtConfigBean.RentPayMode mode = new HtConfigBean.RentPayMode();
        mode.code = history.optString("rent_pay_way");
        mode.name = history.optString("rent_pay_way_name");
        mode.unit = history.optString("rent_pay_way_unit");
        String days = history.optString("rent_pay_days");
        text_select_riqi.setTag(mode);
        text_select_riqi.setTag(R.id.tag1, days);
        text_select_riqi.setText(new StringBuilder(mode.name).append(days).append(mode.unit));
        // Fees are replayed as new misc rows, exactly as in edit.
        if (MapUtils.hasValue(history, "fees")) {
            JSONArray fees = history.optJSONArray("fees");
            if (fees != null) for (int i = 0; i < fees.length(); i++) {
                JSONObject fdObj = fees.optJSONObject(i);
                if (fdObj == null) {
                    continue;
                }
                ArrayList<CharSequence> memo = new ArrayList<>();
                memo.add(MyTextHelper.value(fdObj.optString("fee_sort_name")));       //0——费用类型 单次，收费周期
                memo.add(MyTextHelper.value(fdObj.optString("fee_type_name"))); //1——费用名称  水费 ，租金
                memo.add(MyTextHelper.value(fdObj.optString("unit_price")));       //2——单价
                memo.add(MyTextHelper.value(fdObj.optString("discount_sort")));  //3 优惠类型
                memo.add(MyTextHelper.value(fdObj.optString("discount_type")));
                memo.add(MyTextHelper.value(fdObj.optString("discount_order")));
                memo.add(MyTextHelper.value(fdObj.optString("discount_value")));
                memo.add(MyTextHelper.value(fdObj.optString("fee_sort_unit")));         //7计费单位
                memo.add(MyTextHelper.value(fdObj.optString("fee_num_unit")));
                memo.add(MyTextHelper.value(fdObj.optString("fee_num")));
                ContentValues values = new ContentValues();
                values.put("fee_sort", MyTextHelper.value(fdObj.optString("fee_sort")));
                values.put("fee_type", MyTextHelper.value(fdObj.optString("fee_type")));
                values.put("unit_price", MyTextHelper.value(fdObj.optString("unit_price")));
                values.put("remark", MyTextHelper.value(fdObj.optString("remark")));
                values.put("fee_num", MyTextHelper.value(fdObj.optString("fee_num")));

                values.put("discount_sort", MyTextHelper.value(fdObj.optString("discount_sort")));
                values.put("discount_type", MyTextHelper.value(fdObj.optString("discount_type")));
                values.put("discount_order", MyTextHelper.value(fdObj.optString("discount_order")));
                values.put("discount_value", MyTextHelper.value(fdObj.optString("discount_value")));
                onActivityResult(new Intent().putExtra(EasyActivity.Key_Map, values)
                        .putCharSequenceArrayListExtra(EasyActivity.Key_ArrayList, memo)
                        .putExtra("obj2", ll_zafei.getId()));
            }
        }

        if (bean.configs.contract_configs.discount) {
            // Unlike edit, the discount is gated on discount_type being present rather than
            // discount_sort. The kind button is clicked before the saved mode and amount are
            // applied.
            if (MapUtils.hasValue(history, "discount_type")) {
                String type_name = history.optString("discount_type_name");
                HtConfigBean.DiscountMode temp2 = new HtConfigBean.DiscountMode();
                temp2.unit = history.optString("discount_type_unit");
                if (history.optString("discount_sort").equals("cycle")) {
                    rg_youhui.getChildAt(0).callOnClick();

                    temp2.code = history.optString("discount_type");
                    temp2.name = type_name;
                } else {
                    rg_youhui.getChildAt(1).callOnClick();
                    temp2.code = history.optString("discount_order");
                    if (history.optString("discount_order").equals("first"))
                        temp2.name = "首期账单";
                    else
                        temp2.name = "末期账单";
                }
                text_select_youhui.setTag(temp2);
                text_select_youhui.setText(temp2.name);
                edit_bili.setText(MyTextHelper.value(history.optString("discount_value")));
            }
        }
    }
}
