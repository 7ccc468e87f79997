/*
 * A cancelable loading dialog on the noBackGroundDialog style; it sets its TextView to a fixed
 * loading message, and touches outside it do not dismiss it.
 */
package com.velnevia.missouririver.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.velnevia.missouririver.R;

/**
 * 功能描述:对话框
 */
public class LoadingDialog extends Dialog {
    private TextView tips_loading_msg;
    private int layoutResId;
    private String message = null;


    public LoadingDialog(Context context) {
        super(context, R.style.noBackGroundDialog);
        layoutResId = layoutResId;
        message = "加载中....";
    }

    public LoadingDialog(Context context, int layoutResId) {
        super(context, R.style.noBackGroundDialog);
        this.layoutResId = layoutResId;
        message = "加载中....";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layoutResId of 0, the field's default, falls back to view_tips_loading. A custom
        // layout must contain the tips_loading_msg TextView that the next lines use.
        setContentView(layoutResId != 0 ? layoutResId : R.layout.view_tips_loading);
        tips_loading_msg = (TextView) findViewById(R.id.tips_loading_msg);
        tips_loading_msg.setText(message);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

}
