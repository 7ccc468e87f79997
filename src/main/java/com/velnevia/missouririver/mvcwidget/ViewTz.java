/*
 * A removable fee row that shows a bill amount, an editable received amount, a note and a date
 * range chosen from a bottom-sheet dialog. It runs in one of two modes set by setObject: with a
 * null JSON object the amount label mirrors what is typed, and with an object the row is filled
 * from it and its name and date fields are locked. Before setObject, setTag can supply
 * ContentValues whose fee_name becomes the row title. getvalues merges the tag values, the
 * object's fields and the on-screen inputs into one ContentValues, and getIntValues returns the
 * two amounts as floats.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.globlisteners.OnDisListener;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.MapUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ViewTz extends LinearLayout {

    private TextView text_name;
    /**
     * Holds the chosen range as "start~end", the form that getvalues splits on "~".
     */
    private TextView text_slt_sk;
    /**
     * Always ends in the one-character unit "元", which getIntValues and getvalues strip by
     * dropping the last character.
     */
    private TextView text_m;
    private TextView text_select_zd;
    private EditText edit_m;
    private EditText edit_note;
    /**
     * Built on the first tap of the date field and reused afterwards, so setMargin runs only once
     * per row.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Only in the mode without an object does typing in edit_m copy the amount into text_m with
     * the unit appended, falling back to "0" through MyTextHelper.value; for example, typing "150"
     * shows "150元".
     */
    private MyTextHelper.TextListener textwatcher = new MyTextHelper.TextListener() {
        @Override
        public void afterTextChanged(Editable editable, TextView editable1) {
            if (null != object) {
                return;
            }
            text_m.setText(MyTextHelper.value(String.valueOf(editable), "0")
                    .concat("元"));

        }
    };
    /**
     * When non-null, it disables the mirroring watcher and its fields are merged into getvalues.
     */
    private JSONObject object;

    public ViewTz(Context context) {
        this(context, null);
    }

    public ViewTz(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewTz(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view makes it the parent of the inflated children, so the findViewById
        // calls below resolve against that layout.
        LayoutInflater.from(context).inflate(R.layout.view_ht_viewtz, this, true);

        text_name = (TextView) findViewById(R.id.text_name);
        text_name.setOnClickListener(clickListener);

        text_slt_sk = (TextView) findViewById(R.id.text_select_sk);
        text_slt_sk.setOnClickListener(clickListener);

        text_select_zd = (TextView) findViewById(R.id.text_select_zd);

        text_m = (TextView) findViewById(R.id.text_m);
        edit_m = (EditText) findViewById(R.id.edit_m);
        edit_m.addTextChangedListener(new MyTextHelper.Watacher(edit_m, textwatcher));
        edit_note = (EditText) findViewById(R.id.edit_note);
    }

    /**
     * Writes the number rounded to two decimals into f[i]; empty or unparseable text leaves f[i]
     * at its default 0 and only logs the exception.
     */
    private void parseText(float[] f, CharSequence charSequence, int i) {
        if (!TextUtils.isEmpty(charSequence)) {
            try {
                // Formatting with a fixed locale keeps "." as the decimal separator, so
                // Float.parseFloat can read the formatted text back; "12.5" becomes "12.50" and
                // then 12.5.
                f[i] = Float.parseFloat(String.format(Locale.CHINA, "%.2f", Float.parseFloat(String.valueOf(charSequence))));
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
            }
        }
    }

    /**
     * Sets up both date pickers in the dialog from range bounds stored as tags on the parent view,
     * then restyles the spinners inside each picker.
     */
    private void setMargin() {
        DatePicker start = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);

        View parent = (View) getParent();
        // A missing tag turns into the text "null" through String.valueOf, which is why the checks
        // below compare against "null".
        String t1 = String.valueOf(parent.getTag(R.id.tag1));
        String t2 = String.valueOf(parent.getTag(R.id.tag2));

        if (!t1.equals("null")) {
            int[] time = CalendarUtil.getYmd(t1);
            start.init(time[0], time[1], time[2], dateChangedListener);
            // When tag1 is present, the start picker opens on that date and can only move between
            // tag1 and tag2.
            start.setMinDate(CalendarUtil.getTime(t1));
            start.setMaxDate(CalendarUtil.getTime(t2));
        } else {
            int[] time = CalendarUtil.getYmd(CalendarUtil.today());
            start.init(time[0], time[1], time[2], dateChangedListener);
        }

        DatePicker end = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
        if (!t2.equals("null")) {
            int[] time = CalendarUtil.getYmd(t1);
            end.updateDate(time[0], time[1], time[2]);
            end.setMaxDate(CalendarUtil.getTime(t2));
        } else {
            int[] time = CalendarUtil.getYmd(CalendarUtil.today());
            end.updateDate(time[0], time[1], time[2]);
        }

        // 让日期选择器里的各个 NumberPicker 平分宽度并统一样式
        List<DatePicker> pickers = new ArrayList<>();
        pickers.add(start);
        pickers.add(end);
        for (DatePicker picker : pickers
                ) {
            // Walks the picker's inner layout, two nested LinearLayouts deep, to reach the row
            // that holds its NumberPicker spinners; the casts depend on that structure.
            LinearLayout viewGroup = (LinearLayout) picker.getChildAt(0);
            LinearLayout sonview = (LinearLayout) viewGroup.getChildAt(0);
            for (int i = 0; i < sonview.getChildCount(); i++) {
                if (sonview.getChildAt(i) instanceof NumberPicker) {
                    NumberPicker numberPicker = (NumberPicker) sonview.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) numberPicker.getLayoutParams();

                    // A width of 0 with weight 1 makes the LinearLayout share its width equally
                    // among the spinners.
                    params.width = 0;
                    params.weight = 1;
                    params.leftMargin = 0;
                    params.rightMargin = 0;

                    numberPicker.setLayoutParams(params);
                    NewFdLayout.modifierNumberPicker(numberPicker, ContextCompat.getColor(getContext(), R.color.c_CCCCCC), 1);
                }
            }
        }
    }

    /**
     * 开始日期变化时，结束日期不能早于开始日期
     */
    private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

            // Looks up the second child of the changed picker's parent and raises that picker's
            // minimum date to the date just chosen.
            LinearLayout viewGroup = (LinearLayout) datePicker.getParent();
            DatePicker startDatePicker = (DatePicker) viewGroup.getChildAt(1);
            startDatePicker.setMinDate(CalendarUtil.getTime(CalendarUtil.getdate(year, monthOfYear, dayOfMonth)));
        }
    };

    /**
     * Handles three clicks: the name removes the row from its parent, the date field opens the
     * dialog, and the dialog's ok button confirms the range.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_name:
                    if (getParent() == null) return;
                    ((ViewGroup) getParent()).removeView(ViewTz.this);
                    break;
                case R.id.text_select_sk:
                    if (null == bottomSheetDialog) {
                        bottomSheetDialog = new BottomSheetDialog(getContext());
                        bottomSheetDialog.setOnDismissListener(new OnDisListener());
                        bottomSheetDialog.setContentView(R.layout.dialog_xuanze_zunin_riqi_fd);
                        // The ok button shares this listener, so its click reaches the R.id.ok
                        // branch below.
                        bottomSheetDialog.findViewById(R.id.ok).setOnClickListener(this);
                        setMargin();
                    }
                    bottomSheetDialog.show();
                    break;
                case R.id.ok:
                    DatePicker start = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
                    DatePicker end = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
                    String s1 = CalendarUtil.getdate(start.getYear(), start.getMonth(), start.getDayOfMonth());
                    String s2 = CalendarUtil.getdate(end.getYear(), end.getMonth(), end.getDayOfMonth());
                    // An end date before the start shows a toast and keeps the dialog open; equal
                    // dates are accepted.
                    if (CalendarUtil.compareInt(s2, s1) < 0) {
                        Toast.makeText(getContext(), "结束时间要比开始时间大", Toast.LENGTH_SHORT).show();
                    } else {
                        StringBuilder sb = new StringBuilder(s1);
                        // For example, start s1 and end s2 become "s1~s2" in the date field.
                        sb.append("~").append(s2);
                        text_slt_sk.setText(sb);
                        bottomSheetDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Index 0 is the bill amount and index 1 is the entered amount, each parsed by parseText.
     */
    public float[] getIntValues() {
        String m = String.valueOf(text_m.getText());
        float[] f = new float[2];
        // Drops the trailing unit, so "80元" is parsed as "80".
        parseText(f, m.substring(0, text_m.length() - 1), 0);
        parseText(f, String.valueOf(edit_m.getText()), 1);
        return f;
    }


    /**
     * Later puts replace earlier ones with the same key, so the object's fields override the
     * tag's, and real_amount and remark override both.
     */
    public ContentValues getvalues() {

        ContentValues values = new ContentValues();

        if (getTag() != null) {
            ContentValues tagValues = (ContentValues) getTag();
            // Removes fee_name from the tag object itself, not from a copy, before its entries are
            // copied.
            tagValues.remove("fee_name");
            values.putAll(tagValues);
            values.put("amount", String.valueOf(text_m.getText()).substring(0, text_m.length() - 1));

            String[] time = String.valueOf(text_slt_sk.getText()).split("~");
            // Only a chosen range splits into exactly two parts; any other text adds no start_time
            // or end_time.
            if (time.length == 2) {//选择了时间
                values.put("start_time", time[0]);
                values.put("end_time", time[1]);
            }
        }


        // Strips e_type and order_cycle from the stored object in place before its fields are
        // merged.
        if (null != object) {
            object.remove("e_type");
            object.remove("order_cycle");
            values.putAll(MapUtils.fromJsonObject(object));
        }

        // An empty entry is sent as "0", not as an empty string.
        values.put("real_amount", MyTextHelper.isEmpty(edit_m.getText()) ? "0" : String.valueOf(edit_m.getText()));

        values.put("remark", String.valueOf(edit_note.getText()));
        return values;
    }

    /**
     * Chooses the two amount captions by the id of the container the row was added to; other
     * parents leave the captions from the layout.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        View root = (View) getParent();
        TextView text_type1 = (TextView) findViewById(R.id.text_type1);
        TextView text_type2 = (TextView) findViewById(R.id.text_type2);
        if (root.getId() == R.id.ll_ins) {
            text_type1.setText("账单金额");
            text_type2.setText("收款金额");
        } else if (root.getId() == R.id.ll_outs) {
            text_type1.setText("应退金额");
            text_type2.setText("实退金额");

        }
    }

    /**
     * With a null object only the external watcher is added; otherwise the row is filled from the
     * object and becomes read-only except for the amount and note.
     */
    public void setObject(JSONObject object, TextWatcher textwatcher) {
        // The object is stored before edit_m is filled, so the internal watcher returns early and
        // text_m keeps the object's amount.
        this.object = object;

        // Each call adds another watcher, and every added watcher fires on later edits.
        edit_m.addTextChangedListener(textwatcher);
        if (null == object) return;
        // A disabled view does not fire its click listener, so the date dialog and the name-click
        // removal stop working.
        text_slt_sk.setEnabled(false);
        text_slt_sk.setCompoundDrawables(null, null, null, null);

        text_name.setCompoundDrawables(null, null, null, null);
        text_name.setEnabled(false);

        this.text_name.setText(new StringBuilder(object.optString("e_type")).append(":"));
        text_m.setText(new StringBuilder(object.optString("amount")).append("元"));
        edit_m.setText(MyTextHelper.value(object.optString("real_amount")));
        edit_note.setText(MyTextHelper.value(object.optString("remark")));

        text_slt_sk.setText(new StringBuilder(object.optString("start_time")).append("~")
                .append(object.optString("end_time")));
        // The row holding the cycle text is shown only when fee_cycle is non-empty, and hidden
        // otherwise.
        if (!TextUtils.isEmpty(object.optString("fee_cycle"))) {
            ViewGroup viewGroup = (ViewGroup) text_select_zd.getParent();
            viewGroup.setVisibility(VISIBLE);
            text_select_zd.setText(MyTextHelper.value(object.optString("fee_cycle")));
        } else {
            ViewGroup viewGroup = (ViewGroup) text_select_zd.getParent();
            viewGroup.setVisibility(GONE);
        }
    }


    /**
     * The tag must be ContentValues; its fee_name becomes the row title, and getvalues later reads
     * the same object.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (null == tag) return;
        ContentValues tagValues = (ContentValues) tag;
        this.text_name.setText(tagValues.getAsString("fee_name"));
    }
}
