/*
 * A LinearLayout whose background depends on the API level. On Lollipop and later it uses a ripple
 * drawable, and on older versions a plain item background.
 */
package com.velnevia.missouririver.mywidget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velnevia.missouririver.R;

public class RippleLinearLayout extends LinearLayout {


    public RippleLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * The background is set here, after chaining. The one-argument constructor gets it through
     * this one, but calling the three-argument constructor directly does not.
     */
    public RippleLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundResource(R.drawable.ripple_activity_water_gatewaylist_itembg);
        } else {
            setBackgroundResource(R.drawable.activity_hetongxiangqing_item_bg);
        }
    }

    public RippleLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
