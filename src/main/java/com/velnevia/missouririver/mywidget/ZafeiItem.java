/*
 * Builds one incidental-fee row in a form: it inflates a layout and exposes its name label, mode
 * text, amount field, suffix, background label and two containers as public fields for the caller
 * to fill. Tapping the name label removes the row from its parent. Two static tables are shared by
 * all rows: nameMap pairs the displayed fee names with fee keys, and set holds meter and price
 * field keys. Both tables are filled once in the static block and stay mutable.
 */
package com.velnevia.missouririver.mywidget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class ZafeiItem extends LinearLayout {

    /**
     * LinkedHashMap keeps insertion order, so iterating it gives the 13 fee entries in the order
     * they are put below; 16 is only the initial capacity.
     */
    public static LinkedHashMap<String, String> nameMap = new LinkedHashMap<>(16);
    /**
     * Filled with nine water and power meter or price keys, in insertion order; the field is not
     * final and can be reassigned.
     */
    public static LinkedHashSet<String> set;

    static {
        nameMap.put("水费", "water_fees");
        nameMap.put("电费", "power_fees");
        nameMap.put("燃气费", "gas_fees");
        nameMap.put("物业费", "property_fees");
        nameMap.put("服务费", "service_fees");
        nameMap.put("维修费", "upkeep_fees");
        nameMap.put("保洁费", "cleaning_fees");
        nameMap.put("材料费", "material_fees");
        nameMap.put("有线电视", "catv_fees");
        nameMap.put("宽带", "internet_fees");
        nameMap.put("卫生", "sanitation_fees");
        nameMap.put("其他", "other_fees");
        nameMap.put("优惠", "free_fees");
        set = new LinkedHashSet<>(12);
        set.add("water_charge");
        set.add("water_unit_price");
        set.add("water_meter_current");
        set.add("water_meter_time");
        set.add("power_charge");
        set.add("power_unit_price");
        set.add("power_meter_current");
        set.add("public_meter_current");
        set.add("power_meter_time");
    }

    /**
     * The deposit and rent labels are kept as separate constants and do not appear in nameMap.
     */
    public static final String key_yajin = "押金";
    public static final String key_zujin = "租金";

    /**
     * Doubles as the remove button: a click on it takes the whole row out of its parent.
     */
    public TextView zafeiName;

    public TextView mode;
    public EditText money;
    public TextView houzui;
    public TextView bg;

    public LinearLayout choose;
    public LinearLayout result_layout;

    public ZafeiItem(Context context) {
        this(context, null);
    }

    public ZafeiItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attach set to true makes the layout's views children of this
        // LinearLayout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.inflate_zafei_layout, this, true);
        this.zafeiName = (TextView) this.findViewById(R.id.zafei_name);
        this.zafeiName.setOnClickListener(removeClickListener);

        this.mode = (TextView) this.findViewById(R.id.mode);
        this.money = (EditText) this.findViewById(R.id.money);
        this.houzui = (TextView) this.findViewById(R.id.houzui);
        this.bg = (TextView) this.findViewById(R.id.bg);

        this.choose =  (LinearLayout) this.findViewById(R.id.choose_zafei_mode);
        this.result_layout = (LinearLayout) this.findViewById(R.id.result_layout);

    }

    View.OnClickListener removeClickListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                // Only the name label's id removes the row; any other view id falls through to the
                // default and does nothing.
                case R.id.zafei_name:
                    ((ViewGroup) getParent()).removeView(ZafeiItem.this);
                    break;
                default:
                    break;
            }
        }
    };

    public void onActivityResult(int reqCode, int resCode, Intent data) {


    }

}
