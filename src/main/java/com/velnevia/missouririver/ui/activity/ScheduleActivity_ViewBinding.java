/*
 * Connects each @BindView field of a ScheduleActivity to its view, and later disconnects it. The
 * constructor looks up all 18 fields by id in the source view and checks each view's type; a
 * missing or mistyped view throws an error that names the field. unbind sets every one of those
 * fields to null and drops the target reference, so the activity no longer holds views after
 * teardown. The type parameter lets a subclass binding reuse this class for any subtype of
 * ScheduleActivity.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

    /**
     * Must run on the UI thread, and only after the layout is inflated, because every lookup is
     * marked required.
     */
    @UiThread
    public ScheduleActivity_ViewBinding(T target, View source) {
        // Stored so unbind can clear the same instance later.
        this.target = target;

        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.ivCalendarIndicatorLeft = Utils.findRequiredViewAsType(source, R.id.ivCalendarIndicatorLeft, "field 'ivCalendarIndicatorLeft'", ImageView.class);
        target.tvCalendarIndicatorDate = Utils.findRequiredViewAsType(source, R.id.tvCalendarIndicatorDate, "field 'tvCalendarIndicatorDate'", TextView.class);
        target.ivCalendarIndicatorRight = Utils.findRequiredViewAsType(source, R.id.ivCalendarIndicatorRight, "field 'ivCalendarIndicatorRight'", ImageView.class);
        target.vpCalendar = Utils.findRequiredViewAsType(source, R.id.vpCalendar, "field 'vpCalendar'", ViewPager.class);
        target.tvBill = Utils.findRequiredViewAsType(source, R.id.tvBill, "field 'tvBill'", TextView.class);
        target.tvBillNo = Utils.findRequiredViewAsType(source, R.id.tvBillNo, "field 'tvBillNo'", TextView.class);
        target.llBill = Utils.findRequiredViewAsType(source, R.id.llBill, "field 'llBill'", LinearLayout.class);
        target.tvContract = Utils.findRequiredViewAsType(source, R.id.tvContract, "field 'tvContract'", TextView.class);
        target.tvContractNo = Utils.findRequiredViewAsType(source, R.id.tvContractNo, "field 'tvContractNo'", TextView.class);
        target.llContract = Utils.findRequiredViewAsType(source, R.id.llContract, "field 'llContract'", LinearLayout.class);
        target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tvMemo, "field 'tvMemo'", TextView.class);
        target.tvMemoNo = Utils.findRequiredViewAsType(source, R.id.tvMemoNo, "field 'tvMemoNo'", TextView.class);
        target.llMemo = Utils.findRequiredViewAsType(source, R.id.llMemo, "field 'llMemo'", LinearLayout.class);
        target.ivTabLine = Utils.findRequiredViewAsType(source, R.id.ivTabLine, "field 'ivTabLine'", ImageView.class);
        target.llLine = Utils.findRequiredViewAsType(source, R.id.llLine, "field 'llLine'", LinearLayout.class);
        // The ViewPager field is filled with the NoScrollViewPager type from the library, so a
        // plain ViewPager under that id fails the type check.
        target.vpSchedule = Utils.findRequiredViewAsType(source, R.id.vpSchedule, "field 'vpSchedule'", NoScrollViewPager.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    }

    /**
     * Subclasses that override this must call super so these fields are cleared too.
     */
    @CallSuper
    @Override
    public void unbind() {
        // The local copy keeps clearing on one instance even though the field is reset to null at
        // the end.
        T target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

        // Clearing the reference marks this binding as spent, which the null check above relies
        // on.
        this.target = null;
    }
}
