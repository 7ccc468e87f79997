/*
 * Connects ToAllocateActivity to its layout. The constructor finds each required view in source,
 * casts it into the target's fields, and attaches a debouncing click listener that forwards to
 * onViewClicked on the six clickable views. Those views are also kept in private fields so that
 * unbind can detach their listeners. unbind nulls every target field, removes the listeners and
 * drops the target; a second call throws IllegalStateException.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

/**
 * The type parameter lets the same binding be created for the activity or a subclass of it.
 */
public class ToAllocateActivity_ViewBinding<T extends ToAllocateActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listeners. tvSave has no target field, so saveView
     * is the only reference to it.
     */
    private View assetNameView;
    private View repairPeopleView;
    private View repairReasonView;
    private View repairTimeView;
    private View repairDateView;
    private View saveView;

    @UiThread
    public ToAllocateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.asset_name, "field 'asset_name' and method 'onViewClicked'");
        target.asset_name = Utils.castView(view, R.id.asset_name, "field 'asset_name'", TextView.class);
        assetNameView = view;
        // The debouncing listener ignores a click that follows another before its reset has run,
        // so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.repair_people, "field 'repair_people' and method 'onViewClicked'");
        target.repair_people = Utils.castView(view, R.id.repair_people, "field 'repair_people'", TextView.class);
        repairPeopleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.repair_reason, "field 'repair_reason' and method 'onViewClicked'");
        target.repair_reason = Utils.castView(view, R.id.repair_reason, "field 'repair_reason'", TextView.class);
        repairReasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.repair_time, "field 'repair_time' and method 'onViewClicked'");
        target.repair_time = Utils.castView(view, R.id.repair_time, "field 'repair_time'", TextView.class);
        repairTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.repair_date, "field 'repair_date' and method 'onViewClicked'");
        target.repair_date = Utils.castView(view, R.id.repair_date, "field 'repair_date'", TextView.class);
        repairDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.repair_content = Utils.findRequiredViewAsType(source, R.id.repair_content, "field 'repair_content'", EditText.class);
        target.repair_price = Utils.findRequiredViewAsType(source, R.id.repair_price, "field 'repair_price'", EditText.class);
        target.repair_tel = Utils.findRequiredViewAsType(source, R.id.repair_tel, "field 'repair_tel'", EditText.class);
        target.repair_remark = Utils.findRequiredViewAsType(source, R.id.repair_remark, "field 'repair_remark'", EditText.class);
        // tvSave is only a click source, and no field on the target receives it.
        view = Utils.findRequiredView(source, R.id.tvSave, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of this method, so this check rejects a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_view = null;
        target.asset_name = null;
        target.repair_people = null;
        target.repair_reason = null;
        target.repair_time = null;
        target.repair_date = null;
        target.repair_content = null;
        target.repair_price = null;
        target.repair_tel = null;
        target.repair_remark = null;

        // Removing each listener releases the anonymous listener that holds the target, before the
        // view reference itself is dropped.
        assetNameView.setOnClickListener(null);
        assetNameView = null;
        repairPeopleView.setOnClickListener(null);
        repairPeopleView = null;
        repairReasonView.setOnClickListener(null);
        repairReasonView = null;
        repairTimeView.setOnClickListener(null);
        repairTimeView = null;
        repairDateView.setOnClickListener(null);
        repairDateView = null;
        saveView.setOnClickListener(null);
        saveView = null;

        this.target = null;
    }
}
