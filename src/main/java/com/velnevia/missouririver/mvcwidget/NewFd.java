/*
 * Holds one segment of a rental contract as a form view: rent period, monthly rent, discount and
 * payment cycle. Each NewFd sits inside a NewFdLayout. That layout's tags tag1 and tag2 hold the
 * whole contract's start and end dates, and its findhetongs() lists the segments in order. The
 * date sheet limits each segment's range using those dates and the previous segment's end. Choices
 * are stored as view tags and shown as text, and text watchers react to that text, so a tag must
 * be set before its text. setConfig must run before the discount or cycle selectors are used and
 * before edit(); getmoney(), getValues() and getTestValues() read the filled form back out.
 */
package com.velnevia.missouririver.mvcwidget;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.util.Pair;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velnevia.missouririver.mvcui.hetong.HtConfigBean;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.MapUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.window.HintDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

//合同分段:租期、租金、优惠和收款周期
public class NewFd extends LinearLayout {
    private TextView text_all_time;
    private TextView text_select_time;
    /**
     * Date-range bottom sheet, built on the first tap of the period field and reused afterwards so
     * its pickers keep their styling.
     */
    private BottomSheetDialog bottomSheetDialog;
    private EditText edit_zujin;
    private TextView text_select_youhui;
    private EditText edit_bili;
    /**
     * Payment-cycle choices for the cycle dialog, rebuilt by setConfig, which always appends the
     * "other" entry last.
     */
    private ArrayAdapter<HtConfigBean.PaymentCycleChoices> adapter;
    private LinesRadioGroup rg_youhui;
    private TextView text_select_shoukuanzhouqi;
    private android.support.v7.app.AlertDialog alertDialog;
    private HtConfigBean bean;
    /**
     * JSON of the segment last loaded through edit().
     */
    private JSONObject object;
    /**
     * Discount choices shown in the discount dialog. It is created in setConfig and refilled by
     * changeListener when the discount kind changes, so setConfig must run first.
     */
    ArrayAdapter<HtConfigBean.DiscountMode> youhui_adapter;
    android.support.v7.app.AlertDialog youhui_dialog;

    /**
     * Delegates down to the three-argument constructor, where the layout is inflated and every
     * listener is wired.
     */
    public NewFd(Context context) {
        this(context, null);
    }

    /**
     * Blocks editing this segment while any earlier segment has an empty required field. Required
     * fields are found by searching each earlier segment for views whose text is the star marker.
     * The value field must be the star's next sibling, so a star that is not the first child with
     * a sibling throws. For example, if this is the third segment and the second has an empty
     * starred field, it shows "第2个合同," plus that field's hint and returns false.
     */
    private boolean canEdit() {
        if (getParent() == null) return false;
        ArrayList<NewFd> fds = ((NewFdLayout) getParent()).findhetongs();
        int index = fds.indexOf(this);
        for (int i = 0; i < index; i++) {
            NewFd newFd = fds.get(i);
            ArrayList<View> views = new ArrayList<>();
            newFd.findViewsWithText(views, getResources().getString(R.string.star), FIND_VIEWS_WITH_TEXT);
            // An earlier segment with no starred views ends the whole check with true, so the
            // segments after it are not examined.
            if (views.isEmpty()) {
                return true;
            }
            for (View w : views) {
                if (!(w instanceof TextView)) continue;
                TextView textView = (TextView) w;
                ViewGroup parent = (ViewGroup) textView.getParent();
                if (parent.indexOfChild(textView) == 0 && parent.getChildAt(1) != null) {
                    TextView valueHit = (TextView) parent.getChildAt(1);
                    if (!TextUtils.isEmpty(valueHit.getText())) {
                        continue;
                    }
                    String commit = String.format(Locale.CHINA, "第%d个合同,", i + 1) + valueHit.getHint();
                    Toast.makeText(getContext(), commit, Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    throw new IllegalArgumentException("你是不是改了我什么东西");
                }

            }
        }
        return true;
    }

    /**
     * Clears the computed total-duration label.
     */
    private void reset() {
        text_all_time.setText(null);
    }

    public NewFd(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates view_new_fd into this layout and binds its fields. The three selector texts get
     * both a click listener and a text watcher, so setting their text from code (in edit or
     * setTime) runs the same dependent updates as a user pick.
     */
    public NewFd(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_new_fd, this, true);
        text_all_time = (TextView) findViewById(R.id.text_all_time);
        text_select_time = (TextView) findViewById(R.id.text_select_time);
        text_select_time.addTextChangedListener(new MyTextHelper.Watacher(text_select_time, textListener));
        text_select_time.setOnClickListener(clickListener);
        edit_zujin = (EditText) findViewById(R.id.edit_zujin);
        text_select_youhui = (TextView) findViewById(R.id.text_select_youhui);
        text_select_youhui.addTextChangedListener(new MyTextHelper.Watacher(text_select_youhui, textListener));
        text_select_youhui.setOnClickListener(clickListener);
        edit_bili = (EditText) findViewById(R.id.edit_bili);
        rg_youhui = (LinesRadioGroup) findViewById(R.id.rg_youhui);
        rg_youhui.setListener(changeListener);

        text_select_shoukuanzhouqi = (TextView) findViewById(R.id.text_select_zhouqi);
        text_select_shoukuanzhouqi.setOnClickListener(clickListener);
        text_select_shoukuanzhouqi.addTextChangedListener(new MyTextHelper.Watacher(text_select_shoukuanzhouqi, textListener));
    }

    /**
     * Keeps dependent fields in step with the three selector texts. Each case reads the tag of the
     * changed view, so callers set the tag before the text.
     */
    private MyTextHelper.TextListener textListener = new MyTextHelper.TextListener() {

        @Override
        public void afterTextChanged(Editable s, TextView v) {
            switch (v.getId()) {
                case R.id.text_select_time:
                    // For a "start~end" text, shows CalendarUtil.compare of the two dates in the
                    // total label. Text without exactly one '~' leaves the label unchanged.
                    if (!TextUtils.isEmpty(s)) {
                        String[] e = String.valueOf(s).split("~");
                        LogUtil.log(Arrays.toString(e));
                        if (e.length != 2) return;
                        String compare = CalendarUtil.compare(e[0], e[1]);
                        text_all_time.setText(compare);
                    }
                    break;
                case R.id.text_select_youhui:
                    // A new discount mode resets the value field and shows the mode's unit. The
                    // value field stays disabled while no mode text is set.
                    TextView danwei = (TextView) findViewById(R.id.text_danwei);
                    edit_bili.setEnabled(!TextUtils.isEmpty(s));
                    HtConfigBean.DiscountMode discountMode = (HtConfigBean.DiscountMode) v.getTag();
                    edit_bili.setText(null);
                    danwei.setText(discountMode.unit);
                    break;
                case R.id.text_select_zhouqi:
                    // The next sibling of the cycle text is the manual cycle input, and the
                    // sibling after that is shown alongside it. Both are hidden when the chosen
                    // code is 10000.
                    HtConfigBean.PaymentCycleChoices cycleChoices = (HtConfigBean.PaymentCycleChoices) v.getTag();
                    LinearLayout parent = (LinearLayout) v.getParent();
                    int index = parent.indexOfChild(v);
                    TextView other = (TextView) parent.getChildAt(index + 1);
                    other.setText(null);
                    other.setVisibility(cycleChoices.code == 10000 ? GONE : VISIBLE);
                    LinearLayout otherParent = (LinearLayout) other.getParent();
                    int otherIndex = otherParent.indexOfChild(other);
                    View textView = otherParent.getChildAt(otherIndex + 1);
                    textView.setVisibility(cycleChoices.code != 10000 ? VISIBLE : GONE);
                    //如果是其他,那么自手动输入
                    if (TextUtils.equals(cycleChoices.name, "其他")) {
                        other.setHint("请输入周期");
                        other.setEnabled(true);
                    } else {
                        other.setEnabled(false);
                        int code = cycleChoices.code;
                        other.setText(String.valueOf(code));
                    }
                    break;
            }
        }
    };

    /**
     * Sets the date pickers' ranges each time the sheet opens, from the contract bounds on the
     * parent (tag1 start, tag2 end) and this segment's position. Each later segment keeps at least
     * one day: the latest allowed end is the contract end moved by position + 1 − size days.
     */
    private android.content.DialogInterface.OnShowListener showListener = new android.content.DialogInterface.OnShowListener() {
        @Override
        public void onShow(android.content.DialogInterface dialog) {
            DatePicker start = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
            DatePicker end = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
            NewFdLayout parent = (NewFdLayout) getParent();
            String startTime = String.valueOf(parent.getTag(R.id.tag1));
            int[] ymd = CalendarUtil.getYmd(startTime);
            String endTime = String.valueOf(parent.getTag(R.id.tag2));
            int[] ymd2 = CalendarUtil.getYmd(endTime);
            ArrayList<NewFd> newFds = parent.findhetongs();
            int position = newFds.indexOf(NewFd.this);
            LogUtil.log(startTime, endTime);
            // The first segment's start is fixed to the contract start. With 3 segments, its end
            // may reach at most 0 + 1 − 3 = −2 days from the contract end. When there is only one
            // segment this branch is taken and the end may reach the contract end itself.
            if (position == 0) {

                //选中的是第一个合同,起始时间和原来的合同一致,
                start.updateDate(ymd[0], ymd[1], ymd[2]);
                end.setMinDate(CalendarUtil.getTime(startTime));
                long max = CalendarUtil.getTime(CalendarUtil.addDay(endTime, position + 1 - newFds.size()));
                end.setMaxDate(max);
                start.setEnabled(false);
                end.setEnabled(true);
                return;
            } else {
                // The last segment is fully determined. It starts the day after the previous
                // segment's end and ends on the contract end, so both pickers are disabled.
                if (position == newFds.size() - 1) {
                    //选中的是最后一个,,结束时间和原来的合同一致,开始时间为上一个结束时间+1,
                    String splits = String.valueOf(newFds.get(position - 1).getTime());
                    String enddd = splits.split("~")[1];
                    int[] end1 = CalendarUtil.getYmd(CalendarUtil.addDay(enddd, 1));
                    start.updateDate(end1[0], end1[1], end1[2]);
                    end.updateDate(ymd2[0], ymd2[1], ymd2[2]);
                    start.setEnabled(false);
                    end.setEnabled(false);
                    return;
                } else {
                    //如果中间的话,开始时间设置为前一个合同时间+1,结束时间最大为原来的合同结束时间+(position+1-newFds.size)天
                    String s = String.valueOf(newFds.get(position - 1).getTime());
                    String[] split = s.split("~");
                    if (split.length != 2) return;
                    String startm = CalendarUtil.addDay(split[1], 1);
                    String endm = CalendarUtil.addDay(endTime, position + 1 - newFds.size());
                    LogUtil.log("中间的分段", startm, endm);
                    int[] s1 = CalendarUtil.getYmd(startm);
                    start.updateDate(s1[0], s1[1], s1[2]);
                    end.setMinDate(CalendarUtil.getTime(startm));
                    // Only logs when the range would be inverted; the maximum is still applied
                    // below.
                    if (CalendarUtil.getTime(endm) < end.getMinDate()) {
                        LogUtil.log("最小时间已经比最大时间大", startm, endm);
                    }
                    end.setMaxDate(CalendarUtil.getTime(endm));
                    start.setEnabled(false);
                    end.setEnabled(true);
                }
            }
        }
    };

    /**
     * Handles taps on the three selector fields and on the date sheet's OK button, which is given
     * this same listener. Every tap, OK included, first needs the parent to be enabled and
     * canEdit() to pass.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getParent() == null) return;
            // A disabled parent means the contract bounds are not ready yet. The user gets a
            // resource message instead of a dialog.
            if (!((View) getParent()).isEnabled()) {
                Toast.makeText(v.getContext(), getResources().getString(R.string.xuanze_jieshu_shijian), Toast.LENGTH_SHORT).show();
                return;
            }

            if (!canEdit()) return;
            switch (v.getId()) {
                case R.id.text_select_time:
                    // Built once. setMargin needs the content view, so it runs after
                    // setContentView.
                    if (bottomSheetDialog == null) {
                        bottomSheetDialog = new BottomSheetDialog(getContext());
                        bottomSheetDialog.setOnDismissListener(new OnDisListener());
                        bottomSheetDialog.setContentView(R.layout.dialog_xuanze_zunin_riqi_fd);
                        bottomSheetDialog.findViewById(R.id.ok).setOnClickListener(this);
                        bottomSheetDialog.setOnShowListener(showListener);
                        setMargin();
                    }
                    //弹出起始日期和结束日期选择dialog
                    bottomSheetDialog.show();
                    break;
                case R.id.ok:
                    // Reads both pickers back as date strings and writes "start~end". Writing that
                    // text fires the watcher, which updates the total label. A range whose end
                    // falls before its start is rejected and the sheet stays open.
                    DatePicker start = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
                    DatePicker end = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
                    String s = CalendarUtil.getdate(start.getYear(), start.getMonth(), start.getDayOfMonth());
                    String e = CalendarUtil.getdate(end.getYear(), end.getMonth(), end.getDayOfMonth());
                    if (CalendarUtil.compareInt(e, s) < 0) {
                        Toast.makeText(getContext(), "开始时间不能比结束时间早", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    StringBuilder santi = new StringBuilder(s).append("~").append(e);
                    text_select_time.setText(santi);
                    bottomSheetDialog.dismiss();
                    break;
                case R.id.text_select_youhui:
                    // The dialog is created once with youhui_adapter. Later changes to that
                    // adapter's contents show up the next time it opens.
                    if (youhui_dialog == null) {
                        youhui_dialog = HintDialog.getListDialog((Activity) getContext(), "选择优惠方式", youhui_adapter,
                                new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                // The tag is set before the text because the watcher reads the tag
                                // when the text changes.
                                text_select_youhui.setTag(parent.getAdapter().getItem(position));
                                text_select_youhui.setText(parent.getAdapter().getItem(position).toString());
                                youhui_dialog.dismiss();
                            }
                        });
                    }
                    youhui_dialog.show();
                    break;
                case R.id.text_select_zhouqi:
                    // Payment-cycle list dialog, created once over adapter. The context must be an
                    // Activity for the cast.
                    if (alertDialog == null) {
                        alertDialog = HintDialog.getListDialog((Activity) getContext(), "收款周期", adapter,
                                new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int
                                    position, long id) {
                                Object item = parent.getAdapter().getItem(position);
                                String name = item.toString();
                                // As with the discount, the tag goes first so the watcher sees the
                                // new choice.
                                text_select_shoukuanzhouqi.setTag(parent.getAdapter().getItem(position));
                                text_select_shoukuanzhouqi.setText(name);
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
     * Stretches each NumberPicker inside both DatePickers to equal width with no side margins,
     * then applies NewFdLayout's picker styling. It relies on the spinner-mode hierarchy: the
     * picker's first child is a LinearLayout whose first child holds the NumberPickers. Any other
     * structure fails the casts.
     */
    private void setMargin() {
        DatePicker start = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
        DatePicker end = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
        List<DatePicker> list = new ArrayList<>();
        list.add(start);
        list.add(end);
        for (DatePicker picker : list) {
            LinearLayout v2 = (LinearLayout) picker.getChildAt(0);
            LinearLayout v1 = (LinearLayout) v2.getChildAt(0);
            for (int i = 0; i < v1.getChildCount(); i++) {
                if (v1.getChildAt(i) instanceof NumberPicker) {
                    NumberPicker numberPicker = (NumberPicker) v1.getChildAt(i);
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) numberPicker
                            .getLayoutParams();
                    param.width = 0;
                    param.weight = (float) 1.0;
                    param.leftMargin = 0;
                    param.rightMargin = 0;
                    numberPicker.setLayoutParams(param);
                    NewFdLayout.modifierNumberPicker(numberPicker, android.support.v4.content.ContextCompat.getColor(getContext(), R
                            .color.c_CCCCCC), 1);
                }
            }
        }
    }

    /**
     * Switches the discount choices between the two discount kinds and preselects the first entry.
     * The preselection fires the watcher, which clears the value field and shows the unit.
     */
    LinesRadioGroup.OncheckChangeListener changeListener = new LinesRadioGroup.OncheckChangeListener() {
        @Override
        public void onCheckedChanged(LinesRadioGroup group, RadioButton checkButton) {
            switch (group.getId()) {
                case R.id.rg_youhui:
                    // The first radio button means "cycle" (see getValues). It uses the config's
                    // discount choices that setConfig stored in tag1. With none stored, the list
                    // is emptied and the current choice is left as it is.
                    if (group.indexOfChild(checkButton) == 0) {
                        //周期
                        List<HtConfigBean.DiscountMode> tag;
                        if ((tag = (List<HtConfigBean.DiscountMode>) group.getTag(R.id
                                .tag1)) != null) {
                            youhui_adapter.clear();
                            youhui_adapter.addAll(tag);
                            if (!tag.isEmpty()) {
                                text_select_youhui.setTag(tag.get(0));
                                text_select_youhui.setText(tag.get(0).name);
                            }
                        } else {
                            youhui_adapter.clear();
                        }
                    } else if (group.indexOfChild(checkButton) == 1) {
                        //一次性,
                        List<HtConfigBean.DiscountMode> mode;
                        // The second radio button means "once". Its two fixed entries, first bill
                        // and last bill in 元, are built once and cached in tag2.
                        if (group.getTag(R.id.tag2) == null) {
                            mode = new ArrayList<>();
                            mode.add(new HtConfigBean.DiscountMode("first", "首期账单", "元"));
                            mode.add(new HtConfigBean.DiscountMode("last", "末期账单", "元"));
                            group.setTag(R.id.tag2, mode);
                        } else {
                            mode = (List<HtConfigBean.DiscountMode>) group.getTag(R.id.tag2);
                            //账单
                        }
                        youhui_adapter.clear();
                        youhui_adapter.addAll(mode);
                        text_select_youhui.setTag(mode.get(0));
                        text_select_youhui.setText(mode.get(0).name);
                    } else LogUtil.log(checkButton.getText(), "?????");
                    break;
            }
        }
    };

    //根据日期段使用合同默认租金计算
    public float[] getmoney() {
        float number = 0f;
        String s;
        float[] result = new float[]{0, 0, 0};//0应付租金,1优惠金额,2免租减免的租金
        String[] split = String.valueOf(text_select_time.getText()).split("~");
        if (split.length == 2 && !TextUtils.isEmpty(edit_zujin.getText())) {
            try {
                number = Float.parseFloat(edit_zujin.getText().toString()); //租金
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
                return result;
            }
            if (number == 0) return result;
            LogUtil.log("########################");
            Calendar instance = Calendar.getInstance();
            long time = CalendarUtil.getTime(split[1]);
            instance.setTimeInMillis(time);
            float day = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
            float part2 = Float.parseFloat(String.valueOf(edit_zujin.getText()));
            int[] en = CalendarUtil.comparemd(split[0], split[1]);
            result[0] = (en[0] + en[1] / day) * part2;
            LogUtil.log(split[1], "当月实际最大天数", day, "租金", result);
            List<Pair> getfree = new ArrayList<>();
            // Free periods and the discount are applied only inside a NewFdLayout. Otherwise
            // result[0] stays the plain rent.
            if (getParent() != null && getParent() instanceof NewFdLayout) {
                LinearLayout fu = (LinearLayout) ((NewFdLayout) getParent()).findViewById(R.id.ll_mianzuqis);
                // Reads each child of ll_mianzuqis except the last. The second child of each holds
                // a "start~end" free period, and empty or malformed entries are skipped.
                for (int p = 0; p < fu.getChildCount() - 1; p++) {
                    LinearLayout fatherchild = (LinearLayout) fu.getChildAt(p);
                    TextView freetime = (TextView) fatherchild.getChildAt(1);
                    //获取免租时间段
                    if (TextUtils.isEmpty(freetime.getText())) continue;
                    String[] free = String.valueOf(freetime.getText()).split("~");
                    if (free.length != 2) continue;
                    getfree.add(new Pair(free[0], free[1]));
                }
                LogUtil.log(getfree);
                int freedays = 0;
                // Counts free days that fall inside this segment. A free period that ends on the
                // segment's start day, or starts on its end day, counts as one day. Other periods
                // lying wholly outside are skipped. Overlapping periods are clipped to the
                // segment, and compareInt(a, b) + 1 counts the clipped span inclusively.
                for (Pair pair : getfree) {
                    int s1 = CalendarUtil.compareInt(split[0], (CharSequence) pair.second);
                    LogUtil.log(s1);
                    if (s1 != -1) {
                        //开始时间和免租结束时间是同一天,免租一天
                        if (s1 == 0) freedays++;
                        continue;
                    }
                    s1 = CalendarUtil.compareInt(split[1], (CharSequence) pair.first);
                    LogUtil.log(s1);
                    if (s1 == -1) continue;
                    if (s1 == 0) {
                        //结束时间和免租开始时间是同一天,免租一天
                        freedays++;
                        continue;
                    }
                    //每个时间段和当前时间段交叉之后的天数
                    String a = (String) pair.second;
                    String b = (String) pair.first;
                    if (CalendarUtil.compareInt(split[1], (CharSequence) pair.second) == -1) a = split[1];
                    if (CalendarUtil.compareInt(split[0], (CharSequence) pair.first) > 0) b = split[0];
                    LogUtil.log(b, a);
                    freedays += CalendarUtil.compareInt(a, b) + 1;
                }
                // Free days are applied by moving the segment start forward by freedays and
                // repricing with the same formula. The difference from the first price is the
                // waived rent.
                float re = result[0];
                s = CalendarUtil.addDay(split[0], freedays);
                en = CalendarUtil.comparemd(s, split[1]);
                result[0] = (en[0] + en[1] / day) * part2;
                result[2] = re - result[0];
                LogUtil.log("获取免租之后的租金", freedays, result);
                //优惠后的租金
                if (text_select_youhui.isShown() && text_select_youhui.getTag() != null && !TextUtils.isEmpty(edit_bili.getText())) {
                    HtConfigBean.DiscountMode mode = (HtConfigBean.DiscountMode) text_select_youhui.getTag();
                    String data = String.valueOf(edit_bili.getText());
                    try {
                        result[1] = (TextUtils.equals(mode.code, "rate") ? NumberFormat.getPercentInstance().parse(data + mode.unit).floatValue() : Float.parseFloat(data) / part2) * result[0];
                        //减免之后的租金
                        result[0] = result[0] - result[1];
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Applies contract configuration and must run before edit(), which reads bean. It shows or
     * hides the discount and payment-cycle rows, and fills both list adapters, each created only
     * once. The adapters' rows are gray, except the row matching the field's current text, which
     * gets the highlight color. A null bean changes nothing.
     */
    public void setConfig(HtConfigBean bean) {
        if (bean == null) return;
        this.bean = bean;
        LinearLayout discount = (LinearLayout) text_select_youhui.getParent();
        discount.setVisibility(bean.configs.contract_configs.discount ? VISIBLE : GONE);
        if (youhui_adapter == null)
            youhui_adapter = new ArrayAdapter<HtConfigBean.DiscountMode>(getContext(), R.layout
                    .item_list_popupwindow, R.id.appartment_name) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup
                        parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view.findViewById(R.id.appartment_name);
                    textView.setTextColor(Color.GRAY);
                    if (TextUtils.equals(getItem(position).toString(), text_select_youhui.getText())) {
                        textView.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color
                                .textcolor_titlebar_right));
                    }
                    return view;
                }
            };
        youhui_adapter.clear();
        List<HtConfigBean.DiscountMode> list = bean.configs.contract_configs.discount_choices;
        if (list != null) {
            // The discount choices are also kept on the radio group's tag1 so changeListener can
            // restore them when "cycle" is picked again. A null list leaves the previous tag in
            // place.
            rg_youhui.setTag(R.id.tag1, list);
            youhui_adapter.addAll(bean.configs.contract_configs.discount_choices);
        }
        LinearLayout zhouqi = (LinearLayout) text_select_shoukuanzhouqi.getParent();
        zhouqi.setVisibility(bean.configs.contract_configs.contract_segment_pay_method_f ? VISIBLE : GONE);
        if (adapter == null) {
            adapter = new ArrayAdapter<HtConfigBean.PaymentCycleChoices>(getContext(), R.layout
                    .item_list_popupwindow, R.id.appartment_name) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view.findViewById(R.id.appartment_name);
                    textView.setTextColor(Color.GRAY);
                    if (TextUtils.equals(text_select_shoukuanzhouqi.getText(), getItem(position).toString()))
                        textView.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color
                                .textcolor_titlebar_right));
                    return view;
                }
            };
        }
        adapter.clear();
        List<HtConfigBean.PaymentCycleChoices> list1 = bean.configs.contract_configs.payment_cycle_choices;
        if (list1 != null) {
            adapter.addAll(list1);
        }
        // The "other" entry is always added last, after the configured cycles, so manual input
        // stays available even with no configured cycles.
        adapter.add(HtConfigBean.PaymentCycleChoices.other());
    }

    /**
     * Writing the period text fires the watcher, which recomputes the total label.
     */
    public void setTime(CharSequence time) {
        text_select_time.setText(time);
    }

    /**
     * Returns the raw "start~end" text. Later segments split it to find where they begin.
     */
    public CharSequence getTime() {
        return text_select_time.getText();
    }


    /**
     * Collects this segment for submission, or returns null after a toast when validation fails. A
     * visible cycle row needs a chosen cycle in its tag. For "其他", the typed cycle replaces the
     * code and must not be empty. The period text must hold a '~'.
     */
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("month_rental", String.valueOf(edit_zujin.getText()));
        if (text_select_shoukuanzhouqi.isShown()) {
            HtConfigBean.PaymentCycleChoices choices = (HtConfigBean.PaymentCycleChoices) text_select_shoukuanzhouqi.getTag();
            values.put("pay_method_f", choices.code);
            if (TextUtils.equals(choices.name, "其他")) {
                LinearLayout linearLayout = (LinearLayout) text_select_shoukuanzhouqi.getParent();
                int pos = linearLayout.indexOfChild(text_select_shoukuanzhouqi);
                TextView other = (TextView) linearLayout.getChildAt(pos + 1);
                if (TextUtils.isEmpty(other.getText())) {
                    Toast.makeText(getContext(), other.getHint(), Toast.LENGTH_SHORT).show();
                    return null;
                }
                values.put("pay_method_f", String.valueOf(other.getText()));
            }
        }
        // A discount is sent only when its row is visible, a mode is chosen and a value is typed.
        // Cycle discounts send discount_type = mode code. Once discounts send discount_type "once"
        // with the mode code as discount_order.
        if (text_select_youhui.isShown() && text_select_youhui.getTag() != null && !TextUtils.isEmpty(edit_bili.getText())) {
            HtConfigBean.DiscountMode mode = (HtConfigBean.DiscountMode) text_select_youhui.getTag();
            values.put("discount_sort", ((RadioButton) rg_youhui.getChildAt(0)).isChecked() ? "cycle" : "once");
            if (((RadioButton) rg_youhui.getChildAt(0)).isChecked()) {
                values.put("discount_value", String.valueOf(edit_bili.getText()));
                values.put("discount_type", mode.code);
            } else {
                values.put("discount_value", String.valueOf(edit_bili.getText()));
                values.put("discount_type", "once");
                values.put("discount_order", mode.code);
            }
            double d = Double.parseDouble(String.valueOf(edit_bili.getText()));
            // An amount discount must be strictly less than the monthly rent. A value of 100 or
            // more is refused only when the mode label reads exactly "优惠比列".
            if (TextUtils.equals(mode.code, "amount")) {
                if (Double.compare(d, Double.parseDouble(String.valueOf(edit_zujin.getText()))) >= 0) {
                    Toast.makeText(getContext(), "优惠金额只能小于租金", Toast.LENGTH_SHORT).show();
                    return null;
                }
            } else {
                if (Double.compare(d, 100) >= 0) {
                    if (text_select_youhui.getText().toString().equals("优惠比列")) {
                        Toast.makeText(getContext(), "优惠比例应小于100", Toast.LENGTH_SHORT).show();
                        return null;
                    }
                }
            }
        }
        String[] split = String.valueOf(text_select_time.getText()).split("~");
        values.put("start_time", split[0]);
        values.put("end_time", split[1]);
        return values;
    }


    /**
     * A lenient form of getValues. It defaults rent to "0" and the cycle to "1", leaves out
     * discount_sort and discount_order, only toasts on discount limits instead of failing, and
     * returns null only when the period is not a "start~end" pair.
     */
    public ContentValues getTestValues() {
        ContentValues values = new ContentValues();
        values.put("month_rental", TextUtils.isEmpty(edit_zujin.getText()) ? "0" : String.valueOf(edit_zujin.getText()));
        values.put("pay_method_f", "1");
        if (text_select_shoukuanzhouqi.isShown() && text_select_shoukuanzhouqi.getTag() != null) {
            HtConfigBean.PaymentCycleChoices choices = (HtConfigBean.PaymentCycleChoices) text_select_shoukuanzhouqi.getTag();
            values.put("pay_method_f", choices.code);
            if (TextUtils.equals(choices.name, "其他")) {
                LinearLayout linearLayout = (LinearLayout) text_select_shoukuanzhouqi.getParent();
                int pos = linearLayout.indexOfChild(text_select_shoukuanzhouqi);
                TextView other = (TextView) linearLayout.getChildAt(pos + 1);
                if (!TextUtils.isEmpty(other.getText()))
                    values.put("pay_method_f", String.valueOf(other.getText()));
            }
        }
        if (text_select_youhui.isShown() && text_select_youhui.getTag() != null && !TextUtils.isEmpty(edit_bili.getText())) {
            HtConfigBean.DiscountMode mode = (HtConfigBean.DiscountMode) text_select_youhui.getTag();
            values.put("discount_type", mode.code);
            values.put("discount_value", String.valueOf(edit_bili.getText()));
            double d = Double.parseDouble(String.valueOf(edit_bili.getText()));
            if (TextUtils.equals(mode.code, "amount")) {
                if (Double.compare(d, Double.parseDouble(values.getAsString("month_rental"))) >= 0) {
                    Toast.makeText(getContext(), "优惠金额只能小于租金", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (Double.compare(d, 100) >= 0) {
                    if (text_select_youhui.getText().toString().equals("优惠比列")) {
                        Toast.makeText(getContext(), "优惠比例应小于100", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        String[] split = String.valueOf(text_select_time.getText()).split("~");
        if (split.length != 2) return null;
        values.put("start_time", split[0]);
        values.put("end_time", split[1]);
        return values;
    }


    /**
     * Loads a saved segment from JSON. The order matters because each setText fires the watchers.
     * The cycle and discount are set first, and values that those watchers would clear are written
     * after them.
     */
    public void edit(JSONObject jsonObject) {
        object = jsonObject;
        edit_zujin.setText(MyTextHelper.value(object.optString("month_rental")));
        if (bean.configs.contract_configs.contract_segment_pay_method_f) {
            // A saved code that matches no configured cycle is shown as "其他". The manual input is
            // then rewritten with the code because the watcher cleared it.
            HtConfigBean.PaymentCycleChoices choices = new HtConfigBean.PaymentCycleChoices();
            choices.code = object.optInt("pay_method_f");
            text_select_shoukuanzhouqi.setTag(choices);
            for (HtConfigBean.PaymentCycleChoices choice : bean.configs.contract_configs.payment_cycle_choices) {
                if (choice.code == choices.code) choices.name = choice.name;
            }
            if (TextUtils.isEmpty(choices.name)) choices.name = "其他";
            text_select_shoukuanzhouqi.setText(choices.name);
            LinearLayout linearLayout = (LinearLayout) text_select_shoukuanzhouqi.getParent();
            int pos = linearLayout.indexOfChild(text_select_shoukuanzhouqi);
            TextView other = (TextView) linearLayout.getChildAt(pos + 1);
            other.setText(String.valueOf(choices.code));

        }
        // Performs a click on the radio button for the saved kind, then replaces its preselected
        // mode with one built from the JSON fields. The value is written last because setting the
        // mode text clears it.
        if (bean.configs.contract_configs.discount && MapUtils.hasValue(object, "discount_type")) {
            String youhui = object.optString("discount_type_name");
            HtConfigBean.DiscountMode mode = new HtConfigBean.DiscountMode();
            mode.unit = object.optString("discount_type_unit");
            if (object.optString("discount_sort").equals("cycle")) {
                rg_youhui.getChildAt(0).callOnClick();
                mode.code = object.optString("discount_type");
                mode.name = youhui;
            } else {
                rg_youhui.getChildAt(1).callOnClick();
                mode.code = object.optString("discount_order");
                if (object.optString("discount_order").equals("first")) mode.name = "首期账单";
                else mode.name = "末期账单";
            }
            text_select_youhui.setTag(mode);
            text_select_youhui.setText(mode.name);
            edit_bili.setText(MyTextHelper.value(object.optString("discount_value")));
        }
        // Setting the period text last triggers the total-duration update.
        String start = object.optString("start_time");
        String end = object.optString("end_time");
        text_select_time.setText(new StringBuilder(start).append("~").append(end));
    }


}
