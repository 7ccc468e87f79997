/*
 * Converts between yyyy-MM-dd text, Calendar fields and epoch milliseconds, and does day and month
 * arithmetic, differences and overlap checks on such dates. Every public method goes through parse
 * or the private format helpers, which build a new SimpleDateFormat on each call, so no formatter
 * is shared between threads. Parsed dates are local midnight in the default time zone. compareInt
 * is the base of contains and containAll, which take date ranges as android.util.Pair of start and
 * end text.
 */
package com.velnevia.missouririver.utils.utils_hz;

import android.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 日期工具, 日期文本为 yyyy-MM-dd; 月份参数与 DatePicker 一样从0开始｡
 */
public class CalendarUtil {

    /**
     * A fresh formatter is built on each call because SimpleDateFormat holds mutable state and is
     * not thread-safe.
     */
    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    /**
     * Surrounding whitespace is trimmed. The formatter is lenient by default, so 2020-02-30 parses
     * as 2020-03-01. Unparsable text, including "null" from a null argument, becomes an
     * IllegalArgumentException that carries the ParseException as its cause.
     */
    private static Calendar parse(CharSequence date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format().parse(String.valueOf(date).trim()));
        } catch (ParseException e) {
            throw new IllegalArgumentException("日期格式应为yyyy-MM-dd: " + date, e);
        }
        return calendar;
    }

    private static String format(Calendar calendar) {
        return format().format(calendar.getTime());
    }

    /** 今天 */
    public static String today() {
        return format().format(new Date());
    }

    /** 今天之后第 n 天(n为1即明天) */
    public static String getDay(int n) {
        // getDay(0) is today, and a negative n counts backwards.
        return addDay(today(), n);
    }

    /** 年、月(从0开始)、日 转为 yyyy-MM-dd */
    public static String getdate(int year, int month, int dayOfMonth) {
        // getdate(2020, 0, 5) gives 2020-01-05. The values are not range-checked.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }

    public static String getdate(Date date) {
        return format().format(date);
    }

    /** yyyy-MM-dd 转为 {年, 月(从0开始), 日} */
    public static int[] getYmd(CharSequence date) {
        Calendar c = parse(date);
        // 2020-03-15 gives {2020, 2, 15}, which can be passed straight back to getdate.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)};
    }

    /** 当天0点的毫秒数 */
    public static long getTime(CharSequence date) {
        return parse(date).getTimeInMillis();
    }

    public static String addDay(CharSequence date, int days) {
        Calendar c = parse(date);
        // Calendar.add carries into the month and year: addDay("2020-12-31", 1) is 2021-01-01.
        c.add(Calendar.DAY_OF_MONTH, days);
        return format(c);
    }

    public static String addMonth(CharSequence date, int months) {
        Calendar c = parse(date);
        // Adding months clamps to the last valid day: addMonth("2020-01-31", 1) gives 2020-02-29.
        c.add(Calendar.MONTH, months);
        return format(c);
    }

    /** a 比 b 晚的天数(a 早于 b 时为负); 两个时刻(HH:mm, 工单的服务时刻)比的是分钟数 */
    public static int compareInt(CharSequence a, CharSequence b) {
        String[] ta = String.valueOf(a).trim().split(":"), tb = String.valueOf(b).trim().split(":");
        // Two colon parts on both sides means clock times, compared in minutes: 09:30 against
        // 08:45 gives 45. If only one side is a time, both go to date parsing and the time text
        // throws.
        if (ta.length == 2 && tb.length == 2) {
            return Integer.parseInt(ta[0]) * 60 + Integer.parseInt(ta[1]) - Integer.parseInt(tb[0]) * 60 - Integer.parseInt(tb[1]);
        }
        // Rounding instead of truncating absorbs an hour lost or gained across a daylight-saving
        // change. For example, 2020-03-01 against 2020-02-28 gives 2.
        return (int) Math.round((getTime(a) - getTime(b)) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * start 到 end(两头都算)的时长: {整月数, 余下天数}｡
     * 例如 2020-01-01 到 2020-12-31 为 {12, 0}, 2020-01-01 到 2020-03-15 为 {2, 15}｡
     */
    public static int[] comparemd(CharSequence start, CharSequence end) {
        Calendar from = parse(start);
        Calendar to = parse(end);
        // Moving end one day on makes it exclusive, so the last day counts in full: 2020-12-31
        // becomes 2021-01-01, exactly twelve months after 2020-01-01.
        to.add(Calendar.DAY_OF_MONTH, 1);
        // This raw field difference overshoots by one when the end's day of month falls before the
        // start's.
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        Calendar mark = (Calendar) from.clone();
        mark.add(Calendar.MONTH, months);
        // For example, 2020-01-31 to 2020-03-15 makes to 2020-03-16 with a raw count of 2 months.
        // from plus 2 months is 2020-03-31, which is after to, so months becomes 1, mark becomes
        // 2020-02-29, and the result is {1, 16}.
        if (mark.after(to)) {
            months--;
            mark = (Calendar) from.clone();
            mark.add(Calendar.MONTH, months);
        }
        int days = (int) Math.round((to.getTimeInMillis() - mark.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
        return new int[]{months, days};
    }

    /** start 到 end 的时长文字, 如 "2个月15天" */
    public static String compare(CharSequence start, CharSequence end) {
        int[] md = comparemd(start, end);
        if (md[0] == 0) {
            return md[1] + "天";
        }
        return md[1] == 0 ? md[0] + "个月" : md[0] + "个月" + md[1] + "天";
    }

    /** list 里第一个与 pair 的日期段(两头都算)重叠的段的下标, 没有时为 -1 */
    public static int contains(Pair<String, String> pair, List<Pair<String, String>> list) {
        for (int i = 0; i < list.size(); i++) {
            Pair<String, String> p = list.get(i);
            // Closed ranges overlap when each starts no later than the other ends, so touching
            // ends count: 01-01..01-10 and 01-10..01-20 overlap. Because compareInt also accepts
            // HH:mm, the same check works on time slots.
            if (compareInt(p.first, pair.second) <= 0 && compareInt(pair.first, p.second) <= 0) {
                return i;
            }
        }
        return -1;
    }

    /** list 里每个日期段都在 pair 之内 */
    public static boolean containAll(List<Pair<String, String>> list, Pair<String, String> pair) {
        for (Pair<String, String> p : list) {
            // An empty list returns true, and equal endpoints count as inside.
            if (compareInt(p.first, pair.first) < 0 || compareInt(p.second, pair.second) > 0) {
                return false;
            }
        }
        return true;
    }
}
