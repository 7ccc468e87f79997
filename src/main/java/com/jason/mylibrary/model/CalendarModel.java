/*
 * Value object for one calendar day used by month views, plus the week row a view is showing. The
 * constructors and setYearMonth fold an out-of-range month into the adjacent year, while the plain
 * setters store values as given. weekIndex and weekCount are not derived from the date: callers
 * set them, and DateUtil.isSameWeek compares weekIndex against the date's row.
 */
package com.jason.mylibrary.model;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日历里的一天: 年、月(从1开始)、日, 以及月历翻到第几周(weekIndex, 从0开始)和当月共几周｡
 * 月份越界(0 或 13)时折算到上一年或下一年｡ toString 为 yyyy-MM-dd｡
 */
public class CalendarModel {

    private int year;
    private int month;
    private int day;
    private int weekIndex;
    private int weekCount;

    /** 今天 */
    public CalendarModel() {
        Calendar now = Calendar.getInstance();
        set(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    public CalendarModel(int year, int month, int day) {
        set(year, month, day);
    }

    /** model 所在月的第 day 天 */
    public static CalendarModel ofDay(CalendarModel model, int day) {
        return new CalendarModel(model.getYear(), model.getMonth(), day);
    }

    private void set(int year, int month, int day) {
        // 0 → 上一年12月, 13 → 下一年1月
        int months = year * 12 + (month - 1);
        // Counting in months makes the carry exact. Year 10, month 0 gives 119 months, which is
        // year 9, month 12; year 10, month 13 gives 132, which is year 11, month 1.
        this.year = Math.floorDiv(months, 12);
        this.month = Math.floorMod(months, 12) + 1;
        // The day is stored as given, so day 31 in a 30-day month is not carried into the next
        // month.
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Unlike the constructors, these setters store the value as it is, so setMonth(13) leaves
     * month 13.
     */
    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeekIndex() {
        return weekIndex;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    public void addWeekIndex(int add) {
        // Not clamped to weekCount; the caller keeps the row index in range.
        weekIndex += add;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }

    /** 换到 year 年 month 月(日改为1号) */
    public void setYearMonth(int year, int month) {
        set(year, month, 1);
    }

    public void setYearMonthWeek(int year, int month, int weekIndex) {
        // setYearMonth resets the day to 1 first, then the row index is set; weekCount is left as
        // it was.
        setYearMonth(year, month);
        this.weekIndex = weekIndex;
    }

    @Override
    public String toString() {
        // Zero-padded to match DateUtil's yyyy-MM-dd, which lets DateUtil.isSameWeek feed this
        // model back into parseDay.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }
}
