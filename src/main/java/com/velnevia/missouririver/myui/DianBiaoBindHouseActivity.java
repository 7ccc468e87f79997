/*
 * Assigns an electric meter to a house or apartment, and in central mode to a floor and room as
 * well. onViewVisable reads the meter's Detail and sends request 0, whose reply stores a House as
 * houseName's tag and fills the terminal code and price. Tapping the floor or room field sends
 * request 5 or 6, and the reply fills an ArrayAdapter shown in a list dialog. The chosen item is
 * kept as that view's tag. The add button gathers these tags into request 2, and the screen closes
 * when the reply code is "0".
 */
package com.velnevia.missouririver.myui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 电表绑定房源/公寓
 */

public class DianBiaoBindHouseActivity extends MyBaseActivity {
    EditText code;
    EditText price;
    LinearLayout hidden_floor;
    LinearLayout hidden_house;
    DbDetailActivity.Detail detail;
    AlertDialog floorDialog;
    ArrayAdapter<Floor> floorArrayAdapter;
    ArrayAdapter<Room> roomAdapter;
    AlertDialog roomDialog;
    TextView bind_main;
    TextView add;
    TextView deviceType;
    TextView houseType;
    TextView houseName;
    TextView floorName;
    TextView room;
    /**
     * Path for request 0; the meter id is its only parameter.
     */
    String URL_HOUSE_INFO = "ammeter/findAmmeterHomeInfo";


    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_error(int what, String errMsg) {

    }

    @Override
    public void response_success(int what, byte[] datas) {
        String text = new String(datas);
        // code and msg come from the reply's top level. Request 0 treats any non-empty code as
        // failure, while request 2 treats only "0" as success.
        final String code = getGsonValue(text, "code");
        final String msg = getGsonValue(text, "msg");
        LogUtil.log(what, text);
        switch (what) {
            case 0: //获取绑定的房源/公寓信息
                if (!TextUtils.isEmpty(code)) {
                    this.show("获取电表信息失败");
                    return;
                }
                // A reply with no error code is parsed as one House object, and a null result
                // shows the same failure text.
                House house = fromGson(text, House.class);
                if (house == null) {
                    this.show("获取电表信息失败");
                    return;
                }
                if (TextUtils.equals(house.ammeterType, "NODE")) {
                    bind_main.setText(house.terminalCode);
                }
                bind_main.setText(String.valueOf(house.terminalCode));
                this.houseName.setText(house.houseName);
                // The tag carries the House to later steps: the floor click reads its houseId, and
                // updateMeter sends it and refuses to continue while it is null.
                this.houseName.setTag(house);
                price.setText(String.valueOf(house.electricityPrice));
                break;
            case 2://更新电表信息
                if (TextUtils.equals(code, "0")) {
                    show("分配房源成功");
                    finish();
                } else {
                    show(msg);
                }
                break;
            case 5: //获取楼层信息
                // The reply is a JSON array of floors. A null or empty list keeps the previous
                // adapter contents and only shows a notice.
                List<Floor> floorList = fromGson(text, Floor.class, (String) null);
                LogUtil.log("获取楼层列表", floorList);
                if (floorList == null || floorList.isEmpty()) {
                    show("此公寓没有楼层信息");
                } else {
                    // Clearing before addAll replaces the earlier floors instead of appending to
                    // them.
                    floorArrayAdapter.clear();
                    floorArrayAdapter.addAll(floorList);
                    floorDialog.show();
                }
                break;
            case 6: //楼层下面的房间
                List<Room> roomList = fromGson(text, Room.class, (String) null);
                if (roomList == null || roomList.isEmpty()) {
                    show("没有可选的楼层");
                } else {
                    // For a sub-meter ("NODE"), rooms with id 0 are dropped before display. Ids
                    // [0, 12, 15] list only 12 and 15, while [0] alone shows the empty notice
                    // instead of the dialog.
                    if (TextUtils.equals(detail.ammeterType, "NODE")) {
                        Iterator<Room> rooms = roomList.iterator();
                        while (rooms.hasNext()) {
                            if (rooms.next().id == 0) rooms.remove();
                        }
                        if (roomList == null || roomList.isEmpty()) {
                            show("没有可选的楼层");
                            return;
                        }
                    }
                    roomAdapter.clear();
                    roomAdapter.addAll(roomList);
                    roomDialog.show();
                }
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dian_biao_bind_house;
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Each call re-reads the extras and sends request 0 again whenever they are present.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            detail = (DbDetailActivity.Detail) extras.getSerializable("obj");
            LogUtil.log(this.detail);
            // detail must be set here before updateMeter or request 6's reply runs, since they
            // read its ammeterId and ammeterType.
            code.setText(this.detail.ammeterCode);
            deviceType.setText(TextUtils.equals(detail.ammeterType, "NODE") ? "子表" : "主表");
            this.get(0, true, URL_HOUSE_INFO, this.detail.ammeterId);
        }
    }

    @Override
    public void initView() {
        code = (EditText) findViewById(R.id.edit_query);
        price = (EditText) findViewById(R.id.price);
        hidden_floor = (LinearLayout) findViewById(R.id.hidden_floor_layout);
        hidden_house = (LinearLayout) findViewById(R.id.hidden_layout);
        add = (TextView) findViewById(R.id.add);
        deviceType = (TextView) findViewById(R.id.device_type);
        bind_main = (TextView) findViewById(R.id.bind_main);
        houseType = (TextView) findViewById(R.id.house_type);
        houseName = (TextView) findViewById(R.id.houseName);
        // Central mode labels the house row as an apartment and keeps the floor row. Otherwise the
        // floor row is hidden, and rooms are queried by house id.
        if (isCentral()) {
            houseType.setText("公寓名称:");
            houseName.setHint("请选择公寓");
        } else hidden_floor.setVisibility(View.GONE);
        floorName = (TextView) findViewById(R.id.floor_name);
        room = (TextView) findViewById(R.id.room);
    }

    final String URL_UPDATE = "ammeter/updateAmmeter";

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    /**
     * Each of the floor and room fields needs the tag of the level above it before it queries; the
     * add button goes straight to updateMeter.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.floor_name: //公寓
                    if (isCentral()) {
                        if (houseName.getTag() == null) {
                            show("请选择公寓");
                        } else {
                            House h = (House) houseName.getTag();
                            // Request 5 carries the chosen houseId and mode(). Outside central
                            // mode, a floor click does nothing.
                            DianBiaoBindHouseActivity.this.get(5, true, URL_FLOOR, h.houseId, mode());
                        }
                    }
                    break;
                case R.id.room:
                    // Both branches below either set id or return early, so 0 is never sent.
                    int id = 0;
                    //公寓
                    if (isCentral()) {
                        if (floorName.getTag() == null) {
                            show("请选择楼层");
                            return;
                        } else {
                            Floor f = (Floor) floorName.getTag();
                            id = f.id;
                        }
                    } else {
                        if (houseName.getTag() == null) {
                            show("请选择房源");
                            return;
                        } else {
                            House house = (House) houseName.getTag();
                            id = house.houseId;
                        }
                    }
                    // Request 6 asks for the rooms under id, which is a floor id in central mode
                    // and a house id otherwise.
                    DianBiaoBindHouseActivity.this.get(6, true, URL_ROOMS, id, mode());
                    break;
                case R.id.add:
                    updateMeter();
                    break;
            }
        }
    };

    /**
     * Reads the selections from the tags of houseName, floorName and room, checks the required
     * ones, and sends them in a LinkedHashMap, which keeps keys in insertion order.
     */
    private void updateMeter() {
        this.clearAllRequest();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("ammeterId", detail.ammeterId);
        // 0 is the default price, replaced below only when the price field holds a parsable
        // number.
        map.put("electricityPrice", 0);
        House house;
        Floor floor;
        Room r;
        house = (House) houseName.getTag();
        floor = (Floor) floorName.getTag();
        r = (Room) room.getTag();
        if (house == null) {
            show("请选择房源/公寓");
            return;
        } else
            map.put("houseId", house.houseId);
        // A floor is required only in central mode; otherwise floorId is left out of the map.
        if (isCentral()) {
            if (floor == null) {
                show("请选择楼层");
                return;
            } else
                map.put("floorId", floor.id);
        }
        // A sub-meter must have a room, while a main meter is sent with roomId only if one was
        // picked.
        if (TextUtils.equals(detail.ammeterType, "NODE") && r == null) {
            show("请选择房间");
            return;
        }
        if (r != null)
            map.put("roomId", r.id);

        // A price text of "1.5" puts 1.5f in the map. Text such as "abc" throws, is logged, and
        // leaves the default 0.
        if (!TextUtils.isEmpty(price.getText())) {
            try {
                float electricityPrice = Float.parseFloat(String.valueOf(price.getText()));
                map.put("electricityPrice", electricityPrice);
            } catch (Exception e) {
                LogUtil.log("电费价格parse失败");
            }
        }
        // Request 2's reply is handled by case 2 of response_success.
        this.put(2, true, URL_UPDATE, map);

    }

    @Override
    public void initListener() {
        // A TextWatcher sees only changes made after it is attached, so the sub-meter row appears
        // only if the device type text is set after this line.
        deviceType.addTextChangedListener(typeWatcher);
        floorName.setOnClickListener(clickListener);
        floorName.addTextChangedListener(watcher2);
        room.setOnClickListener(clickListener);
        add.setOnClickListener(clickListener);

    }

    //监听类型的变化
    TextWatcher typeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the row holding bind_main when the type reads as a sub-meter; nothing here
            // hides it for a main meter.
            if (TextUtils.equals(String.valueOf(s), "子表")) {
                ((ViewGroup) bind_main.getParent()).setVisibility(View.VISIBLE);
            }
        }
    };
    final String URL_FLOOR = "ammeter/simpleFloorList";
    final String URL_ROOMS = "ammeter/simpleRoomList";
    //监听楼层变化,如果楼层发生变化  清空房间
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
            // Any change to the floor text, including picking a new floor, drops the chosen room.
            // This stops a room from another floor from being sent.
            room.setTag(null);
            room.setText(null);
        }
    };


    @Override
    public void initData() {
        // Colours the row whose id matches the floor in floorName's tag and greys all others. Row
        // text comes from Floor.toString().
        floorArrayAdapter = new ArrayAdapter<Floor>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView name = (TextView) view.findViewById(R.id.appartment_name);
                Floor floor = (Floor) floorName.getTag();
                if (floor != null && floor.id == getItem(position).id) {
                    name.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                } else {
                    name.setTextColor(Color.GRAY);
                }
                return view;
            }
        };
        floorDialog = HintDialog.getListDialog(this, "选择楼层", floorArrayAdapter, new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Floor tag = (Floor) parent.getAdapter().getItem(position);
                // Floor.equals compares ids, so picking the current floor again changes nothing
                // and leaves the dialog open. A new floor updates the text, and watcher2 then
                // clears the room.
                if (!tag.equals(floorName.getTag())) {
                    floorName.setTag(tag);
                    floorName.setText(tag.name);
                    floorDialog.dismiss();
                }
            }
        });
        roomAdapter = new ArrayAdapter<Room>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView name = (TextView) view.findViewById(R.id.appartment_name);
                Room item = (Room) room.getTag();
                if (item != null && item.id == getItem(position).id) {
                    name.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                } else {
                    name.setTextColor(Color.GRAY);
                }
                return view;
            }
        };
        // This dialog is dismissed on every pick, but tag and text change only for a room with a
        // different id.
        roomDialog = HintDialog.getListDialog(this, "选择房间", roomAdapter, new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Room tag = (Room) parent.getAdapter().getItem(position);
                if (tag.equals(room.getTag())) {
                    roomDialog.dismiss();
                } else {
                    room.setText(tag.name);
                    room.setTag(tag);
                    roomDialog.dismiss();
                }
            }
        });
    }

    /**
     * Reply model of request 0. This activity reads houseId, houseName, terminalCode, ammeterType
     * and electricityPrice from it.
     */
    private static class House {
        @Override
        public String toString() {
            return "House{" +
                    "ammeterId=" + ammeterId +
                    ", nodeCode='" + nodeCode + '\'' +
                    ", terminalCode='" + terminalCode + '\'' +
                    ", ammeterType='" + ammeterType + '\'' +
                    ", houseId=" + houseId +
                    ", houseName='" + houseName + '\'' +
                    ", floorId=" + floorId +
                    ", roomId=" + roomId +
                    ", electricityPrice=" + electricityPrice +
                    '}';
        }

        public String nodeCode;
        public String terminalCode;
        public String ammeterType;
        public int houseId;
        public String houseName;
        public int ammeterId;
        public int floorId;
        public int roomId;
        public double electricityPrice;
    }

    /**
     * Rooms compare and hash by id alone, so entries with the same id but different names count as
     * one selection. toString gives the name the ArrayAdapter shows, or "null" when name is null.
     */
    private static class Room {
        public int id;//roomID
        public String name; //房间号

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Room room = (Room) o;

            return id == room.id;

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
     * Like Room, a floor matches by id only. The adapter's highlight and the floor dialog's
     * same-floor check both rely on this.
     */
    private static class Floor {
        public int id;
        public String countDevice;
        public String name;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Floor floor = (Floor) o;

            return id == floor.id;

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


}
