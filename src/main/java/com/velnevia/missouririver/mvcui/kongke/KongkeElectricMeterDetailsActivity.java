/*
 * Shows one electric meter bound to a room, and lets the user refresh its readings, switch its
 * power on or off, and open related screens. dofirstRequest asks for the room's meter info with
 * request code 256, using the roomId from the launching intent. response_success parses the JSON
 * "data" object into an Info bean and fills the views from it. The bean field is shared state:
 * each click handler returns early until it is set, and refresh and the power switch both read its
 * id. A switch reply (514) updates the button and then calls refresh, whose reply (513) replaces
 * the bean and rewrites the live readings.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overridden hooks are callbacks of DeviceBaseActivity. initView has to bind the views with
 * ButterKnife before any response handler writes to them, because every handler here dereferences
 * the bound fields.
 */
public class KongkeElectricMeterDetailsActivity extends DeviceBaseActivity {

    @BindView(R.id.deviceCode)
    TextView deviceCode;
    @BindView(R.id.hardware_detail)
    TextView hardwareDetail;
    @BindView(R.id.device_status)
    TextView deviceStatus;
    @BindView(R.id.device_online)
    TextView deviceOnline;
    @BindView(R.id.current_count)
    TextView currentCount;
    @BindView(R.id.xinhao_info)
    TextView xinhaoInfo;
    @BindView(R.id.current_voltage)
    TextView currentVoltage;
    @BindView(R.id.current_power)
    TextView currentPower;
    @BindView(R.id.refresh_time)
    TextView refreshTime;
    @BindView(R.id.refresh)
    TextView refresh;
    @BindView(R.id.left_money)
    TextView leftMoney;
    @BindView(R.id.charge)
    TextView charge;
    @BindView(R.id.power_mingxi)
    TextView powerMingxi;
    @BindView(R.id.power_off)
    TextView powerOff;
    @BindView(R.id.ll_3item)
    LinearLayout ll3item;
    @BindView(R.id.firstCard)
    CardView firstCard;
    @BindView(R.id.person_room_status)
    CheckBox personRoomStatus;
    @BindView(R.id.room_name)
    TextView roomName;
    @BindView(R.id.floor_name)
    TextView floorName;
    @BindView(R.id.use_scene)
    TextView useScene;
    @BindView(R.id.edit_scene)
    TextView editScene;
    @BindView(R.id.read_area)
    TextView readArea;
    @BindView(R.id.xuanze)
    TextView xuanze;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.pay_mode)
    TextView payMode;
    @BindView(R.id.auto_power_off)
    TextView autoPowerOff;
    @BindView(R.id.bind_room_detail)
    GridLayout bindRoomDetail;
    @BindView(R.id.secondCard)
    CardView secondCard;
    @BindView(R.id.zukeName)
    TextView zukeName;
    @BindView(R.id.zukeTel)
    TextView zukeTel;
    @BindView(R.id.ruzhuTime)
    TextView ruzhuTime;
    @BindView(R.id.room_rented_detail)
    GridLayout roomRentedDetail;
    @BindView(R.id.card4)
    CardView card4;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.temp)
    FrameLayout temp;
    /**
     * Holds the meter info from the last successful 256 or 513 reply. It is null until the first
     * reply arrives, which is why onViewClicked ignores clicks before then.
     */
    private Info bean;
    /**
     * Relative endpoint paths: code 256 goes to DETAILS_INFO, 513 goes to REFRESH_URL and 514 goes
     * to SWITCH_URL.
     */
    private String DETAILS_INFO = "api/kkammeter/room/info";
    private String REFRESH_URL = "api/kkammeter/refresh/info";
    private String SWITCH_URL = "api/kkammeter/switch/onoff";
    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kongke_electric_meter_details;
    }

    @Override
    public void dofirstRequest() {
        // The LinkedHashMap keeps the parameters in insertion order, roomId then brand. The
        // launching intent must carry extras; otherwise getExtras() returns null and this line
        // throws.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("roomId", getIntent().getExtras().getString("roomId"));
        params.put("brand", "KK");
        startGetRequest(256, DETAILS_INFO, params, true);
    }

    @Override
    public void response_success(int requestCode, byte[] res) {
        // Decodes the body with the platform default charset, then dispatches on the same request
        // code that was handed to startGetRequest.
        String resInfo = new String(res);
        switch (requestCode) {
            case 256:
                try {
                    JSONObject object = new JSONObject(resInfo);
                    // getJSONObject throws JSONException when "data" is absent, and that skips
                    // every view update below. This reply is not checked for a "code" field,
                    // unlike the 513 and 514 replies.
                    JSONObject data = object.getJSONObject("data");
                    bean = JsonUtils.gsonToBean(data.toString(), Info.class);
                    deviceCode.setText("设备号：" + bean.macName);
                    String deviceStatus = bean.ammeterPowerStatus;
                    String online = bean.ammeterOnlineStatus;
                    // The power status drives two views: the status label, and the toggle button,
                    // which offers the opposite action. For example, "ON" shows a green "通电中" and
                    // a red button labelled "断电". A value other than ON or OFF leaves both views
                    // unchanged.
                    if (deviceStatus.equals("ON")) {
                        this.deviceStatus.setText("通电中");
                        this.deviceStatus.setTextColor(getResources().getColor(R.color.c_green));

                        this.powerOff.setText("断电");
                        this.powerOff.setBackground(getResources().getDrawable(R.drawable.shape_round_4_red));

                    } else if (deviceStatus.equals("OFF")) {
                        this.deviceStatus.setText("断电");
                        this.deviceStatus.setTextColor(getResources().getColor(R.color.c_red));

                        this.powerOff.setText("通电");
                        this.powerOff.setBackground(getResources().getDrawable(R.drawable.shape_round_4_green));

                    }
                    // Only the exact values ON and OFF change the online label; any other value
                    // leaves its text and colour as they were.
                    if (online.equals("ON")) {
                        this.deviceOnline.setText("在线");
                        this.deviceOnline.setTextColor(getResources().getColor(R.color.c_green));
                    } else if (online.equals("OFF")) {
                        this.deviceOnline.setText("离线");
                        this.deviceOnline.setTextColor(getResources().getColor(R.color.c_red));
                    }
                    // These readings are doubles, so they print with Java's double formatting; a
                    // whole reading of 12 shows as "12.0".
                    this.currentCount.setText("当前读数：" + bean.currentReading);
                    this.xinhaoInfo.setText("当前电流：" + bean.electricity);
                    this.currentVoltage.setText("当前电压：" + bean.voltage);
                    this.currentPower.setText("瞬时功率：" + bean.power);
                    this.refreshTime.setText("更新时间：" + bean.updateTime);
                    this.leftMoney.setText("剩余金额：" + bean.leftMoney);

                    this.roomName.setText("房源名称：" + bean.homeName);
                    this.useScene.setText("使用场景：" + bean.useCaseName);
                    this.readArea.setText("读表区域：" + bean.roomName);
                    this.price.setText("电费单价：" + bean.price);
                    String payMode = bean.paymode;
                    String rentStatus = bean.rentStatus;
                    // In AFTER mode the charge button is disabled. BEFORE does not touch it, so it
                    // keeps whatever enabled state it already had.
                    if (payMode.equals("BEFORE")) {
                        this.payMode.setText("付费模式：预付费");
                    } else if (payMode.equals("AFTER")) {
                        this.payMode.setText("付费模式：后付费");
                        this.charge.setEnabled(false);
                    }

                    // The checkbox mirrors rentStatus, and the auto power-off label is shown only
                    // when the room is rented. Values other than rented or empty change neither
                    // view.
                    if (rentStatus.equals("rented")){
                        this.personRoomStatus.setChecked(true);
                        this.autoPowerOff.setVisibility(View.VISIBLE);
                    } else if (rentStatus.equals("empty")){
                        this.personRoomStatus.setChecked(false);
                        this.autoPowerOff.setVisibility(View.GONE);
                    }
                    People pp = bean.ammeterRenterVO;
                    // When there is no renter block, the renter card is hidden, charging is
                    // disabled, and the method returns before any renter field is written.
                    if (pp == null) {
                        card4.setVisibility(View.GONE);
                        this.charge.setEnabled(false);
                        return;
                    } else
                        card4.setVisibility(View.VISIBLE);
                    this.zukeName.setText("租客姓名：" + pp.customerName);
                    this.zukeTel.setText("租客电话：" + pp.customerPhone);
                    this.ruzhuTime.setText("入住时间：" + pp.checkInDate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Power switch reply. Code "0" shows the message, sets the button label from the
            // returned onoff, and then calls refresh() so the status text and readings catch up.
            // Code "-1" only shows the message; any other code does nothing.
            case 514:
                try {
                    JSONObject object = new JSONObject(resInfo);
                    // getString throws JSONException if "code" is missing, so such a reply is only
                    // logged.
                    String code = object.getString("code");
                    if (code.equals("0")){
                        show(object.getString("msg"));
                        JSONObject data = object.getJSONObject("data");
                        String onoff = data.getString("onoff");
                        if (onoff.equals("ON")){
                            this.powerOff.setText("断电");
                            this.powerOff.setBackground(getResources().getDrawable(R.drawable.shape_round_4_red));
                        }else if (onoff.equals("OFF")){
                            this.powerOff.setText("通电");
                            this.powerOff.setBackground(getResources().getDrawable(R.drawable.shape_round_4_green));
                        }
                        refresh();
                    }else if(code.equals("-1")){
                        show(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            /**
             * 刷新
             */
            case 513:
                // Refresh reply. It replaces bean and rewrites the status and live readings, but
                // not the room, payment or renter fields, nor the toggle button. The online label
                // treats anything but ON as offline, and its colour is not changed here.
                try {
                    JSONObject object = new JSONObject(resInfo);
                    String code = object.getString("code");
                    if (code.equals("0")){
                        show(object.getString("msg"));
                        JSONObject data = object.getJSONObject("data");
                        bean = JsonUtils.gsonToBean(data.toString(), Info.class);
                        String deviceStatus = bean.ammeterPowerStatus;
                        String online = bean.ammeterOnlineStatus;
                        if (deviceStatus.equals("ON")) {
                            this.deviceStatus.setText("通电中");
                            this.deviceStatus.setTextColor(getResources().getColor(R.color.c_green));
                        } else if (deviceStatus.equals("OFF")) {
                            this.deviceStatus.setText("断电");
                            this.deviceStatus.setTextColor(getResources().getColor(R.color.c_red));
                        }
                        this.deviceOnline.setText(online.equals("ON") ? "在线" : "离线");
                        this.currentCount.setText("当前读数：" + bean.currentReading);
                        this.xinhaoInfo.setText("当前电流：" + bean.electricity);
                        this.currentVoltage.setText("当前电压：" + bean.voltage);
                        this.currentPower.setText("瞬时功率：" + bean.power);
                        this.refreshTime.setText("更新时间：" + bean.updateTime);
                        this.leftMoney.setText("剩余金额：" + bean.leftMoney);

                    }else if(code.equals("-1")){
                        show(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void response_error(int requestCode, String resInfo) {

    }

    @Override
    public ViewGroup getOverLayView() {
        return ll3item;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initTitleBar() {
        // Writes the title into this activity's own intent before the base implementation runs, so
        // anything the base reads from that extra already sees it.
        getIntent().putExtra("title", "电表详情");
        super.initTitleBar();
    }

    @Override
    public void message(Message msg) {

    }

    @OnClick({R.id.hardware_detail, R.id.refresh, R.id.charge, R.id.power_mingxi, R.id.power_off})
    public void onViewClicked(View view) {
        // Every action needs the meter id from bean, so clicks that arrive before the first detail
        // reply are ignored.
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.hardware_detail:
                Intent intent = new Intent(this, HardWareDetailsActivity.class);
                Bundle bundle = new Bundle();
                // HardWareDetailsActivity receives the id as a String, while RoomUserDianActivity
                // below receives it as an int.
                bundle.putString("id", String.valueOf(bean.id));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.refresh:
                /**
                 * 最新 电表底数
                 */
                refresh();
                break;
            // The recharge screen gets the meter id together with room_id fixed at -1.
            case R.id.charge:
                /**
                 *充值
                 */
                startActivity(new Intent(view.getContext(), KKAddMoneyActivity.class).putExtra("title","房间充值").putExtra("id",bean.id).putExtra("room_id",-1));
                break;
            case R.id.power_mingxi:
                Intent intent2 = new Intent(this, RoomUserDianActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("id", bean.id);
                bundle2.putString("flag", "kk_db");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.power_off:
                // The requested state is read from the button's current label: "断电" sends OFF and
                // "通电" sends ON, and any other label sends onoff as null. The label was last set
                // by the 256 or 514 reply.
                String onoff = null;
                String meter_flag = powerOff.getText().toString().trim();
                if (meter_flag.equals("断电")) {
                    onoff = "OFF";
                } else if (meter_flag.equals("通电")) {
                    onoff = "ON";
                }
                LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
                paramsMap.put("id", bean.id);
                paramsMap.put("onoff", onoff);
                // MyApp.sUser must already be set when this line runs, or the lookup of its user
                // field throws.
                paramsMap.put("userId", MyApp.sUser.user);
                startGetRequest(514, SWITCH_URL, paramsMap, true);
                break;
        }
    }

    /**
     * Requests the meter's latest readings with code 513. Call it only after bean is set, because
     * bean.id is read and sent as a String.
     */
    private void refresh() {
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("id", String.valueOf(bean.id));
        paramsMap.put("userId", MyApp.sUser.user);
        startGetRequest(513, REFRESH_URL, paramsMap, true);
    }

    /**
     * Renter block of the detail reply. When it is null, card4 is hidden and charging is disabled.
     */
    private static class People {
        public String customerName;
        public String customerPhone;
        public String checkInDate;
    }

    /**
     * Meter and room data shared by the 256 and 513 replies. Its string fields are compared
     * against ON/OFF, BEFORE/AFTER and rented/empty to pick view states, so these comparisons are
     * case-sensitive and exact.
     */
    private static class Info {
        public int id;
        public double power;
        public String paymode;
        public double voltage;
        public String homeName;
        public String rentStatus;
        public double leftMoney;
        public String useCaseName;
        public String ammeterPowerStatus;
        public double price;
        public People ammeterRenterVO;
        public double electricity;
        public String roomName;
        public String floorName;
        public String updateTime;
        public String macName;
        public String ammeterOnlineStatus;
        public double currentReading;
    }
}
