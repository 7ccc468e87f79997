/*
 * Shows one electricity meter and its room binding, renter and share data, and sends the changes
 * the user makes to that meter. initData takes the meter id from the launching extras and builds
 * the pay-mode and price dialogs. dofirstRequest then loads the detail, renter and share replies,
 * and each detail reply triggers the room request. response_success parses each reply by request
 * id and stores the models as view tags: a Detail on firstCard, a Scene on secondCard and a Person
 * on card4. The listeners and dialogs read those tags later. Each change (price, pay mode, power,
 * overdue switch) clears pending requests, sends a put, and reloads everything after a code "0"
 * reply, except the overdue switch.
 */
package com.velnevia.missouririver.myui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds on MyBaseActivity, which supplies the get/put/show/fromGson helpers and the message and
 * response_success callbacks used throughout.
 */
public class DbDetailActivity extends MyBaseActivity {
    /**
     * Relative endpoint paths sent with the mode() value and the meter id; response_success tells
     * the replies apart by the request id passed with each call.
     */
    final String URL_DIANBIAO_DETAIL = "ammeter/ammeterInfo";
    final String URL_DIANBIAO_FENTAN = "ammeter/ammeterShareInfo";
    final String URL_DIANBIAO_BIND_HUMAN = "ammeter/ammeterBindRenterInfo";
    final String URL_DIANBIAO_BIND_HOUSE = "ammeter/ammeterBindHomeInfo";
    final String URL_DB_REFRESH = "ammeter/flushAmmeterInfo";
    /**
     * Last parsed detail; the same object is also set as firstCard's tag, and that tag is what the
     * listeners and dialogs read.
     */
    Detail detail;
    /**
     * Each card's tag holds its parsed model: a Detail on firstCard, a Scene on secondCard and a
     * Person on card4; card3 has no tag and is rebuilt from the share list.
     */
    CardView firstCard, secondCard, card3, card4;
    /**
     * Color for the value part of every label written by setText; setText reads this field on each
     * call.
     */
    int tcolor;
    AlertDialog modeDialog;
    AlertDialog priceDialog;
    TextView remain_money, charge, on_off_power, power_mingxi;
    /**
     * Stays -1 unless initData finds a usable id in the launching extras, and every request
     * carries whatever value it holds.
     */
    int dianbiao_id = -1;//电表id
    /**
     * Handles the overdue switch in card4; setPerson attaches it only on its first call.
     */
    View.OnClickListener card_4_listener = new View.OnClickListener() {
        final String URL_AUTO_POWER = "ammeter/updateAmmeterOverduePowerOff";

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.yuqi_duanding_switch:
                    // Pending requests are cleared before each state-changing put in this class.
                    clearAllRequest();
                    Switch yuqi_duanding_switch = (Switch) v;
                    LinkedHashMap<String, Object> stringStringLinkedHashMap = new LinkedHashMap<>();
                    stringStringLinkedHashMap.put("ammeterId", dianbiao_id);
                    // The Switch toggles before its click listener runs, so isChecked is already
                    // the new state: checked sends "OPEN" and unchecked sends "CLOSE".
                    stringStringLinkedHashMap.put("hardwareElectrictyAutomatic", yuqi_duanding_switch.isChecked() ? "OPEN" : "CLOSE");
                    // Request id 7 only shows a toast on success and does not reload, so card4's
                    // label keeps its last loaded text until the next full load.
                    put(7, true, URL_AUTO_POWER,
                            stringStringLinkedHashMap);
                    break;
            }
        }
    };
    /**
     * Shared by the room card buttons and by the two buttons inside the price dialog view that
     * initData builds.
     */
    private View.OnClickListener second_card_listener = new View.OnClickListener() {
        final String URL_EDIT_PRICE = "ammeter/updateAmmeterPrice";

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Created up front but started only in the branches that give it a target class.
            Intent intent2 = new Intent();
            switch (v.getId()) {
                case R.id.xuanze:
                case R.id.add_room://绑定房源
                    // Both ids open the same binding screen, passing the Detail from firstCard's
                    // tag as a Serializable extra.
                    intent2.
                            setClass(v.getContext(), DianBiaoBindHouseActivity.class).
                            putExtra("obj",
                                    (Detail) firstCard.getTag()
                            ).putExtra("title", "分配房源");
                    startActivity(intent2);
                    break;
                case R.id.edit_scene://编辑使用场景
                    intent2.
                            setClass(v.getContext(), DbSceneActivity.class).
                            putExtra("obj",
                                    (Detail) firstCard.getTag()
                            ).putExtra("title", "使用场景").
                            putExtra("right_text", "保存");
                    startActivity(intent2);
                    break;
                case R.id.edit_price:
                    //价格
                    if (!priceDialog.isShowing())
                        priceDialog.show();
                    break;
                case R.id.edit_pay_mode:
                    //付费模式
                    if (!modeDialog.isShowing())
                        modeDialog.show();
                    break;
                // Confirm button inside the price dialog: reads the field, sends the price as a
                // double under request id 6, then clears the field and closes the dialog.
                case R.id.change_price:
                    //检查输入框是否有输入
                    EditText editText = (EditText) priceDialog.findViewById(R.id.edittext_price_dialog);
                    if (editText != null) {
                        if (!TextUtils.isEmpty(editText.getText())) {
                            try {
                                //有输入
                                clearAllRequest();
                                // parseDouble throws on text such as "1.2.3"; the catch only logs,
                                // so nothing is sent, but clearAllRequest has already run and the
                                // dialog still closes below.
                                double price = Double.parseDouble(editText.getText().toString());
                                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                                map.put("ammeterId", dianbiao_id);
                                map.put("ammeterPrice", price);
                                put(6, true, URL_EDIT_PRICE, map);
                            } catch (Exception e) {
                                LogUtil.log("格式化电表价格失败",e.getMessage());
                            }
                        } else {
                            //没有输入
                            show("请输入电费价格");
                            // Returning early keeps the dialog open so a price can still be typed.
                            return;
                        }
                        LogUtil.log(editText.getText());
                        // Cleared so the next opening starts empty; attachListener refills it from
                        // the Scene when the view attaches again.
                        editText.setText(null);
                    }
                    priceDialog.dismiss();
                    break;
                // Cancel button in the price dialog only closes it; any typed text stays until the
                // next attach overwrites it, which happens only when a Scene is tagged.
                case R.id.noChange:
                    priceDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Holds the money controls that selectScene shows and hides together with the charge and power
     * buttons.
     */
    LinearLayout ll_3item;
    /**
     * Handles the detail card's buttons: device detail, refresh, charge or collect, power toggle,
     * and the usage breakdown toast.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        final String URL_CONTROL_POWER = "ammeter/updateAmmeterPowerOnOff";

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent1 = new Intent();
            switch (v.getId()) {
                case R.id.hardware_detail://设备详情
                    final Detail detail = (Detail) firstCard.getTag();
                    if (detail != null) {
                        intent1.setClass(v.getContext(), DbHwDetailActivity.class)
                                .putExtra("obj", detail)
                                .putExtra("title", "设备详情")
                                .putExtra("right_text", "解绑")
                        ;
                        // Request code 100; onActivityResult closes this screen when the device
                        // screen returns RESULT_OK.
                        startActivityForResult(intent1, 100);
                    } else {
                        show("获取电表详情失败,请刷新");
                    }
                    break;
                case R.id.refresh://刷新
                    // Refresh uses request id 11, and response_success handles it exactly like the
                    // first detail load, id 1.
                    Object[] objects = new Object[]{mode(),
                            dianbiao_id
                    };
                    get(11, true, URL_DB_REFRESH, objects);
                    break;
                case R.id.charge://充值
                    // The button's label picks the target: "充值" opens DbChargeActivity and "收费"
                    // opens DbShoufeiActivity. With any other label no title extra is set, and
                    // nothing starts.
                    TextView chargetext = (TextView) v;
                    if (chargetext.getText().equals("充值")) {
                        intent1.setClass(v.getContext(), DbChargeActivity.class).
                                putExtra("title", ((TextView) v).getText());
                    } else if (chargetext.getText().equals("收费")) {
                        intent1.setClass(v.getContext(), DbShoufeiActivity.class).
                                putExtra("title", ((TextView) v).getText());
                    }
                    intent1.putExtra("obj",
                            (Detail) firstCard.getTag()
                    );
                    if (intent1.hasExtra("title"))
                        startActivity(intent1);
                    break;
                case R.id.power_off://断电
                    // The direction comes from the last loaded power status. "ON" sends "OFF"
                    // under id 10; any other value, null included, sends "ON" under id 9. Nothing
                    // happens before a detail has been tagged.
                    Detail obj = (Detail) firstCard.getTag();
                    if (obj != null) {
                        //获取
                        boolean isopen = TextUtils.equals(obj.ammeterPowerStatus, "ON");
                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                        map.put("ammeterId", dianbiao_id);
                        int what = isopen ? 10 : 9;
                        map.put("powerOnOff", isopen ? "OFF" : "ON");
                        clearAllRequest();
                        put(what, true, URL_CONTROL_POWER, map);
                    }
                    break;
                case R.id.power_mingxi:
                    show("电量明细正在开发中,敬请期待");
                    break;
            }
        }
    };
    /**
     * Used by the pay-mode dialog's OK handler in initData.
     */
    final String URL_EDIT_MODE = "ammeter/updateAmmeterPayMethod";
    /**
     * Attached to the price dialog's view, so it runs each time the dialog opens. It fills the
     * field with the current Scene price and puts the cursor at the end; for example, price 1.0
     * shows "1.0" with the cursor after the last 0.
     */
    View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            EditText editText = (EditText) v.findViewById(R.id.edittext_price_dialog);
            Scene tag = (Scene) secondCard.getTag();
            if (tag != null) {
                editText.setText(String.valueOf(tag.electricityPrice));
                editText.setSelection(editText.getText().length());
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    };

    /**
     * Only -1 is handled. It is posted with a 3-second delay when a detail load returns a non-zero
     * code, and it closes the screen.
     */
    @Override
    public void message(Message msg) {
        switch (msg.what) {
            case -1:
                finish();
                break;
        }
    }

    /**
     * Loads the detail (id 1, the only one passing true), the renter (id 3) and the share info (id
     * 5). The room request (id 2) is left to setDetail. This also runs after every successful
     * price, mode or power change, so all cards reload.
     */
    @Override
    public void dofirstRequest() {
        Object[] ms = new Object[]{mode(),
                dianbiao_id
        };
        get(1, true, URL_DIANBIAO_DETAIL, ms);
        get(3, false, URL_DIANBIAO_BIND_HUMAN, ms);
//      分摊信息
        get(5, false, URL_DIANBIAO_FENTAN, ms);
    }

    @Override
    public void response_error(int requestId, String json) {

    }

    @Override
    public void response_success(int requestId, byte[] contentBytes) {
        // Decoded with the platform default charset.
        String content = new String(contentBytes);
        LogUtil.log(requestId, content);
        // code and msg are read from every reply, but ids 3 and 5 never look at them.
        String code = getGsonValue(content, "code");
        String msg = getGsonValue(content, "msg");

        switch (requestId) {
            case -1:
                break;
            case 1:
            case 11:
                // A non-empty code other than "0" shows a toast and closes the screen 3 seconds
                // later; for example, code "1" posts message -1. An empty code or "0" goes on to
                // parsing.
                if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, "0")) {
                    show("获取电表详情失败,电表可能被解绑了,三秒内关闭此页面");
                    handler.sendEmptyMessageDelayed(-1, 3000);
                } else {
                    //获取电表详情
                    detail = fromGson(content, Detail.class);
                    LogUtil.log("获取电表详情", detail);
                    if (detail != null) {
                        // The tag is set before setDetail sends the room request, and selectScene
                        // reads the Detail back from this tag when the room reply arrives.
                        firstCard.setTag(detail);
                        setDetail(detail);
                    } else {
                        show("获取电表详情失败");
                    }
                }
                break;
            case 2:
                //获取电表绑定房间
                if (TextUtils.isEmpty(code)) {
                    Scene scene = fromGson(content, Scene.class);
                    if (scene != null) {
                        secondCard.setTag(scene);
                        selectScene(scene);
                    } else {
                        show("获取房源信息失败");
                    }
                } else {
                    show("获取电表绑定房间失败");
                }
                break;
            case 3:
                //绑定人信息 精确到房间
                Person person = fromGson(content, Person.class);
                if (person != null) {
                    card4.setTag(person);
                    setPerson(person);
                } else {
                    card4.setVisibility(View.GONE);
                }
                break;
            case 5:
                //分摊信息
                List<FentanRoom> fentanRooms = fromGson(content, FentanRoom.class, null);
                LogUtil.log("获取分摊信息", fentanRooms);
                LinearLayout fentan_layout = (LinearLayout) card3.findViewById(R.id.fentan_layout);
                fentan_layout.removeAllViews();
                if (fentanRooms != null && !fentanRooms.isEmpty()) {
                    for (FentanRoom room :
                            fentanRooms) {
                        LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.inflate_db_fentan, fentan_layout, false);
                        ((TextView) v.getChildAt(0)).setText(room.roomName);
                        ((TextView) v.getChildAt(1)).setText(room.ammeterCode);
                        ((TextView) v.getChildAt(2)).setText("比例: " + room.sharePercentage + "%");
                        fentan_layout.addView(v);
                    }
                    card3.setVisibility(View.VISIBLE);
                } else {
                    card3.setVisibility(View.GONE);
                }
                break;
            case 6:
            case 8:
            case 9:
            case 10:
                // Ids 6, 8, 9 and 10 share one outcome rule. Code "0" shows the matching text and
                // reloads through dofirstRequest; any other non-empty code shows the server msg;
                // an empty code shows nothing.
                String stmp = "";
                switch (requestId) {
                    case 6:
                        stmp = "电费价格修改成功";
                        break;
                    case 8:
                        stmp = "收费模式修改成功";
                        break;
                    case 9:
                        stmp = "通电成功";
                        break;
                    case 10:
                        stmp = "断电成功";
                        break;
                }
                if (TextUtils.equals(code, "0")) {
                    //成功
                    show(stmp);
                    dofirstRequest();
                } else if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, "0")) {
                    show(msg);
                }
                break;
            // Same outcome rule as above, but a success does not reload the screen.
            case 7:
                if (TextUtils.equals(code, "0")) {
                    //成功
                    show("修改逾期断电成功");
                } else if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, "0")) {
                    show(msg);
                }
                break;
        }
    }

    /**
     * Writes each Detail field through setText, so every label becomes visible and gets a colored
     * value. Numbers go through String.valueOf plus a unit; for example, currentReading 12.5
     * becomes "12.5°".
     */
    private void setDetail(Detail detail) {
        setText(R.id.deviceCode, String.valueOf(detail.ammeterCode));
        // "TERMINAL" and "NODE" each get their own label; any other value, null included, gets the
        // unknown-device label.
        setText(R.id.device_type,
                (TextUtils.equals(detail.ammeterType, "TERMINAL") ?
                        "主表 (集中器电表)" : (TextUtils.equals(detail.ammeterType, "NODE") ?
                        "子表 (普通电表)" : "未知设备")));
        setText(R.id.device_status,
                TextUtils.equals(detail.ammeterPowerStatus, "ON") ? "通电中" : "断电");
        setText(R.id.device_online,
                TextUtils.equals(detail.ammeterOnlineStatus, "ON") ? "在线" : "离线");
        setText(R.id.current_count, String.valueOf(detail.currentReading).concat("°"));
        setText(R.id.current_an, String.valueOf(detail.currentElectric).concat("A"));
        setText(R.id.device_v, String.valueOf(detail.currentVoltage).concat("V"));
        setText(R.id.shizaigonglv, String.valueOf(detail.apparentPower).concat("W"));
        setText(R.id.today_share, String.valueOf(detail.todayShare).concat("°"));
        setText(R.id.month_share, String.valueOf(detail.monthShare).concat("°"));
        setText(R.id.refresh_time, String.valueOf(detail.updateTime));
        // The button offers the opposite of the current state: while "ON" it reads as power off on
        // the red shape, otherwise as power on on the green shape.
        on_off_power.setBackgroundResource(TextUtils.equals(detail.ammeterPowerStatus, "ON") ? R.drawable.shape_round_4_red : R.drawable.shape_round_4_green);
        on_off_power.setText(TextUtils.equals(detail.ammeterPowerStatus, "ON") ? "断电" : "通电");

        //绑定房间
        get(2, false, URL_DIANBIAO_BIND_HOUSE,
                mode(),
                dianbiao_id);
    }

    /**
     * Decides which children of the bind_room_detail grid are visible from the meter type (NODE or
     * not), whether readingArea is empty, and usingArea with roomRentStatus. It depends on fixed
     * child positions in that grid: 6, 7, 10, 11 and the last child.
     */
    private void selectScene(Scene scene) {
        charge.setEnabled(true);
        secondCard.setVisibility(View.VISIBLE);
        GridLayout v = (GridLayout) findViewById(R.id.bind_room_detail);
        // Makes every child visible except child 0, so the branches below only need to hide rows.
        for (int i = 1; i < v.getChildCount(); i++) {
            v.getChildAt(i).setVisibility(View.VISIBLE);
        }
        setText(R.id.room_name, String.valueOf(scene.homeName));
        // floor_name is filled only in central mode, and the visibility line below shows it only
        // when central mode is on and the scene is a ROOM.
        if (isCentral()) {
            setText(R.id.floor_name, String.valueOf(scene.floorName));
        }
        String usingArea = "未知场景";
        // String.valueOf turns a null usingArea into "null", which falls to default instead of
        // throwing in the string switch.
        switch (String.valueOf(scene.usingArea)) {
            case "IPZ":
                usingArea = "独立公共区域";
                break;
            case "PZ":
                usingArea = "总公共区域";
                break;
            case "ROOM":
                usingArea = "个人房间";
                break;
            default:
                usingArea = "未知场景";
                break;
        }
        findViewById(R.id.floor_name).setVisibility(isCentral() && TextUtils.equals("ROOM",
                scene.usingArea) ? View.VISIBLE : View.GONE);
        setText(R.id.use_scene, usingArea);
        // The Detail tagged in response_success; the NODE test below depends on it.
        Detail detail1 = (Detail) this.firstCard.getTag();
        //判断是否是子表 普通电表隐藏编辑使用场景
        boolean isson = TextUtils.equals(detail1.ammeterType, "NODE");
        // For NODE meters edit_scene is hidden here and again in the branch below; for other
        // meters a rented room hides it later.
        findViewById(R.id.edit_scene).setVisibility(isson ? View.GONE : View.VISIBLE);
        CheckBox person_in_room = (CheckBox) findViewById(R.id.person_room_status);
        setText(R.id.read_area, TextUtils.isEmpty(scene.readingArea) ? "无" : scene.readingArea);

        if (isson) {
            findViewById(R.id.edit_scene).setVisibility(View.GONE);
            // A NODE meter outside any reading area hides grid children from 6 up to, but not
            // including, the last child, plus all money and power controls. For example, with 13
            // children, indices 6 to 11 are hidden and 12 stays visible.
            if (TextUtils.isEmpty(scene.readingArea)) {
                for (int i = 6; i < v.getChildCount() - 1; i++) {
                    v.getChildAt(i).setVisibility(View.GONE);
                }
                remain_money.setVisibility(View.GONE);
                ll_3item.setVisibility(View.GONE);
                charge.setVisibility(View.GONE);
                on_off_power.setVisibility(View.GONE);
                power_mingxi.setVisibility(View.GONE);
                person_in_room.setVisibility(View.GONE);
            } else {
                person_in_room.setVisibility(View.VISIBLE);
//                出租状态
                v.getChildAt(6).setVisibility(View.GONE);
                v.getChildAt(v.getChildCount() - 1).setVisibility(View.GONE);
                switch (String.valueOf(scene.roomRentStatus)) {
                    case "rented":
                        person_in_room.setChecked(true);
                        break;
                    // An empty room shows child 10 and disables charge. An unknown status hides
                    // the checkbox but leaves charge as set at the top, which is enabled.
                    case "empty":
                        person_in_room.setChecked(false);
                        v.getChildAt(10).setVisibility(View.VISIBLE);
                        charge.setEnabled(false);
                        break;
                    default:
                        person_in_room.setVisibility(View.GONE);
                        break;
                }
                setText(R.id.left_money, String.valueOf(detail1.remainAccount).concat("元"));
                ll_3item.setVisibility(View.VISIBLE);
                charge.setVisibility(View.VISIBLE);
                on_off_power.setVisibility(View.VISIBLE);
                power_mingxi.setVisibility(View.VISIBLE);
                setText(R.id.price, String.valueOf(scene.electricityPrice).concat("元/度"));
                // Prepay shows child 11 and postpay hides it; any other payMethod leaves both
                // pay_mode and child 11 as they were.
                switch (String.valueOf(scene.payMethod)) {
                    case "BEFORE":
                        setText(R.id.pay_mode, "预付费");
                        v.getChildAt(11).setVisibility(View.VISIBLE);
                        break;
                    case "AFTER":
                        setText(R.id.pay_mode, "后付费");
                        v.getChildAt(11).setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            // A non-NODE meter outside any reading area hides from child 7 to the end and keeps
            // child 6 visible. The NODE case does the opposite: it keeps the last child and hides
            // child 6.
            if (TextUtils.isEmpty(scene.readingArea)) {
                //不在抄表区域
                for (int i = 7; i < v.getChildCount(); i++) {
                    v.getChildAt(i).setVisibility(View.GONE);
                }
                remain_money.setVisibility(View.GONE);
                ll_3item.setVisibility(View.GONE);
                charge.setVisibility(View.GONE);
                on_off_power.setVisibility(View.GONE);
                power_mingxi.setVisibility(View.GONE);
                person_in_room.setVisibility(View.GONE);
            } else {
                v.getChildAt(v.getChildCount() - 1).setVisibility(View.GONE);//分配房源页面
                v.getChildAt(6).setVisibility(View.GONE);
                // Only ROOM scenes get the money and power controls, and a rented room also hides
                // edit_scene.
                switch (String.valueOf(scene.usingArea)) {
                    case "ROOM":
                        person_in_room.setVisibility(View.VISIBLE);
                        switch (String.valueOf(scene.roomRentStatus)) {
                            case "rented":
                                person_in_room.setChecked(true);
                                findViewById(R.id.edit_scene).setVisibility(View.GONE);
                                charge.setEnabled(true);
                                break;
                            case "empty":
                                person_in_room.setChecked(false);
                                v.getChildAt(10).setVisibility(View.VISIBLE);
                                charge.setEnabled(false);
                                break;
                            default:
                                person_in_room.setVisibility(View.GONE);
                                break;
                        }
                        setText(R.id.left_money, String.valueOf(detail1.remainAccount).concat("元"));
                        ll_3item.setVisibility(View.VISIBLE);
                        charge.setVisibility(View.VISIBLE);
                        on_off_power.setVisibility(View.VISIBLE);
                        power_mingxi.setVisibility(View.VISIBLE);
                        setText(R.id.price, String.valueOf(scene.electricityPrice).concat("元/度"));
                        switch (String.valueOf(scene.payMethod)) {
                            case "BEFORE":
                                setText(R.id.pay_mode, "预付费");
                                v.getChildAt(11).setVisibility(View.VISIBLE);
                                break;
                            case "AFTER":
                                setText(R.id.pay_mode, "后付费");
                                v.getChildAt(11).setVisibility(View.GONE);
                                break;
                        }
                        break;
                    // Public areas and unknown scenes hide from child 6 to the end, along with
                    // every control.
                    default:
                        for (int i = 6; i < v.getChildCount(); i++) {
                            v.getChildAt(i).setVisibility(View.GONE);
                        }
                        remain_money.setVisibility(View.GONE);
                        ll_3item.setVisibility(View.GONE);
                        charge.setVisibility(View.GONE);
                        on_off_power.setVisibility(View.GONE);
                        power_mingxi.setVisibility(View.GONE);
                        person_in_room.setVisibility(View.GONE);
                        break;
                }
            }
        }
        // The permission flags are applied last, so they override any enabling done in the
        // branches above.
        if (!MyApp.userPerssion.smart_power_prepay){
            charge.setEnabled(false);
        }
        if (!MyApp.userPerssion.smart_power_switch){
            on_off_power.setEnabled(false);
        }
        // The grid becomes visible only after all its rows have been settled.
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Fills card4 with the renter fields and sets the overdue switch from overduePowerOff. Values
     * other than "OPEN" or "CLOSE" leave the label and the switch as they were.
     */
    private void setPerson(Person person) {
        card4.setVisibility(View.VISIBLE);
        setText(R.id.zukeName, String.valueOf(person.renterName));
        setText(R.id.zukeTel, String.valueOf(person.renterPhone));
        setText(R.id.ruzhuTime, String.valueOf(person.renterTime));
        Switch yuqi_duanding_switch = (Switch) findViewById(R.id.yuqi_duanding_switch);
        // setPerson runs on every reload, so the listener is attached on the first call and later
        // calls skip it.
        if (!yuqi_duanding_switch.hasOnClickListeners()) {
            yuqi_duanding_switch.setOnClickListener(card_4_listener);
        }
        // setChecked does not fire the click listener, so setting the switch here sends no
        // request.
        switch (String.valueOf(person.overduePowerOff)) {//逾期断电开关
            case "OPEN":
                setText(R.id.yuqi_duanding, "开");//逾期断电开关
                yuqi_duanding_switch.setChecked(true);
                break;
            case "CLOSE":
                setText(R.id.yuqi_duanding, "关");//逾期断电开关
                yuqi_duanding_switch.setChecked(false);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_db_detail;
    }

    /**
     * Null or empty text is skipped, leaving the view's old content and visibility. Otherwise the
     * view, its parent and its grandparent are made visible. The view's contentDescription becomes
     * a fixed prefix, and only the appended value is colored with tcolor. For example, a
     * 4-character description and the text "220.0V" give a span from index 4 to the end.
     */
    private void setText(@IdRes int id, String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView viewById = (TextView) findViewById(id);
            if (viewById == null) {
                LogUtil.log(id, "NULL", text);
            } else {
                viewById.setVisibility(View.VISIBLE);
                ViewGroup parent = (ViewGroup) viewById.getParent();
                // isShown is false when any ancestor is hidden, so this check can also pass for a
                // parent whose own visibility is already VISIBLE.
                if (!parent.isShown()) {
                    parent.setVisibility(View.VISIBLE);
                }
                ViewGroup grandParent = (ViewGroup) parent.getParent();
                if (!grandParent.isShown()) {
                    grandParent.setVisibility(View.VISIBLE);
                }
                // contentDescription 作为前缀, 后面的值着色
                CharSequence textoff = viewById.getContentDescription();
                StringBuilder sb = new StringBuilder(textoff);
                sb.append(text);
                SpannableString msp = new SpannableString(sb);
                // Starting the span at the prefix length colors exactly the appended value.
                msp.setSpan(new ForegroundColorSpan(tcolor),
                        String.valueOf(textoff).length(),
                        msp.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置text
                viewById.setText(msp);
            }
        }
    }

    @Override
    public void initView() {
        // Read once here; setText uses this value for every colored span.
        tcolor = getResources().getColor(R.color.textcolor_3_black_1);
        // Card and control references that the listeners, response_success and selectScene use;
        // the power button is found by id power_off.
        firstCard = (CardView) findViewById(R.id.firstCard);
        secondCard = (CardView) findViewById(R.id.secondCard);
        card3 = (CardView) findViewById(R.id.card3);
        card4 = (CardView) findViewById(R.id.card4);
        remain_money = (TextView) findViewById(R.id.left_money);
        charge = (TextView) findViewById(R.id.charge);
        on_off_power = (TextView) findViewById(R.id.power_off);
        power_mingxi = (TextView) findViewById(R.id.power_mingxi);
        ll_3item = (LinearLayout) findViewById(R.id.ll_3item);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    /**
     * Only request 100 with RESULT_OK is handled: when the device detail screen returns OK, this
     * screen closes as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    finish();
                    break;
            }
        }
    }

    /**
     * Connects the detail card buttons to clickListener and the room card buttons to
     * second_card_listener. The overdue switch is connected in setPerson, and the price dialog
     * buttons in initData.
     */
    @Override
    public void initListener() {
        findViewById(R.id.hardware_detail).setOnClickListener(clickListener);
        findViewById(R.id.refresh).setOnClickListener(clickListener);
        findViewById(R.id.charge).setOnClickListener(clickListener);
        findViewById(R.id.power_off).setOnClickListener(clickListener);
        findViewById(R.id.power_mingxi).setOnClickListener(clickListener);
        findViewById(R.id.add_room).setOnClickListener(second_card_listener);
        findViewById(R.id.edit_scene).setOnClickListener(second_card_listener);
        findViewById(R.id.edit_price).setOnClickListener(second_card_listener);
        findViewById(R.id.edit_pay_mode).setOnClickListener(second_card_listener);
        findViewById(R.id.xuanze).setOnClickListener(second_card_listener);
    }

    /**
     * Builds both dialogs, then takes dianbiao_id from the first extra present, in this order:
     * "obj" (a Dian), "obj2" (an UnBindDevice), then "meter_id" as a string.
     */
    @Override
    public void initData() {
        modeDialog = HintDialog.creatDialog(R.layout.dialog_alert_2, this,
                "付费模式选择", "测试内容",
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        switch (v.getId()) {
                            // OK switches the current payMethod, BEFORE sending AFTER and AFTER
                            // sending BEFORE, under request id 8. Any other value sends the map
                            // without a method key.
                            case R.id.ok:
                                Scene scene = (Scene) secondCard.getTag();
                                LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
                                map.put("ammeterId", dianbiao_id);
                                switch (String.valueOf(scene.payMethod)) {
                                    case "BEFORE":
                                        map.put("hardwareElectrictyPayMethod", "AFTER");
                                        break;
                                    case "AFTER":
                                        map.put("hardwareElectrictyPayMethod", "BEFORE");
                                        break;
                                }
                                clearAllRequest();
                                put(8, true, URL_EDIT_MODE, map);
                                modeDialog.dismiss();
                                break;
                        }
                        // Every button, OK included, ends by dismissing the dialog; dismissing a
                        // dialog that is no longer showing does nothing.
                        modeDialog.dismiss();
                    }
                });
        // showListener replaces the title and message passed to creatDialog each time the dialog
        // opens, but only when both a Scene and a Detail are tagged.
        modeDialog.setOnShowListener(showListener);
        // Price dialog view: attachListener fills in the price, and its two buttons share
        // second_card_listener with the room card.
        View inflate = View.inflate(this, R.layout.dialog_edit_price, null);
        inflate.addOnAttachStateChangeListener(attachListener);
        inflate.findViewById(R.id.change_price).setOnClickListener(second_card_listener);
        inflate.findViewById(R.id.noChange).setOnClickListener(second_card_listener);
        priceDialog = new AlertDialog.Builder(this).setView(inflate).create();
        priceDialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
        Intent intent = getIntent();
        Bundle obj = intent.getExtras();
        if (obj != null) {
            if (obj.containsKey("obj")) {
                //从电表列表来的
                DianBiaoActivity.Dian dian = (DianBiaoActivity.Dian) obj.getSerializable("obj");
                dianbiao_id = dian.ammeterId;
            } else if (obj.containsKey("obj2")) {
                DianBiaoActivity.UnBindDevice device = (DianBiaoActivity.UnBindDevice) obj.getSerializable("obj2");
                dianbiao_id = device.id;
            } else if (obj.containsKey("meter_id")) {
                try {
                    // A non-numeric meter_id is only logged, and dianbiao_id stays -1.
                    dianbiao_id = Integer.parseInt(obj.getString("meter_id"));
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                }
            }
            // Logs every extra as its key, the simple class name of its value, and the value
            // itself.
            StringBuilder builder = new StringBuilder();
            for (String key : obj.keySet()) {
                builder.append(key).append(",").append(obj.get(key).getClass().getSimpleName()).append(",").append(obj.get(key)).append("     ");
            }
            LogUtil.log("获取所有传过来的值,电表详情", builder);
            LogUtil.log("获取电表ID", dianbiao_id);
        }
    }

    /**
     * Builds the pay-mode confirmation from the current Scene and Detail; if either tag is null,
     * the dialog keeps its previous text.
     */
    DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            Scene scene = (Scene) secondCard.getTag();
            Detail detail2 = (Detail) firstCard.getTag();
            if (scene != null && detail2 != null) {
                StringBuilder messageinfo = new StringBuilder();
                switch (String.valueOf(scene.payMethod)) {
                    // Switching from AFTER to BEFORE depends on the sign of remainAccount. Zero
                    // gives a plain confirmation, and a negative balance is quoted as arrears; for
                    // example, -12.5 is inserted as "-12.5". A positive balance is said to carry
                    // over as prepaid money.
                    case "AFTER"://要切换为预付费
                        if (detail2.remainAccount == 0) {
                            messageinfo.append("确定要切换付费模式吗?");
                        } else if (detail2.remainAccount < 0) {
                            messageinfo.append("租客当前有").append(detail2.remainAccount).append("元欠费,切换为预付费将立即断电,断电后需充值才可通电,确定切换付费模式吗?");
                        } else {
                            messageinfo.append("租客尚有").append(detail2.remainAccount).append("元金额未使用完,切换为预付费后,将转为预付费金额,确定切换付费模式吗?");
                        }
                        break;
                    // Switching from BEFORE to AFTER uses the same three-way split, but the
                    // negative case here leaves out the amount.
                    case "BEFORE"://要切换为后付费
                        if (detail2.remainAccount == 0) {
                            messageinfo.append("确定要切换付费模式吗?");
                        } else if (detail2.remainAccount < 0) {
                            messageinfo.append("切换为后付费后,将在当前费用基础上继续计费,确定切换付费模式吗?");
                        } else {
                            messageinfo.append("租客还有").append(detail2.remainAccount).append("元预付费未使用完,切换为后付费后,金额将会转为后付费金额,确定切换付费模式吗?");
                        }
                        break;
                }
                TextView dialog_title = (TextView) modeDialog.findViewById(R.id.title);
                dialog_title.setText("切换付费模式");
                TextView dialog_message = (TextView) modeDialog.findViewById(R.id.message);
                dialog_message.setText(messageinfo);
            }
        }
    };

    /**
     * Model for the room binding reply. selectScene's visibility rules use usingArea, readingArea,
     * payMethod and roomRentStatus, and both dialogs read electricityPrice and payMethod.
     */
    private static class Scene {
        /*{"ammeterId":24,"homeName":"0708房源1,0708房源2,0708房源4","floorName":"八楼","usingArea":"IPZ",
        "readingArea":"BS","electricityPrice":1,"payMethod":"BEFORE"}*/
        public int ammeterId;
        public String homeName;
        public String floorName;
        public String usingArea;//IPZ区分是公共区域还是房间
        public String readingArea;
        public double electricityPrice;
        public String payMethod;//预付费BEFORE 后付费AFTER
        //      房源状态  roomRentStatus : rented:已出租,empty:空置
        public String roomRentStatus;

        @Override
        public String toString() {
            // One-line dump of all eight fields; floorName is the only string left unquoted.
            return "Scene{" +
                    "ammeterId=" + ammeterId +
                    ", homeName='" + homeName + '\'' +
                    ", floorName=" + floorName +
                    ", usingArea='" + usingArea + '\'' +
                    ", readingArea='" + readingArea + '\'' +
                    ", electricityPrice=" + electricityPrice +
                    ", payMethod='" + payMethod + '\'' +
                    ", roomRentStatus='" + roomRentStatus + '\'' +
                    '}';
        }
    }

    /**
     * Model for the renter reply; overduePowerOff sets the card4 switch, and only "OPEN" and
     * "CLOSE" are acted on.
     */
    private static class Person {
        public String renterName, renterPhone, renterTime, overduePowerOff;

        @Override
        public String toString() {
            return "Person{" +
                    "renterName='" + renterName + '\'' +
                    ", renterPhone='" + renterPhone + '\'' +
                    ", renterTime='" + renterTime + '\'' +
                    ", overduePowerOff='" + overduePowerOff + '\'' +
                    '}';
        }
    }

    /**
     * One entry of the share list; each row on screen shows only roomName, ammeterCode and
     * sharePercentage.
     */
    private static class FentanRoom {
        /*      ammeterId:电表ID
                ammeterCode:电表编号
                roomName:房间名
                floorId:楼层ID
                floorName:楼层名
                sharePercentage:使用比例(%)*/
        public int ammeterId, roomId, floorId;
        public String ammeterCode, roomName, floorName;
        public double sharePercentage;

        @Override
        public String toString() {
            // Dumps all seven fields, quoting every string except floorName.
            return "FentanRoom{" +
                    "ammeterId=" + ammeterId +
                    ", ammeterCode='" + ammeterCode + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", roomId=" + roomId +
                    ", floorId=" + floorId +
                    ", floorName=" + floorName +
                    ", sharePercentage=" + sharePercentage +
                    '}';
        }
    }

    /**
     * Public and Serializable because it is passed as the "obj" extra to the binding, scene,
     * device, charge and collect screens, while the other models stay private.
     */
    public static class Detail implements Serializable {
        /*{"ammeterId":24,"ammeterCode":"1","ammeterType":"TERMINAL","ammeterOnlineStatus":"ON","ammeterPowerStatus":"ON",
        "currentReading":0,"currentElectric":0,"currentVoltage":0,"apparentPower":0,"todayShare":0,"monthShare":0,"updateTime":"刚刚",
        "remainAccount":0,"payMethod":"BEFORE"}*/
        //    电表ID
        public int ammeterId;
        //    ammeterCode  同步ID
        public String ammeterCode;
        //    电表硬件类型 TERMINAL:集中器电表,NODE:普通电表
        public String ammeterType;
        //    在线状态 ON:在线,OFF:离线
        public String ammeterOnlineStatus;
        //    ON:通电,OFF:断电
        public String ammeterPowerStatus;
        //            currentReading 当前读数 单位度
        public double currentReading;
        //            currentElectric 当前电流 单位安
        public double currentElectric;
        //            currentVoltage 当前电压 单位伏
        public double currentVoltage;
        //            apparentPower  视在功率 单位瓦
        public double apparentPower;
        //    今日读数 单位度
        public double todayShare;
        //    本月读数 单位度
        public double monthShare;
        //    最后更新时间
        public String updateTime;
        //            remainAccount 剩余金额
        public double remainAccount;
        //收费方式 BEFORE:预付费,AFTER:后付费
        public String payMethod;

        @Override
        public String toString() {
            // Dumps all fourteen fields, with the string values quoted.
            return "Detail{" +
                    "ammeterId=" + ammeterId +
                    ", ammeterCode='" + ammeterCode + '\'' +
                    ", ammeterType='" + ammeterType + '\'' +
                    ", ammeterOnlineStatus='" + ammeterOnlineStatus + '\'' +
                    ", ammeterPowerStatus='" + ammeterPowerStatus + '\'' +
                    ", currentReading=" + currentReading +
                    ", currentElectric=" + currentElectric +
                    ", currentVoltage=" + currentVoltage +
                    ", apparentPower=" + apparentPower +
                    ", todayShare=" + todayShare +
                    ", monthShare=" + monthShare +
                    ", updateTime='" + updateTime + '\'' +
                    ", remainAccount=" + remainAccount +
                    ", payMethod='" + payMethod + '\'' +
                    '}';
        }
    }
}
