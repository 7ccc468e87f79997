/*
 * Shows the state of one electricity meter and lets the user act on it. It loads the meter detail,
 * the bound housing, the bound renter and the shared rooms, and sends edits for price, pay mode,
 * power state and the overdue power-off flag. Every server call carries an integer request code,
 * and response_success and response_no_success branch on that code to fill or hide the cards. The
 * parsed detail is kept as the tag of firstCard and the housing as the tag of secondCard, and
 * later steps, dialogs and click handlers read these tags. The housing is requested from setDetail
 * only after the detail tag is set, and successful edits re-run the first requests so the screen
 * follows the server.
 */
package com.velnevia.missouririver.mvcui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.otherui.ElectricityUsageActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Request codes used with get and put: 1 detail, 2 bound housing, 3 bound renter, 5 shared rooms,
 * 6 price, 7 overdue power-off flag, 8 pay mode, 9 power on, 10 power off, 11 refresh. Both
 * response handlers depend on this numbering.
 */
public class DbDetailActivity extends MyBaseActivity {
    CardView firstCard;
    CardView secondCard;
    CardView card3;
    CardView card4;
    TextView remain_money;
    TextView charge;
    TextView on_off_power;
    TextView power_mingxi;

    LinearLayout ll_3item;

    /**
     * Colour for the value part of each labelled text in setText; it is read from resources in
     * initView, so setText relies on initView having run.
     */
    int tcolor;

    /**
     * Meter id sent with every request. It stays -1 when the launching intent carries none of the
     * expected extras or the meter_id string does not parse.
     */
    int dianbiao_id = -1;
    /**
     * Latest parsed detail from request 1 or 11; the same object is also stored as the tag of
     * firstCard, and that tag is what the other methods read.
     */
    Detail detail;

    /**
     * Both dialogs are built once in initData and reused; the click handlers check isShowing so a
     * double tap does not show them twice.
     */
    AlertDialog priceDialog;
    AlertDialog modeDialog;


    /**
     * The detail, renter and share requests all send the same two parameters, mode() and the meter
     * id.
     */
    final String URL_DIANBIAO_DETAIL = "ammeter/ammeterInfo";
    final String URL_DIANBIAO_FENTAN = "ammeter/ammeterShareInfo";
    final String URL_DIANBIAO_BIND_HUMAN = "ammeter/ammeterBindRenterInfo";
    final String URL_DIANBIAO_BIND_HOUSE = "ammeter/ammeterBindHomeInfo";
    /**
     * Refresh is sent with code 11, whose success shares the code 1 branch, so a refreshed reading
     * replaces the detail exactly as the first load does.
     */
    final String URL_DB_REFRESH = "ammeter/flushAmmeterInfo";
    final String URL_EDIT_MODE = "ammeter/updateAmmeterPayMethod";


    @Override
    public int getLayoutId() {
        return R.layout.activity_db_detail;
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public void initView() {
        tcolor = getResources().getColor(R.color.textcolor_3_black_1);

        firstCard = (CardView) findViewById(R.id.firstCard);
        secondCard = (CardView) findViewById(R.id.secondCard);
        card3 = (CardView) findViewById(R.id.card3);
        card4 = (CardView) findViewById(R.id.card4);


        remain_money = (TextView) findViewById(R.id.left_money);
        charge = (TextView) findViewById(R.id.charge);
        on_off_power = (TextView) findViewById(R.id.power_off);
        power_mingxi = (TextView) findViewById(R.id.power_mingxi);
        ll_3item = (LinearLayout) findViewById(R.id.ll_3item);

        // The price edit entry is offered only when isCentral() is false; initListener applies the
        // same test before attaching its handler, so the two checks must stay in step.
        if (!isCentral())
            findViewById(R.id.edit_price).setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        // First-card buttons share clickListener, which branches on view id; second-card actions
        // go through second_card_listener, which the price dialog buttons also use.
        findViewById(R.id.hardware_detail).setOnClickListener(clickListener);
        findViewById(R.id.refresh).setOnClickListener(clickListener);
        findViewById(R.id.charge).setOnClickListener(clickListener);
        findViewById(R.id.power_off).setOnClickListener(clickListener);
        findViewById(R.id.power_mingxi).setOnClickListener(clickListener);

        findViewById(R.id.add_room).setOnClickListener(second_card_listener);
        findViewById(R.id.edit_scene).setOnClickListener(second_card_listener);
        findViewById(R.id.edit_pay_mode).setOnClickListener(second_card_listener);
        findViewById(R.id.xuanze).setOnClickListener(second_card_listener);
        if (!isCentral())
            findViewById(R.id.edit_price).setOnClickListener(second_card_listener);
    }

    /**
     * Sends the three independent loads. The housing request is not here because setDetail chains
     * it after the detail arrives. A failed renter (3) or share (5) load hides its card instead of
     * showing a message. This also re-runs after each successful edit and uses dianbiao_id as
     * initData set it, -1 until then.
     */
    @Override
    public void dofirstRequest() {
        Object[] params = {mode(), dianbiao_id};
        get(1, true, URL_DIANBIAO_DETAIL, params);
        get(3, false, URL_DIANBIAO_BIND_HUMAN, params);
        get(5, false, URL_DIANBIAO_FENTAN, params);
    }

    @Override
    public void initData() {
        // Pay mode dialog. On OK it sends the opposite of the housing's current pay method.
        // showListener replaces the placeholder text each time the dialog opens, unless the tags
        // are still empty.
        modeDialog = HintDialog.creatDialog(R.layout.dialog_alert_2, this, "付费模式选择", "测试内容", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ok) {
                    // The housing comes from the secondCard tag set by response 2, so OK acts on
                    // the pay method last loaded from the server.
                    Scene scene = (Scene) secondCard.getTag();

                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();

                    params.put("ammeterId", dianbiao_id);

                    //---切换电表付费模式
                    switch (String.valueOf(scene.payMethod)) {
                        // Toggles the mode: BEFORE sends AFTER and AFTER sends BEFORE; for any
                        // other value the pay method key is not added.
                        case "BEFORE":
                            params.put("hardwareElectrictyPayMethod", "AFTER");
                            break;
                        case "AFTER":
                            params.put("hardwareElectrictyPayMethod", "BEFORE");
                            break;
                    }
                    clearAllRequest();
                    put(8, true, URL_EDIT_MODE, params);
                    modeDialog.dismiss();
                }
                modeDialog.dismiss();
            }
        });

        // showListener rewrites the title and message on every show from the current tags, so the
        // warning matches the latest remaining amount.
        modeDialog.setOnShowListener(showListener);


        // The price view is inflated once; its attach listener refills the price field from the
        // housing tag each time the dialog attaches the view to a window.
        View priceView = View.inflate(this, R.layout.dialog_edit_price, null);
        priceView.addOnAttachStateChangeListener(priceViewAttachListener);

        // These two buttons go through second_card_listener, which handles change_price and
        // noChange alongside the card actions.
        priceView.findViewById(R.id.change_price).setOnClickListener(second_card_listener);
        priceView.findViewById(R.id.noChange).setOnClickListener(second_card_listener);


        priceDialog = new AlertDialog.Builder(this).setView(priceView).create();
        priceDialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);


        // The meter id is read from whichever extra is present, checked in the order obj, obj2,
        // meter_id, and only the first matching key is used. Without extras initData returns here,
        // the id stays -1 and nothing is logged.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        if (bundle.containsKey("obj")) {
            dianbiao_id = ((DianBiaoActivity.Dian) bundle.getSerializable("obj")).ammeterId;
        } else if (bundle.containsKey("obj2")) {
            dianbiao_id = ((DianBiaoActivity.UnBindDevice) bundle.getSerializable("obj2")).id;
        } else if (bundle.containsKey("meter_id")) {
            // meter_id arrives as a String; a value that does not parse, such as "12a", is only
            // logged and leaves the id at -1.
            try {
                dianbiao_id = Integer.parseInt(bundle.getString("meter_id"));
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
            }
        }


        // Logs every extra as key, class name and value, separated by spaces, to show what the
        // caller passed.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append(",")
                    .append(bundle.get(key).getClass().getSimpleName())
                    .append(",")
                    .append(bundle.get(key))
                    .append("     ");
        }
        LogUtil.log("获取所有传过来的值,电表详情", sb);
        LogUtil.log("获取电表ID", dianbiao_id);
    }

    /**
     * A message with what == -1 closes the screen; other values are ignored.
     */
    @Override
    public void message(Message msg) {
        if (msg.what == -1) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the request code used when the hardware detail screen is opened; a RESULT_OK
        // from it closes this screen too.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            finish();
        }
    }

    /**
     * Handles non-success replies by request code. Most codes show the msg field read from the
     * reply body. Failures of the renter (3) and share (5) loads hide their cards instead.
     */
    @Override
    public void response_no_success(int what, int code, String data) {
        super.response_no_success(what, code, data);
        String msg = getGsonValue(data, "msg");

        switch (what) {
            case 11: {///          刷新电表当前信息读数，功率等
                show(msg);
            }
            break;

            case 1: {///          获取电表的详情
                show(msg);
            }
            break;

            // Code 6 falls through to 7, so a failed price edit shows the server message the same
            // way.
            case 6://              修改电费价格

            case 7: { ///          修改电表智能催租标志位
                show(msg);
            }
            break;

            case 3: {
                card4.setVisibility(View.GONE);
            }
            break;

            case 5: {
                card3.setVisibility(View.GONE);
            }
            break;
            case 8: {
                show(msg);
            }
            break;
            case 9:// 通电
            case 10: {// 断电
                show(msg);
            }
        }
    }

    @Override
    public void response_error(int what, String data) {


    }

    /**
     * Turns the body into a string and routes it by request code. Codes 1 and 11 share one branch.
     * Codes 6, 8, 9 and 10 share a branch that shows a fixed success text and reloads everything.
     * Code 7 reloads only the renter.
     */
    @Override
    public void response_success(int what, byte[] data) {
        String json = new String(data);
        LogUtil.log(what, json);

        switch (what) {
            case 11://             刷新电表当前信息读数，功率等
            case 1: {///           获取电表的详情


                // A null parse result stops here, so firstCard keeps the previous detail and
                // setDetail is skipped, along with its housing request.
                detail = fromGson(json, Detail.class);
                LogUtil.log("获取电表详情", detail);
                if (detail == null) {
                    show("获取电表详情失败");
                    return;
                }
                // The tag is stored before setDetail runs, because setDetail triggers request 2,
                // whose handler reads this tag in selectScene.
                firstCard.setTag(detail);
                setDetail(detail);
            }
            break;


            case 2: {////          获取房源信息

                // A null housing leaves secondCard's old tag and visibility untouched.
                Scene scene = fromGson(json, Scene.class);
                if (scene == null) {
                    show("获取房源信息失败");
                    return;
                }
                secondCard.setTag(scene);
                selectScene(scene);
            }
            break;
            case 3: {////          获取绑定的租客信息

                // With no renter, card4 stays as it was; only setPerson makes it visible.
                Person person = fromGson(json, Person.class);

                if (person == null) return;
                card4.setTag(person);
                setPerson(person);
            }
            break;
            case 5: {
                // Parses a list. A null or empty list leaves the container emptied and card3 at
                // its previous visibility, because card3 is set VISIBLE only when rows are added.
                List<FentanRoom> fentanRooms = fromGson(json, FentanRoom.class, (String) null);
                LogUtil.log("获取分摊信息", fentanRooms);
                LinearLayout ll = (LinearLayout) card3.findViewById(R.id.fentan_layout);
                // Rows are cleared first so a reload after an edit does not duplicate them.
                ll.removeAllViews();
                if (fentanRooms != null && !fentanRooms.isEmpty()) {
                    LinearLayout view;
                    for (FentanRoom fentanRoom : fentanRooms) {
                        // The first three children of each row are read by position as room name,
                        // meter code and ratio; a sharePercentage of 30 reads "比例: 30.0%", because
                        // the double is printed with its decimal.
                        view = (LinearLayout) getLayoutInflater().inflate(R.layout.inflate_db_fentan, ll, false);
                        ((TextView) view.getChildAt(0)).setText(fentanRoom.roomName);
                        ((TextView) view.getChildAt(1)).setText(fentanRoom.ammeterCode);
                        ((TextView) view.getChildAt(2)).setText("比例: " + fentanRoom.sharePercentage + "%");
                        ll.addView(view);
                    }
                    card3.setVisibility(View.VISIBLE);
                }
            }
            break;

            case 6://              修改电费价格

            case 8://              修改电表收费模式

            case 9:// 通电成功
            case 10: {// 断电成功
                // The inner switch picks the message for the same codes, then dofirstRequest
                // reloads the detail, renter and sharing so the new state shows.
                String msg = "";
                switch (what) {
                    case 6://             修改电费价格
                        msg = "电费价格修改成功";
                        break;
                    case 8:////          修改电表收费模式
                        msg = "收费模式修改成功";
                        break;
                    case 9:// 通电成功
                        msg = "通电成功";
                        break;
                    case 10: {// 断电成功
                        msg = "断电成功";
                        break;
                    }
                }
                show(msg);
                dofirstRequest();
            }
            break;

            case 7: { ///          修改电表智能催租标志位
                show("智能催租修改成功");

                // Only the renter is reloaded, which re-reads overduePowerOff and resets the
                // switch to the server value.
                Object[] params = {mode(), dianbiao_id};
                clearAllRequest();

                get(3, false, URL_DIANBIAO_BIND_HUMAN, params);
            }

        }
    }


    /**
     * Fills the first card from the detail and sets the power button to the opposite of the
     * current state. It then requests the bound housing with code 2, so selectScene runs only
     * after a detail is in the firstCard tag.
     */
    private void setDetail(Detail detail) {
        //电表详情基本信息
        setText(R.id.deviceCode, String.valueOf(detail.ammeterCode));
        // TERMINAL and NODE map to their labels; any other value, null included, shows the unknown
        // device label.
        setText(R.id.device_type, TextUtils.equals(detail.ammeterType, "TERMINAL") ? "主表 (集中器电表)" : TextUtils.equals(detail.ammeterType, "NODE") ? "子表 (普通电表)" : "未知设备");
        // Only the exact string ON counts as powered or online; anything else shows off or
        // offline.
        setText(R.id.device_status, TextUtils.equals(detail.ammeterPowerStatus, "ON") ? "通电中" : "断电");
        setText(R.id.device_online, TextUtils.equals(detail.ammeterOnlineStatus, "ON") ? "在线" : "离线");
        // Numbers get their unit appended; a currentReading of 123.4 becomes "123.4°".
        setText(R.id.current_count, String.valueOf(detail.currentReading).concat("°"));
        setText(R.id.current_an, String.valueOf(detail.currentElectric).concat("A"));
        setText(R.id.device_v, String.valueOf(detail.currentVoltage).concat("V"));
        setText(R.id.shizaigonglv, String.valueOf(detail.apparentPower).concat("W"));
        setText(R.id.today_share, String.valueOf(detail.todayShare).concat("°"));
        setText(R.id.month_share, String.valueOf(detail.monthShare).concat("°"));
        setText(R.id.refresh_time, String.valueOf(detail.updateTime));

        //中间表要去掉充值按钮及剩余金额
        if (detail.zhongJian) {
            // Hidden here; selectScene makes charge and remain_money visible again only when
            // zhongJian is false.
            charge.setVisibility(View.GONE);
            remain_money.setVisibility(View.INVISIBLE);
        }
        //开关电
        on_off_power.setBackgroundResource(TextUtils.equals(detail.ammeterPowerStatus, "ON") ? R.drawable.shape_round_4_red : R.drawable.shape_round_4_green);
        // When powered, the button offers power off on a red shape, otherwise power on on a green
        // one; clickListener reads the same status to choose code 10 or 9.
        on_off_power.setText(TextUtils.equals(detail.ammeterPowerStatus, "ON") ? "断电" : "通电");

        //查询电表绑定的房源信息
        get(2, true,URL_DIANBIAO_BIND_HOUSE, mode(), dianbiao_id);
    }


    /**
     * Shows the renter card and syncs the overdue power-off switch with the server value.
     */
    private void setPerson(Person person) {
        card4.setVisibility(View.VISIBLE);
        setText(R.id.zukeName, String.valueOf(person.renterName));
        setText(R.id.zukeTel, String.valueOf(person.renterPhone));
        setText(R.id.ruzhuTime, String.valueOf(person.renterTime));

        Switch aSwitch = (Switch) findViewById(R.id.yuqi_duanding_switch);
        // setPerson runs on every renter reply, so the hasOnClickListeners guard attaches the
        // listener only once.
        if (!aSwitch.hasOnClickListeners()) aSwitch.setOnClickListener(card_4_listener);

        switch (String.valueOf(person.overduePowerOff)) {
            // Values other than OPEN or CLOSE, null included, leave the switch and its text as
            // they were.
            case "OPEN":
                setText(R.id.yuqi_duanding, "开");
                aSwitch.setChecked(true);
                break;
            case "CLOSE":
                setText(R.id.yuqi_duanding, "关");
                aSwitch.setChecked(false);
                break;
        }

    }

    /**
     * Lays out the housing card from the scene and the detail tag. Whether the charge, power and
     * usage controls show depends on meter type, on whether readingArea is set, and on the using
     * area and rent status. Permissions are applied last, so they override any enabling done in
     * the branches.
     */
    private void selectScene(Scene scene) {
        // Charge starts enabled on every call, so an earlier empty-room result does not keep it
        // disabled after a reload.
        charge.setEnabled(true);//--默认充值按钮可以点

        secondCard.setVisibility(View.VISIBLE);

        GridLayout grid = (GridLayout) findViewById(R.id.bind_room_detail);

        // Grid children from index 1 upward are shown again before the branches hide some; index 0
        // is left as is and index 8 is skipped, so their visibility is not reset here.
        for (int i = 1; i < grid.getChildCount(); i++) {
            if (i == 8) continue;
            grid.getChildAt(i).setVisibility(View.VISIBLE);
        }

        setText(R.id.room_name, String.valueOf(scene.homeName));

        if (isCentral()) {
            setText(R.id.floor_name, scene.floorName != null ? scene.floorName : "无");
        }

        // Maps the codes PZ, IPZ and ROOM to labels; null becomes the string "null" through
        // String.valueOf and lands in the unknown label.
        String useScene = "无";
        switch (String.valueOf(scene.usingArea)) {
            case "PZ":
                useScene = "总公共区域";
                break;
            case "IPZ":
                useScene = "独立公共区域";
                break;
            case "ROOM":
                useScene = "个人房间";
                break;
            default:
                useScene = "未知场景";
                break;
        }

        // The floor name shows only in central mode with a ROOM area; this overrides the
        // visibility setText gave it a few lines above.
        findViewById(R.id.floor_name).setVisibility(isCentral() && TextUtils.equals("ROOM", scene.usingArea) ? View.VISIBLE : View.GONE);
        setText(R.id.use_scene, useScene);

        // Relies on firstCard already holding the detail, which setDetail's caller stores before
        // the housing is requested.
        Detail tag = (Detail) firstCard.getTag();
        // True for a NODE meter; it selects the sub-meter branch below and hides scene editing.
        boolean zhongjianListener = TextUtils.equals(tag.ammeterType, "NODE");
        //子表不可编辑使用场景
        findViewById(R.id.edit_scene).setVisibility(zhongjianListener ? View.GONE : View.VISIBLE);
        CheckBox cb = (CheckBox) findViewById(R.id.person_room_status);

        // Whether readingArea is empty decides both the text "无" here and, below, whether the
        // billing controls are hidden.
        setText(R.id.read_area, !TextUtils.isEmpty(scene.readingArea) ? scene.readingArea : "无");

        if (zhongjianListener) {
            findViewById(R.id.edit_scene).setVisibility(View.GONE);
            // Without a reading area, the sub-meter hides grid children from 6 up to the
            // second-to-last and all billing and power controls.
            if (TextUtils.isEmpty(scene.readingArea)) {
                // The loop stops before the last child; with 12 children it hides indices 6
                // through 10.
                for (int i = 6; i < grid.getChildCount() - 1; i++) {
                    grid.getChildAt(i).setVisibility(View.GONE);
                }
                remain_money.setVisibility(View.GONE);
                ll_3item.setVisibility(View.GONE);
                charge.setVisibility(View.GONE);
                on_off_power.setVisibility(View.GONE);
                power_mingxi.setVisibility(View.GONE);
                cb.setVisibility(View.GONE);
            } else {
                cb.setVisibility(View.VISIBLE);
                // With a reading area, child 6 and the last child are hidden, and the rent status
                // decides the checkbox and whether child 10 appears.
                grid.getChildAt(6).setVisibility(View.GONE);
                grid.getChildAt(grid.getChildCount() - 1).setVisibility(View.GONE);

                switch (String.valueOf(scene.roomRentStatus)) {
                    case "rented":
                        cb.setChecked(true);

                        break;
                    // An empty room shows child 10 and disables charging; any status other than
                    // rented or empty hides the checkbox.
                    case "empty":
                        cb.setChecked(false);
                        grid.getChildAt(10).setVisibility(View.VISIBLE);
                        //-- 不可点击充值
                        charge.setEnabled(false);
                        break;
                    default:
                        cb.setVisibility(View.GONE);
                }
                // remainAccount comes from the detail; 25.5 shows "剩余金额:25.5元".
                remain_money.setText("剩余金额:" + String.valueOf(tag.remainAccount) + "元");

                ll_3item.setVisibility(View.VISIBLE);
                if (!tag.zhongJian) {
                    charge.setVisibility(View.VISIBLE);
                    remain_money.setVisibility(View.VISIBLE);
                }
                on_off_power.setVisibility(View.VISIBLE);
                power_mingxi.setVisibility(View.VISIBLE);
                setText(R.id.price, String.valueOf(scene.electricityPrice).concat("元/度"));
                // Only BEFORE shows prepaid; any other value, null included, shows postpaid.
                setText(R.id.pay_mode, String.valueOf(scene.payMethod).equals("BEFORE") ? "预付费" : "后付费");
            }
        } else {//普通电表
            // Without a reading area, the normal meter hides grid children from 7 to the end,
            // while the sub-meter starts at 6 and keeps the last.
            if (TextUtils.isEmpty(scene.readingArea)) {
                for (int i = 7; i < grid.getChildCount(); i++) {
                    grid.getChildAt(i).setVisibility(View.GONE);
                }
                remain_money.setVisibility(View.GONE);
                ll_3item.setVisibility(View.GONE);
                charge.setVisibility(View.GONE);
                on_off_power.setVisibility(View.GONE);
                power_mingxi.setVisibility(View.GONE);
                cb.setVisibility(View.GONE);//--不显租客状态
            } else {
                grid.getChildAt(grid.getChildCount() - 1).setVisibility(View.GONE);
                grid.getChildAt(6).setVisibility(View.GONE);

                // Only a ROOM area allows charging; other areas hide children from 6 on and
                // disable charge.
                if (!TextUtils.equals(String.valueOf(scene.usingArea), "ROOM")) {
                    for (int i = 6; i < grid.getChildCount(); i++) {
                        grid.getChildAt(i).setVisibility(View.GONE);
                    }
                    remain_money.setVisibility(View.GONE);
                    charge.setEnabled(false);// 其他场景下,不可充值
                    cb.setVisibility(View.GONE);
                } else {
                    cb.setVisibility(View.VISIBLE);

                    switch (String.valueOf(scene.roomRentStatus)) {
                        case "rented":
                            cb.setChecked(true);
                            // A rented room also hides scene editing, which the visibility line
                            // above had shown for non-NODE meters.
                            findViewById(R.id.edit_scene).setVisibility(View.GONE);
                            charge.setEnabled(true);
                            break;

                        case "empty":
                            cb.setChecked(false);
                            grid.getChildAt(10).setVisibility(View.VISIBLE);
                            charge.setEnabled(false);
                            break;
                        default:
                            cb.setVisibility(View.GONE);
                    }
                    remain_money.setText("剩余金额:" + String.valueOf(tag.remainAccount) + "元");
                    ll_3item.setVisibility(View.VISIBLE);
                    if (!tag.zhongJian) {
                        charge.setVisibility(View.VISIBLE);
                        remain_money.setVisibility(View.VISIBLE);
                    }
                    on_off_power.setVisibility(View.VISIBLE);
                    power_mingxi.setVisibility(View.VISIBLE);
                    setText(R.id.price, String.valueOf(scene.electricityPrice).concat("元/度"));
                    setText(R.id.pay_mode, String.valueOf(scene.payMethod).equals("BEFORE") ? "预付费" : "后付费");
                }
            }
        }

//      --------------------------------------处理权限--------------------------------------------
        if (!MyApp.userPerssion.smart_power_prepay) {
            // The permission flags on MyApp.userPerssion are applied after all branches, so a
            // missing permission disables charge or power even where a branch enabled it.
            charge.setEnabled(false);
        }
        if (!MyApp.userPerssion.smart_power_switch) {
            on_off_power.setEnabled(false);
        }

        // The grid is revealed only at the end, after its children have been set.
        grid.setVisibility(View.VISIBLE);
    }

    /**
     * Writes a label and value into a TextView: the view's content description is the label, and
     * the value is appended and coloured. Empty values are skipped and leave the view's previous
     * text.
     */
    private void setText(@IdRes int id, String value) {
        if (TextUtils.isEmpty(value)) return;

        TextView tv = (TextView) findViewById(id);
        if (tv == null) {
            LogUtil.log(id, "NULL", value);
            return;
        }
        tv.setVisibility(View.VISIBLE);
//--------------显示父容器---------
        ViewGroup parent = (ViewGroup) tv.getParent();
        // The parent and grandparent are made visible when the view is not on screen, so filling a
        // field also reveals its row and section.
        if (!parent.isShown()) parent.setVisibility(View.VISIBLE);

        ViewGroup pparent = (ViewGroup) parent.getParent();
        if (!pparent.isShown()) pparent.setVisibility(View.VISIBLE);
//--------------------------------
        CharSequence contentDescrip = tv.getContentDescription();
        StringBuilder sb = new StringBuilder(contentDescrip);
        sb.append(value);

        // The span covers only the value: with a description of length 3 and the value "离线",
        // characters 3 to 5 are coloured.
        SpannableString ss = new SpannableString(sb);

        // The offline status is painted red; every other value uses tcolor.
        if (id == R.id.device_online && TextUtils.equals(value, "离线")) {
            ss.setSpan(new ForegroundColorSpan(Color.RED), contentDescrip.length(), sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(tcolor), String.valueOf(contentDescrip).length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        tv.setText(ss);
    }

    /**
     * Sends the overdue power-off flag when the switch is tapped. A Switch toggles before its
     * click listener runs, so isChecked is the new state, and turning it on sends OPEN.
     */
    View.OnClickListener card_4_listener = new View.OnClickListener() {

        final String URL_AUTO_POWER = "ammeter/updateAmmeterOverduePowerOff";

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.yuqi_duanding_switch) {
                clearAllRequest();
                Switch aSwitch = (Switch) v;
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();

                params.put("ammeterId",dianbiao_id);
                params.put("hardwareElectrictyAutomatic", aSwitch.isChecked() ? "OPEN" : "CLOSE");

                // A code 7 success reloads the renter; a failure only shows the message and leaves
                // the switch at the tapped position.
                put(7, true,URL_AUTO_POWER, params);
            }
        }
    };

    /**
     * Handles the second-card actions and both price dialog buttons in one switch on view id; the
     * scene and housing screens receive the detail from the firstCard tag.
     */
    private View.OnClickListener second_card_listener = new View.OnClickListener() {
        final String URL_EDIT_PRICE = "ammeter/updateAmmeterPrice";

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();

            switch (v.getId()) {
                case R.id.edit_scene: {
                    intent.setClass(v.getContext(), DbSceneActivity.class)
                            .putExtra("obj", (Detail) firstCard.getTag())
                            .putExtra("title", "使用场景")
                            .putExtra("right_text", "保存");
                    startActivity(intent);
                }
                break;
                case R.id.edit_pay_mode: {
                    // The isShowing checks stop a double tap from showing the dialog twice.
                    if (modeDialog.isShowing()) return;
                    modeDialog.show();

                }
                break;
                case R.id.edit_price: {
                    if (priceDialog.isShowing()) return;
                    priceDialog.show();
                }
                break;
                case R.id.noChange: {
                    priceDialog.dismiss();
                }
                break;
                case R.id.change_price: {
                    // The field is looked up through the dialog; an empty field shows a prompt and
                    // keeps the dialog open, because it returns before dismiss.
                    EditText et = (EditText) priceDialog.findViewById(R.id.edittext_price_dialog);
                    if (et != null) {
                        if (TextUtils.isEmpty(et.getText())) {
                            show("请输入电费单价");
                            return;
                        }


                        try {
                            clearAllRequest();
                            // A value that parseDouble rejects, such as "1.2.3", is logged and no
                            // request is sent, but the field is still cleared and the dialog
                            // closed.
                            double price = Double.parseDouble(et.getText().toString());

                            LinkedHashMap<String, Object> params = new LinkedHashMap<>();

                            params.put("ammeterId", dianbiao_id);
                            params.put("ammeterPrice", price);

                            // A code 6 success reloads everything, so the new price shows through
                            // the housing reload.
                            put(6, true, URL_EDIT_PRICE, params);
                        } catch (Exception e) {
                            LogUtil.log("格式化电表价格失败", e.getMessage());
                        }

                        LogUtil.log(et.getText());
                        // Cleared so the next open starts from the price the attach listener fills
                        // in.
                        et.setText(null);
                    }
                    priceDialog.dismiss();
                }
                break;
                // add_room and xuanze both open the same bind-housing screen.
                case R.id.add_room:///             分配房源

                case R.id.xuanze: {
                    intent.setClass(v.getContext(), DianBiaoBindHouseActivity.class)
                            .putExtra("obj", (Detail) firstCard.getTag())
                            .putExtra("title", "分配房源");

                    startActivity(intent);
                }
                break;
            }
        }
    };

    /**
     * Handles the first-card buttons. Hardware detail and usage need the detail tag and ask the
     * user to refresh when it is missing; power toggling reads the current status from the same
     * tag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        final String URL_CONTROL_POWER = "ammeter/updateAmmeterPowerOnOff";

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.hardware_detail: {///       设备详情

                    Detail tag = (Detail) firstCard.getTag();
                    if (tag == null) {
                        show("获取电表详情失败,请刷新");
                        return;
                    }
                    intent.setClass(v.getContext(), DbHwDetailActivity.class)
                            .putExtra("obj", tag)
                            .putExtra("title", "设备详情")
                            .putExtra("right_text", "解绑");
                    // Opened for a result with code 100, which onActivityResult checks.
                    startActivityForResult(intent, 100);
                }
                break;

                case R.id.power_mingxi: {///           用电明细

                    Detail tag = (Detail) firstCard.getTag();
                    if (tag == null) {
                        show("获取电表详情失败,请刷新");
                        return;
                    }
                    intent = new Intent(DbDetailActivity.this, ElectricityUsageActivity.class)
                            .putExtra("title", "用电情况分析")

                            .putExtra("ammeter_id", tag.ammeterId)
                            .putExtra("right_text", "更多");
                    startActivity(intent);
                }
                break;
                case R.id.power_off: {
                    Detail tag = (Detail) firstCard.getTag();
                    if (tag == null) return;
                    // A powered meter gets code 10 and powerOnOff OFF; any other status gets code
                    // 9 and ON, and the response handler uses the code to choose the success text.
                    boolean on = TextUtils.equals(tag.ammeterPowerStatus, "ON");
                    int requestCode = 9;

                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
///   ---------------------------------设置请求电表ID---------------------------------------------------
                    params.put("ammeterId", dianbiao_id);
///      ----------------------------------当前通电则请求断电,否则请求通电---------
                    if (on) requestCode = 10;
                    params.put("powerOnOff", on ? "OFF" : "ON");

                    clearAllRequest();
                    put(requestCode, true, URL_CONTROL_POWER, params);
                }
                break;
                case R.id.charge: {///               电表充值和收费
                    TextView tv = (TextView) v;
                    // The target screen is chosen from the button's text; any other text leaves
                    // the intent without a title, and nothing starts.
                    if (tv.getText().equals("充值")) {
                        intent.setClass(v.getContext(), DbChargeActivity.class)
                                .putExtra("title", tv.getText());
                    } else if (tv.getText().equals("收费")) {
                        intent.setClass(v.getContext(), DbShoufeiActivity.class)
                                .putExtra("title", tv.getText());
                    }
                    intent.putExtra("obj", (Detail) firstCard.getTag());
                    if (!intent.hasExtra("title")) return;
                    startActivity(intent);
                }
                break;
                case R.id.refresh: {
                    // Refresh uses code 11, which replaces the detail; setDetail then also
                    // requests the housing again.
                    Object[] params = {mode(), dianbiao_id};
                    get(11, true,URL_DB_REFRESH, params);
                }
            }

        }
    };


    /**
     * Fills the price field with the housing's current price each time the dialog view attaches
     * and puts the cursor at the end; nothing happens before the housing has loaded.
     */
    View.OnAttachStateChangeListener priceViewAttachListener = new View.OnAttachStateChangeListener() {

        @Override
        public void onViewAttachedToWindow(View v) {
            EditText et = (EditText) v.findViewById(R.id.edittext_price_dialog);

            Scene scene = (Scene) secondCard.getTag();
            if (scene == null) return;

            et.setText(String.valueOf(scene.electricityPrice));

            et.setSelection(et.getText().length());
        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    };

    /**
     * Builds the pay mode warning from the current method and the sign of remainAccount, with its
     * own text for zero, negative and positive. For BEFORE with 12.5 left, the message says 12.5 元
     * of prepayment will turn into postpaid money. An unknown method leaves the message empty.
     */
    DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {

        @Override
        public void onShow(DialogInterface dialog) {
            Scene scene = (Scene) secondCard.getTag();
            Detail detail = (Detail) firstCard.getTag();
            if (scene == null || detail == null)
                return;
            StringBuilder sb = new StringBuilder();
            switch (String.valueOf(scene.payMethod)) {
                case "BEFORE":
                    if (detail.remainAccount == 0) {
                        sb.append("确定要切换付费模式吗?");
                    } else if (detail.remainAccount < 0) {
                        sb.append("切换为后付费后,将在当前费用基础上继续计费,确定切换付费模式吗?");
                    } else
                        sb.append("租客还有")
                                .append(detail.remainAccount)
                                .append("元预付费未使用完,切换为后付费后,金额将会转为后付费金额,确定切换付费模式吗?");
                    break;
                case "AFTER":
                    if (detail.remainAccount == 0) {
                        sb.append("确定要切换付费模式吗?");
                    } else if (detail.remainAccount < 0) {
                        sb.append("租客当前有").append(detail.remainAccount)
                                .append("元欠费,切换为预付费将立即断电,断电后需充值才可通电,确定切换付费模式吗?");
                    } else
                        sb.append("租客尚有").append(detail.remainAccount)
                                .append("元金额未使用完,切换为预付费后,将转为预付费金额,确定切换付费模式吗?");
                    break;
                default:
                    break;
            }
            ((TextView) modeDialog.findViewById(R.id.title)).setText("切换付费模式");
            ((TextView) modeDialog.findViewById(R.id.message)).setText(sb);
        }
    };


    /**
     * ------------------------------------数据实体类------------------------------------------------------------
     */

    public static class Detail implements Serializable {
        /**
         * ammeterType : 电表类型，子表（NODE） or 集中器电表(TERMINAL)
         * ammeterOnlineStatus : 在线状态
         * ammeterPowerStatus : 通电状态
         * currentReading : 当前度数
         * currentElectric : 当前电流
         * currentVoltage : 当前电压
         * apparentPower : 表观功率
         * updateTime : 上次更新时间
         * remainAccount : 剩余金额
         * payMethod :付款方式:预付费、后付费
         */

        public int ammeterId;
        /**
         * Filled from responses 1 and 11; the class is Serializable because the whole object goes
         * out as the obj extra to the charge, scene, hardware and housing screens.
         */
        public String ammeterCode;
        public String ammeterType;
        public String ammeterOnlineStatus;
        public String ammeterPowerStatus;
        public double currentReading;
        public double currentElectric;
        public double currentVoltage;
        public double apparentPower;
        public double todayShare;
        public double monthShare;
        public String updateTime;
        /**
         * Its sign drives the pay mode warning text, and it is shown as the remaining money for
         * room meters.
         */
        public double remainAccount;
        public String payMethod;
        /**
         * When true, charge and remaining money stay hidden; toString leaves this field out.
         */
        public boolean zhongJian;

        public void setAmmeterId(int ammeterId) {
            this.ammeterId = ammeterId;
        }


        @Override
        public String toString() {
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

    /**
     * Housing binding from response 2, kept as the secondCard tag and read by selectScene, the pay
     * mode dialog and the price dialog.
     */
    private static class Scene {

        public int ammeterId;
        public String homeName;
        public String floorName;
        public String usingArea;
        /**
         * Empty or null hides the billing controls in selectScene.
         */
        public String readingArea;
        public double electricityPrice;
        public String payMethod;
        /**
         * selectScene handles rented and empty; any other value hides the rented checkbox.
         */
        public String roomRentStatus;

        @Override
        public String toString() {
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
     * Renter from response 3, kept as the card4 tag.
     */
    private static class Person {
        /**
         * overduePowerOff : 过期断电标志位 OPEN 开 ,CLOSE 关
         */

        public String renterName;
        public String renterPhone;
        public String renterTime;
        /**
         * OPEN or CLOSE sets the switch; the update request sends the same two values under a
         * different key.
         */
        public String overduePowerOff;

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
     * One row of the sharing list from response 5; only roomName, ammeterCode and sharePercentage
     * are shown.
     */
    private static class FentanRoom {

        public int ammeterId;
        public String ammeterCode;
        public String roomName;
        public int roomId;
        public int floorId;
        public String floorName;
        public double sharePercentage;

        @Override
        public String toString() {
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
}
