/*
 * Creates a batch of CalendarView instances that share one attribute set, type and callback, keeps
 * them in an array, and forwards style switches, back-to-today calls and event data to every view
 * or to one chosen view. createMassCalendarViews must run first; until then the other methods do
 * nothing or return an empty string.
 */
package com.velnevia.missouririver.builder;

import android.content.Context;

import com.velnevia.missouririver.model.CalendarAttribute;
import com.velnevia.missouririver.model.EventCell;
import com.velnevia.missouririver.widget.CalendarView;

import java.util.List;

public class CalendarBuilder {

	private CalendarView[] calendarViews;

	public CalendarView[] createMassCalendarViews(Context context, int total, CalendarView.CalendarCallBack callBack) {
		// Uses default attributes and type 0.
		return this.createMassCalendarViews(context, new CalendarAttribute(), total, 0, callBack);
	}

	public CalendarView[] createMassCalendarViews(Context context, CalendarAttribute attribute, int total, int type, CalendarView.CalendarCallBack callBack) {
		// Each call replaces the stored array, so the other methods act only on the latest batch.
		// With total 0, the modulo in the index-based methods throws ArithmeticException.
		calendarViews = new CalendarView[total];
		for (int i = 0; i < total; i++) {
			calendarViews[i] = new CalendarView(context, attribute, type, callBack);
		}
		return calendarViews;
	}

	public void swtichCalendarViewsStyle(int status) {
		if (calendarViews != null) {
			for (int i = 0; i < calendarViews.length; i++) {
				calendarViews[i].switchStyle(status);
			}
		}
	}

	public void backTodayCalendarViews() {
		if (calendarViews != null) {
			for (int i = 0; i < calendarViews.length; i++) {
				calendarViews[i].backToday();
			}
		}
	}

	/**
	 * The index wraps by modulo: index 7 with 3 views reads view 1.
	 */
	public String getCurrentDay(int index) {
		if (calendarViews != null) {
			if (calendarViews[index % calendarViews.length] != null) {
				return calendarViews[index % calendarViews.length].getCurrentDay();
			}
		}
		return "";
	}

	public String getSelectedDay(int index) {
		if (calendarViews != null) {
			if (calendarViews[index % calendarViews.length] != null) {
				return calendarViews[index % calendarViews.length].getSelectedDay();
			}
		}
		return "";
	}

	public void setEventDays(List<EventCell> cells, int index) {
		if (calendarViews != null) {
			if (calendarViews[index % calendarViews.length] != null) {
				calendarViews[index % calendarViews.length].setEventDate(cells);
			}
		}
	}

}
