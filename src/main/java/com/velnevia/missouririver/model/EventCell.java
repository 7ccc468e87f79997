/*
 * Ties a calendar date to its grid row and column and records whether that date has an event.
 */
package com.velnevia.missouririver.model;

import com.jason.mylibrary.model.CalendarModel;

/**
 * 日历里有待办的日期格
 */
public class EventCell {

    private CalendarModel date;
    private boolean hasEvent;
    private int row;
    private int col;

    /**
     * Starts with a new CalendarModel, so getDate never returns null for instances built this way.
     */
    public EventCell() {
        this.date = new CalendarModel();
    }

    /**
     * Takes col before row, the reverse of the field order; swapping the arguments transposes the
     * cell.
     */
    public EventCell(CalendarModel date, boolean hasEvent, int col, int row) {
        this.date = date;
        this.hasEvent = hasEvent;
        this.col = col;
        this.row = row;
    }

    public CalendarModel getDate() {
        return date;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }
}
