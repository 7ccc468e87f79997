/*
 * Shows one water meter's details, taken from intent extras, and lets the user change its water
 * price. initData builds the price dialog, reads the Water entity and the names, fills the views,
 * and picks inline editing when the price is 0 or dialog editing otherwise. Both save paths post a
 * whole-number price and the meter id to the same endpoint: code 0 for the inline field and code 1
 * for the dialog. response_success shows the outcome and locks the inline field for both codes;
 * code 1 also copies the dialog text into it. Other rows open the communication records, the
 * reading details or the gateway detail, keyed on the meter's ids.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WaterMeterDetailActivity extends MyBaseActivity {
    public static final String shuibiao_xiugai_jiage = "watermeter/detail/updata_water_price";
    RelativeLayout relativeLayout;
    EditText window_price;
    TextView meter_id;
    TextView room_num;
    LinearLayout floor_layout;
    TextView floor;
    TextView house_name;
    TextView product_type;
    TextView meter_type;
    TextView bind_time;
    TextView online_status_text;
    LinearLayout online_status_layout;
    TextView water_count;
    LinearLayout water_count_layout;
    TextView bind_gate_way_id;
    TextView bind_gateway_detail;
    TextView save_water_price;
    LinearLayout save_layout;
    EditText water_price;
    TextView edit_water_price;
    AlertDialog water_price_window;
    /**
     * Null when the "detail" extra is missing; the two save paths check for it before posting.
     */
    private IntelligentWaterMeterActivity.WaterRoom.Water entity;
    TextView window_sure_save;
    /**
     * One listener handles every clickable view here and in the dialog, switching on the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.edit_water_price:
                    water_price_window.show();
                    break;
                case R.id.online_status_layout:
                    // Falls back to id 0 when no meter was passed in.
                    startActivity((new Intent(WaterMeterDetailActivity.this, WaterMeterNetWorkErrorListActivity.class))
                            .putExtra("id", entity != null ? entity.smartWatermeterId : 0)
                            .putExtra("title", "通讯记录"));
                    break;
                case R.id.water_count_layout:
                    startActivity(new Intent(WaterMeterDetailActivity.this, UseOfWaterDetailActivity.class)
                            .putExtra("id", entity != null ? entity.smartWatermeterId : 0)
                            .putExtra("title", "水表读数明细"));
                    break;
                case R.id.save_water_price:
                    if (entity == null) {
                        LogUtil.log("entity   ", "null");
                    } else {
                        // Reads the inline price field, shown when the meter had no price set.
                        String p = water_price.getText().toString();
                        if (TextUtils.isEmpty(p)) {
                            show("请输入水费价格");
                        } else {
                            int pp = 0;
                            try {
                                // Only whole numbers parse. Any other text is rejected and
                                // nothing is posted.
                                pp = Integer.parseInt(p);
                            } catch (Exception e) {
                                LogUtil.log(e.getMessage());
                                show("请输入水费价格");
                                return;
                            }
                            // Code 0 tells response_success that the save came from the inline
                            // field.
                            post(0, shuibiao_xiugai_jiage, new WaterPriceRequest
                                    (pp, entity != null ? entity.smartWatermeterId : 0), true);
                        }
                    }
                    break;
                case R.id.gate_way_detail:
                    // The gateway screen gets the meter's gateway id and its sn.
                    startActivity(new Intent(WaterMeterDetailActivity.this, WaterMeterGateWayDetail.class)
                            .putExtra("gateway_id", entity.smartGatewayId)
                            .putExtra("uuid", entity.sn)
                            .putExtra("title", "网关详情"));
                    break;
                case R.id.save_edit:
                    if (entity == null) {
                        LogUtil.log("entity   ", "null");
                    } else {
                        // The dialog path parses its input the same way as the inline path: only
                        // whole numbers are accepted.
                        String p1 = window_price.getText().toString();
                        if (TextUtils.isEmpty(p1)) {
                            show("请输入水费价格");
                        } else {
                            int pp1 = 0;
                            try {
                                pp1 = Integer.parseInt(p1);
                            } catch (Exception e) {
                                LogUtil.log(e.getMessage());
                                show("请输入水费价格");
                                return;
                            }
                            post(1, shuibiao_xiugai_jiage, new WaterPriceRequest
                                    (pp1, entity != null ? entity.smartWatermeterId : 0), true);
                            // The dialog closes as soon as the request is sent, before any
                            // response; the new price reaches the inline field only in the code 1
                            // branch of response_success.
                            water_price_window.dismiss();
                        }
                    }
                    break;
            }
        }
    };
    public static final String TITLE = "水表详情";
    /**
     * Bind time is shown to the minute.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public void message(Message msg) {

    }

    @Override
    public ViewGroup getOverLayView() {
        return relativeLayout;
    }

    /**
     * No request at start: everything shown comes from the intent extras.
     */
    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_error(int code, String result) {
        // Errors are only logged; the dialog is already closed and the inline field keeps its
        // state.
        LogUtil.log(result);
    }

    @Override
    public void response_success(int code, byte[] result) {
        String key = "result";
        // Any result other than "success" is reported as a failure. The view changes below run for
        // either outcome.
        String success = getData(result, key);
        success = success.equals("success") ? "修改成功" : "修改失败";
        show(success);
        switch (code) {
            case 0:
                water_price.setEnabled(false);
                edit_water_price.setVisibility(View.VISIBLE);
                save_layout.setVisibility(View.GONE);
                break;
            case 1:
                water_price.setEnabled(false);
                // Copies the dialog text so the inline field shows the price just sent, e.g. 5
                // after saving 5 in the dialog.
                water_price.setText(window_price.getText());
                edit_water_price.setVisibility(View.VISIBLE);
                save_layout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_meter_detail;
    }

    @Override
    public void initView() {
        relativeLayout = (RelativeLayout) findViewById(R.id.relative);
        meter_id = (TextView) findViewById(R.id.meter_id);
        room_num = (TextView) findViewById(R.id.room_num);
        floor = (TextView) findViewById(R.id.floor);
        floor_layout = (LinearLayout) findViewById(R.id.hidden_floor_layout);
        house_name = (TextView) findViewById(R.id.house_name);
        product_type = (TextView) findViewById(R.id.product_type);
        meter_type = (TextView) findViewById(R.id.meter_type);
        bind_time = (TextView) findViewById(R.id.bind_time);
        water_count = (TextView) findViewById(R.id.water_count);
        online_status_text = (TextView) findViewById(R.id.online_status_text);
        bind_gate_way_id = (TextView) findViewById(R.id.bind_gateway_id);
        bind_gateway_detail = (TextView) findViewById(R.id.gate_way_detail);
        save_water_price = (TextView) findViewById(R.id.save_water_price);
        water_count_layout = (LinearLayout) findViewById(R.id.water_count_layout);
        online_status_layout = (LinearLayout) findViewById(R.id.online_status_layout);
        save_layout = (LinearLayout) findViewById(R.id.save_layout);
        water_price = (EditText) findViewById(R.id.water_price);
        edit_water_price = (TextView) findViewById(R.id.edit_water_price);
        edit_water_price.setOnClickListener(clickListener);
    }

    @Override
    public void initData() {
        // The dialog is inflated once here and shown again on each edit tap, so its field keeps
        // the last text typed.
        View view = View.inflate(this, R.layout.dialog_water_price, null);
        window_price = (EditText) view.findViewById(R.id.price);
        window_sure_save = (TextView) view.findViewById(R.id.save_edit);
        window_sure_save.setOnClickListener(clickListener);
        water_price_window = new AlertDialog.Builder(this)
                .setView(view).create();
        // A null window background leaves only the inflated view's own look, and the style sets
        // the enter and exit animations.
        water_price_window.getWindow().setBackgroundDrawable(null);
        water_price_window.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
        // The key matches what the list screen puts the chosen meter under.
        entity = (IntelligentWaterMeterActivity.WaterRoom.Water) getIntent().getSerializableExtra("detail");
        room_num.setText(getIntent().getStringExtra("room_name"));
        house_name.setText(getIntent().getStringExtra("app_name"));
        String floor_name = getIntent().getStringExtra("floor_name");
        // The floor row stays hidden unless a non-empty floor_name extra is passed.
        if (!TextUtils.isEmpty(floor_name)) {
            floor_layout.setVisibility(View.VISIBLE);
            floor.setText(floor_name);
        }
        LogUtil.log(entity);
        if (entity != null) {
            meter_id.setText(String.valueOf(entity.uuid));
            product_type.setText(String.valueOf("光电直读水表"));
            String meterType = "未知设备";
            // Only 1 and 2 map to meter labels; any other value keeps the unknown-device text.
            switch (entity.meterType) {
                case 1:
                    meterType = "冷水表";
                    break;
                case 2:
                    meterType = "热水表";
                    break;
            }
            meter_type.setText(meterType);
            // createdAt is read as epoch milliseconds.
            bind_time.setText(format.format(new Date(entity.createdAt)));
            // The count shown is the last reading minus the starting amount. With lastAmount 120
            // and meterAmount 100, it shows 20.
            water_count.setText(String.valueOf(entity.lastAmount - entity.meterAmount));
            String ss = "未知状态";
            // Only 1 and 2 map to status labels; other values keep the unknown-status text.
            switch (entity.onoffStatus) {
                case 1:
                    ss = "正常";
                    break;
                case 2:
                    ss = "离线";
                    break;
            }
            online_status_text.setText(ss);
            water_price.setText(String.valueOf(entity.price));
            bind_gate_way_id.setText(String.valueOf(entity.sn));
            // no price set yet: edit inline, otherwise edit through the dialog
            if (entity.price == 0) {
                water_price.setEnabled(true);
                save_layout.setVisibility(View.VISIBLE);
                edit_water_price.setVisibility(View.GONE);
            } else {
                water_price.setEnabled(false);
                save_layout.setVisibility(View.GONE);
                edit_water_price.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initListener() {
        online_status_layout.setOnClickListener(clickListener);
        water_count_layout.setOnClickListener(clickListener);
        save_water_price.setOnClickListener(clickListener);
        bind_gateway_detail.setOnClickListener(clickListener);
    }

    /**
     * Request body for a price update. The two-argument constructor sets both fields; the
     * no-argument one keeps their initial values.
     */
    private static final class WaterPriceRequest {
        public int price = 3;
        public int watermeterId = 771;

        public WaterPriceRequest(int price, int watermeterId) {
            this.price = price;
            this.watermeterId = watermeterId;
        }

        public WaterPriceRequest() {
        }
    }
}
