// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): a dialog at the bottom of the screen
// with a wheel (NumberPicker) per shown field of year/month/day/hour/minute/second, kept within the range
// given; 确认 calls OnTimeSelectListener.onTimeSelect with the date picked. The cosmetic builder setters (texts,
// sizes, colours, cyclic, outside-cancel, centre label, dialog mode) are taken and not used.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar start, end, date;
    private final String[] labels;
    private final String title;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private Dialog dialog;

    protected TimePickerView(Builder b) {
        context = b.context;
        listener = b.listener;
        type = b.type;
        labels = b.labels;
        title = b.title;
        start = b.start != null ? b.start : yearStart(1900);
        end = b.end != null ? b.end : yearStart(2101);
        date = b.date != null ? (Calendar) b.date.clone() : Calendar.getInstance();
        clamp(date);
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, 0, 1);
        return c;
    }

    private void clamp(Calendar c) {
        if (c.before(start)) c.setTimeInMillis(start.getTimeInMillis());
        if (c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (dialog == null) dialog = createDialog();
        refreshWheels();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setText("确认");
        submit.setOnClickListener(v -> {
            dismiss();
            // Here v is the 确认 button; in Android-PickerView it is the view given to show(View),
            // or null after a plain show().
            if (listener != null) listener.onTimeSelect(picked().getTime(), v);
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setWrapSelectorWheel(false);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
                date.setTimeInMillis(picked().getTimeInMillis());
                refreshWheels();
            });
            wheels[i] = wheel;
            if (type[i]) {
                row.addView(wheel);
                TextView label = new TextView(context);
                label.setText(labels[i]);
                row.addView(label);
            }
        }
        root.addView(row);

        d.setContentView(root);
        d.setCanceledOnTouchOutside(true);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    /** The wheels' date: each shown field from its wheel, the hidden time fields at zero, kept within the range. */
    private Calendar picked() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int year = type[0] ? wheels[0].getValue() : date.get(Calendar.YEAR);
        int month = type[1] ? wheels[1].getValue() - 1 : date.get(Calendar.MONTH);
        c.set(year, month, 1);
        int day = type[2] ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) {
            c.set(FIELDS[i], type[i] ? wheels[i].getValue() : 0);
        }
        clamp(c);
        return c;
    }

    /** Sets each wheel's bounds from the range and the fields above it, and its value from the date. */
    private void refreshWheels() {
        if (dialog == null) return;
        for (int i = 0; i < 6; i++) {
            int f = FIELDS[i];
            // the fields above this one equal those of the range's start (or end): the bound holds here too
            boolean atStart = true, atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= date.get(FIELDS[j]) == start.get(FIELDS[j]);
                atEnd &= date.get(FIELDS[j]) == end.get(FIELDS[j]);
            }
            int min = atStart ? start.get(f) : date.getActualMinimum(f);
            int max = atEnd ? end.get(f) : date.getActualMaximum(f);
            int offset = f == Calendar.MONTH ? 1 : 0;
            NumberPicker wheel = wheels[i];
            wheel.setMinValue(0);
            wheel.setMaxValue(max + offset);
            wheel.setMinValue(min + offset);
            wheel.setValue(date.get(f) + offset);
        }
    }

    public static class Builder {
        final Context context;
        final OnTimeSelectListener listener;
        boolean[] type = {true, true, true, true, true, true};
        Calendar date, start, end;
        String[] labels = {"年", "月", "日", "时", "分", "秒"};
        String title = "";

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** which of year, month, day, hour, minute, second have a wheel */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
            labels = new String[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        // Cancel/submit texts, text sizes, colours, cyclic, outside-cancel and dialog modes: the app passes the
        // same values everywhere, which this picker has as its own (取消/确认, not cyclic, cancel on outside touch).
        public Builder setCancelText(String text) { return this; }
        public Builder setSubmitText(String text) { return this; }
        public Builder setOutSideCancelable(boolean cancelable) { return this; }
        public Builder isCyclic(boolean cyclic) { return this; }
        public Builder isCenterLabel(boolean centerLabel) { return this; }
        public Builder isDialog(boolean dialog) { return this; }
        public Builder setContentSize(int size) { return this; }
        public Builder setTitleSize(int size) { return this; }
        public Builder setTitleColor(int color) { return this; }
        public Builder setSubmitColor(int color) { return this; }
        public Builder setCancelColor(int color) { return this; }
        public Builder setTitleBgColor(int color) { return this; }
        public Builder setBgColor(int color) { return this; }
    }
}
