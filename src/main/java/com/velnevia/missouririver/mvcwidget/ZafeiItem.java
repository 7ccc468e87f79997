/*
 * A removable line item for an extra fee, with public fields that expose its child views so
 * callers can fill and read them. Two static tables are shared by every instance: an ordered map
 * from fee labels shown to the user to field keys, and an ordered set of meter and charge keys for
 * water, power and gas. Tapping the name removes the item from its parent.
 */
package com.velnevia.missouririver.mvcwidget;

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

import com.velnevia.missouririver.R;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class ZafeiItem extends LinearLayout {

    /**
     * Public so owning screens can read and set the item's views directly.
     */
    public TextView zafeiName;
    public LinearLayout choose;
    public TextView bg;
    public TextView houzui;
    public EditText money;
    public LinearLayout result_layout;
    public TextView mode;
    /**
     * Labels for deposit and rent, kept apart from the extra-fee labels in nameMap.
     */
    public static final String key_yajin = "押金";
    public static final String key_zujin = "租金";
    /**
     * Insertion order is kept, so iterating the map yields the labels in the order they are put
     * below; each label maps to one key.
     */
    public static LinkedHashMap<String, String> nameMap = new LinkedHashMap<>(16);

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
    }

    /**
     * Thirteen keys, four for water, five for power and four for gas, kept in insertion order.
     */
    public static LinkedHashSet<String> set = new LinkedHashSet<>(12);

    static {
        set.add("water_charge");
        set.add("water_unit_price");
        set.add("water_meter_current");
        set.add("water_meter_time");

        set.add("power_charge");
        set.add("power_unit_price");
        set.add("power_meter_current");
        set.add("public_meter_current");
        set.add("power_meter_time");

        set.add("gas_charge");
        set.add("gas_unit_price");
        set.add("gas_meter_current");
        set.add("gas_meter_time");
    }

    public ZafeiItem(Context context) {
        this(context, null);
    }

    public ZafeiItem(Context context, @Nullable AttributeSet attrs) {
        // Both constructors reach this one, which inflates the item layout into this view and
        // caches its children.
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.inflate_zafei_layout, this, true);
        zafeiName = (TextView) findViewById(R.id.zafei_name);
        zafeiName.setOnClickListener(clickListener);
        mode = (TextView) findViewById(R.id.mode);
        money = (EditText) findViewById(R.id.money);
        houzui = (TextView) findViewById(R.id.houzui);
        bg = (TextView) findViewById(R.id.bg);
        choose = (LinearLayout) findViewById(R.id.choose_zafei_mode);
        result_layout = (LinearLayout) findViewById(R.id.result_layout);
    }

    /**
     * Only a click on the name acts, removing this item from its parent; other ids fall through to
     * default.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.zafei_name:
                    ((ViewGroup) getParent()).removeView(ZafeiItem.this);
                    break;

                default:
                    break;
            }
        }
    };


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
