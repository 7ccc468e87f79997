/*
 * Shows one electricity meter's details and lets the user refresh its reading, switch its power,
 * toggle smart rent reminders and open the collector, recharge and usage screens. Request code 0,
 * sent by dofirstRequest with the "obj" extra, loads the meter into mDetail, and setPowerDetail
 * draws it. Almost every successful action calls dofirstRequest again, so the screen is redrawn
 * from fresh server data. mDetail stays null until the first load parses, and each click handler
 * that needs it returns early until then. The "isPublic" extra must be present, because initView
 * and setPowerDetail call equals on it, and "0" selects the shared-area layout.
 */
package com.velnevia.missouririver.otherui.ydpowermeter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.YdPowerDetail;
import com.velnevia.missouririver.mvcui.DbChargeActivity;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

/**
 * 电能表详细信息界面
 */
public class YD_DBDetailActivity extends MyBaseActivity {
    /**
     * Paths passed to getyd together with request codes: 0 for meter info, 9 for a fresh reading,
     * 7 and 8 for power off and on.
     */
    final String URL_AMMETER_INFO = "ammeter/ammeterInfo";
    final String URL_CHAO_BIAO = "ammeter/ammeterList";
    final String URL_POWER_ON = "ammeter/poweron";
    final String URL_POWER_OFF = "ammeter/poweroff";
    TextView charge;
    TextView power_mingxi;
    private View view_load;
    PopupWindow window_load;
    YdPowerDetail mDetail;
    /**
     * Text colour cached once here, and used by setText to colour the value part of each label.
     */
    int tcolor;
    TextView on_off_power;
    /**
     * Assigned and wired only in setPowerDetail, and only when the tenant name and check-in date
     * are both non-empty.
     */
    Switch zhineng_cuizu_switch;

    @Override
    public ViewGroup getOverLayView() {
        return (FrameLayout) findViewById(R.id.temp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yd__dbdetail;
    }

    @Override
    public void initView() {
        charge = (TextView) findViewById(R.id.charge);
        power_mingxi = (TextView) findViewById(R.id.power_mingxi);
        on_off_power = (TextView) findViewById(R.id.power_off);
        tcolor = getResources().getColor(R.color.textcolor_3_black_1);


        // For shared-area meters, the price, pay mode, balance, action row and tenant card are
        // hidden before any data arrives.
        if (getIntent().getStringExtra("isPublic").equals("0")) {//注意 这里0是 "总公共区域"

            findViewById(R.id.price).setVisibility(View.GONE);//单价
            findViewById(R.id.pay_mode).setVisibility(View.GONE);//付费模式
            findViewById(R.id.auto_power_off).setVisibility(View.GONE);

            findViewById(R.id.left_money).setVisibility(View.GONE);//可用金额
            findViewById(R.id.ll_3item).setVisibility(View.GONE); //详情，电费明细和充值
            findViewById(R.id.card4).setVisibility(View.GONE);//智能催租
        }
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // A new loading popup is built on every focus change while none is showing, so window_load
        // always refers to the latest one. The refresh click shows it, and every outcome of request 9 dismisses it.
        super.onWindowFocusChanged(hasFocus);
        if (window_load != null && window_load.isShowing())
            return;
        view_load = View.inflate(this, R.layout.window_loading_content, null);
        int size = getResources().getDimensionPixelSize(R.dimen.loading_dilog_content_width);
        window_load = new PopupWindow(view_load, size, size);
        window_load.setOutsideTouchable(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        findViewById(R.id.hardware_detail).setOnClickListener(buttonClickListener);
        findViewById(R.id.refresh).setOnClickListener(buttonClickListener);
        findViewById(R.id.charge).setOnClickListener(buttonClickListener);
        findViewById(R.id.power_mingxi).setOnClickListener(buttonClickListener);
        findViewById(R.id.power_off).setOnClickListener(buttonClickListener);


    }

    @Override
    public void dofirstRequest() {
        LogUtil.log(getIntent().getStringExtra("isPublic"),getIntent().getStringExtra("obj"));

        // The reply comes back as request code 0 in response_success, where it replaces mDetail.
        getyd(0, true, URL_AMMETER_INFO, 0,getIntent().getStringExtra("obj"));

    }

    /**
     * Set in the click handler before the message is posted, and read again when the dialog's OK
     * is pressed, so it must not change in between.
     */
    int switch_flag;//智能催租开关待提交的值 0为开启 1为关闭
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            switch (view.getId()){
                case R.id.hardware_detail:
                    if (mDetail == null){
                        return;
                    }
                    startActivity(new Intent(view.getContext(), YD_DBCollectorActivity.class)
                            .putExtra("title", "采集器信息")
                            .putExtra("ammter_id", mDetail.getElecollectorId())
                    );
                    break;
                case R.id.refresh:
                    if (mDetail == null){
                        return;
                    }
                    // Shows the popup built in onWindowFocusChanged; responses to request 9 close
                    // it.
                    window_load.showAtLocation(root, Gravity.CENTER, 0, 0);
                    getyd(9, false, URL_CHAO_BIAO,  mDetail.getId(), MyApp.sUser.user);
                    break;
                case R.id.charge:
                        // The permission is checked before mDetail, so a user without permission
                        // sees the message even before the data has loaded.
                        if(!MyApp.userPerssion.smart_power_prepay){
                            show("无充值权限");
                            return;
                        }
                        if (mDetail == null){
                            return;
                        }
                        // The new screen's title is the text of the tapped button itself.
                        startActivity(new Intent(view.getContext(), DbChargeActivity.class).putExtra("title", ((TextView)view).getText()).putExtra("YdId",mDetail.getId()));

                    break;
                case R.id.power_mingxi:
                    if (mDetail == null){
                        return;
                    }
                    Intent intent = new Intent(view.getContext(), YD_DBPowerDetailActivity.class)
                            .putExtra("title", "用电情况分析")
                            .putExtra("ammeter_id", Integer.parseInt(mDetail.getId()))
                            .putExtra("right_text", "更多");
                    startActivity(intent);
                    break;
                case R.id.power_off:



                    if(!MyApp.userPerssion.smart_power_switch){
                        show("无通断电权限");
                        return;
                    }
                    if (mDetail == null){
                        return;
                    }
                    // Pending requests are cleared before the power command is sent.
                    clearAllRequest();
                    // Only the status "1" counts as powered; null or any other value takes the
                    // power-on branch.
                    if (TextUtils.equals(mDetail.getElectrifyStatus(), "1")) {//当前处于通电状态 点击就是为了断电
                        getyd(7, true, URL_POWER_OFF, mDetail.getId(), MyApp.sUser.user);
                    } else {//当前处于断电状态 点击就是为了通电
                        getyd(8, true, URL_POWER_ON, mDetail.getId(), MyApp.sUser.user);
                    }

                    break;
                case R.id.zhineng_cuizu_switch:
                    // The Switch has already flipped by the time the click fires, so checked gives
                    // 0 (enable) and unchecked gives 1 (disable); message() then opens the
                    // matching confirm dialog.
                    switch_flag =((Switch)view).isChecked()?0:1;
                    Message.obtain(handler,view.getId()).sendToTarget();
                    break;
            }


        }
    };

    @Override
    public void message(Message msg) {
        switch (msg.what) {
            case R.id.zhineng_cuizu_switch:
                // Clearing the field here means a new dialog is built each time, with text for the
                // current switch_flag, rather than reusing one built for the other direction.
                unbind = null;
                if (switch_flag == 0) {//打开催租

                        if (unbind == null)
                            unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, this, "提示", "开启智能催租，租客房租账单于账单周期开始日未缴费时，将于次日上午9:00以后断电，租客会在电表断电前3天收到催租短信。确定开启吗?", listener);
                        // Guards against stacking a second show on a dialog that is already open.
                        if (unbind.isShowing()) {
                            return;
                        }
                        unbind.show();

                } else {
                        if (unbind == null)
                            unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, this, "提示", "关闭智能催租，租客房租账单逾期未缴费将不会断电处理。确定关闭吗?", listener);
                        if (unbind.isShowing()) {
                            return;
                        }
                        unbind.show();

                }

                break;
        }
    }

    /**
     * 弹框的点击事件
     */
    android.support.v7.app.AlertDialog unbind;
    /**
     * On OK, a switch_flag of 1 sends request 21 (disable) and 0 sends 22 (enable), with
     * switch_flag as the value. Cancel reloads the details so setPowerDetail resets the switch to
     * the server value.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ok:
                    unbind.dismiss();
                    getyd(switch_flag == 1 ? 21 : 22, true, "ammeter/smart/renting", mDetail.getId(), switch_flag);
                    break;
                case R.id.cancel:
                    unbind.dismiss();
                    dofirstRequest();
                    break;

            }
        }
    };




    @Override
    public void response_success(int requestCode, byte[] responseBody) {
        // Decoded with the platform default charset.
        String body = new String(responseBody);
        LogUtil.log(requestCode,body);
        switch (requestCode) {
            case 0:

                // A null parse result still overwrites mDetail, so the click handlers ignore taps
                // until a later load succeeds.
                mDetail = fromGson(body, YdPowerDetail.class);
                if (mDetail == null)
                    return;

                setPowerDetail(mDetail);

                break;
            case 5:
                show("电费修改成功");
                dofirstRequest();
                break;
            case 6:
                show("付费模式修改成功");
                dofirstRequest();
                break;
            case 7:
                show("断电成功");
                dofirstRequest();
                break;
            case 8:
                show("通电成功");
                dofirstRequest();
                break;
            case 9:
                // Closes the popup shown by the refresh click before the details are reloaded.
                window_load.dismiss();
                show("抄表刷新完成");
                dofirstRequest();
                break;
            case 21://智能催租 关闭
                show("智能催租已关闭");
                dofirstRequest();
                break;
            case 22://智能催租 打开
                show("智能催租已打开");
                dofirstRequest();
                break;
        }

    }

    /**
     * Builds "label + value" for one TextView. The label is the view's content description, and
     * only the value is coloured. With the description "WIFI信号值:" (8 chars) and text "75", the
     * result is "WIFI信号值:75" with colour over indices 8–10. Empty or null text leaves the view
     * untouched.
     */
    private void setText(@IdRes int textId, String text) {
        if (TextUtils.isEmpty(text))
            return;
        TextView tv = (TextView) findViewById(textId);
        if (tv == null) {
            LogUtil.log(textId, "NULL", text);
            return;
        }
        tv.setVisibility(View.VISIBLE);
        ViewGroup parent = (ViewGroup) tv.getParent();
        // isShown is false when any ancestor is hidden, so the parent and grandparent are forced
        // visible. This undoes the GONE set in initView whenever a value arrives.
        if (!parent.isShown())
            parent.setVisibility(View.VISIBLE);
        parent = (ViewGroup) parent.getParent();
        if (!parent.isShown())
            parent.setVisibility(View.VISIBLE);
        CharSequence des = tv.getContentDescription();
        // Each target view needs a content description; a null one makes the StringBuilder
        // constructor throw.
        StringBuilder sb = new StringBuilder(des);
        sb.append(text);
        Spannable span = new SpannableString(sb);
        // Only the online field showing "离线" is drawn in red; every other value uses tcolor.
        if (textId == R.id.device_online && TextUtils.equals(text, "离线")) {
            span.setSpan(new ForegroundColorSpan(Color.RED), des.length(), sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            span.setSpan(new ForegroundColorSpan( tcolor), String.valueOf(des).length(), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
    }


    @Override
    public void response_no_success(int requestCode, int code, String data) {
        super.response_no_success(requestCode, code, data);
        LogUtil.log(requestCode, data);
        // Request 9 needs its popup closed on failure. The smart-rent requests reload, so the
        // switch returns to its server state.
        switch (requestCode) {
            case 9:
                window_load.dismiss();
                break;
            case 21://智能催租 关闭
                show("智能催租关闭失败");
                dofirstRequest();
                break;
            case 22://智能催租 打开
                show("智能催租打开失败");
                dofirstRequest();
                break;
        }
    }

    @Override
    public void response_error(int requestCode, String data) {
        LogUtil.log(requestCode, data);
        // Only request 9 has state to undo here, its loading popup.
        switch (requestCode) {
            case 9:
                window_load.dismiss();
                break;
        }
    }

    void setPowerDetail(YdPowerDetail ydPowerDetail) {

        setText(R.id.deviceCode, String.valueOf(ydPowerDetail.getUuid()));
        setText(R.id.device_type, String.valueOf(ydPowerDetail.getType()));
        setText(R.id.device_status, TextUtils.equals(ydPowerDetail.getElectrifyStatus(), "1") ? "通电中" : "断电");
        setText(R.id.device_online, TextUtils.equals(ydPowerDetail.getOnline(), "1") ? "在线" : "离线");
        setText(R.id.current_count, String.valueOf(ydPowerDetail.getAllPower()).concat("°"));

        setText(R.id.refresh_time, String.valueOf(ydPowerDetail.getLastTime()));//最新抄表时间

        setText(R.id.room_name,String. valueOf(ydPowerDetail.getAddress()+"/"+ydPowerDetail.getFoolrName()));


            // Type 2 is labelled as WIFI and type 1 as GPRS, and both hide the collector button.
            // The description is set before setText because setText prepends it. Any other type
            // hides the signal row and keeps the collector button.
            switch (ydPowerDetail.getAmmeterType()) {
                case 2:
                    findViewById(R.id.xinhao_info).setContentDescription("WIFI信号值:");//信号名称
                    setText(R.id.xinhao_info, String.valueOf(ydPowerDetail.getWifi()));//信号值
                    findViewById(R.id.hardware_detail).setVisibility(View.GONE);//硬件信息 采集器
                    break;
                case 1:
                    findViewById(R.id.xinhao_info).setContentDescription("GPRS信号值:");//信号名称
                    setText(R.id.xinhao_info, String.valueOf(ydPowerDetail.getGprs()));//信号值
                    findViewById(R.id.hardware_detail).setVisibility(View.GONE);//硬件信息 采集器
                    break;
                default:
                    findViewById(R.id.xinhao_info).setVisibility(View.INVISIBLE);//信号值
                    break;
            }

        if (getIntent().getStringExtra("isPublic").equals("0")) {//总公共电表
            setText(R.id.use_scene, "总公共区域");//使用场景
            setText(R.id.read_area, "公共区域和个人房间");//传抄区域
        }else {
            setText(R.id.use_scene, "个人房间");//使用场景
            setText(R.id.read_area, String.valueOf(ydPowerDetail.getRoomNo()));//传抄区域
            setText(R.id.price, ydPowerDetail.getPowerRate() +"元/度");
            setText(R.id.pay_mode, TextUtils.equals(ydPowerDetail.getPayMod(), "AFTER") ? "后付费" : "预付费");//付费模式
            // The tenant card and the smart-rent switch appear only when both the name and the
            // check-in date are non-empty.
            if (ydPowerDetail.getCustomerName()!=null&&!ydPowerDetail.getCustomerName().equals("")&&ydPowerDetail.getCheckInDate()!=null&&!ydPowerDetail.getCheckInDate().equals("")) {
                findViewById(R.id.card4).setVisibility(View.VISIBLE);//租客信息card
                setText(R.id.zukeName, String.valueOf(ydPowerDetail.getCustomerName()));//租客名
                setText(R.id.zukeTel, String.valueOf(ydPowerDetail.getCustomerPhone()));//租客联系方式
                setText(R.id.ruzhuTime, String.valueOf(ydPowerDetail.getCheckInDate()));//入住时间
                zhineng_cuizu_switch = (Switch) findViewById(R.id.zhineng_cuizu_switch);
                zhineng_cuizu_switch.setOnClickListener(buttonClickListener);
                // "0" means enabled, which matches switch_flag, where 0 is also the enable value.
                zhineng_cuizu_switch.setChecked(ydPowerDetail.getSmartRentingEnum().equals("0") ? true : false);
            }
        }
        // The checkbox is only ever set to true here, never cleared on a reload.
        if(mDetail.getRoomRentStatus().equals("rented")){
            //已出租
            ((CheckBox) findViewById(R.id.person_room_status)).setChecked(true);
        }
        // Recharge is disabled for the postpaid mode "AFTER" and enabled for any other value.
        charge.setEnabled(!mDetail.getPayMod().equals("AFTER"));

        // The button offers the opposite of the current state: red "断电" when powered, green "通电"
        // otherwise.
        on_off_power.setBackgroundResource(TextUtils.equals(mDetail.getElectrifyStatus(), "1") ? R.drawable.shape_round_4_red : R.drawable.shape_round_4_green);//按钮背景颜色变化
        on_off_power.setText(TextUtils.equals(mDetail.getElectrifyStatus(), "1") ? "断电" : "通电");
        setText(R.id.left_money, String.valueOf(ydPowerDetail.getSurplus() + "元"));


    }

}
