/*
 * Lets the user pair rooms of a third-party home with rooms of a local house, and undo such pairs.
 * The first request loads both house lists. Choosing a third-party home in the first spinner fills
 * the recycler with its rooms and refills the second spinner with the local houses. A row's text
 * opens a popup of the selected local house's rooms, and picking one posts a link; a row's cancel
 * button confirms in a dialog and posts an unlink. The clicked row is carried from click to
 * callback in the recycler's R.id.h1 tag, and each successful link or unlink reloads everything
 * through dofirstRequest.
 */
package com.velnevia.missouririver.otherui.smokewarn;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.LinkWLHouseRoom;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 未来爱家关联房间界面
 */

public class WLLinkHouseActivity extends MyBaseActivity {
    /**
     * Relative request paths; the get uses webcode 0, the link post 11 and the unlink post 12,
     * which response_success switches on.
     */
    static final String URL_GET_LINKS = "firework/smoke/searchhome";// 获取原始房源数据
    static final String URL_DO_LINKS = "firework/smoke/association/confirm";// 执行关联
    static final String URL_CAMCEL_LINKS = "firework/smoke/association/cancel";// 解除关联
    /**
     * Built on the first cancel click and reused for later rows, so its buttons read the row from
     * the recycler tag rather than capturing it.
     */
    android.support.v7.app.AlertDialog cancelDialog;
    /**
     * One listener serves both spinners, but only the future_gate branch does anything.
     */
    AdapterView.OnItemSelectedListener listener;
    Spinner future_gate, shuidi_room;
    RecyclerView recyclerView;
    EasyAdapter<LinkWLHouseRoom.RoomVOSBean> roomAdapter;
    /**
     * wlArrayAdapter feeds future_gate with third-party homes; sdArrayAdapter feeds shuidi_room
     * with local houses.
     */
    ArrayAdapter<LinkWLHouseRoom> wlArrayAdapter, sdArrayAdapter;// 未来爱家的房源列表
    /**
     * Replaced on every load, even when the third-party list is empty, and copied into
     * sdArrayAdapter each time a third-party home is selected.
     */
    List<LinkWLHouseRoom> localHouses;// 本地的房源列表
    PopupMenu popupMenu;
    Resources resources;

    @Override
    public void initData() {
        resources = getResources();
        wlArrayAdapter = new ArrayAdapter<>(this, R.layout.item_linkhouse, R.id.text);

        sdArrayAdapter = new ArrayAdapter<>(this, R.layout.item_linkhouse, R.id.text);
        future_gate.setAdapter(wlArrayAdapter);
        shuidi_room.setAdapter(sdArrayAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Row text, state and click handling all depend on roomAssociationStatus; the drawable is
        // what the adapter is given for an empty list.
        roomAdapter = new EasyAdapter<LinkWLHouseRoom.RoomVOSBean>(0, new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_house))) {
            @Override
            public int getItemViewLayoutId(LinkWLHouseRoom.RoomVOSBean bean) {
                return R.layout.item_linkhouse_recycler_adapter_new;
            }

            @Override
            public void bindBean(ViewHodler hodler, LinkWLHouseRoom.RoomVOSBean bean) {
                // Only the exact string "1" counts as linked. A linked row shows the status mark
                // and cancel button, disables its picker and drops the arrow; any other value
                // shows the hint "请选择" and the arrow.
                boolean isLinked = TextUtils.equals(bean.roomAssociationStatus, "1");
                // The arrow drawable's bounds are a square of this dimension in pixels.
                int width = getResources().getDimensionPixelOffset(R.dimen.titlebar_paddingtop);
                hodler
                        .setHint(R.id.shuidi_text, isLinked ? "" : "请选择")
                        .setText(R.id.shuidi_text, bean.roomName)
                        .setText(R.id.yunding_text, bean.smart_id)
                        .setVisibility(R.id.link_status, isLinked ? View.VISIBLE : View.INVISIBLE)
                        .setVisibility(R.id.cancel, isLinked ? View.VISIBLE : View.INVISIBLE)
                        .setClickEvent(R.id.cancel).setClickEvent(R.id.shuidi_text)
                        .setEnable(R.id.shuidi_text, !isLinked).setEnable(R.id.yunding_text, false)
                        .setSlected(R.id.shuidi_text, isLinked).setSlected(R.id.yunding_text, isLinked)
                        .setTextDrawable(R.id.shuidi_text, isLinked ? 0 : R.drawable.ic_arrow_drop_down_grey_600_36dp, new Rect(0, 0, width, width), 5);
            }

            @Override
            public void onItemClick(View view, LinkWLHouseRoom.RoomVOSBean bean) {
                super.onItemClick(view, bean);
                switch (view.getId()) {
                    case R.id.shuidi_text:
                        // The popup lists rooms of whatever local house shuidi_room currently
                        // shows, not one tied to the row.
                        LinkWLHouseRoom selectItem = (LinkWLHouseRoom) shuidi_room.getSelectedItem();
                        if (selectItem == null || selectItem.getRoomVOS() == null || selectItem.getRoomVOS().isEmpty()) {
                            show("没有房间可供选择");
                            return;
                        }
                        // Saves the row so the shared menu listener x can tell which third-party
                        // room is being linked once a menu item is chosen.
                        recyclerView.setTag(R.id.h1, bean);
                        if (popupMenu == null) {
                            // The popup and its listener are made once and reused; the menu is
                            // cleared and refilled on each click.
                            popupMenu = new PopupMenu(WLLinkHouseActivity.this, view);
                            popupMenu.setOnMenuItemClickListener(x);
                        }
                        popupMenu.getMenu().clear();
                        // 这里添加菜单
                        for (LinkWLHouseRoom.RoomVOSBean menu : selectItem.getRoomVOS()) {
                            // Each item id is the room id parsed as an int, so a non-numeric
                            // roomId throws here. x matches back by comparing String.valueOf of
                            // the id with roomId, e.g. "12" gives id 12 and "12" again.
                            popupMenu.getMenu().add(Menu.NONE, Integer.parseInt(menu.roomId), Menu.NONE, menu.roomName);
                        }
                        popupMenu.show();
                        break;
                    case R.id.cancel:
                        // Overwrites the same tag used by the popup path, so only the most recent
                        // row click is kept.
                        recyclerView.setTag(R.id.h1, bean);
                        if (cancelDialog == null) {
                            cancelDialog = new android.support.v7.app.AlertDialog.Builder(WLLinkHouseActivity.this)
                                    .setCancelable(true)
                                    .setTitle("取消关联")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            cancelDialog.dismiss();
                                            // The row is read when the user confirms, not when the
                                            // dialog is built, so the reused dialog acts on the
                                            // row last clicked.
                                            LinkWLHouseRoom.RoomVOSBean cancelBean = (LinkWLHouseRoom.RoomVOSBean) recyclerView.getTag(R.id.h1);
                                            LinkedHashMap<String, Object> datas = new LinkedHashMap<>();
                                            datas.put("floorId", cancelBean.floorId);
                                            datas.put("homeId", cancelBean.homeId);
                                            datas.put("roomAssociationStatus", cancelBean.roomAssociationStatus);
                                            datas.put("roomId", cancelBean.roomId);
                                            datas.put("roomName", cancelBean.roomName);
                                            datas.put("smart_id", cancelBean.smart_id);
                                            datas.put("userId", MyApp.sUser.user);
                                            LogUtil.log("解除的水房间信息", datas);
                                            // Sends the row's own fields unchanged; on success,
                                            // case 12 reloads the lists.
                                            doPost(12, true, URL_CAMCEL_LINKS, datas);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            cancelDialog.dismiss();
                                        }
                                    }).create();
                        }
                        // The message is set on every show because the dialog instance is shared
                        // across rows.
                        CharSequence sequence = new StringBuilder().append("解除").append(bean.roomName).append("的绑定关系");
                        cancelDialog.setMessage(sequence);
                        cancelDialog.show();
                        break;
                }
            }
        };
        recyclerView.setAdapter(roomAdapter);
    }

    /**
     * Handles a chosen popup room by posting a link built from two sources: the local room's
     * floorId, homeId, roomId and roomName, and the third-party row's status and smart_id.
     */
    PopupMenu.OnMenuItemClickListener x = new PopupMenu.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            LinkWLHouseRoom selectItem = (LinkWLHouseRoom) shuidi_room.getSelectedItem();
            LinkWLHouseRoom.RoomVOSBean bean = (LinkWLHouseRoom.RoomVOSBean) recyclerView.getTag(R.id.h1);
            // A roomId such as "012" parses to 12 and then compares as "12", so no post is made
            // for it.
            for (LinkWLHouseRoom.RoomVOSBean b : selectItem.getRoomVOS()) {
                if (TextUtils.equals(String.valueOf(item.getItemId()), b.roomId)) {
                    // 这里做数据传输
                    LogUtil.log(">>>>>>>", b.roomId);
                    //  申请关联
                    LinkedHashMap<String, Object> datas = new LinkedHashMap<>();
                    datas.put("floorId", b.floorId);
                    datas.put("homeId", b.homeId);
                    datas.put("roomAssociationStatus", bean.roomAssociationStatus);
                    datas.put("roomId", b.roomId);
                    datas.put("roomName", b.roomName);
                    datas.put("smart_id", bean.smart_id);
                    datas.put("userId", MyApp.sUser.user);
                    // 去申请关联
                    doPost(11, true, URL_DO_LINKS, datas);
                }
            }
            // Returning false reports the click as not consumed.
            return false;
        }
    };

    @Override
    public void initListener() {
        listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getId() == R.id.future_gate) {
                    LinkWLHouseRoom selectItem = (LinkWLHouseRoom) parent.getAdapter().getItem(position);
                    // Shows the chosen home's rooms as recycler rows.
                    roomAdapter.addData(selectItem.getRoomVOS());
                    if (localHouses != null && !localHouses.isEmpty()) {
                        // The local list is cleared and refilled on each third-party selection. It
                        // is left as is, with a message, when no local houses were loaded.
                        sdArrayAdapter.clear();
                        sdArrayAdapter.addAll(localHouses);
                    } else show("没有找到可匹配的本地房源");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nothing is done when a selection disappears; it is only logged.
                LogUtil.log(parent);
            }
        };
        future_gate.setOnItemSelectedListener(listener);
        shuidi_room.setOnItemSelectedListener(listener);
    }

    @Override
    public void initView() {
        future_gate = (Spinner) this.findViewById(R.id.future_gate);
        shuidi_room = (Spinner) this.findViewById(R.id.shuidi_room);
        recyclerView = (RecyclerView) this.findViewById(R.id.recycleView);
    }

    @Override
    public ViewGroup getOverLayView() {
        // The recycler is the view handed to the base class as the overlay area.
        return recyclerView;
    }

    @Override
    public void dofirstRequest() {
        // Sends the user id with webcode 0; the same call reloads the screen after link and
        // unlink.
        doGet(0, true, URL_GET_LINKS, MyApp.sUser.user);
    }

    @Override
    public void response_error(int webcode, String result) {
        // Failures are only logged; the screen keeps its current data.
        LogUtil.log(webcode, result);
    }

    @Override
    public void response_success(int webcode, byte[] result) {
        // Decodes with the platform default charset and strips tabs and newlines before the JSON
        // is read.
        String s = new String(result).replace("\t", "").replace("\n", "");
        LogUtil.log(webcode, s);
        switch (webcode) {
            case 0:
                String data = getGsonValue(s, "data");
                LogUtil.log("第三方房源", JsonUtils.getJsonValue(data, "thiredHomeList"));
                List<LinkWLHouseRoom> rooms = fromGson(data, LinkWLHouseRoom.class, "thiredHomeList");
                // Local houses come from "localHostList" in the same "data" object that holds the
                // third-party list "thiredHomeList".
                localHouses = fromGson(data, LinkWLHouseRoom.class, "localHostList");
                // Both lists must be non-empty; otherwise the third-party spinner keeps its old
                // contents.
                if (rooms != null && !rooms.isEmpty() && localHouses != null && !localHouses.isEmpty()) {
                    // 正常,然后开始解析,并判断本地的关联
                    LinkWLHouseRoom selectedFirst = (LinkWLHouseRoom) future_gate.getSelectedItem();
                    wlArrayAdapter.clear();
                    wlArrayAdapter.addAll(rooms);
                    if (selectedFirst != null) {
                        if (rooms.indexOf(selectedFirst) != -1) {
                            int pos = rooms.indexOf(selectedFirst);
                            LogUtil.log("找到此前selectItem", pos, selectedFirst);
                            future_gate.setSelection(pos, true);
                            // Calling the listener directly refreshes the rows and local list,
                            // because a Spinner does not fire onItemSelected again when the
                            // position is unchanged.
                            listener.onItemSelected(future_gate, null, pos, 0);
                        }
                    }
                }
                break;
            case 11:
                show("关联成功");
                // Reloads from the server so the rows show their new status.
                dofirstRequest();
                break;
            case 12:
                show("解除成功,数据重新同步中..");
                dofirstRequest();
                break;
        }
    }

    @Override
    public void message(Message msg) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wllink_house;
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Dropdown width and offset need measured sizes, and getWidth returns 0 before layout, so
        // they are set here rather than in initView.
        this.getShowWindow().setOutsideTouchable(false);
        // 设置宽度
        future_gate.setDropDownWidth(future_gate.getWidth());
        // Offsetting by the spinner's height opens each dropdown below its spinner rather than
        // over it.
        future_gate.setDropDownVerticalOffset(future_gate.getHeight());
        shuidi_room.setDropDownWidth(shuidi_room.getWidth());
        shuidi_room.setDropDownVerticalOffset(shuidi_room.getHeight());
    }

    /**
     * Holds ten string fields, each set once by the constructor.
     */
    private static class CW {
        String
                roomId, type, factoryType,
                userId, dataType, thirdHomeId,
                thirdRoomId, houseCatalog, uuid,
                gateWayuuid;

        public CW(String roomId, String type, String factoryType, String userId, String dataType, String thirdHomeId, String thirdRoomId, String houseCatalog, String uuid, String gateWayuuid) {
            this.roomId = roomId;
            this.type = type;
            this.factoryType = factoryType;
            this.userId = userId;
            this.dataType = dataType;
            this.thirdHomeId = thirdHomeId;
            this.thirdRoomId = thirdRoomId;
            this.houseCatalog = houseCatalog;
            this.uuid = uuid;
            this.gateWayuuid = gateWayuuid;
        }
    }
}
