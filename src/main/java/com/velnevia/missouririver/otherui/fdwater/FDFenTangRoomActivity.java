/*
 * Lets the user pick rooms to share a water meter's cost with, and returns them to the caller.
 * When it becomes visible it fetches the room list for the serial_id extra and keeps only the
 * first floor's rooms. It drops any room whose id matches a roomId in the "obj" list it was
 * started with, and shows the rest as checkable rows. The adapter's checkedIds holds the ticked
 * rows. The right title-bar button turns them into FentanDevice entries and finishes with
 * RESULT_OK.
 */
package com.velnevia.missouririver.otherui.fdwater;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mvcui.DbSceneActivity;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FDFenTangRoomActivity extends MyBaseActivity {

    String URL_GET_ALL_DEVICES = "watermeter/ammeterRoomList";
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    EasyAdapter<Device> fsAdapter;
    HorizontalScrollView scrollView;
    /**
     * Rooms the caller already has, read from the "obj" extra in initData; response_success uses
     * their roomId values to hide those rooms from the list.
     */
    ArrayList<DbSceneActivity.FentanDevice> devices;
    RadioGroup radioGroup;

    /**
     * Builds the list adapter with an empty-list icon; every row uses one layout, and checkedIds,
     * inherited from EasyAdapter, records which Device objects are ticked.
     */
    private EasyAdapter<Device> initAdapter() {
        Drawable bitmap = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_message));
        EasyAdapter<Device> deviceEasyAdapter = new EasyAdapter<Device>(0, bitmap) {
            @Override
            public void bindBean(ViewHodler holder, Device device) {

                // Row label is the room name, eight spaces, then the meter name in brackets, e.g.
                // roomName 101 and ammeterName A1 give "101        (A1)".
                StringBuffer buffer = new StringBuffer(device.roomName)
                        .append("        ")
                        .append("(")
                        .append(device.ammeterName)
                        .append(")");
                holder.setText(R.id.deviceName, buffer);
                // Registers the checkbox for clicks, so onItemClick can receive either the
                // checkbox view itself or the whole row.
                holder.setClickEvent(R.id.checkbox);
                CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.checkbox);
                // Rows are recycled, so the tick is set from checkedIds on every bind; without
                // this a reused view would show the previous room's state.
                if (checkedIds.contains(device)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }

            @Override
            public void onItemClick(View itemView, Device obj) {
                super.onItemClick(itemView, obj);

                // A tap on the row body leaves the checkbox unchanged, so it is toggled here and
                // checkedIds is updated to match.
                if (itemView.getId() != R.id.checkbox) {
                    CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
                    boolean b = !checkBox.isChecked();
                    checkBox.setChecked(b);
                    if (checkBox.isChecked()) {
                        checkedIds.add(obj);
                    } else {
                        checkedIds.remove(obj);
                    }
                } else {
                    // A tap on the checkbox has already flipped its state, so only checkedIds is
                    // brought in line with it.
                    CheckBox checkBox = (CheckBox) itemView;
                    if (checkBox.isChecked()) {
                        checkedIds.add(obj);
                    } else {

                        checkedIds.remove(obj);
                    }
                }
            }

            @Override
            public int getItemViewLayoutId(Device device) {
                return R.layout.item_dianbiao_fentan_room;
            }
        };
        return deviceEasyAdapter;
    }

    @Override
    public ViewGroup getOverLayView() {
        return recyclerView;
    }

    @Override
    public void initView() {
        // The layout is shared with another screen; its apartment selector and scroll view are
        // hidden and pull-to-refresh is disabled, leaving just the list.
        findViewById(R.id.select_appartment).setVisibility(View.GONE);
        findViewById(R.id.scrollView).setVisibility(View.GONE);
        root.setBackgroundColor(getResources().getColor(R.color.app_bg_3));
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView_a);
    }

    @Override
    public void initData() {
        devices = getIntent().getParcelableArrayListExtra("obj");
        fsAdapter = initAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.Adapter adapter = parent.getAdapter();
                // Each row gets half this dimension on every side, and the last row gets the full
                // value at the bottom. For example, 16px gives 8,8,8,8 for inner rows and 8,8,8,16
                // for the last, so the list does not end flush against the edge.
                final int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.padding_right);
                // the last item also gets a bottom margin
                if (adapter.getItemCount() - 1 == parent.getChildAdapterPosition(view)) {
                    int i = dimensionPixelOffset / 2;
                    outRect.set(i, i, i, dimensionPixelOffset);
                }
                else {
                    int i = dimensionPixelOffset / 2;
                    outRect.set(i, i, i, 0);
                }

            }
        });
        recyclerView.setAdapter(fsAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRightClick(TextView v) {
        super.onRightClick(v);
        Intent intent = new Intent();

        ArrayList<DbSceneActivity.FentanDevice> list = new ArrayList<>();
        // Maps each ticked Device to the caller's type: id becomes roomId and ammeterName is
        // carried as ammeterCode; the order follows checkedIds.
        for (Device device : fsAdapter.checkedIds) {
            DbSceneActivity.FentanDevice device1 = new DbSceneActivity.FentanDevice();
            device1.roomId = device.id;
            device1.ammeterId = device.ammeterId;
            device1.ammeterCode = device.ammeterName;
            device1.roomName = device.roomName;
            list.add(device1);
        }
        // FDFengTangActivity reads this list under the same "obj" key when it gets request code
        // 100 back.
        intent.putParcelableArrayListExtra("obj", list);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Request code 0 ties this load to case 0 in response_success.
        String serial_id = getIntent().getStringExtra("serial_id");
        get(0, true, URL_GET_ALL_DEVICES, serial_id);
    }

    @Override
    public void response_success(int requestCode, byte[] body) {
        String s = new String(body);
        LogUtil.log(requestCode, s);
        switch (requestCode) {
            case 0:
                // Only the first floor in the response is used; an empty or unparsable response
                // shows a load-failure message instead.
                List<FloorDevices> floorDeviceses = fromGson(s, FloorDevices.class, (String) null);
                if (floorDeviceses != null && !floorDeviceses.isEmpty()) {
                    //默认第一个
                    FloorDevices floorDevices = floorDeviceses.get(0);
                    List<Device> shareRoomVoList = floorDevices.shareRoomVoList;
                    if (shareRoomVoList != null && !shareRoomVoList.isEmpty()) {
                        // Removes rooms whose id equals a roomId in devices. It goes through the
                        // iterator so the list can shrink while it is walked, and break stops the
                        // inner scan after the first match.
                        Iterator<Device> iterator = shareRoomVoList.iterator();
                        while (iterator.hasNext()) {
                            Device device1 = iterator.next();
                            for (DbSceneActivity.FentanDevice fentanDevice : devices) {
                                if (fentanDevice.roomId == device1.id) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }

                    fsAdapter.addData(shareRoomVoList);
                    // This message shows when nothing is left to add, for instance when every
                    // returned room was already in devices.
                    if (fsAdapter.isEmpty()) {
                        show("没有可分摊的水表");
                    }
                } else {
                    show("获取设备信息失败");
                }
                break;
        }
    }

    @Override
    public void response_error(int requestCode, String s) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.inflate_activity_dianbiao_main;
    }

    @Override
    public void message(Message msg) {

    }


    /**
     * Response item: a floor with its rooms; only shareRoomVoList is read here.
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
     * One selectable room; equals is not overridden, so checkedIds matches rows by object
     * identity.
     */
    private static class Device {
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
