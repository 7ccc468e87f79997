/*
 * Shows the platform date and time picker dialogs and hands the picked value to a listener as
 * text. showDatePicker limits the dialog's starting day and its selectable range to optional
 * yyyy-MM-dd bounds parsed by DateUtil. showTimePicker chains a time dialog after the date dialog
 * and appends HH:mm to the chosen date.
 */
package com.jason.mylibrary.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选日期(yyyy-MM-dd)、选日期和时间(yyyy-MM-dd HH:mm)的对话框｡
 */
public class DatePickerUtil {

    public interface DateSelectListener {
        void getDate(String date);
    }

    public interface TimeSelectListener {
        void getTime(String time);
    }

    public static void showDatePicker(Context context, DateSelectListener listener) {
        showDatePicker(context, null, null, listener);
    }

    /**
     * 只能选 minDate 到 maxDate 之间(含两头)的日期; 为空时不限｡ 对话框从今天开始, 今天不在范围内时从 minDate 开始｡
     */
    public static void showDatePicker(Context context, String minDate, String maxDate, final DateSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        // A bound that is empty, or that DateUtil.parseDate rejects, is treated as absent.
        Date min = TextUtils.isEmpty(minDate) ? null : DateUtil.parseDate(minDate);
        Date max = TextUtils.isEmpty(maxDate) ? null : DateUtil.parseDate(maxDate);
        // The dialog starts on today when today is inside the range, on min when today is earlier,
        // and on max when today is later.
        if (min != null && calendar.getTime().before(min)) {
            calendar.setTime(min);
        } else if (max != null && calendar.getTime().after(max)) {
            calendar.setTime(max);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker's month is 0-based; format adds 1.
                listener.getDate(format(year, month, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (min != null) {
            dialog.getDatePicker().setMinDate(min.getTime());
        }
        if (max != null) {
            dialog.getDatePicker().setMaxDate(max.getTime());
        }
        dialog.show();
    }

    /** 先选日期再选时间, 结果为 yyyy-MM-dd HH:mm */
    public static void showTimePicker(final Context context, final TimeSelectListener listener) {
        showDatePicker(context, new DateSelectListener() {
            @Override
            public void getDate(final String date) {
                // The time dialog opens at the current time in 24-hour mode. It is shown only
                // after a date is set, so cancelling the date dialog never reaches it.
                Calendar now = Calendar.getInstance();
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Hour 9 and minute 5 give the chosen date followed by " 09:05".
                        listener.getTime(String.format(Locale.CHINA, "%s %02d:%02d", date, hourOfDay, minute));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        });
    }

    private static String format(int year, int month, int dayOfMonth) {
        // For example, year 7, month 0 and day 3 give "0007-01-03".
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }
}
