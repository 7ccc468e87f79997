/*
 * Vertical RadioGroup that inflates its own buttons from inflate_alaph_radiogroup and highlights
 * the checked one: on each check change the checked button is drawn at 15sp and full opacity while
 * every other child drops to 12sp and 0.4 alpha. getcheckText returns the trimmed label of the
 * checked button, or an empty string when none is checked.
 */
package com.velnevia.missouririver.mywidget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;

public class AlphaRadioGroup extends RadioGroup {
    float half_alpha = 0.4f;
    float alpha = 1.0f;
    float small_textsize = 12f;
    float normal_textsize = 15f;

    public AlphaRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true adds the layout's views directly as children; the
        // listener casts every child to RadioButton, so the layout must hold only RadioButtons.
        LayoutInflater.from(context).inflate(R.layout.inflate_alaph_radiogroup, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The listener is attached only here, so buttons keep their layout-defined size and alpha
        // until the first check change.
        setOnCheckedChangeListener(onCheckedChangeListener);
    }

    OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            VdsAgent.onCheckedChanged(this, group, checkedId);
            RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
            if (radioButton != null) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, normal_textsize);
                radioButton.setAlpha(alpha);
                int target_index = AlphaRadioGroup.this.indexOfChild(radioButton);
                // Example: with three buttons and the second checked, index 1 stays 15sp at alpha
                // 1.0 while indexes 0 and 2 become 12sp at alpha 0.4.
                for (int i = 0; i < AlphaRadioGroup.this.getChildCount(); i++) {
                    if (target_index != i) {
                        RadioButton other_radio = (RadioButton) AlphaRadioGroup.this.getChildAt(i);
                        other_radio.setTextSize(TypedValue.COMPLEX_UNIT_SP, small_textsize);
                        other_radio.setAlpha(half_alpha);
                    }
                }
            }
        }
    };

    //返回控件上显示的文字
    public String getcheckText() {
        // With nothing checked getCheckedRadioButtonId returns -1 (View.NO_ID), for which
        // findViewById returns null, giving the empty-string branch.
        RadioButton checked_radioButton = (RadioButton) findViewById(getCheckedRadioButtonId());
        if (checked_radioButton == null) {
            return "";
        } else {
            return checked_radioButton.getText().toString().trim();
        }
    }
}
