/*
 * A bottom sheet with a cancel choice and two choices for adding a lock password. The caller
 * builds it, sets serial_id and shows it. Tapping either password choice dismisses the sheet, then
 * starts AddLockPasswordActivity or AddLockPasswordCardActivity with serial_id in the extras. The
 * intent and bundle fields are rebuilt on every tap, so nothing carries over between taps.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.ui.activity.AddLockPasswordActivity;
import com.velnevia.missouririver.ui.activity.AddLockPasswordCardActivity;

public class AddLockPasswordPop extends BottomSheetDialog implements View.OnClickListener {
    private View baseView;
    private Context context;
    private Intent intent;
    private Bundle bundle;
    /**
     * Set this before a password choice is tapped. It is forwarded under the extra key "serial_id"
     * and is sent as null if never set.
     */
    private String serial_id;

    public String getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(String serial_id) {
        this.serial_id = serial_id;
    }

    /**
     * Clears the background of the view that holds the inflated layout, so only the layout's own
     * drawing shows.
     */
    @Override
    public void onAttachedToWindow() {
        ((ViewGroup) baseView.getParent()).setBackground(new ColorDrawable(Color.TRANSPARENT));    //设置背景透明
    }

    public AddLockPasswordPop(Context context) {
        super(context);
        // Inflated without a parent, so the attributes on the layout root do not apply.
        baseView = LayoutInflater.from(context).inflate(R.layout.add_lockpassword_pop, null);
        this.context = context;
        setContentView(baseView);

        // All three ids go to the same onClick, which tells them apart by view id.
        baseView.findViewById(R.id.cancle_button).setOnClickListener(this);
        baseView.findViewById(R.id.number_password).setOnClickListener(this);
        baseView.findViewById(R.id.card_password).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the click is handled.
        VdsAgent.onClick(this, v);
        // The two password branches differ only in the target Activity class. Each dismisses first
        // and then starts the Activity with the same bundle.
        switch (v.getId()) {
            case R.id.cancle_button:
                dismiss();
                break;
            case R.id.number_password:
                dismiss();
                intent = new Intent();
                bundle = new Bundle();
                bundle.putString("serial_id", getSerial_id());
                intent.putExtras(bundle);
                intent.setClass(context, AddLockPasswordActivity.class);
                context.startActivity(intent);
                break;
            case R.id.card_password:
                dismiss();
                intent = new Intent();
                bundle = new Bundle();
                bundle.putString("serial_id", getSerial_id());
                intent.putExtras(bundle);
                intent.setClass(context, AddLockPasswordCardActivity.class);
                context.startActivity(intent);
                break;
        }
    }
}
