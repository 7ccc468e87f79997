/*
 * A display-only fee row that shows the bill amount, the amount paid and a cycle text taken from a
 * JSON object. It has no click handlers, date dialog or text watchers, so setObject is the only
 * way its content changes. getIntValues reads the two amounts back as floats.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import java.util.Locale;

import org.json.JSONObject;

public class ViewTzSp extends LinearLayout {

    private TextView text_name;
    private TextView text_slt_sk;
    private TextView text_m;
    /**
     * Here the entered amount is a plain TextView filled only by setObject.
     */
    private TextView edit_m;
    private JSONObject object;

    public ViewTzSp(Context context) {
        this(context, null);
    }

    public ViewTzSp(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewTzSp(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_ht_viewtz_sp, this, true);

        text_name = (TextView) findViewById(R.id.text_name);


        text_slt_sk = (TextView) findViewById(R.id.text_select_sk);

        text_m = (TextView) findViewById(R.id.text_m);
        edit_m = (TextView) findViewById(R.id.edit_m);
    }

    /**
     * Rounds to two decimals with a fixed locale; empty or bad text leaves f[i] at 0 and only logs
     * the exception.
     */
    private void parseText(float[] f, CharSequence charSequence, int i) {
        if (!TextUtils.isEmpty(charSequence)) {
            try {
                f[i] = Float.parseFloat(String.format(Locale.CHINA, "%.2f", Float.parseFloat(String.valueOf(charSequence))));
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
            }
        }
    }

    /**
     * Returns the bill amount without its last unit character at index 0 and the paid amount at
     * index 1.
     */
    public float[] getIntValues() {
        String m = String.valueOf(text_m.getText());
        float[] f = new float[2];
        parseText(f, m.substring(0, text_m.length() - 1), 0);
        parseText(f, String.valueOf(edit_m.getText()), 1);
        return f;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        View root = (View) getParent();
        TextView text_type1 = (TextView) findViewById(R.id.text_type1);
        TextView text_type2 = (TextView) findViewById(R.id.text_type2);
        // The captions depend on the id of the parent container, as in the editable row.
        if (root.getId() == R.id.ll_ins) {
            text_type1.setText("账单金额");
            text_type2.setText("收款金额");
        } else if (root.getId() == R.id.ll_outs) {
            text_type1.setText("应退金额");
            text_type2.setText("实退金额");

        }
    }

    /**
     * Nothing is filled when the object is null; the texts keep their layout values.
     */
    public void setObject(JSONObject object) {
        this.object = object;
        if (null == object) return;
        text_slt_sk.setEnabled(false);
        text_slt_sk.setCompoundDrawables(null, null, null, null);

        text_name.setCompoundDrawables(null, null, null, null);
        text_name.setEnabled(false);

        this.text_name.setText(new StringBuilder(object.optString("e_type")).append(":"));
        text_m.setText(new StringBuilder(object.optString("amount")).append("元"));
        edit_m.setText(MyTextHelper.value(object.optString("real_amount")));


        // The date field shows evic_cycle, not a start~end range.
        text_slt_sk.setText(MyTextHelper.value(object.optString("evic_cycle")));
    }


}
