/*
 * Registers an electricity meter on the server. A code is typed or scanned, and the server is
 * asked whether it is a "TERMINAL" or "NODE" device, which is shown as "主表" or "子表". The screen
 * then collects the house or apartment, floor, room and, for a "子表", a parent meter through
 * pickers and list dialogs, and finally fetches a token and posts the bind request. The chosen
 * objects live in view tags (zhubiao holds a ZhuBiao, houseName a SimpleHouse, floorName a Floor,
 * room a Room), and the text watchers clear the choices downstream of any change. A "主表" first
 * goes through a WiFi configuration screen whose return schedules handler message -3, which then
 * triggers token request 12 and bind request 2.
 */
package com.velnevia.missouririver.mvcui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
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
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.mvcui.DbSelectActivity.ZhuBiao;
import com.velnevia.missouririver.mvcui.DbSelectHouseActivity.SimpleHouse;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.ui.activity.ConfigWifiActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;
import com.znq.zbarcode.CaptureActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 摇码添加
 */

public class DianBiaoAddActivity extends MyBaseActivity {

    static final String URL_GET_TOKEN = "token/request";
    /**
     * 查询设备
     */
    final String URL_QUERY = "ammeter/ammeterType";
    /**
     * 绑定设备
     */
    final String URL_BIND = "ammeter/addAmmeter";
    /**
     * The "what" code of the delayed handler message carrying the typed code. message() sends the
     * device query when it arrives, and watcher removes any pending one first, so only the last
     * edit within 1.5 seconds is queried.
     */
    private final int message_tag = 101;
    EditText code;
    EditText price;//电费价格
    ImageView code_qr;
    LinearLayout hidden_main;
    LinearLayout hidden_floor;
    LinearLayout hidden_room;
    TextView zhubiao;
    TextView add;
    TextView deviceType;
    TextView houseType;
    TextView houseName;//选择公寓或者房源,公共
    TextView floorName;
    TextView room;
    /**
     * Cached from isCentral() in initData. typeWater reads it to decide whether the floor row
     * appears for a "子表".
     */
    boolean central;
    AlertDialog floorDialog;
    AlertDialog roomDialog;
    ArrayAdapter<Floor> floorArrayAdapter;
    ArrayAdapter<Room> roomAdapter;
    /**
     * Filled by the request 12 response and forwarded as the "RequestToken" pair of the bind
     * request.
     */
    String RequestToken;
    /**
     * Created lazily on the first "主表" add and reused afterwards. Its buttons route back into
     * clickListener through the ok and cancel cases.
     */
    AlertDialog dialog1;

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void initListener() {
        //输入或者选择码,查询设备主子表
        code.addTextChangedListener(watcher);
        code.setOnEditorActionListener(actionListener);
        code_qr.setOnClickListener(clickListener);
        // deviceType's text is set only by query responses and by watcher, and typeWater reacts to
        // it to show or hide the selection rows.
        deviceType.addTextChangedListener(typeWater);
        zhubiao.setOnClickListener(clickListener);
        zhubiao.addTextChangedListener(zhubiaoWatcher);

        houseName.setOnClickListener(clickListener);
        // Watchers form a cascade: a code edit clears the house, a house change clears the floor
        // and price, and a floor change clears the room, so no stale child choice survives a
        // parent change.
        houseName.addTextChangedListener(watcher1);
        floorName.setOnClickListener(clickListener);
        floorName.addTextChangedListener(watcher2);
        room.setOnClickListener(clickListener);
        add.setOnClickListener(clickListener);
    }

    @Override
    public void initData() {
        central = isCentral();

        // getView reads floorName's tag on every call, so the current choice is highlighted each
        // time the dialog is reopened. Matching is by int id, and every other row is drawn gray.
        floorArrayAdapter = new ArrayAdapter<Floor>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(R.id.appartment_name);
                Floor obj = (Floor) floorName.getTag();
                if (obj != null && obj.id == getItem(position).id) {
                    tv.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                } else tv.setTextColor(Color.GRAY);
                return v;
            }
        };
        floorDialog = HintDialog.getListDialog(this, "选择楼层", floorArrayAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Floor item = (Floor) parent.getAdapter().getItem(position);
                // Re-picking the same floor (equal by id) returns without calling setText. Calling
                // setText would fire watcher2 and wipe the chosen room.
                if (item.equals(floorName.getTag())) return;
                floorName.setTag(item);//储存id和name
                floorName.setText(item.name);
                floorDialog.dismiss();
            }
        });
        roomAdapter = new ArrayAdapter<Room>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(R.id.appartment_name);
                Room obj = (Room) room.getTag();
                if (obj != null && obj.id == getItem(position).id) {
                    tv.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                } else tv.setTextColor(Color.GRAY);
                return v;
            }
        };
        roomDialog = HintDialog.getListDialog(this, "选择房间", roomAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Room item = (Room) parent.getAdapter().getItem(position);
                // Same early return as for floors: choosing the current room again keeps the
                // dialog open and leaves the tag unchanged.
                if (item.equals(room.getTag())) return;
                room.setText(item.name);
                room.setTag(item);//储存id和name
                roomDialog.dismiss();
            }
        });
        // Logs every launch extra as key, runtime class name and value, for debugging only. No
        // extra is read into state here.
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;
        StringBuilder sb = new StringBuilder();
        for (String k : extras.keySet()) {
            sb.append(k).append(",").append(extras.get(k).getClass().getSimpleName()).append(",").append(extras.get(k)).append("     ");
        }
        LogUtil.log("获取所有传过来的值,添加电表", sb);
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
        // In central mode the house row is relabelled for apartments. Otherwise the floor row is
        // hidden from the start, since floors only apply to apartments.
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
    public int getLayoutId() {
        return R.layout.activity_dian_biao_add;
    }

    @Override
    public void message(Message msg) {
        switch (msg.what) {
            case message_tag:
                // Clears the "querying" error text that watcher set when it scheduled this
                // message, then sends request 1 with the code string carried in msg.obj.
                code.setError(null);
                get(1, true, URL_QUERY, msg.obj.toString());
                break;
            case -3://配置WIFI后延时添加主表
                // Posted by onActivityResult 3 seconds after the WiFi screen returns. This starts
                // the main-meter add.
                addMeter(true);
                break;
        }
    }

    /**
     * Checks the preconditions, then only requests a token as request 12. The bind itself happens
     * in the two-argument overload once response_success receives the token. There the main flag
     * is re-derived from deviceType's text, not taken from this parameter.
     */
    private void addMeter(boolean isMain) {
        clearAllRequest();
        ZhuBiao main = (ZhuBiao) zhubiao.getTag();
        if (!isMain && main == null) {
            show("请选择主表");
            return;
        }
        SimpleHouse tag = (SimpleHouse) houseName.getTag();
        if (isMain && tag == null) {
            show("请选择主表");
            return;
        }
        get(12, false, "token/request");

    }


    @Override
    public void response_no_success(int requestId, int code, String response) {
        super.response_no_success(requestId, code, response);
        // Each failed request shows the server's "msg" field. A failed device query also clears
        // deviceType, which through typeWater hides the selection rows and drops any chosen parent
        // meter.
        switch (requestId) {
            case 1:
                show(getGsonValue(response, "msg"));
                deviceType.setText(null);
                break;
            case 2:
                show(getGsonValue(response, "msg"));
                break;
            case 12:
                show(getGsonValue(response, "msg"));
                break;
        }

    }

    @Override
    public void response_error(int requestId, String response) {

    }

    @Override
    public void response_success(int requestId, byte[] response) {
        // Decodes the raw response bytes with the platform default charset before parsing.
        String result = new String(response);
        LogUtil.log(requestId, result);
        switch (requestId) {
            case 12:
                RequestToken = JsonUtils.getJsonValue(result, "data", "requestToken");
                // True only when the device type text is exactly "主表".
                addMeter(TextUtils.equals(deviceType.getText().toString(), "主表"), RequestToken);
                break;
            case 2: //添加电表
                show("添加电表成功");
                finish();
                break;
            case 1: //查询设备
                // Classifies by substring. "TERMINAL" is tested first, so a body containing both
                // words becomes "主表". A body containing neither clears the type, which hides every
                // selection row.
                if (result.contains("TERMINAL")) {
                    deviceType.setText("主表");
                } else if (result.contains("NODE"))
                    deviceType.setText("子表");
                else {
                    deviceType.setText(null);
                    LogUtil.log(result, "非法的电表");
                }
                break;
            case 5://获取公寓的楼层列表
                // Builds the floor list from the response. When it is null or empty, a message is
                // shown and the dialog stays closed.
                List<Floor> floors = fromGson(result, Floor.class, (String) null);
                LogUtil.log("获取楼层列表", floors);
                if (floors == null || floors.isEmpty()) {
                    show("此公寓没有楼层信息");
                    return;
                }
                floorArrayAdapter.clear();
                floorArrayAdapter.addAll(floors);
                floorDialog.show();
                break;
            case 6://获取房间列表
                List<Room> rooms = fromGson(result, Room.class, (String) null);
                if (rooms == null || rooms.isEmpty()) {
                    show("没有可选的房间");
                    return;
                } else if (TextUtils.equals(deviceType.getText().toString(), "子表"))
                    for (Iterator<Room> it = rooms.iterator(); it.hasNext(); ) {
                        Room next = it.next();
                        if (next.id == 0) it.remove(); //删除所有id为0的空房间
                    }
                // Repeats the empty check because the filtering above can remove every room.
                if (rooms == null || rooms.isEmpty()) {
                    show("没有可选的房间");
                    return;
                }
                roomAdapter.clear();
                roomAdapter.addAll(rooms);
                roomDialog.show();
                break;
        }
    }

    /**
     * Builds the bind body in a LinkedHashMap, which keeps the keys in insertion order.
     * "parentAmmeterId" is sent only for a sub meter, ammeterType is "TERMINAL" or "NODE", and
     * userId falls back to 0 when no user is logged in.
     */
    private void addMeter(boolean isMain, String token) {
        clearAllRequest();
        ZhuBiao main = (ZhuBiao) zhubiao.getTag();
        if (!isMain && main == null) {
            show("请选择主表");
            return;
        }
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        if (!isMain) {
            map.put("parentAmmeterId", main.id);
        }
        map.put("ammeterType", isMain ? "TERMINAL" : "NODE");
        map.put("houseStructureType", mode());
        User uu = MyApp.sUser;
        //管理员id
        map.put("userId", uu == null ? 0 : uu.user);

        //绑定码
        map.put("offLineSynCode", String.valueOf(code.getText()));
        // Default price, replaced below if the price field parses. For example, "0.6" sends 0.6f,
        // while "abc" throws, gets logged, and leaves 0.
        map.put("electricityPrice", 0);//电费价格,默认为0
        //房间ID,楼层ID可传空

        SimpleHouse h = (SimpleHouse) houseName.getTag();
        Floor f = (Floor) floorName.getTag();
        Room r = (Room) room.getTag();
        // A main meter sends only houseId. A sub meter adds floorId and roomId only when those
        // were picked.
        if (isMain) {
            if (h == null) {
                show("请选择主表");
                return;
            }
            map.put("houseId", h.id);
        } else {
            map.put("houseId", h.id);
            if (f != null) {
                map.put("floorId", f.id);
            }
            if (r != null) {
                map.put("roomId", r.id);
            }
        }
        if (!TextUtils.isEmpty(price.getText())) {
            try {
                map.put("electricityPrice", Float.parseFloat(String.valueOf(price.getText())));
            } catch (Exception e) {
                LogUtil.log("电费价格parse失败");
            }
        }

        // The token travels with bind request 2 as a "RequestToken" pair. The request 2 success
        // case shows a toast and finishes the activity.
        Pair pair = new Pair<>("RequestToken", token);
        LogUtil.log(map);
        post(2, true, URL_BIND, map, pair);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    /**
     * Choosing a parent meter fills houseName from it (onActivityResult 61), so this watcher locks
     * houseName: the right-hand arrow goes transparent and the view is disabled. Clearing the
     * parent restores both.
     */
    TextWatcher zhubiaoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Index 2 is the right-hand compound drawable. mutate() gives it its own state, so the
            // alpha change does not leak to other users of the same drawable.
            Drawable drawable = houseName.getCompoundDrawables()[2].mutate();
            if (s.length() == 0) {//未选择主表
                LogUtil.log("TAG " + "  NULL", "绑定主表发生变化");
                drawable.setAlpha(255);
                houseName.setEnabled(true);
            } else {
                LogUtil.log("TAG " + "  不为空", "绑定主表发生变化");
                drawable.setAlpha(0);
                houseName.setEnabled(false);
            }
            houseName.setCompoundDrawables(null, null, drawable, null);
        }


    };
    /**
     * Any change of device type drops the chosen parent meter, and clearing zhubiao's text unlocks
     * houseName through zhubiaoWatcher. Only "子表" shows the parent, room and (in central mode)
     * floor rows. Every other value, including "主表" and empty, hides all three.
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
            String string = String.valueOf(s);
            switch (string) {
                case "子表":
                    hidden_main.setVisibility(View.VISIBLE);
                    if (central) hidden_floor.setVisibility(View.VISIBLE);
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
    /**
     * The keyboard's search action reruns watcher's logic at once, which restarts the 1.5-second
     * query delay. Returning false lets the default editor handling continue.
     */
    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (v.getId() != R.id.edit_query) return false;
            LogUtil.log(KeyEvent.keyCodeToString(actionId), actionId);
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                watcher.afterTextChanged(v.getEditableText());
            }
            return false;
        }
    };
    /**
     * Each edit cancels the pending query and clears the device type and house choice. Only a
     * non-empty code schedules a new query 1500 ms later, so typing "1", "12", "123" quickly sends
     * one query for "123". The error text acts as a progress hint until message() clears it.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            clearAllRequest();
            LogUtil.log(
                    handler.hasMessages(message_tag), "是否含有messagetag"

            );
            handler.removeMessages(message_tag);
            deviceType.setText(null);
            //所属主表
            houseName.setTag(null);
            houseName.setText(null);
            if (s.length() != 0) {//长度不为0
                Message m = Message.obtain(handler, message_tag, String.valueOf(s));
                handler.sendMessageDelayed(m, 1500L);
                code.setError("查询数据中...");
            }
        }
    };
    /**
     * A house change clears the floor, which through watcher2 also clears the room, and it also
     * clears the price field.
     */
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

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.log("楼层text发生变化", s);
            room.setTag(null);
            room.setText(null);
        }
    };
    /**
     * Shared by the form views and by dialog1's buttons. Each case either returns early, acts
     * inline, or sets a target class with a request code, and an activity starts only when both
     * are set. Codes 60 to 63 match the cases in onActivityResult.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        String message = "绑定主表需要配置WIFI,请确保您使用的手机与要配置的电表使用的是同一个WIFI信号!";

        final String URL_FLOOR = "ammeter/simpleFloorList";
        final String URL_ROOMS = "ammeter/simpleRoomList";

        @Override
        public void onClick(final View v) {
            Intent i = new Intent();
            Class clazz = null;
            int tag = 0;
            switch (v.getId()) {
                case R.id.houseName:
                case R.id.select_appartment:
                    String string = deviceType.getText().toString();
                    // The house picker needs a recognised device type, and for a "子表" a parent
                    // meter must be chosen first.
                    if (!TextUtils.equals(string, "子表") && !TextUtils.equals(string, "主表")) {
                        show("请输入正确的电表编码");
                        return;
                    }
                    if (TextUtils.equals(deviceType.getText().toString(), "子表") && zhubiao.getTag() == null) {
                        show("请选择主表");
                        return;
                    }
                    i.putExtra("title", (isCentral() ? "选择公寓" : "选择房源"));
                    clazz = DbSelectHouseActivity.class;
                    tag = 62;
                    break;
                case R.id.ivScan://跳转二维码界面扫描和搜索主表
                    clazz = CaptureActivity.class;
                    tag = 60;
                    break;
                case R.id.ok://开启绑定流程,注册绑定
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // When neither location permission is granted, both are requested and the
                        // click ends. The WiFi screen opens only on a later press of ok.
                        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(DianBiaoAddActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 0b100000001);
                            return;
                        }
                    }
                    tag = 63;
                    i.putExtra("scan_code", String.valueOf(code.getText()));
                    clazz = ConfigWifiActivity.class;

                    // Closes the WiFi notice before ConfigWifiActivity is launched with request
                    // code 63 and the current code.
                    dialog1.dismiss();
                    break;
                case R.id.cancel://取消绑定
                    dialog1.dismiss();
                    break;
                case R.id.add://显示绑定弹窗
                    String type = String.valueOf(deviceType.getText());
                    if (TextUtils.isEmpty(type)) {
                        show("请输入正确的电表编码");
                        return;
                    }
                    if (type.contains("主表")) {
                        if (houseName.getTag() == null) {
                            show("请选择房源");
                            return;
                        }
                        // A pending -3 message means the WiFi screen already returned and an add
                        // is scheduled, so a second add is refused.
                        if (handler.hasMessages(-3)) {
                            show("请稍候,正在添加此电表至服务器");
                            return;
                        }
                        if (dialog1 == null) {
                            dialog1 = HintDialog.creatDialog(R.layout.dialog_alert_1, DianBiaoAddActivity.this, null, message, this);
                        }
                        if (dialog1 != null && dialog1.isShowing()) {
                            return;
                        }
                        dialog1.show();
                    } else if (type.contains("子表")) {
                        // A sub meter skips the WiFi step and goes straight to the token and bind
                        // requests.
                        addMeter(false);
                    } else {
                        show("未知的电表编码");
                    }
                    break;
                case R.id.floor_name://选择楼层
                    // Floors exist only in central mode. Request 5 uses the chosen house id and
                    // mode(), and its response fills and opens floorDialog.
                    if (!isCentral()) return;
                    if (houseName.getTag() == null) {
                        show("请选择公寓");
                        return;
                    }
                    SimpleHouse h = (SimpleHouse) houseName.getTag();
                    get(5, true, URL_FLOOR, h.id, mode());
                    break;
                case R.id.room://选择房间
                    final int pid;
                    // The room list's parent id is the floor id in central mode and the house id
                    // otherwise. Request 6 carries it.
                    if (isCentral()) {
                        if (floorName.getTag() == null) {
                            show("请选择楼层");
                            return;
                        }
                        pid = (((Floor) floorName.getTag()).id);
                    } else {
                        if (houseName.getTag() == null) {
                            show("请选择房源");
                            return;
                        }
                        pid = (((SimpleHouse) houseName.getTag()).id);
                    }
                    get(6, true, URL_ROOMS, pid, mode());
                    break;
                case R.id.zhubiao://选择主表
                    tag = 61;
                    clazz = DbSelectActivity.class;
                    i.putExtra("title", "选择主表");
                    break;
            }
            if (clazz != null && tag != 0) {
                i.setClass(v.getContext(), clazz);
                startActivityForResult(i, tag);
            }

        }
    };

    /**
     * 处理返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry extras are handled. The extras are logged before
        // dispatch.
        if (resultCode != RESULT_OK) return;
        if (data == null || data.getExtras() == null) return;
        Bundle bundle = data.getExtras();
        StringBuilder sb = new StringBuilder();
        for (String k : bundle.keySet()) {
            sb.append(k).append(" -->  ").append(String.valueOf(bundle.get(k))).append("   |  ");
        }
        LogUtil.log(requestCode, sb);
        switch (requestCode) {
            case 60://扫码
                // Putting the scanned code in the field fires watcher, which schedules the device
                // query. The cursor is then moved to the end.
                code.setText(String.valueOf(bundle.get("scan_code")));
                code.setSelection(code.getText().length());
                break;
            case 61://选择主表
                ZhuBiao zhuBiao = (ZhuBiao) bundle.getSerializable("obj");
                LogUtil.log("选中主表", zhuBiao);
                if (zhubiao.getTag() != null) {
                    // Picking the same parent meter again returns early, so the watchers do not
                    // wipe the house and floor.
                    if (zhuBiao.equals(zhubiao.getTag())) return;
                }
                zhubiao.setText(zhuBiao.name);
                zhubiao.setTag(zhuBiao);

                //硬编码 所属房源
                SimpleHouse h = new SimpleHouse(zhuBiao.houseId, zhuBiao.houseName);
                houseName.setTag(h);
                houseName.setText(h.name);
                break;
            case 62://选择房源
                h = (SimpleHouse) bundle.getSerializable("obj");
                LogUtil.log("选中房源", h);
                if (houseName.getTag() != null) {
                    // Re-picking the same house returns early, so watcher1 does not clear the
                    // chosen floor and price.
                    if (h.equals(houseName.getTag())) return;
                }
                houseName.setText(h.name);
                houseName.setTag(h);
                break;
            case 63://执行配置wfi activity return
                // Waits 3 seconds after the WiFi screen returns before adding the main meter. The
                // add button checks this pending message to block duplicates.
                handler.sendEmptyMessageDelayed(-3, 3000L);
                break;
        }
    }

    /**
     * A floor as returned by the floor-list request. Equality and hash use only id, which the
     * dialog's re-pick check and highlight rely on. toString returns the name, which is what
     * ArrayAdapter shows, so a null name displays as "null".
     */
    private static class Floor {
        public Floor() {
        }

        public Floor(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int id;
        public String name;
        public String countDevice;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // Requires the exact class, so a subclass instance is never equal.
            if (obj == null || Floor.class != obj.getClass()) return false;

            Floor RightObj = (Floor) obj;

            return id == RightObj.id;
        }

        @Override
        public int hashCode() {
            return id;
        } //重写equals,同时也要重写hashcode

        @Override
        public String toString() {
            return String.valueOf(this.name);
        }//重写toString
    }

    /**
     * A room as returned by the room-list request, with the same id-only equality and name display
     * as Floor. id 0 marks the entries removed for sub meters.
     */
    private static class Room {
        public int id;
        public String name;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || Room.class != obj.getClass()) return false;

            Room RightObj = (Room) obj;

            return id == RightObj.id;
        }

        @Override
        public int hashCode() {
            return id;
        } //重写equals,同时也要重写hashcode

        @Override
        public String toString() {
            return String.valueOf(this.name);
        }//重写toString
    }
}
