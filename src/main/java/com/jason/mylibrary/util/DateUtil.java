/*
 * Date helpers over yyyy-MM-dd text and CalendarModel, used by month views. Every text input goes
 * through parseDate, a strict parser created per call, and a parse failure becomes a neutral
 * result ("" or 0) rather than an exception. The month-grid helpers assume weeks start on Sunday.
 * firstWeekday gives the blank cells before day 1, ceilTo turns cells into rows, and parseDay
 * gives a date's row, which isSameWeek compares with CalendarModel.weekIndex.
 */
package com.jason.mylibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.jason.mylibrary.model.CalendarModel;

/**
 * 日期工具, 日期文本的格式为 yyyy-MM-dd｡
 */
public class DateUtil {

    public static final String PATTERN_DAY = "yyyy-MM-dd";

    private static SimpleDateFormat dayFormat() {
        // SimpleDateFormat holds mutable parse state, so a fresh instance per call avoids sharing
        // one between threads. Non-lenient parsing makes values such as month 13 or day 32 fail
        // instead of rolling over.
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_DAY, Locale.CHINA);
        format.setLenient(false);
        return format;
    }

    /** yyyy-MM-dd 转 Date, 格式不对时返回null｡ */
    public static Date parseDate(String date) {
        // Catching NullPointerException makes a null input return null as well.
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
        // Calendar.add clamps the day, so the 31st of January plus one month lands on the last day
        // of February before the day part is cut off. An invalid input stays "".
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
        // Rounding absorbs a 23- or 25-hour day across a daylight-saving change: 23 hours is about
        // 0.96 days, which rounds to 1.
        return (int) Math.round((e.getTime() - s.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /** 星期几: 1为星期日 … 7为星期六; 格式不对时为0 */
    public static int weekdayOf(String date) {
        Date d = parseDate(date);
        if (d == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** date 所在月的1号是星期几: 0为星期日 … 6为星期六(即月历第一行前面空几格) */
    public static int firstWeekday(String date) {
        Date d = parseDate(date);
        if (d == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar numbers Sunday as 1, so subtracting 1 gives the number of blank cells before
        // day 1 in a Sunday-first grid.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** year 年 month 月(从1开始; 0为上一年12月)的天数 */
    public static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() first removes the time of day and other fields. The lenient Calendar rolls month
        // index -1 into December of the previous year.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** year 年 month 月(从1开始)的1号是星期几: 0为星期日 … 6为星期六 */
    public static int firstWeekday(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** 月历(每周从星期日开始)第一行在1号前面的空格数 */
    public static int leadingDays(int firstWeekday) {
        // Identity, because firstWeekday already counts from Sunday as 0.
        return firstWeekday;
    }

    /** cells 个格子按每行7格要占几行, 最多 maxRows 行 */
    public static int ceilTo(int cells, int maxRows) {
        // Rounds up: a month with 5 blanks and 31 days needs (36 + 6) / 7 = 6 rows; maxRows caps
        // the result.
        return Math.min((cells + 6) / 7, maxRows);
    }

    /** date 在它那个月的月历里是第几行(从1开始, 每周从星期日开始); 格式不对时为0 */
    public static int parseDay(String date) {
        Date d = parseDate(date);
        if (d == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // Setting the first day and a one-day minimal first week makes the row holding day 1 week
        // 1, whatever the default locale. With day 1 on a Saturday, day 2 falls in row 2.
        calendar.setMinimalDaysInFirstWeek(1);
        calendar.setTime(d);
        return calendar.get(Calendar.WEEK_OF_MONTH);
    }

    public static boolean isSameDay(CalendarModel a, CalendarModel b) {
        return a != null && b != null && a.getYear() == b.getYear() && a.getMonth() == b.getMonth() && a.getDay() == b.getDay();
    }

    public static boolean isToday(CalendarModel date) {
        // Compares against a fresh model for today, so the result follows the device clock.
        return isSameDay(date, new CalendarModel());
    }

    /** date 在 current 所在月当前显示的那一行(current.getWeekIndex())里 */
    public static boolean isSameWeek(CalendarModel current, CalendarModel date) {
        // parseDay is 1-based and weekIndex is 0-based, hence the -1: a date in row 3 matches
        // weekIndex 2. The zero padding in toString is what lets parseDay read the model.
        return current != null && date != null && current.getYear() == date.getYear()
                && current.getMonth() == date.getMonth() && parseDay(date.toString()) - 1 == current.getWeekIndex();
    }
}
