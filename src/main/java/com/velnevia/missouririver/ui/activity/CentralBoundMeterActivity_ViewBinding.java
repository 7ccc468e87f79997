/*
 * Connects each view field of a CentralBoundMeterActivity to its widget under a root view, and
 * later clears those fields. The constructor looks up every id in source and stores the cast view
 * in the matching field of target. unbind nulls the same fields and drops target, so it succeeds
 * only once per binding.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * 电表绑定
 */
public class CentralBoundMeterActivity_ViewBinding<T extends CentralBoundMeterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CentralBoundMeterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.ivScan, "field 'ivScan'", ImageView.class);
        target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tvDeviceType, "field 'tvDeviceType'", TextView.class);
        target.tvApartmentName = Utils.findRequiredViewAsType(source, R.id.tvApartmentName, "field 'tvApartmentName'", TextView.class);
        target.llApartmentName = Utils.findRequiredViewAsType(source, R.id.llApartmentName, "field 'llApartmentName'", LinearLayout.class);
        target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tvFloor, "field 'tvFloor'", TextView.class);
        target.llFloor = Utils.findRequiredViewAsType(source, R.id.llFloor, "field 'llFloor'", LinearLayout.class);
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
        target.llRoomName = Utils.findRequiredViewAsType(source, R.id.llRoomName, "field 'llRoomName'", LinearLayout.class);
        target.tvBinding = Utils.findRequiredViewAsType(source, R.id.tvBinding, "field 'tvBinding'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        target.llWait = Utils.findRequiredViewAsType(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
        // initView and initListener call methods on search and choose_main_meter, so these must be
        // set before those run.
        target.choose_main_meter=Utils.findRequiredViewAsType(source, R.id.choose_main_meter, "field 'choose_main_meter'", LinearLayout.class);
        target.text_main_meter=Utils.findRequiredViewAsType(source, R.id.text_main_meter, "field 'text_main_meter'", TextView.class);
        target.search=Utils.findRequiredViewAsType(source,R.id.search,"field 'search'",Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops the activity's references to every widget found in the constructor.
        target.myTitleBar = null;
        target.etCode = null;
        target.ivScan = null;
        target.tvDeviceType = null;
        target.tvApartmentName = null;
        target.llApartmentName = null;
        target.tvFloor = null;
        target.llFloor = null;
        target.tvRoomName = null;
        target.llRoomName = null;
        target.tvBinding = null;
        target.tvMsg = null;
        target.llWait = null;
        target.etPrice = null;
        target.choose_main_meter=null;
        target.text_main_meter=null;
        target.search=null;

        // Cleared last; this is what makes the check above reject a repeat call.
        this.target = null;
    }
}
