package com.velnevia.missouririver.ui.activity;

import android.support.annotation.i;
import android.support.annotation.s0;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jason.mylibrary.widget.NoScrollViewPager;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class ScheduleActivity_ViewBinding<T extends ScheduleActivity> implements Unbinder {
    protected T target;

    @s0
    public ScheduleActivity_ViewBinding(T target, View source) {
        // The target is kept so unbind can clear the same fields later.
        this.target = target;

        target.myTitleBar = Utils.c(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.ivCalendarIndicatorLeft = Utils.c(source, R.id.ivCalendarIndicatorLeft, "field 'ivCalendarIndicatorLeft'", ImageView.class);
        target.tvCalendarIndicatorDate = Utils.c(source, R.id.tvCalendarIndicatorDate, "field 'tvCalendarIndicatorDate'", TextView.class);
        target.ivCalendarIndicatorRight = Utils.c(source, R.id.ivCalendarIndicatorRight, "field 'ivCalendarIndicatorRight'", ImageView.class);
        target.vpCalendar = Utils.c(source, R.id.vpCalendar, "field 'vpCalendar'", ViewPager.class);
        target.tvBill = Utils.c(source, R.id.tvBill, "field 'tvBill'", TextView.class);
        target.tvBillNo = Utils.c(source, R.id.tvBillNo, "field 'tvBillNo'", TextView.class);
        target.llBill = Utils.c(source, R.id.llBill, "field 'llBill'", LinearLayout.class);
        target.tvContract = Utils.c(source, R.id.tvContract, "field 'tvContract'", TextView.class);
        target.tvContractNo = Utils.c(source, R.id.tvContractNo, "field 'tvContractNo'", TextView.class);
        target.llContract = Utils.c(source, R.id.llContract, "field 'llContract'", LinearLayout.class);
        target.tvMemo = Utils.c(source, R.id.tvMemo, "field 'tvMemo'", TextView.class);
        target.tvMemoNo = Utils.c(source, R.id.tvMemoNo, "field 'tvMemoNo'", TextView.class);
        target.llMemo = Utils.c(source, R.id.llMemo, "field 'llMemo'", LinearLayout.class);
        target.ivTabLine = Utils.c(source, R.id.ivTabLine, "field 'ivTabLine'", ImageView.class);
        target.llLine = Utils.c(source, R.id.llLine, "field 'llLine'", LinearLayout.class);
        target.vpSchedule = Utils.c(source, R.id.vpSchedule, "field 'vpSchedule'", NoScrollViewPager.class);
        target.llParent = Utils.c(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    }

    @i
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to its views.
        target.myTitleBar = null;
        target.ivCalendarIndicatorLeft = null;
        target.tvCalendarIndicatorDate = null;
        target.ivCalendarIndicatorRight = null;
        target.vpCalendar = null;
        target.tvBill = null;
        target.tvBillNo = null;
        target.llBill = null;
        target.tvContract = null;
        target.tvContractNo = null;
        target.llContract = null;
        target.tvMemo = null;
        target.tvMemoNo = null;
        target.llMemo = null;
        target.ivTabLine = null;
        target.llLine = null;
        target.vpSchedule = null;
        target.llParent = null;

        // Clearing target marks this binding as released.
        this.target = null;
    }
}
