/*
 * Lets the user edit how an electricity meter is used: its usage scene, its reading area and, for
 * the two shared-area scenes, the meters that share its cost along with their percentages.
 * onViewVisable loads the current setting, and response_success then stores the parsed Fentan as
 * scene_mode's tag, fills the views and adds one ScrollDelete row per sharing device to container.
 * Any change of scene_mode's text runs the TextWatcher, which toggles the share card and the room
 * picker. Picking a room goes through a room request and one of two dialogs, chosen by
 * isCentral(). onRightClick validates the input, maps the scene text back to its PZ, IPZ or ROOM
 * key and sends the save request.
 */
package com.velnevia.missouririver.mvcui;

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

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcwidget.ScrollDelete;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑使用场景界面
 */

public class DbSceneActivity extends MyBaseActivity {

    //获取小家的所有房间
    String URL_ALL_ROOMS = "ammeter/useCaseChooseRoom";
    /**
     * Endpoint for the save that onRightClick sends as request type 2; case 2 of response_success
     * then closes the screen.
     */
    String URL_SAVE="ammeter/updateUsingAreaInfo";
    /**
     * scene_mode shows the chosen scene text and carries the loaded Fentan as its tag; read_area
     * shows the reading area and carries the chosen floor id, room id and room name as tags
     * R.id.h1, h2 and h3.
     */
    TextView scene_mode, read_area;
    //分摊
    String URL_FENTAN = "ammeter/usingAreaInfo";//获取分摊信息
    /**
     * Backs the scene choice dialog; its items are the three scene texts held in list.
     */
    ArrayAdapter<String> adapter;

    /**
     * Arrow copied from scene_mode in initView; alpha 0 hides it while read_area is fixed by a
     * shared scene, and 255 shows it when a room can be picked.
     */
    Drawable drawable;
    /**
     * Scene choice dialog, built once in initData; a click on scene_mode shows it only if it is
     * not already showing.
     */
    AlertDialog mode;

    /**
     * Rows of the centralized room dialog: for each floor, a floor header followed by that floor's
     * rooms.
     */
    EasyAdapter<Room> roomEasyAdapter;
    AlertDialog chooseRoom;
    /**
     * Maps the save keys PZ, IPZ and ROOM to the scene texts shown to the user; the instance
     * initializer fills it, loading reads it by key and onRightClick searches it by value.
     */
    HashMap<String, String> map = new HashMap<>();
    /**
     * Card that holds the sharing-device rows; it is visible only for the two shared-area scenes.
     */
    CardView fentan_card;
    /**
     * Runs on every change of scene_mode's text, whether it comes from the scene dialog or from
     * the loaded data, so read_area and the card always follow the current scene.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A text outside the three scene texts matches no case and leaves the views unchanged.
            String scene = String.valueOf(s);
            switch (scene) {
                case "总公共区域":
                    // For this scene read_area is fixed, so it is disabled and its arrow hidden;
                    // the text means the public area plus every personal room.
                    read_area.setEnabled(false);
                    drawable.setAlpha(0);//不显示箭头
                    fentan_card.setVisibility(View.VISIBLE);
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
                    // The loaded Fentan is needed before a room can be picked; without it the card
                    // is still hidden, but read_area stays disabled.
                    Fentan fentan = (Fentan) scene_mode.getTag();
                    fentan_card.setVisibility(View.GONE);
                    if (fentan == null) {
                        return;
                    }
                    read_area.setEnabled(true);
                    read_area.setHint("请选择房间");
                    drawable.setAlpha(255);
                    // Restores the last picked room name from tag h3, so switching to a shared
                    // scene and back keeps the room; if h3 was never set, the text is cleared.
                    read_area.setText((String) read_area.getTag(R.id.h3));
                    break;
            }

        }
    };
    /**
     * Loops over device rows start at child index 2 and cast each later child to ScrollDelete, so
     * only device rows may follow the first two children.
     */
    LinearLayout container;
    //分摊小家的房间
    ArrayAdapter<Room> fensanAdapter;
    //分摊房间对话框
    AlertDialog fensanDialog;

    //装载所有分摊的设备
    public static class FentanDevice implements Parcelable {
        //分摊电表id
        public int ammeterId;
        //分摊设备标识
        public String ammeterCode;
        //分摊电表所在的房间
        public String roomName;
        //房间ID
        public int roomId;
        //分摊比例
        public double sharePercentage;
        //楼层名称
        public String floorName;
        //楼层ID
        public int floorId;

        /**
         * Lets the platform rebuild devices that travel in Intent extras to and from DbFentanRoom,
         * through the protected Parcel constructor.
         */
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
            // The write order must match the Parcel constructor exactly; floorId is written before
            // floorName, and the constructor reads them in that same order.
            dest.writeInt(this.ammeterId);
            dest.writeString(this.ammeterCode);
            dest.writeString(this.roomName);
            dest.writeInt(this.roomId);
            dest.writeInt(this.floorId);
            dest.writeString(this.floorName);
            dest.writeDouble(this.sharePercentage);
        }

        public FentanDevice() {
        }

        protected FentanDevice(Parcel in) {
            // Reads in the order writeToParcel writes; swapping two reads would assign values to
            // the wrong fields or mix ints with strings.
            this.ammeterId = in.readInt();
            this.ammeterCode = in.readString();
            this.roomName = in.readString();
            this.roomId = in.readInt();
            this.floorId = in.readInt();
            this.floorName = in.readString();
            this.sharePercentage = in.readDouble();
        }

    }

    /**
     * Root view of the centralized room dialog; case 1 of response_success sets its title to the
     * home name before showing it.
     */
    View dialog;
    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_db_scene;
    }

    /**
     * Picking the current scene only closes the dialog; picking another one sets scene_mode's
     * text, which runs watcher to update read_area and the share card.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (TextUtils.equals(scene_mode.getText().toString(), parent.getAdapter().getItem(position).toString())) {
                mode.dismiss();
            } else {
                //使用场景改变
                scene_mode.setText(parent.getAdapter().getItem(position).toString());
                mode.dismiss();
            }
        }
    };
    /**
     * Scene texts in the order PZ, IPZ, ROOM. The initializer below reads them by index, so this
     * field must stay declared above it, because field and instance initializers run in source
     * order.
     */
    List<String> list = new ArrayList<>();

    {
        list.add("总公共区域");
        list.add("独立公共区域");
        list.add("个人房间");

        // Each key maps to its own text, so the reverse lookup in onRightClick finds at most one
        // key for a text.
        map.put("PZ", list.get(0));
        map.put("IPZ", list.get(1));
        map.put("ROOM", list.get(2));
    }

    @Override
    public void initData() {
        adapter = new ArrayAdapter<String>(this, R.layout.item_list_popupwindow, R.id.appartment_name, list) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.appartment_name);
                // Highlights the entry equal to the current scene text, so the open dialog marks
                // the active choice.
                if (scene_mode.getText().toString().equals(getItem(position))) {
                    tv.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.textcolor_3_black_2));
                }
                return view;
            }
        };
        mode = HintDialog.getListDialog(this, "使用场景", adapter, onItemClickListener);
        // Type 0 items are rooms, drawn with item_db_fentan_room and highlighted when their name
        // equals read_area's text; every other item is a floor header drawn with
        // item_db_fentan_floor.
        roomEasyAdapter = new EasyAdapter<Room>(0, null) {
            @Override
            public void bindBean(ViewHodler hodler, Room room) {
                if (room.type == 0) {
                    TextView tv = (TextView) hodler.itemView.findViewById(R.id.room);
                    hodler.setText(R.id.room, room.name);
                    if (TextUtils.equals(room.name, read_area.getText().toString())) {
                        tv.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                    } else {
                        tv.setTextColor(Color.GRAY);
                    }
                } else {
                    TextView tv = (TextView) hodler.itemView.findViewById(R.id.floor);
                    tv.setTextColor(getResources().getColor(R.color.textcolor_3_black_2));
                    hodler.setText(R.id.floor, room.name);
                }

            }

            @Override
            public int getItemViewLayoutId(Room room) {
                return room.type == 0 ? R.layout.item_db_fentan_room : R.layout.item_db_fentan_floor;
            }

            @Override
            public void onItemClick(View v, Room bean) {
                super.onItemClick(v, bean);
                // Floor headers cannot be selected, so a click on one leaves the dialog open.
                if (bean.type != 0) {
                    return;
                }
                read_area.setText(bean.name);
                // Stores floor id, room id and name as tags; onRightClick reads h1 and h2 for a
                // ROOM save, and watcher restores h3 after a scene switch.
                read_area.setTag(R.id.h1, bean.floorId);
                read_area.setTag(R.id.h2, bean.id);
                read_area.setTag(R.id.h3, bean.name);
                chooseRoom.dismiss();
            }

        };
        dialog = View.inflate(this, R.layout.dialog_db_fentan_chooseroom, null);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(roomEasyAdapter);

        chooseRoom = new AlertDialog.Builder(this).setView(dialog).create();

        // Room list for homes that are not centralized. ArrayAdapter shows each Room's toString,
        // and the row whose id equals tag h2 is highlighted.
        fensanAdapter = new ArrayAdapter<Room>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.appartment_name);
                // The null check comes first because the int cast would throw on a null tag.
                if (read_area.getTag(R.id.h2) != null && getItem(position).id == (int) read_area.getTag(R.id.h2)) {
                    tv.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                } else {
                    tv.setTextColor(Color.GRAY);
                }
                return view;
            }
        };
    }

    @Override
    public void initListener() {
        scene_mode.setOnClickListener(clickListener);
        read_area.setOnClickListener(clickListener);
        findViewById(R.id.share).setOnClickListener(clickListener);
        findViewById(R.id.add_share_room).setOnClickListener(clickListener);
        // read_area starts disabled; only the ROOM branch of watcher enables it, and only once the
        // loaded Fentan is present.
        read_area.setEnabled(false);
    }
    @Override
    public void initView() {
        // The caller's detail supplies the ammeterId for the load request in onViewVisable, so
        // this extra must be present.
        detail = (DbDetailActivity.Detail) getIntent().getSerializableExtra("obj");
        scene_mode = (TextView) findViewById(R.id.scene_mode_choose);
        // The listener is attached before any data loads, so the loaded scene text also drives the
        // view state.
        scene_mode.addTextChangedListener(watcher);
        read_area = (TextView) findViewById(R.id.read_area);
        // Reuses scene_mode's right-hand arrow. Index 2 of getCompoundDrawables() is the right
        // drawable. A mutated new copy lets its alpha change without also hiding scene_mode's own
        // arrow. The copy takes the original's bounds, which setCompoundDrawables needs.
        Drawable drawableRight = scene_mode.getCompoundDrawables()[2];
        drawable = drawableRight.getConstantState().newDrawable().mutate();
        drawable.setBounds(drawableRight.getBounds());
        drawable.setAlpha(0);
        read_area.setCompoundDrawables(null, null, drawable, null);
        fentan_card = (CardView) findViewById(R.id.fentan_cardview);
        container = (LinearLayout) findViewById(R.id.container);

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.scene_mode_choose:
                    if (mode.isShowing()) {
                        return;
                    }
                    mode.show();
                    break;
                case R.id.read_area:
                    // Rooms belong to the home of the loaded Fentan, so nothing is requested until
                    // the load has succeeded.
                    Fentan fentan1 = (Fentan) scene_mode.getTag();
                    if (fentan1 == null) {
                        return;
                    }
                    // Pending requests are dropped before the rooms of homeId are requested as
                    // type 1, which case 1 of response_success handles by opening a room dialog.
                    clearAllRequest();
                    get(1, true, URL_ALL_ROOMS,mode(), fentan1.homeId);

                    break;
                //一键均摊设备
                case R.id.share:
                    // There is nothing to share unless at least one device row follows the first
                    // two children.
                    if (container.getChildCount() <= 2) {
                        return;
                    }
                    BigDecimal b1 = new BigDecimal(100);
                    BigDecimal b2 = new BigDecimal(container.getChildCount() - 2);
                    // Each row gets 100 divided by the row count, rounded half up to two places: 3
                    // rows get 33.33 each, which sums to 99.99, and 6 rows get 16.67 each, which
                    // sums to 100.02.
                    BigDecimal bigDecimal = b1.divide(b2, 2, RoundingMode.HALF_UP);
                    for (int i = 2; i < container.getChildCount(); i++) {
                        ScrollDelete delete = (ScrollDelete) container.getChildAt(i);
                        delete.yijianfentan(String.valueOf(bigDecimal));
                    }
                    break;
                //弹出选择房间的页面
                case R.id.add_share_room:
                    // Pending requests are dropped even when the checks below return early.
                    clearAllRequest();
                    Fentan fentan2 = (Fentan) scene_mode.getTag();
                    if (fentan2 == null) {
                        return;
                    }
                    // The current rows go out as extra obj so the next screen knows which devices
                    // are already chosen; request code 100 is matched in onActivityResult.
                    ArrayList<FentanDevice> list = new ArrayList<>();
                    for (int i = 2; i < container.getChildCount(); i++) {
                        ScrollDelete delete = (ScrollDelete) container.getChildAt(i);
                        list.add(delete.getdevice());
                    }
                    Intent intent = new Intent(v.getContext(), DbFentanRoom.class)
                            .putExtra("title", "添加分摊房间")
                            .putExtra("right_text", "确定")
                            .putParcelableArrayListExtra("obj", list)
                            .putExtra("serial_id", fentan2.ammeterId)
                            ;
                    startActivityForResult(intent, 100);
                    break;
            }
        }
    };
    DbDetailActivity.Detail detail;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 100 that carries extras is handled; any other result
        // leaves the rows as they are.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null&& data.getExtras()!= null) {
            //要添加的房间集合
            ArrayList<FentanDevice> list = data.getParcelableArrayListExtra("obj");
            LogUtil.log(list);
            if (list == null || list.isEmpty()) {
                return;
            }
            // Returned devices are appended after the existing rows; nothing here removes or
            // merges earlier rows.
            for (FentanDevice device : list) {
                container.addView(new ScrollDelete(this, device));
            }
        }

    }

    /**
     * Each time the screen becomes visible it requests the share information for detail's meter as
     * type 0, which case 0 of response_success uses to fill the views and add device rows.
     */
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        get(0, true, URL_FENTAN, mode(),detail.ammeterId);
    }

    //使用场景
    private static class Fentan {
        /**
         * Parsed from the load response; usingArea holds one of map's keys, and
         * ammeterShareInfoVOList holds the sharing devices shown as rows.
         */
        public int ammeterId;
        //测算小家的id
        public int homeId;
        //测算小家的名称
        public String homeName;
        //所属楼层ID
        public int floorId;
        //楼层名称
        public String floorName;
        //使用场景
        public String usingArea;
        //读表区域
        public String readingArea;
        //房间id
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
     * One floor of a centralized home in the rooms response; case 1 flattens each floor into a
     * header Room followed by its rooms.
     */
    private static class Floor {
        //楼层ID
        public int floorId;
        //楼层名称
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

    //房间
    private static class Room {
        //0表示房间 1表示楼层
        public int type = 1;
        //房间名称
        public String name;
        //房间ID
        public int id;
        //楼层ID
        public int floorId;

        /**
         * Used for floor headers: type keeps its default of 1, so bindBean draws a header and
         * onItemClick ignores it.
         */
        public Room(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Type 0 gives the bare name, which is the text the room list dialog shows; type 1
            // adds the floor id; any other type gives null.
            if (type == 0) {
                return name + "";
            } else if (type == 1) {
                return name + "   楼层ID  " + floorId;
            }
            return null;
        }
    }

    @Override
    public void message(Message message) {

    }
    @Override
    public void response_error(int requestType, String error) {
    }
    @Override
    public void response_no_success(int requestType, int code, String response) {
        super.response_no_success(requestType, code, response);
        // The server's msg is shown only for a failed save (type 2); failures of the load and room
        // requests show nothing here.
        String msg = getGsonValue(response, "msg");
        if(requestType == 2){
            show(msg);
        }
    }
    @Override
    public void response_success(int requestType, byte[] response) {
        // Decodes the body with the platform's default charset.
        String string = new String(response);
        LogUtil.log(requestType, string);
        Fentan fentan;
        switch (requestType) {
            //获取分摊信息
            case 0:
                fentan = fromGson(string,Fentan.class);
                // A failed parse leaves scene_mode's tag unset, which keeps the room picker, the
                // add-room button and saving blocked.
                if (fentan == null) {
                    show("获取分摊信息失败");
                    return;
                }
                // The tag is stored before the readingArea check, so a meter without a reading
                // area can still be set up.
                scene_mode.setTag(fentan);
                if (TextUtils.isEmpty(fentan.readingArea)) {
                    return;
                }
                // Setting the scene text runs watcher, which may set read_area's text; the next
                // line then overwrites it with the loaded reading area.
                scene_mode.setText(map.get(fentan.usingArea));
                read_area.setText(fentan.readingArea);
                read_area.setTag(R.id.h1, fentan.floorId);
                read_area.setTag(R.id.h2, fentan.roomId);
                // h3 holds only a room name, so it is set only when the loaded scene is ROOM.
                if (TextUtils.equals(fentan.usingArea, "ROOM")) {
                    read_area.setTag(R.id.h3, fentan.readingArea);
                }
                if(fentan.ammeterShareInfoVOList!=null&& !fentan.ammeterShareInfoVOList.isEmpty()) {
                    List<FentanDevice> deviceList = fentan.ammeterShareInfoVOList;
                    for (FentanDevice device : deviceList) {
                        container.addView(new ScrollDelete(this, device));
                    }
                }
                break;
            //获取分摊小家的所有楼层信息和房间信息 在回调中 解析 并弹出选择框
            case 1:
                // Used for the dialog title; the tag exists because the room request is sent only
                // after the load.
                fentan = (Fentan) scene_mode.getTag();
                if (isCentral()) {
                    List<Floor> floorList = fromGson(string,Floor.class,"floorList");
                    if (floorList == null || floorList.isEmpty()) {
                        show("没有楼层信息");
                        return;
                    }
                    List<Room> list = new ArrayList<>();
                    for (Floor floor : floorList) {
                        Room room = new Room(floor.floorName);
                        list.add(room);
                        if (floor.roomList != null && !floor.roomList.isEmpty()) {
                            for (Room r : floor.roomList) {
                                // Each room takes its floor's id, which onItemClick stores as tag
                                // h1 and a centralized ROOM save sends as floorId.
                                r.floorId = floor.floorId;
                                list.add(r);
                            }
                        }
                    }
                    LogUtil.log("获取集中式所有的房源", list);
                    roomEasyAdapter.addData(list);
                    ((TextView) dialog.findViewById(R.id.title)).setText(fentan.homeName);
                    chooseRoom.show();
                } else {//分散式不需要获取楼层信息
                    List<Room> list = fromGson(string,Room.class,"roomList");
                    LogUtil.log("分散式获取房源的所有房间",list);
                    // This dialog is built on the first such response and then reused; its
                    // listener reads whatever fensanAdapter holds at the moment of the click.
                    if (fensanDialog == null) {
                        fensanDialog = HintDialog.getListDialog(this, String.valueOf(fentan.homeName), fensanAdapter, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Room item = fensanAdapter.getItem(position);
                                // Picking the current room only closes the dialog; otherwise the
                                // three tags and the text are updated together.
                                if (read_area.getTag(R.id.h2) != null && item.id == (int) read_area.getTag(R.id.h2)) {
                                    fensanDialog.dismiss();
                                } else {
                                    read_area.setTag(R.id.h1, item.floorId);
                                    read_area.setTag(R.id.h2, item.id);
                                    read_area.setTag(R.id.h3, item.name);
                                    read_area.setText(item.name);
                                    fensanDialog.dismiss();
                                }
                            }
                        });
                    }
                    if (list == null || list.isEmpty()) {
                        show("没有任何房间");
                        return;
                    }
                    // The list is replaced, not appended, so the dialog shows exactly the rooms of
                    // the latest response.
                    fensanAdapter.clear();
                    fensanAdapter.addAll(list);
                    fensanDialog.show();

                }
                break;
            // Save succeeded, so the message is shown and the screen closes.
            case 2:
                show("编辑成功");
                finish();
                break;
        }
    }

    @Override
    public void onRightClick(TextView view) {
        super.onRightClick(view);
        // Checks run in order: loaded Fentan, scene text, reading area, then a known scene key;
        // the first failure shows its message and sends nothing.
        Fentan fentan = (Fentan) scene_mode.getTag();
        if(fentan ==null){
            show("获取分摊信息失败,请重试");
            return;
        }
        ShareParams sharePlan = new ShareParams();
        sharePlan.ammeterId = fentan.ammeterId;
        sharePlan.homeId = fentan.homeId;
        //使用场景
        if(TextUtils.isEmpty(scene_mode.getText())){
            show("请选择使用场景");
            return;
        }
        if(TextUtils.isEmpty(read_area.getText())){
            show("请选择读表区域");
            return;
        }
        String entrySet = null;
        // Reverse lookup of the key by scene text; a text outside map's values leaves entrySet
        // null.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (TextUtils.equals(entry.getValue(), scene_mode.getText())) {
                entrySet = entry.getKey();
                break;
            }
        }
        if (entrySet == null) {
            show("非法的场景模式");
            return;
        }
        sharePlan.usingArea = entrySet;
        switch (sharePlan.usingArea) {
            case "PZ":
            case "IPZ":
                if (isCentral()) {
                    sharePlan.floorId = 0;
                }
                // Shared scenes are not tied to a room, so roomId is 0 and is later dropped from
                // the request; floorId is 0 here whether or not the home is centralized.
                sharePlan.roomId = 0;
                List<FentanDevice> list = new ArrayList<>();

                for (int i = 2; i < container.getChildCount(); i++) {
                    ScrollDelete delete = (ScrollDelete) container.getChildAt(i);
                    list.add(delete.getdevice());
                }
                // A shared scene needs at least one device row; each row reports its own device
                // and percentage.
                if (list.isEmpty()) {
                    show(map.get(sharePlan.usingArea) + "模式必须要关联一个分摊电表");
                    return;
                }
                LogUtil.log("所有的分摊电表", list);
                sharePlan.ammeterShareInfoVOList = list;
                break;
            case "ROOM":
                // Each tag is set only once a room has been loaded or picked; a missing tag leaves
                // that id at 0.
                if (isCentral() && read_area.getTag(R.id.h1) != null) {
                    sharePlan.floorId = (Integer) read_area.getTag(R.id.h1);
                }
                if (read_area.getTag(R.id.h2) != null) {
                    sharePlan.roomId = (Integer) read_area.getTag(R.id.h2);
                }
                break;
        }
        LogUtil.log(sharePlan.toString());
        clearAllRequest();
        LinkedHashMap<String, Object> objectLinkedHashMap = sharePlan.toMap();
        // floorId is left out when isCentral() is false, and a roomId of 0 is left out too, which
        // covers every PZ and IPZ save.
        if(!isCentral()){
            objectLinkedHashMap.remove("floorId");
        }
        if(sharePlan.roomId==0){
            objectLinkedHashMap.remove("roomId");
        }
        // Sent as request type 2; response_success case 2 then closes the screen, and
        // response_no_success shows the server's msg.
        put(2, true, URL_SAVE,objectLinkedHashMap);

    }

    /**
     * Body of the save request; toMap gives its keys in a fixed insertion order, and onRightClick
     * then removes the keys that don't apply.
     */
    private static class ShareParams {
        public int ammeterId;
        public int floorId;
        public int roomId;
        public int homeId;
        public String usingArea;

        public List<FentanDevice> ammeterShareInfoVOList;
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

        public LinkedHashMap<String,Object> toMap(){
            LinkedHashMap<String,Object> map = new LinkedHashMap<>();
            map.put("ammeterId",ammeterId);
            map.put("homeId",homeId);
            map.put("floorId",floorId);
            map.put("roomId",roomId);
            map.put("usingArea",usingArea);
            map.put("ammeterShareInfoVOList",ammeterShareInfoVOList);
            return map;
        }

    }
}
