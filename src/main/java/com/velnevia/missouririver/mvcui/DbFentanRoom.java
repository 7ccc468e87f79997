/*
 * Lets the user pick rooms, each tied to a meter, from a list loaded from the server, and returns
 * the picks to the calling screen. onViewVisable requests the room list with the "serial_id"
 * extra. response_success drops every room whose id matches a roomId in the "obj" extra, so a room
 * is never offered twice. It then shows the remainder as checkable rows. When isCentral() is true,
 * the rooms are split by floor: each floor gets a radio tab and its own adapter in floorMap, and
 * the tab listener swaps which adapter the RecyclerView shows. The right title button gathers each
 * adapter's checked rooms into FentanDevice entries and returns them under "obj" with RESULT_OK.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class DbFentanRoom extends MyBaseActivity {
    String URL_GET_ALL_DEVICES = "ammeter/ammeterRoomList";
    /**
     * Rooms already chosen, received under "obj". Any server room whose id equals one of their
     * roomId values is removed before display.
     */
    ArrayList<DbSceneActivity.FentanDevice> devices;
    SwipeRefreshLayout refreshLayout;
    /**
     * Single list used when isCentral() is false. In central mode it is only the fallback shown
     * when no floor adapter exists.
     */
    EasyAdapter<Device> fsAdapter;
    /**
     * Scrolls the tab strip so the checked button's left edge is in view, then shows that floor's
     * adapter. radioGroup.clearCheck() delivers checkedId -1, so rb is null and floorMap.get
     * returns null, which empties the list until a floor is checked.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            RadioButton rb = (RadioButton) group.findViewById(checkedId);
            if (null != rb) {
                scrollView.smoothScrollTo(rb.getLeft(), 0);
            }
            recyclerView.setAdapter(floorMap.get(checkedId));
        }
    };
    RecyclerView recyclerView;
    RadioGroup radioGroup;
    /**
     * Keyed by floor id, which is also the RadioButton view id, so a checkedId or a button id maps
     * straight to that floor's adapter; insertion order follows the server's floor order.
     */
    LinkedHashMap<Integer, EasyAdapter<Device>> floorMap = new LinkedHashMap<>();
    HorizontalScrollView scrollView;

    /*初始化数据接收的adapter*/
    private EasyAdapter<Device> initAdapter() {
        // Each call builds a separate adapter, so each floor keeps its own checkedIds selection.
        return new EasyAdapter<Device>(0, new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(), R.drawable
                        .icon_no_message))) {

            @Override
            public void bindBean(ViewHodler hodler, Device item) {

                // Row text is roomName, eight spaces, then the meter name in parentheses, e.g. "c
                // (99000001-10)".
                hodler.setText(R.id.deviceName, new StringBuffer(item.roomName)
                        .append("        ").append("(").append(item
                                .ammeterName).append(")"));
                hodler.setClickEvent(R.id.checkbox);
                CheckBox checkBox = ((CheckBox) hodler.itemView.findViewById
                        (R.id.checkbox));
                // Rows are recycled, so the checkbox state is reset from checkedIds on every bind.
                // Device does not override equals, so membership is by object identity.
                if (checkedIds.contains(item)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

            }

            @Override
            public int getItemViewLayoutId(Device o) {
                return R.layout.item_dianbiao_fentan_room;
            }
            @Override
            public void onItemClick(View view, Device item) {
                super.onItemClick(view, item);
                // A tap elsewhere on the row must toggle the checkbox by hand. A tap on the
                // checkbox itself has already toggled it, so only its new state is read.
                if (view.getId() != R.id.checkbox) {
                    CheckBox box = ((CheckBox) view.findViewById(R.id
                            .checkbox));
                    box.setChecked(!(box.isChecked()));
                    if (box.isChecked()) {
                        checkedIds.add(item);
                    } else {
                        checkedIds.remove(item);
                    }
                } else {
                    if (((CheckBox) view).isChecked()) {
                        checkedIds.add(item);
                    } else {
                        checkedIds.remove(item);
                    }
                }
            }
        };
    }

    /**
     * Left empty; loading happens in onViewVisable.
     */
    @Override
    public void dofirstRequest() {

    }

    @Override
    public ViewGroup getOverLayView() {
        return recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.inflate_activity_dianbiao_main;
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void initData() {
        devices = getIntent().getParcelableArrayListExtra("obj");
        fsAdapter = initAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Every row gets half of padding_right on left, top and right; only the last row also gets
        // the full value at the bottom. With 20px: 10,10,10,0, and 10,10,10,20 for the last row.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView
                    parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.Adapter adapter = parent.getAdapter();
                int right = getResources().getDimensionPixelOffset(R.dimen.padding_right);
                if (adapter.getItemCount() - 1 == parent
                        .getChildAdapterPosition(view)) {
                    outRect.set(right / 2, right / 2, right / 2, right);
                } else {
                    outRect.set(right / 2, right / 2, right / 2, 0);
                }
            }
        });
        // In central mode no adapter is attached here; the floor adapters are attached once the
        // response arrives.
        if (!isCentral()) {
            recyclerView.setAdapter(fsAdapter);
        }
    }

    @Override
    public void initListener() {


    }

    @Override
    public void initView() {
        // The shared layout's apartment selector is not used here.
        findViewById(R.id.select_appartment).setVisibility(View.GONE);
        root.setBackgroundColor(getResources().getColor(R.color.app_bg_3));
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        // Pull-to-refresh is off; the list reloads only through onViewVisable.
        refreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView_a);

        // The floor tab strip is only meaningful when rooms are grouped by floor.
        if (!isCentral()) {
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRightClick(TextView right) {
        super.onRightClick(right);
        Intent data = new Intent();
        ArrayList<DbSceneActivity.FentanDevice> list = new ArrayList<>();

        if (isCentral()) {//集中器
            // Walks the tabs in display order. Each button id finds its floor adapter, and the
            // button text supplies the floor name.
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
                int floordId = rb.getId();
                EasyAdapter<Device> deviceEasyAdapter = floorMap.get(floordId);
                for (Device device : deviceEasyAdapter.checkedIds) {
                    DbSceneActivity.FentanDevice fen = new DbSceneActivity
                            .FentanDevice();
                    fen.floorName = rb.getText().toString();
                    fen.floorId = floordId;
                    fen.roomId = device.id;
                    fen.ammeterId = device.ammeterId;
                    fen.ammeterCode = device.ammeterName;
                    fen.roomName = device.roomName;
                    list.add(fen);
                }
            }
        } else {
            // Entries built in this mode carry no floor name or floor id.
            for (Device device : fsAdapter.checkedIds) {
                DbSceneActivity.FentanDevice fen = new DbSceneActivity
                        .FentanDevice();
                fen.roomId = device.id;
                fen.ammeterId = device.ammeterId;
                fen.ammeterCode = device.ammeterName;
                fen.roomName = device.roomName;
                list.add(fen);
            }
        }
        // Uses the same "obj" key the screen read its input from.
        data.putParcelableArrayListExtra("obj", list);
        setResult(RESULT_OK, data);
        finish();

    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Defaults to 0 when the extra is absent.
        int objcetId = getIntent().getIntExtra("serial_id", 0);
        String url = URL_GET_ALL_DEVICES;
        get(0, true, url, objcetId);
    }

    @Override
    public void response_error(int flag, String errorMessage) {

    }

    @Override
    public void response_success(int flag, byte[] order) {
        String result = new String(order);
        switch (flag) {
            case 0:
                List<FloorDevices> rooms = fromGson(result, FloorDevices
                        .class, (String) null);
                if (null == rooms || rooms.isEmpty()) {
                    show("获取设备信息失败");
                    return;
                }
                if (isCentral()) {//集中器
                    // Everything is cleared before rebuilding so a repeated response does not
                    // duplicate tabs or adapters.
                    recyclerView.setAdapter(null);
                    floorMap.clear();
                    radioGroup.removeAllViews();
                    for (FloorDevices roo : rooms) {
                        RadioButton rb = (RadioButton) getLayoutInflater()

                                .inflate(R.layout.inflate_dianbiao_radiobutton,
                                        radioGroup, false);
                        rb.setText(roo.name);
                        // Giving the button the floor id links RadioGroup check events to floorMap
                        // keys.
                        rb.setId(roo.id);
                        EasyAdapter<Device> adp = initAdapter();
                        List<Device> shareRoomVoList = roo.shareRoomVoList;
                        if (!(null == shareRoomVoList || shareRoomVoList
                                .isEmpty())) {
                            // For example, if devices holds an entry with roomId 482, room 482 is
                            // removed from this floor's list.
                            Iterator<Device> iterator =
                                    roo.shareRoomVoList.iterator();
                            while (iterator.hasNext()) {
                                Device temp = iterator.next();
                                for (DbSceneActivity.FentanDevice old : devices) {
                                    if (old.roomId == temp.id) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                        }
                        adp.addData(roo.shareRoomVoList);
                        floorMap.put(roo.id, adp);
                        radioGroup.addView(rb);
                    }
                    if (floorMap.isEmpty()) {
                        recyclerView.setAdapter(fsAdapter);
                        show("没有可分摊的电表");
                    } else {
                        // The listener is attached before check(), so checking the first tab shows
                        // its adapter; clearCheck first passes through the empty state.
                        radioGroup.setOnCheckedChangeListener(listener);
                        radioGroup.clearCheck();
                        radioGroup.check(radioGroup.getChildAt(0).getId());
                    }
                } else {//分户

                    // Without central mode only the first floor in the response is used. This
                    // local variable shadows the field, hence this.devices below.
                    FloorDevices devices = rooms.get(0);
                    List<Device> shareRoomVoList = devices.shareRoomVoList;
                    if (!(null == shareRoomVoList || shareRoomVoList
                            .isEmpty())) {
                        Iterator<Device> iterator =
                                shareRoomVoList.iterator();
                        while (iterator.hasNext()) {
                            Device temp = iterator.next();
                            for (DbSceneActivity.FentanDevice old : this.devices) {
                                if (old.roomId == temp.id) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                    fsAdapter.addData(shareRoomVoList);
                    // Shows a message when filtering left no room to pick.
                    if (fsAdapter.isEmpty()) {
                        show("没有可分摊的电表");
                    }

                }

                break;


        }
    }

    /**
     * JSON shape of one floor: its id, its name and its rooms.
     */
    private static class FloorDevices {
        public int id;
        public String name;
        public List<Device> shareRoomVoList;

        @Override
        public String toString() {
            return "FloorDevices{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", shareRoomVoList=" + shareRoomVoList +
                    '}';
        }
    }

    /**
     * JSON shape of one room with its meter; id is the room id that is compared with
     * FentanDevice.roomId.
     */
    private static class Device {
        /*roomName": "c",
            "id": 482,
            "ammeterName": "99000001-10",
            "ammeterId": 17*/
        public int id;
        public int ammeterId;
        public String roomName;
        public String ammeterName;

        @Override
        public String toString() {
            return "Device{" +
                    "id=" + id +
                    ", ammeterId=" + ammeterId +
                    ", roomName='" + roomName + '\'' +
                    ", ammeterName='" + ammeterName + '\'' +
                    '}';
        }
    }
}
