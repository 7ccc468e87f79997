/*
 * Registers an electricity meter by code and binds it to a property, or for a sub meter to a main
 * meter, floor and room. Typing or scanning a code starts a lookup 1.5 seconds later, and the
 * reply sets the device-type label to "主表", "子表" or empty; that label decides which selector rows
 * are shown and which add path is taken. Each chosen main meter, house, floor and room is kept as
 * an object in its view's tag, and text watchers clear the selections that depend on a changed
 * one. A main meter is added only after a WIFI setup screen returns OK and a 3-second handler
 * delay; a sub meter is posted at once.
 */
package com.velnevia.missouririver.myui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.ui.activity.ConfigWifiActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;
import com.znq.zbarcode.CaptureActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class DianBiaoAddActivity extends MyBaseActivity {

    /**
     * Handler "what" code for the delayed code lookup; the text watcher queues it and cancels any
     * earlier one, so only the last typed code is queried.
     */
    private final int message_tag = 101;
    EditText code;
    EditText price;
    ImageView code_qr;
    LinearLayout hidden_main, hidden_floor, hidden_room;
    TextView add;
    TextView deviceType;
    TextView zhubiao;
    TextView houseType;
    TextView houseName;
    TextView floorName;
    TextView room;
    AlertDialog dialog1;


    /**
     * Runs handler messages: message_tag carries the code string queued by the text watcher, and
     * -3 is queued by onActivityResult once WIFI setup returns OK.
     */
    @Override
    public void message(Message msg) {
        switch (msg.what) {
            case message_tag:
                //延迟查询
                code.setError(null);
                get(1, true, URL_QUERY, msg.obj.toString());
                break;
            case -3:
                addMeter(true);
                break;
        }

    }


    @Override
    public void dofirstRequest() {

    }


    @Override
    public void response_error(int requestCode, String responseCode) {

    }

    /**
     * Query endpoint for request code 1; the reply body is searched for the meter-type words.
     */
    final String URL_QUERY = "ammeter/ammeterType";

    @Override
    public void response_success(int requestCode, byte[] data) {
        String result = new String(data);
        String resultCode = getGsonValue(result, "code");
        String msg = getGsonValue(result, "msg");
        LogUtil.log(requestCode, result);
        switch (requestCode) {
            case 1://///// 查询电表编码,将结果显示出来
                // A lookup counts as successful only when the reply has no "msg" field. The type
                // is then found by plain substring search in the raw JSON, with "TERMINAL" tested
                // before "NODE".
                if (TextUtils.isEmpty(msg)) {
                    LogUtil.log("获取成功", result);
                    String temp = String.valueOf(result);
                    if (temp.contains("TERMINAL")) {//主表
                        // Setting the label fires typeWater, which shows or hides the main-meter,
                        // floor and room rows.
                        deviceType.setText("主表");
                    } else if (temp.contains("NODE")) {//子表
                        deviceType.setText("子表");
                    } else {//非法的电表编码
                        deviceType.setText(null);
                        LogUtil.log(temp, "非法的电表");
                    }
                } else {
                    show(msg);
                    deviceType.setText(null);
                }
                break;

            case 2://///添加电表
                if (TextUtils.isEmpty(resultCode)) {//error
                    LogUtil.log(requestCode, "绑定电表", result);
                } else {
                    // Only a result code of "0" counts as success and closes the screen; any other
                    // non-empty code shows the server message and leaves the form as it is.
                    if (TextUtils.equals(resultCode, "0")) {
                        show("添加电表成功");
                        finish();
                    } else {
                        show(msg);
                    }
                }
                break;

            case 5://///获取楼层
                // A null or empty floor list shows a hint and opens no dialog; otherwise the
                // adapter contents are replaced before the dialog opens.
                List<Floor> floors = fromGson(result, Floor.class, (String) null);
                LogUtil.log("获取楼层列表", floors);
                if (floors != null && !floors.isEmpty()) {
                    floorArrayAdapter.clear();
                    floorArrayAdapter.addAll(floors);
                    floorDialog.show();
                } else
                    show("此公寓没有楼层信息");
                break;

            case 6://///获取房间
                List<Room> myrooms = fromGson(result, Room.class, (String) null);
                if (myrooms != null && !myrooms.isEmpty()) {
                    // For a sub meter, rooms with id 0 are dropped. If that leaves nothing, the
                    // early break keeps an empty dialog from opening; for example, a reply holding
                    // only id 0 ends with the "no rooms" hint.
                    if (TextUtils.equals(deviceType.getText().toString(), "子表")) {//子表时,去掉id为0的房间
                        Iterator<Room> iterator = myrooms.iterator();
                        while (iterator.hasNext()) {
                            Room next = iterator.next();
                            if (next.id == 0) {
                                iterator.remove();
                            }
                        }

                        if (myrooms == null || myrooms.isEmpty()) {
                            show("没有可选的房间");
                            break;
                        }
                    }

                    roomAdapter.clear();
                    roomAdapter.addAll(myrooms);
                    roomDialog.show();
                } else
                    show("没有可选的房间");
                break;
        }
    }

    //添加最终的请求阶段,所有查询完
    final String URL_BIND = "ammeter/addAmmeter";

    /**
     * Builds and posts the bind request (request code 2). isMain chooses TERMINAL or NODE. A sub
     * meter needs the main meter from zhubiao's tag as parentAmmeterId and may also carry floorId
     * and roomId.
     */
    private void addMeter(boolean isMain) {
        // Cancels requests still in flight, such as a pending lookup or list fetch, before posting
        // the bind.
        clearAllRequest();
        DbSelectActivity.ZhuBiao obj = (DbSelectActivity.ZhuBiao) zhubiao.getTag();

        if (!isMain && obj == null) {
            show("请选择主表");
            return;
        }

        // Keys are sent in insertion order; electricityPrice is put as 0 first and replaced
        // further down only when the price field parses.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        if (!isMain)
            map.put("parentAmmeterId", obj.id);

        map.put("ammeterType", isMain ? "TERMINAL" : "NODE");
        map.put("houseStructureType", mode());
        // userId falls back to 0 when no user is held in MyApp.
        map.put("userId", MyApp.sUser == null ? 0 : MyApp.sUser.user);

        map.put("offLineSynCode", String.valueOf(code.getText()));

        ///电费价格
        map.put("electricityPrice", 0);

        //房源信息
        DbSelectHouseActivity.SimpleHouse h = (DbSelectHouseActivity.SimpleHouse) houseName.getTag();


        Floor f = (Floor) floorName.getTag();
        Room r = (Room) room.getTag();


        if (isMain) {
            if (h == null) {
                show("请选择主表");
                return;
            }
            map.put("houseId", h.id);
        } else {//子表还关联楼层和房间
            map.put("houseId", h.id);
            if (f != null)
                map.put("floorId", f.id);
            if (r != null)
                map.put("roomId", r.id);

        }

        // Price parsing example: "0.65" becomes 0.65f and replaces the 0; "abc" throws, is logged,
        // and the 0 stays.
        if (!TextUtils.isEmpty(price.getText()))
            try {
                map.put("electricityPrice", Float.parseFloat(String.valueOf(price.getText())));
            } catch (Exception e) {
                LogUtil.log("电费价格parse失败");
            }
        post(2, true, URL_BIND, map);

    }

    /**
     * Shared click handler for the scan icon, selectors, add button and the WIFI dialog buttons.
     * Branches that open another screen set clazz and requestCode, and the launch at the end
     * happens only when both are set.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        String message = "绑定主表需要配置WIFI,请确保您使用的手机与要配置的电表使用的是同一个WIFI信号!";

        final String URL_FLOOR = "ammeter/simpleFloorList";
        final String URL_ROOMS = "ammeter/simpleRoomList";

        @Override
        public void onClick(View v) {
            Intent i = new Intent();

            Class<?> clazz = null;
            int requestCode = 0;
            switch (v.getId()) {
                case R.id.add://会根据电表类型来判断是否绑定

                    // The add path is chosen from the label text set by the lookup, not from the
                    // code field, so an unqueried or invalid code is refused here.
                    String trim = String.valueOf(deviceType.getText());
                    if (TextUtils.isEmpty(trim)) {
                        show("请输入正确的电表编码");
                        return;
                    } else if (trim.contains("主表")) {//主表绑定,需要wifi设备配置
                        //判断是否选择房源
                        if (houseName.getTag() == null) {
                            show("请选择房源");
                            return;
                        }
                        // While the delayed -3 message is queued, which lasts 3 seconds after WIFI
                        // setup returns, a second add is refused so the main meter is not posted
                        // twice.
                        if (handler.hasMessages(-3)) {
                            show("请稍候,已在添加此电表至服务器");
                            return;
                        }
                        // The dialog is built once with this listener, so its ok and cancel
                        // buttons come back into this same switch.
                        if (dialog1 == null)
                            dialog1 = HintDialog.creatDialog(R.layout.dialog_alert_1, DianBiaoAddActivity.this, null, message, this);
                        if (dialog1 != null && dialog1.isShowing())
                            return;

                        dialog1.show();

                        return;
                    } else if (trim.contains("子表"))
                        addMeter(false);
                    else {
                        show("未知电表");
                        return;
                    }

                    break;

                // OK in the WIFI dialog opens ConfigWifiActivity with the current code; its OK
                // result (63) is what finally adds the main meter.
                case R.id.ok:///////配置主表WIFI
                    clazz = ConfigWifiActivity.class;
                    requestCode = 63;
                    i.putExtra("scan_code", String.valueOf(code.getText()));
                    dialog1.dismiss();
                    break;
                case R.id.cancel:////////关闭
                    dialog1.dismiss();
                    break;

                case R.id.ivScan:
                    clazz = CaptureActivity.class;
                    requestCode = 60;
                    break;
                case R.id.houseName:
                case R.id.select_appartment:
                    // A house can only be picked once the code has resolved to a known type, and
                    // for a sub meter only after a main meter is chosen.
                    if (!(TextUtils.equals(deviceType.getText().toString(), "子表") || TextUtils.equals(deviceType.getText().toString(), "主表"))) {
                        show("请输入正确编码");
                        return;
                    }
                    if (TextUtils.equals(deviceType.getText().toString(), "子表") && zhubiao.getTag() == null) {
                        show("请选择主表");
                        return;
                    }
                    i.putExtra("title", isCentral() ? "选择公寓" : "选择房源");
                    clazz = DbSelectHouseActivity.class;
                    requestCode = 62;
                    break;
                case R.id.zhubiao:
                    i.putExtra("title", "选择主表");
                    clazz = DbSelectActivity.class;
                    requestCode = 61;
                    break;

                case R.id.floor_name:
                    // Floors are fetched only in central mode; in other modes this click does
                    // nothing, and the floor row is hidden in that case.
                    if (isCentral()) {
                        //判断是否选择房源
                        if (houseName.getTag() == null) {
                            show("请选择公寓");
                            return;
                        }
                        DbSelectHouseActivity.SimpleHouse h = (DbSelectHouseActivity.SimpleHouse) houseName.getTag();
                        get(5, true, URL_FLOOR, h.id, mode());
                    }
                    break;

                case R.id.room:
                    int temp_id;
                    // The room list is keyed by the chosen floor's id in central mode and by the
                    // house id otherwise, so the matching selection must exist first.
                    if (isCentral()) {
                        //判断是否选择楼层
                        if (floorName.getTag() == null) {
                            show("请选择楼层");
                            return;
                        }
                        temp_id = ((Floor) floorName.getTag()).id;

                    } else {
                        //判断是否选择房源
                        if (houseName.getTag() == null) {
                            show("请选择房源");
                            return;
                        }
                        temp_id = ((DbSelectHouseActivity.SimpleHouse) houseName.getTag()).id;
                    }

                    get(6, true, URL_ROOMS, temp_id, mode());
                    break;
            }

            if (clazz != null && requestCode != 0) {
                i.setClass(v.getContext(), clazz);
                startActivityForResult(i, requestCode);
            }

        }
    };

    /**
     * Lets the keyboard's search action start the same delayed lookup as typing; returning false
     * leaves the editor's default handling in place.
     */
    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (v.getId() == R.id.edit_query) {
                LogUtil.log(KeyEvent.keyCodeToString(actionId), actionId);

                switch (actionId) {

                    case EditorInfo.IME_ACTION_SEARCH:
                        // Calls the watcher directly, so the lookup is still delayed by 1.5
                        // seconds and any queued one is replaced.
                        watcher.afterTextChanged(v.getEditableText());
                        break;
                    default:

                        break;
                }
            }
            return false;
        }
    };

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Debounces the code lookup. Each edit cancels in-flight requests and the queued message,
        // clears the type and house, and queues a new lookup in 1.5 seconds. For example, typing
        // "12" and then "123" within that time queries only "123"; an empty field queues nothing.
        @Override
        public void afterTextChanged(Editable s) {
            clearAllRequest();
            LogUtil.log(handler.hasMessages(message_tag), "是否含有messagetag");
            handler.removeMessages(message_tag);
            deviceType.setText(null);
            houseName.setTag(null);
            houseName.setText(null);
            if (s.length() != 0) {
                Message msg = Message.obtain(handler, message_tag, String.valueOf(s));
                handler.sendMessageDelayed(msg, 1500);
                // The error text serves as a "querying" marker on the field; message() clears it
                // before the lookup request is sent.
                code.setError("查询数据中...");
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_dian_biao_add;
    }


    @Override
    public void initView() {
        code = (EditText) findViewById(R.id.edit_query);
        price = (EditText) findViewById(R.id.price);
        code_qr = (ImageView) findViewById(R.id.ivScan);
        hidden_main = (LinearLayout) findViewById(R.id.select_main);
        hidden_floor = (LinearLayout) findViewById(R.id.hidden_floor_layout);
        hidden_room = (LinearLayout) findViewById(R.id.hidden_room_layout);
        add = (TextView) findViewById(R.id.add);
        deviceType = (TextView) findViewById(R.id.device_type);
        zhubiao = (TextView) findViewById(R.id.zhubiao);
        houseType = (TextView) findViewById(R.id.house_type);
        houseName = (TextView) findViewById(R.id.houseName);

        // Central mode relabels the house row for apartments; in other modes the floor row is
        // hidden from the start.
        if (isCentral()) {
            houseType.setText("公寓名称:");
            houseName.setHint("请选择公寓");
        } else {
            hidden_floor.setVisibility(View.GONE);
        }
        floorName = (TextView) findViewById(R.id.floor_name);
        room = (TextView) findViewById(R.id.room);

    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }


    /**
     * Runs whenever the device-type label changes. The chosen main meter is always cleared, and
     * the main-meter and room rows are shown only for "子表"; the floor row is shown only when jz is
     * also set.
     */
    TextWatcher typeWater = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            zhubiao.setTag(null);
            zhubiao.setText(null);
            String result = String.valueOf(s);
            switch (result) {
                case "子表":
                    hidden_main.setVisibility(View.VISIBLE);
                    if (jz)
                        hidden_floor.setVisibility(View.VISIBLE);
                    hidden_room.setVisibility(View.VISIBLE);
                    break;

                default:
                    hidden_main.setVisibility(View.GONE);
                    hidden_floor.setVisibility(View.GONE);
                    hidden_room.setVisibility(View.GONE);
                    break;
            }
        }
    };


    TextWatcher watcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.log("公寓或者房源名字发生变化", s);
            floorName.setTag(null);
            floorName.setText(null);
            price.setText(null);
        }
    };
    TextWatcher watcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Clearing the room keeps a room from an earlier floor from being sent with a new floor.
        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.log("楼层text发生变化", s);
            room.setTag(null);
            room.setText(null);
        }
    };
    TextWatcher zhubiaoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Index 2 is the right-hand compound drawable; mutate() keeps the alpha change from
            // reaching other users of the same drawable resource.
            Drawable drawable = houseName.getCompoundDrawables()[2].mutate();
            if (s.length() == 0) {
                LogUtil.log("TAG   NULL", "绑定主表发生变化");

                drawable.setAlpha(255);
                houseName.setEnabled(true);
            } else {
                LogUtil.log("TAG   不为空", "绑定主表发生变化");
                drawable.setAlpha(0);
                houseName.setEnabled(false);
            }
            houseName.setCompoundDrawables(null, null, drawable, null);
        }
    };

    @Override
    public void initListener() {
        // The code field both watches typing and handles the keyboard search action; the scan icon
        // and the selector views share clickListener.
        code.addTextChangedListener(watcher);
        code.setOnEditorActionListener(actionListener);
        code_qr.setOnClickListener(clickListener);

        deviceType.addTextChangedListener(typeWater);
        zhubiao.setOnClickListener(clickListener);
        zhubiao.addTextChangedListener(zhubiaoWatcher);

        houseName.setOnClickListener(clickListener);
        houseName.addTextChangedListener(watcher1);

        floorName.setOnClickListener(clickListener);
        floorName.addTextChangedListener(watcher2);
        room.setOnClickListener(clickListener);
        add.setOnClickListener(clickListener);
    }


    /**
     * Floor item parsed from the floor-list reply. Equality and hash use only id, so the "already
     * selected" checks compare by id, and toString gives the name the list adapter shows ("null"
     * when the name is absent).
     */
    static private class Floor {

        public int id;
        public String name;
        public String countDevice;

        public Floor() {
        }

        public Floor(int id, String name) {
            this.id = id;
            this.name = name;
        }


        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o == null || getClass() != o.getClass()) return false;
                Floor floor = (Floor) o;
                if (id != floor.id) return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public String toString() {
            return String.valueOf(name);
        }
    }

    /**
     * Room item from the room-list reply, with the same id-only equality and name-based toString
     * as Floor.
     */
    static private class Room {
        public int id;
        public String name;


        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o == null || getClass() != o.getClass()) return false;
                Room room = (Room) o;
                if (id != room.id) return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public String toString() {
            return String.valueOf(name);
        }
    }


    AlertDialog floorDialog, roomDialog;
    ArrayAdapter<Floor> floorArrayAdapter;
    ArrayAdapter<Room> roomAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            DbSelectActivity.ZhuBiao z = null;
            DbSelectHouseActivity.SimpleHouse h_z = null;

            Bundle extras = data.getExtras();
            StringBuilder sb = new StringBuilder();

            for (String key : extras.keySet())
                sb.append(key).append(" -->  ")
                        .append(String.valueOf(extras.get(key)))
                        .append("   |  ");
            LogUtil.log(requestCode, sb);
            switch (requestCode) {

                case 60:
                    code.setText(String.valueOf(extras.get("scan_code")));
                    // Setting the scanned code fires the code watcher, so the lookup starts as if
                    // the code had been typed; the cursor is put at the end.
                    code.setSelection(code.getText().length());
                    break;
                case 61:
                    z = (DbSelectActivity.ZhuBiao) extras.getSerializable("obj");
                    LogUtil.log("选中主表", z);
                    // A different main meter also sets the house from the meter's houseId and
                    // houseName. Setting zhubiao's text locks the house field through
                    // zhubiaoWatcher, and setting the house text clears the floor and price
                    // through watcher1.
                    if (zhubiao.getTag() == null || !z.equals(zhubiao.getTag())) {

                        zhubiao.setText(z.name);
                        zhubiao.setTag(z);
                        h_z = new DbSelectHouseActivity.SimpleHouse(z.houseId, z.houseName);
                        houseName.setTag(h_z);
                        houseName.setText(h_z.name);
                    }
                    break;
                case 62:
                    h_z = (DbSelectHouseActivity.SimpleHouse) extras.getSerializable("obj");
                    LogUtil.log("选中房源", h_z);

                    // Reselecting the same house, compared by equals, changes nothing, so the
                    // floor and price chosen for it are kept.
                    if (houseName.getTag() == null || !h_z.equals(houseName.getTag())) {
                        houseName.setText(h_z.name);
                        houseName.setTag(h_z);
                    }
                    break;
                case 63:
                    // Waits 3 seconds before message() calls addMeter(true); the add button checks
                    // for this pending message to block a second add.
                    handler.sendEmptyMessageDelayed(-3, 3000);
                    break;
            }
        }
    }

    //是否为公寓
    boolean jz;

    /**
     * Caches central mode in jz for typeWater. It builds the floor and room adapters with their
     * list dialogs, then logs any extras from the launching intent.
     */
    @Override
    public void initData() {

        jz = isCentral();
        //楼层
        floorArrayAdapter = new ArrayAdapter<Floor>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(R.id.appartment_name);

                // Colors the row whose id matches the current floor tag and greys the others, so
                // the open dialog marks the current choice.
                Floor agency = (Floor) floorName.getTag();
                if (agency != null && agency.id == getItem(position).id)
                    textView.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                else {
                    textView.setTextColor(Color.GRAY);
                }
                return view;
            }
        };
        floorDialog = HintDialog.getListDialog(this, "选择楼层", floorArrayAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Floor a = (Floor) parent.getAdapter().getItem(position);

                // Picking the floor already chosen does nothing and leaves the dialog open; a new
                // floor is stored, and setting its text clears the room through watcher2.
                if (!a.equals(floorName.getTag())) {
                    floorName.setTag(a);
                    floorName.setText(a.name);
                    floorDialog.dismiss();
                }
            }
        });

        //房间
        roomAdapter = new ArrayAdapter<Room>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(R.id.appartment_name);

                // Same marking as the floor list, compared against the room tag.
                Room agency = (Room) room.getTag();
                if (agency != null && agency.id == getItem(position).id)
                    textView.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                else {
                    textView.setTextColor(Color.GRAY);
                }

                return view;
            }
        };
        roomDialog = HintDialog.getListDialog(this, "选择房间", roomAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Room agency = (Room) parent.getAdapter().getItem(position);

                // A new room is stored in the tag and the dialog closes; picking the current room
                // again leaves the dialog open.
                if (!agency.equals(room.getTag())) {
                    room.setText(agency.name);
                    room.setTag(agency);
                    roomDialog.dismiss();
                }
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            StringBuilder sb = new StringBuilder();
            for (String key : extras.keySet())
                sb.append(key).append(",").append(extras.get(key).getClass().getSimpleName()).append(",").append(extras.get(key)).append("     ");
            LogUtil.log("获取所有传过来的值,添加电表", sb);

        }
    }


}
