/*
 * A list row that shows a room name and that room's share as a percentage, and lets the user
 * change the share through a dialog. Tapping the share label opens a dialog with a 0–100
 * NumberPicker. Pressing OK writes the picked value back to the label and, once setBean has been
 * called, to the bound bean as a string. setBean fills both labels and moves the picker to the
 * bean's current share.
 */
package com.velnevia.missouririver.mywidget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.PowerMeterConfig;
import com.velnevia.missouririver.utils.LogUtil;

public class PercentLayout extends LinearLayout {
    NumberPicker picker;
    Button ok;
    TextView share;
    TextView roomnum;
    AlertDialog dialog;
    View view;


    public PercentLayout(Context context) {
        this(context, null);
    }

    public PercentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.percentlayout, this, true);
        setPadding(getResources().getDimensionPixelSize(R.dimen.padding_left), 0,
                getResources().getDimensionPixelSize(R.dimen.padding_right), 0);
        // Inflated with no parent, so this view belongs only to the dialog and is not added to the
        // row.
        view = LayoutInflater.from(context).inflate(R.layout.percent_layout_dialog, null);
        ok = (Button) view.findViewById(R.id.ok);
        ok.setOnClickListener(listener);
        picker = (NumberPicker) view.findViewById(R.id.number_picker);
        picker.setMaxValue(100);
        picker.setMinValue(0);
        picker.setWrapSelectorWheel(false);
        dialog = new AlertDialog.Builder(context).
                setView(view).create();
        // Clears the default window background so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(null);
        roomnum = (TextView) findViewById(R.id.room_num);
        share = (TextView) findViewById(R.id.share);
        share.setOnClickListener(listener);
    }

    PowerMeterConfig.RoominfosBean bean;

    public void setBean(PowerMeterConfig.RoominfosBean bean) {
        this.bean = bean;
        share.setText("分摊" + bean.getShare() + "%");
        roomnum.setText(bean.getRoom_name());
        try {
            // The share is stored as a string. If it does not parse, the picker keeps its previous
            // value and only the error is logged. For example, a share of "35" sets the label to
            // the prefix plus "35%" and moves the picker to 35.
            int shareValue = Integer.parseInt(bean.getShare());
            picker.setValue(shareValue);
        } catch (Exception e) {
            LogUtil.log(e.getMessage(), "share 不是Int ");
        }


    }

    /**
     * One listener serves both the share label and the OK button, told apart by view id.
     */
    OnClickListener listener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this,v);
            switch (v.getId()) {
                case R.id.share:
                    dialog.show();
                    break;
                case R.id.ok:
                    LogUtil.log(picker.getValue());
                    share.setText("分摊" + picker.getValue() + "%");
                    if (bean != null) {
                        // Stored back as a string so setBean can parse it again later.
                        bean.setShare(picker.getValue() + "");
                    }
                    dialog.dismiss();
                    break;
            }

        }
    };

    public PowerMeterConfig.RoominfosBean getBean() {
        return bean;
    }
}
