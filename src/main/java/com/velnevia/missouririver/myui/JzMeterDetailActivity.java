/*
 * Displays one electricity meter's details, fetched by the id passed in the launching intent, and
 * lets the user act on that meter. initData stores the meter id, dofirstRequest sends a GET with
 * request code 0, and response_success parses the reply into MeterDetail and has setMessage fill
 * the views bound by initView. The auto power-off switch, the power on/off button, the refresh and
 * payment buttons and the popup menu (configure, unbind, Wi-Fi setup) all read the shared entity
 * field and do nothing useful until a detail response has set it. Each action request that
 * succeeds shows the server's message and then reloads the details, so the screen always shows the
 * server's latest state.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.ui.activity.CentralElectricDivideActivity;
import com.velnevia.missouririver.ui.activity.ConfigWifiActivity;
import com.velnevia.missouririver.ui.activity.PaymentActivity;
import com.velnevia.missouririver.ui.activity.PowerNodeConfigActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class JzMeterDetailActivity extends HanBaseActivity {
    public static final String TITLE = "电表详情";

    /**
     * Request paths for the base class get/put calls; the detail and auto power-off paths are
     * completed by appending an id, the switch and unbind paths are sent as they are.
     */
    public static final String dianbiao_xiangqing = "api/v2/smartpowermete/";//电表详情
    public static final String dianbiao_huoqu_dianbiao_dushu = "api/v2/smart/power/read_ammeter_data/";//获取电表电表实时读数
    public static final String dianbiao_zidong_duandian = "api/v2/smartdevice/";//电表自动断电
    public static final String dianbiao_duandian_tongdian = "api/v2/smart/power/switch_ammeter";//电表断电通电
    public static final String dianbiao_jiebang = "api/v2/smart/power/unbind_device";//解绑

    private String meterId;
    public static final String key_auto_power_off = "auto_power_off";//自动断电
    public static final String key_room_id="room_id";

    /**
     * Request codes passed as "what" to get/put and matched again in response_success: the auto
     * power-off code is 2, the reading code 3, the on/off switch code 4 and unbind 5. The detail
     * request uses 0, so none of these may become 0.
     */
    static final int TYPE_zidong_duandian = 2, TYPE_dushu = TYPE_zidong_duandian + 1, TYPE_tongdian_duandian = TYPE_dushu + 1, TYPE_unbind = TYPE_tongdian_duandian + 1;
    TextView tvApartmentName;
    TextView tvFloorName;
    TextView tvRoomName;
    TextView tvDeviceCode;
    TextView tvDeviceType;
    TextView tvDeviceStatus;
    TextView tvDegrees;
    TextView tvRefresh;
    TextView tvPrice;
    TextView update_time;
    TextView kwh;
    TextView zibiao_list;
    TextView tvTenantName;
    TextView tvCycle;
    TextView tvChargeMethod;
    TextView tvFunctionOne;
    TextView tvFunctionTwo;
    LinearLayout llPayMethod;
    LinearLayout flcontent;
    TextView tvBalance;


    LinearLayout zibiao_list_layout;

    CheckBox cbInterrupt;
    /*电表详情*/
    MeterDetail.DataEntity entity;

    /**
     * Attached to the checkbox only at the end of setMessage, so only a user tap sends the PUT,
     * never the code that restores the checkbox from the server value.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            switch (buttonView.getId()){
                case R.id.cbInterrupt:
                    // A tap before any details have loaded sends nothing, because the URL needs
                    // smart_id.
                    if (entity==null)return;
                    LinkedHashMap<String, String> headers = new LinkedHashMap<>(), body = new LinkedHashMap<>();
                    body.put(key_auto_power_off, isChecked ? "1" : "0");
                    // The meter's smart_id is appended to the path, e.g. smart_id 17 gives
                    // "api/v2/smartdevice/17", and the body carries "1" for checked or "0" for
                    // unchecked.
                    put(TYPE_zidong_duandian, headers, body, String.format("%s%s", dianbiao_zidong_duandian, entity.smart_id), true);
                    break;
            }
        }
    };
    /** Shows the server's message about the device action. */
    private void showConfigMessage(byte[] bodyData) {
        // Takes the "msg" field out of the JSON reply and shows it to the user.
        show(getGsonValue(new String(bodyData), "msg"));
    }

    @Override
    public void response_success(int what, byte[] bodyData) {
        LogUtil.log(new String(bodyData));
        switch (what) {
            case TYPE_zidong_duandian://自动断电
            case TYPE_dushu://获取当前读数
            case TYPE_tongdian_duandian://手动断电 通电
            case TYPE_unbind:
                // All four action codes are handled alike: show the server's message, then request
                // the details again so labels, colours and the checkbox match the meter's new
                // state.
                showConfigMessage(bodyData);
                dofirstRequest();
                break;
            case 0://电表详情
                MeterDetail meterDetail = fromGson(new String(bodyData), MeterDetail.class);
                // A null parse result or a false status leaves entity and every view as they were.
                if (meterDetail != null && meterDetail.status) {
                    entity = meterDetail.data;
                    LogUtil.log(entity);
                    setMessage();

                }
                break;
        }
    }

    /**
     * Failures are not shown; entity keeps its last loaded value, so the screen stays as it was.
     */
    @Override
    public void response_error(int what, String error) {

    }

    /**
     * Copies the loaded entity into the views; entity must be non-null and initView must already
     * have bound every view field.
     */
    void setMessage(){
        // Detaching the listener first stops the setChecked call below from firing a new auto
        // power-off request each time details are reloaded.
        cbInterrupt.setOnCheckedChangeListener(null);
        tvApartmentName.setText(entity.apartment_name);//小区名字
        // The integer floor is shown with a floor suffix, e.g. floor 3 becomes "3楼".
        tvFloorName.setText(String.format("%s楼", entity.floor + ""));
        // An empty or null room name is shown as a fixed public-area label instead.
        tvRoomName.setText( TextUtils.isEmpty(entity.room_name)?"公共区域":entity.room_name);//房间名称
        tvDeviceCode.setText(entity.smart_name);//电表名称
        tvDeviceType.setText(entity.device_style);//类型
        tvDeviceStatus.setText(entity.device_online);//在线离线
        tvDegrees.setText(entity.device_num);//0度
        tvPrice.setText(String.format("%s元/度", String.valueOf(entity.device_price)));//0元/度
        update_time.setText(entity.updated_at);
        // The sub-meter row is hidden only when device_style_code is 0; any other code shows it.
        zibiao_list_layout.setVisibility(entity.device_style_code==0?View.GONE:View.VISIBLE);
        kwh.setText(String.valueOf(entity.apparent_power)+"W");
        // Joins the sub-meter names with commas and then drops the last comma, e.g. ["A","B"]
        // gives "A,B,", trimmed to "A,B". The non-empty check ensures there is a character to
        // delete; when the list is null or empty the text is left unchanged.
        if(entity.nodes_info!=null&&!entity.nodes_info.isEmpty()){
            StringBuilder sb=new StringBuilder();
            for(String str:entity.nodes_info){
                sb.append(str).append(",");
            }
            sb.deleteCharAt(sb.length()-1);
            zibiao_list.setText("子表 : "+sb);
        }
        cbInterrupt.setChecked(entity.auto_power_off);//只有进来页面手动更新
        llPayMethod.setVisibility(TextUtils.isEmpty(entity.charge)?View.GONE:View.VISIBLE);//有计费方式才显示
        // Status code 1 gives the power-off label on red, any other code gives the power-on label
        // on green; the click handler sends "off" or "on" from the same code, so the label and the
        // command agree.
        tvFunctionOne.setText(entity.device_status_code == 1 ? "断电" : "通电");//断电 通电 按钮上面的文字
        int color = getResources().getColor(entity.device_status_code == 1 ? R.color.c_FF5153 : R.color.c_56CC8D);
        tvFunctionOne.setBackgroundColor(color);
        tvTenantName.setText(entity.name);//租户
        tvCycle.setText(entity.duration_time);//计费日期
        tvChargeMethod.setText(entity.charge);//计费方式
        // Only the prepaid charge value shows the payment button and the auto power-off checkbox;
        // every other value, including empty, hides both.
        if (!TextUtils.isEmpty(entity.charge)&&entity.charge.equals("预付费")){
            tvFunctionTwo.setVisibility(View.VISIBLE);
            cbInterrupt.setVisibility(View.VISIBLE);
        }else {
            tvFunctionTwo.setVisibility(View.GONE);
            cbInterrupt.setVisibility(View.GONE);
        }
        // With a charge value the balance text is built as prefix, amount and currency unit, e.g.
        // prepaid with money "12.5" gives the remaining-amount prefix then "12.5元". The view is
        // made visible only for the prepaid and meter-reading values; for any other non-empty
        // value the text has no prefix and the visibility is left as it was.
        if (!TextUtils.isEmpty(entity.charge)){
            if (entity.charge.equals("预付费")||entity.charge.equals("按抄表计算")){
                tvBalance.setVisibility(View.VISIBLE);
            }
            StringBuffer sb=new StringBuffer();
            if (entity.charge.equals("预付费")){
                sb.append("剩余金额：");
            }else if (entity.charge.equals("按抄表计算")){
                sb.append("距上次交费已使用金额：");
            }
            // When StringUtils.isEmpty(entity.money) is true, the amount shown is 0.
            if (StringUtils.isEmpty(entity.money)){
                sb.append("0");
            }else {
                sb.append(entity.money);
            }
            sb.append("元");
            tvBalance.setText(sb);
        }else {
            tvBalance.setVisibility(View.GONE);
            tvBalance.setText("");
        }

        // Reattached only after setChecked, so the restored server value does not trigger a
        // request.
        cbInterrupt.setOnCheckedChangeListener(checkedChangeListener);
    }
    @Override
    public void dofirstRequest() {
        // Headers and body stay empty; the id is appended to the detail path, e.g. meter id "42"
        // gives "api/v2/smartpowermete/42". This same call is the reload after every action and on
        // refresh.
        LinkedHashMap<String, String> headers = new LinkedHashMap<>(), body = new LinkedHashMap<>();
        get(0, headers, body, dianbiao_xiangqing + meterId, true);//电表详情
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jz_meter_detail;
    }



    @Override
    public ViewGroup getOverLayView() {
        // Returns the content container, which is null until initView has run.
        return flcontent;
    }

    @Override
    public void initView() {
        flcontent = (LinearLayout) findViewById(R.id.flContent);
        tvApartmentName = (TextView) findViewById(R.id.tvApartmentName);
        tvFloorName = (TextView) findViewById(R.id.tvFloorName);
        tvRoomName = (TextView) findViewById(R.id.tvRoomName);
        tvDeviceCode = (TextView) findViewById(R.id.tvDeviceCode);
        tvDeviceType = (TextView) findViewById(R.id.tvDeviceType);
        tvDeviceStatus = (TextView) findViewById(R.id.tvDeviceStatus);
        tvDegrees = (TextView) findViewById(R.id.tvDegrees);
        tvRefresh = (TextView) findViewById(R.id.tvRefresh);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        update_time= (TextView) findViewById(R.id.update_time);
        kwh= (TextView) findViewById(R.id.kwh);
        zibiao_list= (TextView) findViewById(R.id.zibiao_list);
        tvChargeMethod = (TextView) findViewById(R.id.tvChargeMethod);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        tvTenantName = (TextView) findViewById(R.id.tvTenantName);
        tvCycle = (TextView) findViewById(R.id.tvCycle);
        tvFunctionOne = (TextView) findViewById(R.id.tvFunctionOne);
        tvFunctionTwo = (TextView) findViewById(R.id.tvFunctionTwo);
        cbInterrupt = (CheckBox) findViewById(R.id.cbInterrupt);
        llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);

        zibiao_list_layout= (LinearLayout) findViewById(R.id.zibiao_list_layout);
    }

    /**
     * Built on the first tap and reused afterwards, so the items removed depend on the entity
     * loaded when the menu was first built.
     */
    PopupMenu menu;
    
    @Override
    public void onRightImageClick(ImageView imageView) {
        super.onRightImageClick(imageView);
        // Without details the menu is not built, because which items stay depends on
        // device_style_code.
        if(entity==null)return;
        if(menu!=null){
            menu.show();
        }else{
            menu=new PopupMenu(this,imageView,Gravity.BOTTOM);
            menu.inflate(R.menu.meter_config);
        Menu hello=menu.getMenu();
        // Style code 1 keeps the Wi-Fi item and drops the meter-config item; any other code keeps
        // meter config and drops Wi-Fi.
        if(entity.device_style_code!=1){
            hello.removeItem(R.id.config_wifi);
        }
            if(entity.device_style_code==1){
                hello.removeItem(R.id.config_mter);
            }
        // The cast lets a popup menu show its item icons, which a plain Menu cannot do.
        if (hello instanceof MenuBuilder) {
            MenuBuilder menuBuilder = (MenuBuilder) hello;
            menuBuilder.setOptionalIconsVisible(true);
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            @Instrumented
            public boolean onMenuItemClick(MenuItem item) {
                VdsAgent.onMenuItemClick(this, item);
                switch (item.getItemId()){
                    case R.id.config_mter:
                        // Permission flags come from MyApp.sCentralAuthority; without permission a
                        // message is shown and no screen opens.
                        if(!MyApp.sCentralAuthority.isSmart_power_set()){
                            show(getString(R.string.no_permission));
                            return false;
                        }
                        Bundle b = new Bundle();
                        // The meter id is passed as a string; a null id becomes "null".
                        b.putString("meter_id", meterId+"");
                        if(entity.device_style_code==1){
                            startActivity(new Intent(JzMeterDetailActivity.this, CentralElectricDivideActivity.class).putExtras(b));
                        }else{
                            startActivity(new Intent(JzMeterDetailActivity.this, PowerNodeConfigActivity.class).putExtras(b));
                        }

                        break;

                    case R.id.unbind_meter:
                        // Unbinding needs its own permission flag, checked before the confirmation
                        // dialog is shown.
                        if(!MyApp.sCentralAuthority.isSmart_power_unbind()){
                            show(getString(R.string.no_permission));
                            return false;
                        }
                        String content;
                        if(entity.device_style_code==1){
                            content="是否确认解绑该集中器？ ";
                        }else{
                            // For non-concentrator meters the dialog names the balance that will
                            // be booked; an empty money value is shown as "0元".
                            content="解除绑定后，预付费余额（"+ (TextUtils.isEmpty(entity.money)?"0元":entity.money+"元") +"）将以流水形式计入您的账务和报表";
                        }
                        DialogUtil.showContent(JzMeterDetailActivity.this, content, new DialogUtil.DialogConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Object bean) {
                                // The request is sent only after the user confirms; the body
                                // carries smart_id and the style code, with no headers.
                                LinkedHashMap<String, String> body = new LinkedHashMap<>();
                                body.put("smart_id", String.valueOf(entity.smart_id));
                                body.put("style",String.valueOf(entity.device_style_code));
                                put(TYPE_unbind, null, body, dianbiao_jiebang, true);
                            }
                        });

                        break;
                    case R.id.config_wifi:

                        Bundle b2 = new Bundle();
                        // The Wi-Fi setup screen receives only this flag and no meter data.
                        b2.putBoolean("wifi_config_normal",true);
                        Intent intent=new Intent(JzMeterDetailActivity.this, ConfigWifiActivity.class).putExtras(b2);
                        startActivity(intent);

                        break;
                }
                // Every item path returns false, including those that opened a screen.
                return false;
            }
        });
            menu.show();
        }
    }
    @Override
    public void initListener() {
        tvRefresh.setOnClickListener(clickListener);
        tvFunctionOne.setOnClickListener(clickListener);
        tvFunctionTwo.setOnClickListener(clickListener);
    }
    @Override
    public void message(Message msg) {

    }
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Until details load, every button only shows a retry message.
            if (entity==null){
                show("请稍后重试");
                return;
            }
            LinkedHashMap<String, String> body = new LinkedHashMap<>();
            switch (v.getId()){
                case R.id.tvFunctionOne:
                    // The label is set by setMessage, so an empty label means details have not
                    // been applied and nothing is sent.
                    if (!TextUtils.isEmpty(tvFunctionOne.getText())){
                        body.put("uuid", entity.device_uuid);//设备uuid
                        body.put("smart_id", String.valueOf(entity.smart_id));//电表id
                        // Status code 1 sends "off" and any other code sends "on", matching the
                        // label shown on the button.
                        body.put("act", entity.device_status_code == 1 ? "off" : "on");//on 合闸 off 分闸
                        put(TYPE_tongdian_duandian, null, body, dianbiao_duandian_tongdian, true);
                    }
                    break;
                case R.id.tvRefresh://刷新当前电表数据
                    // Reloads through the same detail request that runs after each action.
                    dofirstRequest();
                    break;
                case R.id.tvFunctionTwo:
                    //prepay
                    if(!MyApp.sCentralAuthority.getSmart_power_prepay()){
                        JzMeterDetailActivity.this.show(JzMeterDetailActivity.this.getString(R.string.no_permission));
                        return;
                    }
                    Bundle b = new Bundle();
                    // The payment screen receives only the contract id under the key "contract".
                    b.putString("contract", entity.contract_id);
                    Intent intent=new Intent(v.getContext(),PaymentActivity.class).putExtras(b);
                    startActivity(intent);
                    break;

            }

        }
    };
    @Override
    public void initData() {
        // Reads "meter_id" from the extras bundle; the fallback reads the same extra, so meterId
        // stays null when the key is absent.
        Bundle b = getIntent().getExtras();
        if (null != b&&b.containsKey("meter_id")) {
            meterId = b.getString("meter_id");
        }else{
            meterId=getIntent().getStringExtra("meter_id");
        }
    }
    /**
     * Parsed form of the detail response: status says whether data is valid, msg carries the
     * server text and data holds the meter fields that setMessage shows.
     */
    private static class MeterDetail {
        @Override
        public String toString() {
            return "MeterDetail{" +
                    "status=" + status +
                    ", msg='" + msg + '\'' +
                    ", data=" + data +
                    '}';
        }

        public boolean status;
        public String msg;
        public DataEntity data;

        public static class DataEntity {
            public double apparent_power;
            public String device_uuid;
            public int smart_id;
            public String device_online;
            public String updated_at;
            public double device_price;
            public boolean is_power_contract;
            public String charge;
            public String contract_id;
            public String apartment_location;
            public String apartment_name;
            public String device_id;
            public String smart_name;
            public String duration_time;
            public String device_style;
            public Object room_id;
            public String money;
            public String name;
            public int device_online_code;
            public String device_status;
            public int device_status_code;
            public String room_name;
            public int floor;
            public int device_style_code;
            public String device_num;
            public boolean auto_power_off;
            public boolean is_node_power;//true 有子表 false 无
            /**
             * Sub-meter names; setMessage joins them with commas when the list is non-empty.
             */
            public List<String> nodes_info;

            @Override
            public String toString() {
                return "DataEntity{" +
                        "is_node_power=" + is_node_power +
                        ", smart_id=" + smart_id +
                        ", is_power_contract=" + is_power_contract +
                        ", device_uuid='" + device_uuid + '\'' +
                        ", money='" + money + '\'' +
                        ", room_name='" + room_name + '\'' +
                        ", updated_at='" + updated_at + '\'' +
                        ", device_online_code=" + device_online_code +
                        ", auto_power_off=" + auto_power_off +
                        ", apartment_name='" + apartment_name + '\'' +
                        ", device_status_code=" + device_status_code +
                        ", name='" + name + '\'' +
                        ", apartment_location='" + apartment_location + '\'' +
                        ", device_num='" + device_num + '\'' +
                        ", device_price=" + device_price +
                        ", contract_id='" + contract_id + '\'' +
                        ", floor=" + floor +
                        ", duration_time='" + duration_time + '\'' +
                        ", device_status='" + device_status + '\'' +
                        ", apparent_power=" + apparent_power +
                        ", smart_name='" + smart_name + '\'' +
                        ", charge='" + charge + '\'' +
                        ", room_id=" + room_id +
                        ", device_online='" + device_online + '\'' +
                        ", device_id='" + device_id + '\'' +
                        ", device_style='" + device_style + '\'' +
                        ", device_style_code=" + device_style_code +
                        ", nodes_info=" + nodes_info +
                        '}';
            }
        }
    }
}
