/*
 * Lets the user set how one charge (electricity, water or gas, from the fee_type extra) is
 * settled, and returns the choice to the caller. The mode TextView holds the chosen mode; a
 * TextWatcher on it shows the matching input section. The save button checks the fields, fills a
 * string map and returns it in a MapModel through setResult. For electricity only, the screen
 * first asks the server whether the room has an ammeter. If it has one, the mode list changes to
 * the prepaid and postpaid entries and the field checks are skipped.
 */
package com.velnevia.missouririver.mvcui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

public class FeeActivity extends PythonBaseActivity {

    /**
     * Maps each fee_type display name to the result key that stores its mode. Only these three
     * names can be saved: for any other fee_type, onTitleBarClick returns without a result.
     */
    public static LinkedHashMap<String, String> Charges = new LinkedHashMap<>(3);

    static {
        Charges.put("电费", "power_charge");
        Charges.put("水费", "water_charge");
        Charges.put("燃气费", "gas_charge");
    }

    TextView mode;
    TextView fix_fee;
    TextView price;
    TextView currentCount;
    TextView date;
    /**
     * Its children 1 to 3 are input sections toggled by the watcher. Child 2 holds the fixed-fee
     * input and child 3 the meter inputs, as the watcher's cases show.
     */
    LinearLayout temp;
    /**
     * Stays false unless onResponseSuccess reads true from the server, so water, gas and failed
     * requests keep the non-ammeter path.
     */
    boolean isExistAmmeter;
    final String URL_READ_METER = "ammeter/isExistAmmeterByRoomId";
    /**
     * Index 0 is the fixed-fee mode, and map() and onTitleBarClick compare against it. The adapter
     * is built on this list, so its clear() and addAll() in onResponseSuccess rewrite mList
     * itself.
     */
    List<String> mList = new ArrayList<>();
    List<String> meterModes = new ArrayList<>();
    ArrayAdapter<String> adapter;
    android.support.v7.app.AlertDialog dialog;

    {
        mList.add("按固定费用计算");
        mList.add("按抄表计算");
        meterModes.add("按预付费计算");
        meterModes.add("按后付费计算");
    }

    // 根据结算方式显示对应的输入区域
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The loop starts at 1, so child 0 is never touched. Every other child is hidden, then
            // exactly one is shown again.
            for (int i = 1; i < temp.getChildCount(); i++) {
                temp.getChildAt(i).setVisibility(View.GONE);
            }
            switch (String.valueOf(editable)) {
                case "按固定费用计算":
                    temp.getChildAt(2).setVisibility(View.VISIBLE);
                    break;
                case "按抄表计算":
                    temp.getChildAt(3).setVisibility(View.VISIBLE);
                    break;
                // Any other text lands here and shows child 1. That covers the two prepaid and
                // postpaid entries from meterModes and an empty mode.
                default:
                    temp.getChildAt(1).setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * map is a field that accumulates entries. It is wrapped in mapModel only at save time and
     * sent back as the "map_model" extra.
     */
    MapModel<String, String> mapModel = new MapModel<>();
    Map<String, String> map = new HashMap<>();

    /**
     * 校验所选结算方式需要的输入项
     *
     * @param mode 结算方式
     * @return 输入完整时返回 true
     */
    private boolean map(String mode) {
        // Any mode other than mList.get(0) is checked as a meter-reading mode. Checking stops at
        // the first empty field, so only one message shows.
        boolean isGuding = TextUtils.equals(mode, mList.get(0));
        if (isGuding) {
            if (TextUtils.isEmpty(fix_fee.getText())) {
                show("请输入固定费用");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(price.getText())) {
                show("请输入价格");
                return false;
            }
            if (TextUtils.isEmpty(currentCount.getText())) {
                show("请输入当前读数");
                return false;
            }
            if (TextUtils.isEmpty(date.getText())) {
                show("请输入读表日期");
                return false;
            }
        }
        return true;
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_fee;
    }

    @Override
    public void initView() {
        Intent preIntent = getIntent();
        String fee_type = preIntent.getStringExtra("fee_type");
        // The title and "保存" right text are written into the intent, and setIntent makes later
        // getIntent() calls see them.
        preIntent.putExtra("title", fee_type)
                .putExtra("right_text", "保存");
        setIntent(preIntent);
        Bundle extras = getIntent().getExtras();
        // Logs every extra as "key-value" pairs for debugging. extras cannot be null here because
        // putExtra was just called.
        StringBuffer buffer = new StringBuffer();
        Set<String> set = extras.keySet();
        for (String key : set) {
            buffer.append(key)
                    .append("-")
                    .append(extras.get(key))
                    .append("   ");
        }
        LogUtil.log(buffer);
        mode = (TextView) findViewById(R.id.mode);
        mode.addTextChangedListener(watcher);
        fix_fee = (TextView) findViewById(R.id.fix_fee);
        price = (TextView) findViewById(R.id.price);
        currentCount = (TextView) findViewById(R.id.current_count);
        date = (TextView) findViewById(R.id.date);
        // cl's switch handles only R.id.mode and R.id.date, the two views passed here.
        setliteners(cl, mode, date);
        temp = (LinearLayout) findViewById(R.id.temp);
        adapter = new ArrayAdapter<String>(this, R.layout.item_list_popupwindow,
                R.id.appartment_name, mList) {
            @NonNull
            @Override
            public View getView(final int position, @Nullable View convertView, @NonNull final ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(R.id.appartment_name);
                // 高亮当前选中的结算方式
                if (TextUtils.equals(getItem(position), mode.getText())) {
                    text.setTextColor(ContextCompat
                            .getColor(parent.getContext(), R.color.textcolor_titlebar_right));
                } else {
                    text.setTextColor(Color.GRAY);
                }
                return view;
            }
        };
        dialog = HintDialog.getListDialog(this, "请选择结算方式", adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the current mode again only closes the dialog. setText is skipped, so
                // the watcher does not run.
                if (TextUtils.equals(parent.getAdapter().getItem(position).toString(), mode.getText())) {
                    dialog.dismiss();
                    return;
                }
                mode.setText(parent.getAdapter().getItem(position).toString());
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResponseError(int errorCode, int code, String msg) {
        // Errors are only logged. isExistAmmeter stays false, so electricity keeps the fixed-fee
        // and meter-reading modes.
        LogUtil.log(errorCode, code, msg);
    }

    @Override
    public void onResponseSuccess(int what, byte[] bytes) {
        // Boolean.parseBoolean gives true only for "true" (any case). Any other value, including
        // null, gives false.
        isExistAmmeter = Boolean.parseBoolean(JsonUtils.getJsonValue(new String(bytes), "isExistAmmeter"));
        // 有电表时只提供预付费/后付费两种方式
        if (isExistAmmeter) {
            // Swaps the list for meterModes. Because this also rewrites mList, mList.get(0)
            // becomes the prepaid entry.
            adapter.clear();
            adapter.addAll(meterModes);
        }
    }

    @Override
    public void onTitleBarClick(@IdRes int id) {
        super.onTitleBarClick(id);
        // right_container is the "保存" save action set up in initView.
        if (id == R.id.right_container) {
            String fee_type = getIntent().getStringExtra("fee_type");
            if (!Charges.containsKey(fee_type)) {
                return;
            }
            String modeString = mode.getText().toString();
            if (TextUtils.isEmpty(modeString)) {
                show("请选择结算方式");
                return;
            }
            // The mode is stored first, under the Charges key for this fee type (for "水费" that is
            // "water_charge"), with the value from getKey. Because of this, a save that then fails
            // the field check still leaves this entry in map.
            map.put(Charges.get(fee_type), HetongDetailActivity.getKey(modeString));
            switch (fee_type) {
                case "电费":
                    // With an ammeter, the mode text itself goes into fee_fee and no input fields
                    // are checked.
                    if (isExistAmmeter) {
                        map.put("fee_fee", modeString);
                    } else {
                        if (!map(modeString)) {
                            return;
                        }
                        String ding = mList.get(0);
                        if (TextUtils.equals(modeString, ding)) {
                            map.put("fee_fee", String.valueOf(fix_fee.getText()));
                        } else {
                            map.put("power_unit_price", String.valueOf(price.getText()));
                            map.put("power_meter_current", String.valueOf(currentCount.getText()));
                            map.put("power_meter_time", String.valueOf(date.getText()));
                            // Meter-reading mode sends a fee_fee of "0". The unit price, current
                            // reading and reading date travel under power_* keys.
                            map.put("fee_fee", 0 + "");
                        }
                    }
                    break;
                case "水费":
                    if (!map(modeString)) {
                        return;
                    }
                    String ding = mList.get(0);
                    if (TextUtils.equals(modeString, ding)) {
                        map.put("fee_fee", String.valueOf(fix_fee.getText()));
                    } else {
                        // Same pattern as electricity, with water_* keys.
                        map.put("water_unit_price", String.valueOf(price.getText()));
                        map.put("water_meter_current", String.valueOf(currentCount.getText()));
                        map.put("water_meter_time", String.valueOf(date.getText()));
                        map.put("fee_fee", 0 + "");
                    }
                    break;
                case "燃气费": {
                    if (!map(modeString)) {
                        return;
                    }
                    String fix = mList.get(0);
                    if (TextUtils.equals(modeString, fix)) {
                        map.put("fee_fee", String.valueOf(fix_fee.getText()));
                    } else {
                        // Same pattern, with gas_* keys.
                        map.put("gas_unit_price", String.valueOf(price.getText()));
                        map.put("gas_meter_current", String.valueOf(currentCount.getText()));
                        map.put("gas_meter_time", String.valueOf(date.getText()));
                        map.put("fee_fee", 0 + "");
                    }
                    break;
                }
            }
            LogUtil.log(map);
            mapModel.setMap(map);
            // The caller receives the map under "map_model" with RESULT_OK, and the screen closes.
            setResult(RESULT_OK, new Intent().putExtra("map_model", mapModel));
            finish();
        }
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Only electricity needs the ammeter query. Other fee types keep the two default modes.
        if (!TextUtils.equals(getIntent().getStringExtra("fee_type"), "电费")) {
            return;
        }
        // newRequest uses what = 1, then its URL is replaced. For example, room_id "12" with
        // isCentral false gives baseUrl + "ammeter/isExistAmmeterByRoomId/12/FENSAN".
        Request request = newRequest(1, "GET", URL_READ_METER, null);
        StringBuilder append = new StringBuilder(MyBaseActivity.baseUrl()).append(URL_READ_METER)
                .append("/").append(getIntent().getStringExtra("room_id"))
                .append("/").append(isCentral ? "JIZHONG" : "FENSAN");
        request(request.newBuilder().url(append.toString()).build(), true);
    }

    View.OnClickListener cl = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.date: {
                    // The date dialog is built on first use and reused after that.
                    if (datePickerDialog == null) {
                        datePickerDialog = new DatePickerDialog(FeeActivity.this,
                                listener,
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH));

                        datePickerDialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
                        datePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                                // Each time the dialog shows, it resets to calendar. calendar is
                                // set when the activity is created and onDateSet never changes it,
                                // so the picker always opens on that day.
                                datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                            }
                        });
                    }
                    datePickerDialog.show();
                    break;
                }
                case R.id.mode: {
                    dialog.show();
                    break;
                }
            }
        }
    };
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog datePickerDialog;
    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar date = Calendar.getInstance();
            // clear() drops the time fields so only the picked day remains. The month argument is
            // 0-based, so month = 0 is written as "01".
            date.clear();
            date.set(year, month, dayOfMonth);
            // The "yyyy-MM-dd" text is what map() checks for emptiness and what is saved as the
            // *_meter_time value.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            FeeActivity.this.date.setText(format.format(date.getTime()));
        }
    };

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void handleMessage(Message msg) {

    }
}
