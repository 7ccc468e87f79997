package com.jason.mylibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 日期工具, 日期文本的格式为 yyyy-MM-dd｡
 */
public class DateUtil {

    public static final String PATTERN_DAY = "yyyy-MM-dd";

    private static SimpleDateFormat dayFormat() {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_DAY, Locale.CHINA);
        format.setLenient(false);
        return format;
    }

    /** yyyy-MM-dd 转 Date, 格式不对时返回null｡ */
    public static Date parseDate(String date) {
        try {
            return dayFormat().parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** 今天, yyyy-MM-dd｡ */
    public static String getToday() {
        return dayFormat().format(new Date());
    }

    public static String addDays(String date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static String addYears(String date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    /** 加减月份, 返回 yyyy-MM｡ */
    public static String addMonth(String date, int months) {
        String day = add(date, Calendar.MONTH, months);
        return day.isEmpty() ? day : day.substring(0, day.lastIndexOf('-'));
    }

    private static String add(String date, int field, int amount) {
        Date d = parseDate(date);
        if (d == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(field, amount);
        return dayFormat().format(calendar.getTime());
    }

    /** end 比 start 晚的天数(end 早于 start 时为负)｡ 任一日期格式不对时为0｡ */
    public static int daysBetween(String end, String start) {
        Date e = parseDate(end);
        Date s = parseDate(start);
        if (e == null || s == null) {
            return 0;
        }
        return (int) Math.round((e.getTime() - s.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
    }
}
