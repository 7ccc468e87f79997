/*
 * Lets the user view and edit how a meter reading is assigned: a usage scene (总公共区域, 独立公共区域 or
 * 个人房间), the room that is read, and, for the two public scenes, a list of shared entries with
 * percentages. onViewVisable requests the current settings as request 0; response_success keeps
 * the parsed Fentan as the tag of scene_mode, fills both text views and adds one ScrollDelete row
 * to container per share entry. Picking a scene changes scene_mode's text, and the TextWatcher
 * then enables or disables read_area, shows or hides the share card and sets the read_area text.
 * Clicking read_area loads rooms as request 1, shown either as a floor-grouped RecyclerView dialog
 * or as a flat list dialog depending on isCentral(). The chosen room lives in read_area's tags h1
 * (floorId), h2 (room id) and h3 (room name), and onRightClick turns all of this into a
 * SaveRequest posted as request 2.
 */
package com.velnevia.missouririver.myui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.mywidget.ScrollDelete;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//抄表场景设置
public class DbSceneActivity extends MyBaseActivity {

    /**
     * Passed to get() in onViewVisable with request id 0, whose reply response_success handles as
     * case 0.
     */
    String URL_FENTAN = "ammeter/usingAreaInfo";//获取分摊信息
    /**
     * Shows the chosen scene label, and its tag holds the Fentan from the last successful case-0
     * reply; most handlers return early while that tag is null.
     */
    TextView scene_mode;
    /**
     * Read from the launching intent's "obj" extra in initView, and only its ammeterId is used, so
     * onViewVisable needs initView to have run first.
     */
    DbDetailActivity.Detail detail;
    /**
     * Besides its text, this view carries three tags: h1 floorId, h2 room id and h3 room name of
     * the selected room.
     */
    TextView read_area;
    /**
     * List dialog of the three scene labels, built once in initData around adapter.
     */
    AlertDialog mode;
    /**
     * Dialog wrapping the inflated dialog view, whose RecyclerView shows floor headers followed by
     * their rooms.
     */
    AlertDialog chooseRoom;
    ArrayAdapter<String> adapter;
    /**
     * Maps server codes to display labels; onRightClick searches its values to turn the shown
     * label back into a code.
     */
    HashMap<String, String> map = new HashMap<>();
    /**
     * Item order here is the order of the scene dialog, and the map below takes its labels from
     * these same entries.
     */
    List<String> list = new ArrayList<>();
    CardView fentan_card;
    LinearLayout container;
    /**
     * Inflated once in initData; case 1 fills its title view with the home name before showing
     * chooseRoom.
     */
    View dialog;
    EasyAdapter<Room> roomEasyAdapter;
    /**
     * Copy of scene_mode's right icon placed on read_area; the watcher switches its alpha between
     * 0 and 255 to hide or show the arrow.
     */
    Drawable drawable;
    ArrayAdapter<Room> fensanAdapter;
    /**
     * Created on the first non-central room reply and reused after that, so its title keeps the
     * home name from that first reply.
     */
    AlertDialog fensanDialog;


    @Override
    public void message(Message msg) {

    }

    {
        // Index 0, 1 and 2 become the PZ, IPZ and ROOM labels below, so reordering these lines
        // changes the code mapping.
        list.add("总公共区域");
        list.add("独立公共区域");
        list.add("个人房间");

        map.put("PZ", list.get(0));
        map.put("IPZ", list.get(1));
        map.put("ROOM", list.get(2));
    }

    @Override
    public void onViewVisable() {
        // Runs each time the view becomes visible, so any rows already in container stay and a new
        // case-0 reply adds its rows after them.
        super.onViewVisable();
        get(0, true, URL_FENTAN, mode(), detail.ammeterId);//获取分摊信息
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_error(int what, String url) {

    }

    @Override
    public void response_success(int what, byte[] bytes) {
        // Decodes the reply with the platform default charset and handles it by request id: 0
        // loads settings, 1 loads rooms, 2 is the save reply.
        String str = new String(bytes);
        LogUtil.log(what, str);
        switch (what) {
            case 0:
                Fentan fentan = fromGson(str, Fentan.class);
                if (fentan == null) {
                    show("获取分摊信息失败");
                } else {
                    // The tag is stored before setText below, because setText fires the watcher
                    // and its 个人房间 branch returns early while this tag is null.
                    scene_mode.setTag(fentan);
                    // With an empty readingArea nothing else is filled in, so scene_mode stays
                    // blank and saving stops at "请选择使用场景".
                    if (!TextUtils.isEmpty(fentan.readingArea)) {
                        scene_mode.setText(map.get(fentan.usingArea));
                        // Must come after the scene text: for ROOM the watcher has just copied the
                        // h3 tag into read_area, and on a first load that tag is still null.
                        read_area.setText(fentan.readingArea);
                        read_area.setTag(R.id.h1, fentan.floorId);
                        read_area.setTag(R.id.h2, fentan.roomId);
                        if (TextUtils.equals(fentan.usingArea, "ROOM")) {
                            // h3 is kept only for ROOM, so switching back to 个人房间 later restores
                            // this name, while a public scene's fixed text is never stored as a
                            // room name.
                            read_area.setTag(R.id.h3, fentan.readingArea);
                        }

                        if (fentan.ammeterShareInfoVOList != null && !fentan.ammeterShareInfoVOList.isEmpty()) {
                            // Each share entry becomes its own swipe row, appended after the first
                            // two fixed children of container.
                            for (FentanDevice fentanDevice : fentan.ammeterShareInfoVOList) {
                                ScrollDelete scrollDelete = new ScrollDelete(this, fentanDevice);
                                container.addView(scrollDelete);
                            }
                        }
                    }
                }
                break;
            case 1://获取房源
                // Case 1 only starts from a read_area click that has already checked this tag, so
                // the Fentan is present here.
                Fentan withoutCatch = (Fentan) scene_mode.getTag();
                if (isCentral()) {//是否集中式
                    // For a central home the reply is read as a list of floors from its floorList
                    // field.
                    List<Floor> rooms = fromGson(str, Floor.class, "floorList");
                    if (rooms == null || rooms.isEmpty()) {
                        show("没有房源信息");
                    } else {
                        List<Room> allRooms = new ArrayList<>();
                        // Flattens the floors into one list: a header Room built from the floor
                        // name (type keeps the FLOOR default), then that floor's rooms. For
                        // example, floors A with rooms 1 and 2 and B with none give A, 1, 2, B.
                        for (Floor f : rooms) {
                            allRooms.add(new Room(f.floorName));
                            if (f.roomList != null && !f.roomList.isEmpty()) {
                                for (Room ff : f.roomList) {
                                    // Each room gets its floor's id, which onItemClick later
                                    // stores in the h1 tag and onRightClick sends as floorId.
                                    ff.floorId = f.floorId;
                                    allRooms.add(ff);
                                }
                            }
                        }
                        LogUtil.log("获取集中式所有的房源", allRooms);
                        roomEasyAdapter.addData(allRooms);
                        TextView title = (TextView) dialog.findViewById(R.id.title);
                        title.setText(withoutCatch.homeName);
                        chooseRoom.show();

                    }
                } else {
                    // A non-central home's reply is read as a flat room list from its roomList
                    // field, with no floor headers.
                    List<Room> roomList = fromGson(str, Room.class, "roomList");
                    LogUtil.log("分散式获取房源的所有房间", roomList);
                    if (fensanDialog == null)
                        fensanDialog = HintDialog.getListDialog(this, String.valueOf(withoutCatch.homeName), fensanAdapter, new AdapterView.OnItemClickListener() {
                            @Override
                            @Instrumented
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                VdsAgent.onItemClick(this, parent, view, position, id);
                                Room o = fensanAdapter.getItem(position);
                                // Picking the room that is already selected only closes the dialog
                                // and leaves the tags unchanged.
                                if (read_area.getTag(R.id.h2) != null && o.id == (int) read_area.getTag(R.id.h2)) {
                                    fensanDialog.dismiss();
                                    return;
                                }
                                // The tags are written before the text so the save path and the
                                // highlight in fensanAdapter agree with what is shown.
                                read_area.setTag(R.id.h1, o.floorId);
                                read_area.setTag(R.id.h2, o.id);
                                read_area.setTag(R.id.h3, o.name);
                                read_area.setText(o.name);
                                fensanDialog.dismiss();
                            }
                        });
                    if (roomList != null && !roomList.isEmpty()) {
                        // The adapter is cleared first so rooms from an earlier reply are not
                        // listed twice.
                        fensanAdapter.clear();
                        fensanAdapter.addAll(roomList);
                        fensanDialog.show();
                    } else {
                        show("此房源没有任何房间");
                    }

                }
                break;
            case 2:
                String code1 = getGsonValue(str, "code");
                String msg1 = getGsonValue(str, "msg");

                // The save reply counts as success only when its code field is the string "0"; any
                // other code shows the reply's msg and the screen stays open.
                if (TextUtils.equals(code1, "0")) {
                    show("编辑成功");
                    finish();
                } else {
                    show(msg1);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_db_scene;
    }

    @Override
    public void initView() {
        // The intent extra must be a DbDetailActivity.Detail or this cast fails.
        detail = (DbDetailActivity.Detail) getIntent().getSerializableExtra("obj");
        scene_mode = (TextView) findViewById(R.id.scene_mode_choose);
        // The watcher is added before any text is set, so every later scene change, including the
        // one made in response_success, goes through it.
        scene_mode.addTextChangedListener(watcher);
        read_area = (TextView) findViewById(R.id.read_area);
        // Index 2 of getCompoundDrawables is the right drawable; scene_mode must have one in its
        // layout or the next lines fail.
        Drawable drawableRight = scene_mode.getCompoundDrawables()[2];
        // A mutated new copy, so its alpha does not also hide scene_mode's own icon.
        drawable = drawableRight.getConstantState().newDrawable().mutate();
        drawable.setBounds(drawableRight.getBounds());
        // Starts hidden to match read_area being disabled in initListener.
        drawable.setAlpha(0);
        // setCompoundDrawables keeps the drawable's bounds, copied from scene_mode's own icon.
        read_area.setCompoundDrawables(null, null, drawable, null);
        fentan_card = (CardView) findViewById(R.id.fentan_cardview);
        container = (LinearLayout) findViewById(R.id.container);

    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public void onRightClick(TextView rightView) {
        super.onRightClick(rightView);
        // Without loaded share info there are no ammeterId or homeId to send, so the save stops
        // here.
        Fentan tag = (Fentan) scene_mode.getTag();
        if (tag == null) {
            show("获取分摊信息失败,请重试");
            return;
        }
        SaveRequest p = new SaveRequest();
        p.ammeterId = tag.ammeterId;
        p.homeId = tag.homeId;
        if (TextUtils.isEmpty(scene_mode.getText())) {
            show("请选择使用场景");
            return;
        }
        if (TextUtils.isEmpty(read_area.getText())) {
            show("请选择读表区域");
            return;
        }

        String userArea = null;
        // Reverse lookup from label to code; for example "独立公共区域" yields "IPZ". This loop still
        // uses the map field, because the local map is declared further down.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (TextUtils.equals(entry.getValue(), scene_mode.getText())) {
                userArea = entry.getKey();
                break;
            }
        }
        // Null means the shown text is none of the three labels, so nothing is sent.
        if (userArea == null) {
            show("非法的场景模式");
            return;
        }
        p.usingArea = userArea;
        switch (userArea) {
            case "PZ":
            case "IPZ":
                if (isCentral())
                    p.floorId = 0;
                // Public scenes send no room; the zero is then dropped from the request map below.
                p.roomId = 0;
                List<FentanDevice> ammes = new ArrayList<>();
                // The first two children of container are skipped, so only the ScrollDelete rows
                // after them become share entries.
                for (int i = 2; i < container.getChildCount(); i++) {
                    ScrollDelete scrollDelete = (ScrollDelete) container.getChildAt(i);
                    ammes.add(scrollDelete.getdevice());
                }
                // A public scene is refused without at least one share entry; the message names
                // the scene using the label from the map field.
                if (ammes.isEmpty()) {
                    show(map.get(userArea) + "模式必须要关联一个分摊电表");
                    return;
                }
                LogUtil.log("所有的分摊电表", ammes);
                p.ammeterShareInfoVOList = ammes;
                break;
            case "ROOM":
                // The tags are read as Integer and unboxed, so anything other than an int stored
                // under h1 or h2 fails here.
                if (isCentral() && read_area.getTag(R.id.h1) != null) {
                    p.floorId = (int) read_area.getTag(R.id.h1);
                }
                if (read_area.getTag(R.id.h2) != null) {
                    p.roomId = (int) read_area.getTag(R.id.h2);
                }
                break;
        }
        LogUtil.log(p.toString());
        clearAllRequest();
        // From here on map is this request map and no longer the label field.
        LinkedHashMap<String, Object> map = p.toMap();
        // floorId is only sent for central homes, and roomId only when a room was set, so a zero
        // is never sent for either.
        if (!isCentral())
            map.remove("floorId");
        if (p.roomId == 0)
            map.remove("roomId");
        // Sent as request 2, whose reply case 2 checks before closing the screen.
        put(2, true, URL_SAVE, map);
    }

    String URL_SAVE = "ammeter/updateUsingAreaInfo";
    String URL_ALL_ROOMS = "ammeter/useCaseChooseRoom";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and container is left as it was.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 100://添加分摊房间返回
                if (data == null || data.getExtras() == null) return;
                // Returned entries are added after the existing rows; the rows already in
                // container are kept.
                ArrayList<DbSceneActivity.FentanDevice> datas = data.getParcelableArrayListExtra("obj");
                LogUtil.log(datas);
                if (datas != null && !datas.isEmpty()) {
                    for (FentanDevice d : datas) {
                        ScrollDelete scrollDelete = new ScrollDelete(this, d);
                        container.addView(scrollDelete);
                    }
                }
                break;
        }
    }

    @Override
    public void initListener() {
        scene_mode.setOnClickListener(clickListener);
        read_area.setOnClickListener(clickListener);
        findViewById(R.id.share).setOnClickListener(clickListener);
        findViewById(R.id.add_share_room).setOnClickListener(clickListener);

        // Stays disabled until the watcher sees 个人房间 with share info loaded, so read_area clicks
        // do nothing before then.
        read_area.setEnabled(false);
    }

    @Override
    public void initData() {
        // Lists the three scene labels and colours the one equal to scene_mode's current text as
        // selected.
        adapter = new ArrayAdapter<String>(this, R.layout.item_list_popupwindow, R.id.appartment_name, list) {

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View itemView = super.getView(position, convertView, parent);
                TextView name = (TextView) itemView.findViewById(R.id.appartment_name);
                if (scene_mode.getText().toString().equals(getItem(position))) {
                    name.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                } else {
                    name.setTextColor(getResources().getColor(R.color.textcolor_3_black_2));
                }

                return itemView;
            }
        };
        // onItemClickListener is a field initializer, so it is already set when initData runs.
        mode = HintDialog.getListDialog(this, "使用场景", adapter, onItemClickListener);
        // Adapter for the central room dialog; items of type ROOM are rooms, and any other type is
        // shown as a floor header.
        roomEasyAdapter = new EasyAdapter<Room>(0, null) {
            @Override
            public void bindBean(EasyAdapter.ViewHodler hodler, Room bean) {
                if (bean.type == Room.ROOM) {
                    TextView room = (TextView) hodler.itemView.findViewById(R.id.room);
                    hodler.setText(R.id.room, bean.name);
                    // A room is highlighted when its name equals read_area's text, so two rooms
                    // with the same name on different floors are both highlighted.
                    if (TextUtils.equals(bean.name, read_area.getText().toString())) {
                        room.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                    } else {
                        room.setTextColor(Color.GRAY);
                    }
                } else {
                    TextView floor = (TextView) hodler.itemView.findViewById(R.id.floor);
                    floor.setTextColor(getResources().getColor(R.color.textcolor_3_black_2));
                    hodler.setText(R.id.floor, bean.name);
                }
            }

            @Override
            public void onItemClick(View view, Room bean) {
                super.onItemClick(view, bean);
                // Clicks on floor headers are ignored and the dialog stays open.
                if (bean.type == Room.ROOM) {
                    read_area.setText(bean.name);
                    read_area.setTag(R.id.h1, bean.floorId);
                    read_area.setTag(R.id.h2, bean.id);
                    read_area.setTag(R.id.h3, bean.name);
                    chooseRoom.dismiss();
                }
            }

            @Override
            public int getItemViewLayoutId(Room room) {
                // The item type picks the layout, so the ids looked up in bindBean exist only in
                // the matching layout.
                return room.type == Room.ROOM ? R.layout.item_db_fentan_room : R.layout.item_db_fentan_floor;
            }
        };
        dialog = View.inflate(this, R.layout.dialog_db_fentan_chooseroom, null);
        RecyclerView recycleView = (RecyclerView) dialog.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.setAdapter(roomEasyAdapter);
        chooseRoom = new AlertDialog.Builder(this).setView(dialog).create();


        // Lists Room items by their toString, which for a ROOM is its name, and highlights the
        // item whose id equals the h2 tag.
        fensanAdapter = new ArrayAdapter<Room>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View itemView = super.getView(position, convertView, parent);
                TextView text = (TextView) itemView.findViewById(R.id.appartment_name);
                if (read_area.getTag(R.id.h2) != null && getItem(position).id == (int) read_area.getTag(R.id.h2)) {
                    text.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                } else {
                    text.setTextColor(Color.GRAY);
                }
                return itemView;
            }
        };
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change of scene_mode's text and sets read_area for the new scene;
            // text that is none of the three labels changes nothing.
            switch (String.valueOf(s)) {
                case "总公共区域"://不能选择房间,加入了所有的个人房间
                    read_area.setEnabled(false);
                    drawable.setAlpha(0);
                    fentan_card.setVisibility(View.VISIBLE);
                    // The public scenes show fixed text instead of a room, which also makes the
                    // empty-text check in onRightClick pass.
                    read_area.setText("公共区域加上所有个人房间");
                    read_area.setHint(null);
                    break;
                case "独立公共区域":
                    read_area.setEnabled(false);
                    drawable.setAlpha(0);
                    fentan_card.setVisibility(View.VISIBLE);
                    read_area.setText("公共区域");
                    read_area.setHint(null);
                    break;
                case "个人房间":
                    Fentan f = (Fentan) scene_mode.getTag();
                    fentan_card.setVisibility(View.GONE);
                    // Without loaded share info read_area stays disabled and its text unchanged,
                    // though the share card is already hidden.
                    if (f == null)
                        return;
                    read_area.setEnabled(true);
                    read_area.setHint("请选择房间");
                    drawable.setAlpha(255);
                    // Restores the last room chosen or loaded from the h3 tag; if there is none
                    // the text becomes empty and the hint shows.
                    read_area.setText((String) read_area.getTag(R.id.h3));
                    break;
            }
        }
    };
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // Picking the current scene again only closes the dialog, so the watcher does not run
            // and read_area keeps its chosen room.
            if (TextUtils.equals(scene_mode.getText().toString(), parent.getAdapter().getItem(position).toString())) {
                mode.dismiss();
                return;
            }
            scene_mode.setText(parent.getAdapter().getItem(position).toString());
            mode.dismiss();
        }
    };
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.scene_mode_choose:
                    if (!mode.isShowing())
                        mode.show();
                    break;
                case R.id.read_area://读表区域
                    Fentan f = (Fentan) scene_mode.getTag();
                    if (f == null) {
                        return;
                    }
                    clearAllRequest();
                    get(1, true, URL_ALL_ROOMS, mode(), f.homeId);//获取所有的房间或者所有的房源
                    break;
                case R.id.share:
                    // Splits 100 evenly over the share rows after the first two children, rounded
                    // half up to two decimals. For three rows, 100 / 3 gives 33.33 for each, so
                    // the parts need not add up to exactly 100.
                    if (container.getChildCount() > 2) {
                        BigDecimal green = new BigDecimal(100);
                        BigDecimal red = new BigDecimal(container.getChildCount() - 2);
                        BigDecimal divide = green.divide(red, 2, RoundingMode.HALF_UP);
                        for (int i = 2; i < container.getChildCount(); i++) {
                            ((ScrollDelete) container.getChildAt(i)).yijianfentan(String.valueOf(divide));
                        }
                    }
                    break;
                case R.id.add_share_room:
                    clearAllRequest();
                    Fentan fentan = (Fentan) scene_mode.getTag();
                    if (fentan == null)
                        return;
                    ArrayList<FentanDevice> devices = new ArrayList<FentanDevice>();
                    // The current rows are passed along under "obj" as the entries already chosen,
                    // with the meter id as "serial_id".
                    for (int i = 2; i < container.getChildCount(); i++) {
                        ScrollDelete scrollDelete = (ScrollDelete) container.getChildAt(i);
                        devices.add(scrollDelete.getdevice());
                    }
                    Intent intent = new Intent(v.getContext(), DbFentanRoom.class)
                            .putExtra("title", "添加分摊房间")
                            .putExtra("right_text", "确定")
                            .putParcelableArrayListExtra("obj", devices)
                            .putExtra("serial_id", fentan.ammeterId);
                    // Request code 100 is the case onActivityResult handles when entries come
                    // back.
                    startActivityForResult(intent, 100);
                    break;
            }
        }
    };

    /**
     * One item of the room pickers, either a room or a floor header depending on type.
     */
    private static class Room {
        public static final int ROOM = 0;
        public static final int FLOOR = 1;
        /**
         * Defaults to FLOOR, so a Room made with the name-only constructor is a floor header
         * unless type is changed.
         */
        public int type = FLOOR;
        public String name;
        public int id;
        public int floorId;//作用在读表区域使用

        @Override
        public String toString() {
            if (type == ROOM) {
                return String.valueOf(name);
            } else if (type == FLOOR) {
                // Floor headers print their name followed by the floorId, which stays 0 for
                // headers built in case 1.
                return name + ("   楼层ID  ") + String.valueOf(floorId);
            }
            return null;
        }

        public Room(String name) {
            this.name = name;
        }
    }

    /**
     * Parsed shape of one floor in a central home's room reply.
     */
    private static class Floor {
        public int floorId;
        public String floorName;
        public List<Room> roomList;

        @Override
        public String toString() {
            return "Floor{" +
                    "floorId=" + floorId +
                    ", floorName='" + floorName + '\'' +
                    ", roomList=" + roomList +
                    '}';
        }
    }

    /**
     * One shared entry with its percentage; it is Parcelable so the list can travel to
     * DbFentanRoom and back through intent extras.
     */
    public static class FentanDevice implements Parcelable {
        public int ammeterId;
        public String ammeterCode;
        public String roomName;
        public int roomId;//房间id
        public int floorId;//楼层id
        public String floorName;
        public double sharePercentage;//分摊占比

        @Override
        public String toString() {
            return "FentanDevice{" +
                    "ammeterId=" + ammeterId +
                    ", ammeterCode='" + ammeterCode + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", roomId=" + roomId +
                    ", floorId=" + floorId +
                    ", floorName=" + floorName +
                    ", sharePercentage=" + sharePercentage +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the reading order in the Parcel constructor below, or
            // values shift into the wrong fields.
            dest.writeInt(this.ammeterId);
            dest.writeString(this.ammeterCode);
            dest.writeString(this.roomName);
            dest.writeInt(this.roomId);
            dest.writeInt(this.floorId);
            dest.writeString(floorName);
            dest.writeDouble(this.sharePercentage);
        }

        public FentanDevice() {
        }

        protected FentanDevice(Parcel in) {
            this.ammeterId = in.readInt();
            this.ammeterCode = in.readString();
            this.roomName = in.readString();
            this.roomId = in.readInt();
            this.floorId = in.readInt();
            this.floorName = in.readString();
            this.sharePercentage = in.readDouble();
        }

        public static final Creator<FentanDevice> CREATOR = new Creator<FentanDevice>() {
            @Override
            public FentanDevice createFromParcel(Parcel source) {
                return new FentanDevice(source);
            }

            @Override
            public FentanDevice[] newArray(int size) {
                return new FentanDevice[size];
            }
        };
    }

    /**
     * Parsed case-0 reply: the meter's current scene, read area, ids and share entries.
     */
    private static class Fentan {
        public int ammeterId;
        public int homeId;
        public String homeName;
        public int floorId;
        public String floorName;
        public String usingArea;
        public String readingArea;
        public int roomId;
        public List<FentanDevice> ammeterShareInfoVOList;

        @Override
        public String toString() {
            return "Fentan{" +
                    "ammeterId=" + ammeterId +
                    ", homeId=" + homeId +
                    ", homeName='" + homeName + '\'' +
                    ", floorId=" + floorId +
                    ", floorName=" + floorName +
                    ", usingArea='" + usingArea + '\'' +
                    ", readingArea=" + readingArea +
                    ", roomId=" + roomId +
                    ", ammeterShareInfoVOList=" + ammeterShareInfoVOList +
                    '}';
        }
    }

    /**
     * Body of the save request; onRightClick fills it and toMap turns it into the posted
     * parameters.
     */
    private static class SaveRequest {
        public int ammeterId;
        public int floorId;
        public int roomId;
        public int homeId;
        public String usingArea;
        public List<FentanDevice> ammeterShareInfoVOList;

        public LinkedHashMap<String, Object> toMap() {
            // A LinkedHashMap keeps the keys in this insertion order, and onRightClick removes
            // floorId and roomId from it afterwards.
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("ammeterId", ammeterId);
            map.put("homeId", homeId);
            map.put("floorId", floorId);
            map.put("roomId", roomId);
            map.put("usingArea", usingArea);
            map.put("ammeterShareInfoVOList", ammeterShareInfoVOList);
            return map;
        }

        @Override
        public String toString() {
            return "P{" +
                    "ammeterId=" + ammeterId +
                    ", floorId=" + floorId +
                    ", roomId=" + roomId +
                    ", homeId=" + homeId +
                    ", usingArea='" + usingArea + '\'' +
                    ", ammeterShareInfoVOList=" + ammeterShareInfoVOList +
                    '}';
        }
    }
}
