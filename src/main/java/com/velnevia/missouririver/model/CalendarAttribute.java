/*
 * Holds a calendar view's appearance settings in one mutable object: colors as int values and
 * sizes, heights and spacings as float values, with one getter and one setter per field. Nothing
 * is derived or checked here. Each setter stores its argument as given, and each getter returns
 * the stored value, so code that draws the calendar reads back exactly what was configured.
 */
package com.velnevia.missouririver.model;

/**
 * No constructor is declared, so the default one leaves every color at 0 and every size at 0f
 * until its setter is called. A view that reads an unset field draws with zero, not with a
 * fallback.
 */
public class CalendarAttribute {
    private int todayTextColor;//今日文字的颜色
    private int weekTextColor;//星期文字的颜色
    private int otherMonthTextColor;//其他月日期文字颜色
    private int thisMonthTextColor;//本月日历文字颜色
    private int selectedBgColor;//选择后背景色
    private int selectedTextColor;//选择后文字颜色
    private int eventColor;//事件背景色

    /**
     * Sizes are floats, unlike the colors, so fractional values such as 12.5f are kept without
     * rounding.
     */
    private float dateTextSize;//日历文字大小
    private float weekTextSize;//星期文字大小
    private float splitLineHeight;//分割线高度
    private int splitLineColor;//分割线颜色

    /**
     * Kept separate from dateTextSize, so the selection background can be taller or shorter than
     * the text it sits behind.
     */
    private float selectedBgHeight;//选择后背景高度
    private float eventSize;//事件圆点大小
    private float eventPadding;//事件边距

    public float getDateTextSize() {
        return dateTextSize;
    }

    public int getEventColor() {
        return eventColor;
    }

    public float getEventPadding() {
        return eventPadding;
    }

    public float getEventSize() {
        return eventSize;
    }

    public int getOtherMonthTextColor() {
        return otherMonthTextColor;
    }

    public int getSelectedBgColor() {
        return selectedBgColor;
    }

    public float getSelectedBgHeight() {
        return selectedBgHeight;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public int getSplitLineColor() {
        return splitLineColor;
    }

    public float getSplitLineHeight() {
        return splitLineHeight;
    }

    public int getThisMonthTextColor() {
        return thisMonthTextColor;
    }

    public int getTodayTextColor() {
        return todayTextColor;
    }

    public int getWeekTextColor() {
        return weekTextColor;
    }

    public float getWeekTextSize() {
        return weekTextSize;
    }

    /**
     * There is no range check, so a zero or negative size is stored unchanged and returned as is
     * by getDateTextSize.
     */
    public void setDateTextSize(float dateTextSize) {
        this.dateTextSize = dateTextSize;
    }

    public void setEventColor(int eventColor) {
        this.eventColor = eventColor;
    }

    public void setEventPadding(float eventPadding) {
        this.eventPadding = eventPadding;
    }

    public void setEventSize(float eventSize) {
        this.eventSize = eventSize;
    }

    public void setOtherMonthTextColor(int otherMonthTextColor) {
        this.otherMonthTextColor = otherMonthTextColor;
    }

    /**
     * The selected background and selected text colors are set independently, so a caller must set
     * both to keep the selected date readable.
     */
    public void setSelectedBgColor(int selectedBgColor) {
        this.selectedBgColor = selectedBgColor;
    }

    public void setSelectedBgHeight(float selectedBgHeight) {
        this.selectedBgHeight = selectedBgHeight;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setSplitLineColor(int splitLineColor) {
        this.splitLineColor = splitLineColor;
    }

    /**
     * A height of 0f, which is also the default, is stored like any other value.
     */
    public void setSplitLineHeight(float splitLineHeight) {
        this.splitLineHeight = splitLineHeight;
    }

    public void setThisMonthTextColor(int thisMonthTextColor) {
        this.thisMonthTextColor = thisMonthTextColor;
    }

    public void setTodayTextColor(int todayTextColor) {
        this.todayTextColor = todayTextColor;
    }

    public void setWeekTextColor(int weekTextColor) {
        this.weekTextColor = weekTextColor;
    }

    public void setWeekTextSize(float weekTextSize) {
        this.weekTextSize = weekTextSize;
    }
}
