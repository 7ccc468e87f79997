/*
 * Lets the user pair local houses and their rooms with houses and rooms from a second listing
 * fetched with factory type "YD", and undo those pairings. When the view becomes visible it posts
 * a search (request 0), whose reply fills the local-house spinner. Picking a local house fills the
 * room list and narrows the second spinner to matching third-party houses. Row taps lead to a link
 * request (2) or a cancel request (1 or 3). Each successful reply edits the in-memory House, Room,
 * ThirdHouse and ThirdRoom objects, then calls the shared selection listener by hand so the screen
 * is redrawn without fetching again.
 */
package com.velnevia.missouririver.myui;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YunDingLinkHouseActivity extends MyBaseActivity {


    /**
     * Relative endpoints passed to post. Each call carries a request code that picks the matching
     * case in response_success.
     */
    final String URL_SEARCH_HOME = "smartlock/search/home", URL_LINK = "smartlock/association/confirm", URL_CANCEL = "smartlock/association/cancel";
    /**
     * Every third-party house from the last search reply. The local spinner is only filled when
     * this list is non-empty, so the selection handler can loop over it without a null check.
     */
    List<ThirdHouse> thirdHouses;
    ArrayAdapter<House> houseArrayAdapter;
    android.widget.Spinner yunding_house, shuidi_house;
    RecyclerView recyclerView;
    MuliteAdapter<Room> roomAdapter;
    ArrayAdapter<ThirdHouse> thirdHouseArrayAdapter;
    /**
     * One listener serves both spinners and switches on the parent's id. response_success also
     * calls it directly to rebuild the room list and the second spinner after an edit.
     */
    AdapterView.OnItemSelectedListener listener;
    /**
     * The local room a row action applies to. clcik sets it before opening the dialog or popup,
     * and those callbacks and the replies read it afterwards.
     */
    Room selectedRoom;
    /**
     * Set by the popup listener just before the link request, so that case 2 can copy the chosen
     * third room's fields into selectedRoom.
     */
    ThirdRoom selectedThirdRoom;

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.icon_no_house;
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {

    }

    /**
     * Failures are only logged, so the user sees no message for a failed request.
     */
    @Override
    public void response_error(int requestCode, String msg) {
        LogUtil.log(msg);
    }

    @Override
    public void response_success(int requestCode, byte[] data) {
        switch (requestCode) {
            case 0:
                // Both lists come from the same reply body, read under the keys "localHomeList"
                // and "thirdHomeList".
                String rawData = getData(data);
                List<House> houses = fromGson(rawData, House.class, "localHomeList");
                thirdHouses = fromGson(rawData, ThirdHouse.class, "thirdHomeList");

                // The local houses are shown only when both lists have entries. If either is null
                // or empty, the empty view is shown instead and thirdHouses may stay null.
                if (thirdHouses != null && !thirdHouses.isEmpty() && houses != null && !houses.isEmpty()) {
                    houseArrayAdapter.addAll(houses);
                } else {
                    showDataEmpty();
                }
                break;
            // Per-room cancel, chosen when the room's dataType is "4". Only this room is unlinked,
            // and the house-level link is cleared only if no other room of the third house is
            // still linked.
            case 1:
                LogUtil.log(new String(data));
                boolean result = ok(data);
                show(result ? "取消关联成功" : "取消关联失败");
                if (result) {
                    House selectedHouse = (House) shuidi_house.getSelectedItem();
                    ThirdHouse selectedThirdHouse = (ThirdHouse) yunding_house.getSelectedItem();
                    // This must run before selectedRoom.thirdRoomId is cleared further down,
                    // because the match uses that id to find the third room and set it to "2".
                    for (ThirdRoom r : selectedThirdHouse.rooms) {
                        if (r.thirdRoomId.equals(selectedRoom.thirdRoomId)) {
                            r.roomAssociationStatus = "2";
                            break;
                        }
                    }
                    boolean hasThirdHouseAssociation = false;
                    // Looks for any room still marked "1". For example, rooms with statuses "2"
                    // and "1" keep the house link, while "2" and "2" clear it.
                    for (ThirdRoom r : selectedThirdHouse.rooms) {
                        LogUtil.log(String.valueOf(r.roomAssociationStatus), "1");
                        if ("1".equals(r.roomAssociationStatus)) {
                            hasThirdHouseAssociation = true;
                            LogUtil.log("解除绑定后，此房源还有房间存在绑定情况");
                            break;
                        }
                    }
                    if (!hasThirdHouseAssociation) {
                        LogUtil.log("解除绑定后，此房源没有房间存在绑定情况");
                        selectedThirdHouse.localHomeId = "";
                        selectedHouse.thirdHomeId = "";
                    }
                    selectedRoom.dataType = "";
                    selectedRoom.roomAssociationStatus = "2";
                    selectedRoom.thirdRoomId = "";
                    selectedRoom.thirdRoomName = "";
                    houseArrayAdapter.notifyDataSetChanged();
                    // Replays selection of the current local house, which rebuilds the room rows
                    // and re-filters the second spinner from the edited objects.
                    listener.onItemSelected(shuidi_house, null, shuidi_house.getSelectedItemPosition(), 0);

                }
                break;
            // The link succeeded. The chosen third room's type, id and name are copied into the
            // local room, both houses record each other's id, and the third room is marked "1" so
            // later popups leave it out.
            case 2:
                result = ok(data);
                show(result ? "绑定成功" : "绑定失败");
                if (result) {
                    selectedRoom.dataType = selectedThirdRoom.dataType;
                    selectedRoom.roomAssociationStatus = "1";
                    selectedRoom.thirdRoomId = selectedThirdRoom.thirdRoomId;
                    selectedRoom.thirdRoomName = selectedThirdRoom.thirdRoomName;
                    House selectedHouse = (House) shuidi_house.getSelectedItem();
                    ThirdHouse selectedThirdHouse = (ThirdHouse) yunding_house.getSelectedItem();
                    selectedHouse.thirdHomeId = selectedThirdHouse.homeId;
                    selectedThirdHouse.localHomeId = selectedHouse.homeId;
                    selectedThirdRoom.roomAssociationStatus = "1";
                    houseArrayAdapter.notifyDataSetChanged();
                    listener.onItemSelected(shuidi_house, null, shuidi_house.getSelectedItemPosition(), 0);
                }
                break;
            // Whole-house unlink, used for any dataType other than "4". Both house ids are
            // cleared, every local room of the selected house is reset, and every room of the
            // selected third house is set to "2".
            case 3:
                result = ok(data);
                show(result ? "解绑成功" : "解绑失败");
                if (result) {
                    House selectedHouse = (House) shuidi_house.getSelectedItem();
                    selectedHouse.thirdHomeId = "";
                    ThirdHouse selectedThirdHouse = (ThirdHouse) yunding_house.getSelectedItem();
                    selectedThirdHouse.localHomeId = "";
                    for (Room r : selectedHouse.rooms) {
                        r.thirdRoomName = "";
                        r.thirdRoomId = "";
                        r.roomAssociationStatus = "2";
                        r.dataType = "";
                    }
                    for (ThirdRoom r : selectedThirdHouse.rooms) {
                        r.roomAssociationStatus = "2";
                    }
                    houseArrayAdapter.notifyDataSetChanged();
                    listener.onItemSelected(shuidi_house, null, shuidi_house.getSelectedItemPosition(), 0);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yun_ding_link_house;
    }

    @Override
    public void initView() {
        yunding_house = (Spinner) findViewById(R.id.yunding_house);
        shuidi_house = (Spinner) findViewById(R.id.shuidi_house);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
    }

    @Override
    public void onViewVisable() {
        // getWidth and getHeight return zero until the spinners are laid out. Sizing the
        // drop-downs here makes each list open just below its spinner at the same width.
        getShowWindow().setOutsideTouchable(false);
        yunding_house.setDropDownWidth(yunding_house.getWidth());
        yunding_house.setDropDownVerticalOffset(yunding_house.getHeight());
        shuidi_house.setDropDownVerticalOffset(shuidi_house.getHeight());
        shuidi_house.setDropDownWidth(shuidi_house.getWidth());
        // Request code 0 routes the reply to the list-loading case. The type sent is "0" or "1",
        // depending on isCentral.
        post(0, URL_SEARCH_HOME, new HomeSearchRequest(isCentral() ? "0" : "1", "YD"), true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return recyclerView;
    }

    @Override
    public void initListener() {
        listener = new AdapterView.OnItemSelectedListener() {
            @Override
            @Instrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemSelected(this, parent, view, position, id);
                // Both spinners share this listener, so the branch is chosen by the id of the
                // spinner that fired.
                switch (parent.getId()) {
                    case R.id.shuidi_house:
                        House selectedHouse = (House) parent.getAdapter().getItem(position);
                        // The room rows are replaced before the empty check, so a house with no
                        // rooms still clears the previous house's rows.
                        roomAdapter.addData(selectedHouse.rooms);
                        LogUtil.log("选中的本地房源的所有房间信息", selectedHouse.rooms);
                        // Clearing the second spinner's adapter first means that when this house
                        // has no rooms, row clicks find no adapter and clcik receives a null third
                        // house.
                        yunding_house.setAdapter(null);
                        LogUtil.log("水滴管家selected------->", selectedHouse, selectedHouse.homeId, selectedHouse.thirdHomeId);

                        if (selectedHouse.rooms == null || selectedHouse.rooms.isEmpty()) {
                            show(selectedHouse.homeName + "没有可选房源");
                            return;
                        }
                        // list the unlinked third houses, or only the one already linked to the selected house
                        List<ThirdHouse> list1 = new ArrayList<>(), list2 = new ArrayList<>();
                        // With no link on the local house, every third house whose localHomeId is
                        // empty is offered. With a link, only the first house whose homeId matches
                        // thirdHomeId (ignoring case) is kept. For example, if thirdHomeId is "a",
                        // houses B (unlinked) and A (linked) give just [A]. If nothing matches,
                        // both lists stay empty and the message below is shown.
                        for (ThirdHouse house : thirdHouses) {
                            if (TextUtils.isEmpty(selectedHouse.thirdHomeId)) {
                                if (TextUtils.isEmpty(house.localHomeId)) {
                                    list1.add(house);
                                }
                            } else {
                                if (selectedHouse.thirdHomeId.equalsIgnoreCase(house.homeId)) {
                                    list2.add(house);
                                    break;
                                }
                            }
                        }

                        // The item layout shows each ThirdHouse through its toString, which is its
                        // homeName.
                        thirdHouseArrayAdapter = new ArrayAdapter<>(YunDingLinkHouseActivity.this, R.layout.item_linkhouse, R.id.text,
                                list2.isEmpty() ? list1 : list2);
                        if (thirdHouseArrayAdapter.getCount() == 0)
                            show("没有找到可匹配的云丁房源");
                        yunding_house.setAdapter(thirdHouseArrayAdapter);
                        break;
                    case R.id.yunding_house:
                        // Picking a third-party house only logs it. The rows read the current
                        // selection later, when tapped.
                        ThirdHouse thirdHouse = (ThirdHouse) parent.getAdapter().getItem(position);
                        selectedHouse = (House) shuidi_house.getSelectedItem();
                        LogUtil.log("云丁房源选中", thirdHouse, thirdHouse.homeId, thirdHouse.rooms);
                        LogUtil.log("本地房源选中", selectedHouse, selectedHouse.homeId, selectedHouse.thirdHomeId);

                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogUtil.log(parent);
            }
        };
        // The same listener instance is registered on both spinners, so it must handle either one.
        yunding_house.setOnItemSelectedListener(listener);
        shuidi_house.setOnItemSelectedListener(listener);
    }

    @Override
    public void initData() {
        List<House> houses = new ArrayList<>();

        houseArrayAdapter = new ArrayAdapter<>(this, R.layout.item_linkhouse, R.id.text, houses);
        shuidi_house.setAdapter(houseArrayAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Rows are recycled, so bindBean sets every view state in both branches. Otherwise a row
        // could keep the look of the room it showed before.
        roomAdapter = new MuliteAdapter<Room>(null, this) {
            @Override
            public void bindBean(ViewHodler viewHodler, final Room room) {
                // A room whose dataType is "5" shows a fixed label in place of its roomName.
                viewHodler.setText(R.id.shuidi_text, "5".equals(room.dataType) ? "公共区域" : room.roomName)
                        .setText(R.id.yunding_text, room.thirdRoomName);
                // Only the status "1" counts as linked here. Every other value, including null and
                // "2", is drawn as unlinked.
                final boolean isLinked = "1".equals(room.roomAssociationStatus);
                TextView shuidi_text = (TextView) viewHodler.itemView.findViewById(R.id.shuidi_text);
                TextView yunding_text = (TextView) viewHodler.itemView.findViewById(R.id.yunding_text);
                yunding_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Both click targets go through clcik, which tells them apart by view id.
                        // A null third house is passed when the second spinner has no adapter.
                        clcik(v, room, yunding_house.getAdapter() == null ? null : (ThirdHouse) yunding_house.getSelectedItem());
                    }
                });

                viewHodler.itemView.findViewById(R.id.link_status).setVisibility(isLinked ? View.VISIBLE : View.INVISIBLE);
                TextView cancel = (TextView) viewHodler.itemView.findViewById(R.id.cancel);
                // INVISIBLE keeps the row layout fixed, and invisible views receive no clicks, so
                // unlinked rows cannot start a cancel.
                cancel.setVisibility(isLinked ? View.VISIBLE : View.INVISIBLE);
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        clcik(v, room, yunding_house.getAdapter() == null ? null : (ThirdHouse) yunding_house.getSelectedItem());
                    }
                });

                if (isLinked) {
                    shuidi_text.setSelected(true);
                    // Disabling the text on linked rows stops the popup from opening for a room
                    // that already has a partner.
                    yunding_text.setEnabled(false);
                    yunding_text.setSelected(true);
                    yunding_text.setCompoundDrawables(null, null, null, null);
                } else {
                    shuidi_text.setSelected(false);
                    yunding_text.setEnabled(true);
                    yunding_text.setSelected(false);
                    yunding_text.setHint("请选择");
                    float density = getResources().getDisplayMetrics().density;
                    // Sizes the drop-down arrow to 24 density-independent pixels. For example, at
                    // density 3.0 the bounds become 72 by 72 pixels.
                    viewHodler.setTextDrawable(R.id.yunding_text, R.drawable.ic_arrow_drop_down_grey_600_36dp, new Rect(0, 0, (int) (24 * density), (int) (24 * density)), 5);
                }
            }

            @Override
            public int getItemViewLayoutId(Room room) {
                return R.layout.item_linkhouse_recycler_adapter;
            }
        };

        recyclerView.setAdapter(roomAdapter);
    }

    AlertDialog cancelDialog;

    /**
     * Handles both row actions. The guard runs first, so neither a cancel nor a link can start
     * without a selected third house that has rooms.
     */
    void clcik(View v, final Room room, final ThirdHouse thirdHouse) {
        LogUtil.log(room, thirdHouse);
        if (thirdHouse == null || thirdHouse.rooms == null || thirdHouse.rooms.isEmpty()) {
            show("找不到与之匹配的房源");
            return;
        }
        switch (v.getId()) {
            case R.id.cancel:
                selectedRoom = room;

                // The dialog is built once and reused. Its confirm button reads the selectedRoom
                // field rather than the captured room, so each new showing acts on the latest row,
                // and the message is reset before each show.
                if (cancelDialog == null) {
                    cancelDialog = new AlertDialog.Builder(this).setCancelable(true).setTitle("取消关联").
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    cancelDialog.dismiss();
                                    House selectedHouse = (House) shuidi_house.getSelectedItem();
                                    CancelAssociationRequest request = new CancelAssociationRequest(selectedHouse.homeType, "YD", selectedRoom.dataType, selectedRoom.roomId, selectedRoom.thirdRoomId);
                                    LogUtil.log("解除的房间信息", selectedRoom, request);
                                    // A dataType of "4" picks request code 1 (per-room cancel).
                                    // Any other value picks 3 (whole-house unlink).
                                    post("4".equals(selectedRoom.dataType) ? 1 : 3,
                                            URL_CANCEL, request
                                            , true);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    cancelDialog.dismiss();
                                }
                            }).create();

                }
                cancelDialog.setMessage("解除" + room.roomName + "的绑定关系");
                cancelDialog.show();
                break;
            case R.id.yunding_text:
                // Works on a copy, so removing the linked rooms does not change thirdHouse.rooms.
                // The popup then offers only rooms not marked "1".
                final List<ThirdRoom> list = new ArrayList<>(thirdHouse.rooms);
                for (Iterator<ThirdRoom> it = list.iterator(); it.hasNext(); ) {
                    if ("1".equals(it.next().roomAssociationStatus)) it.remove();
                }

                if (list.isEmpty()) {
                    show(thirdHouse.homeName + "已经没有未绑定的房源");
                    return;
                }
                selectedRoom = room;

                PopupMenu popupMenu = new PopupMenu(YunDingLinkHouseActivity.this, v);
                for (ThirdRoom thirdRoom : list) {
                    // Menu items carry only the room name, so the listener below finds the room
                    // again by title.
                    popupMenu.getMenu().add(thirdRoom.thirdRoomName);
                }


                popupMenu.setOnMenuItemClickListener
                        (x);
                popupMenu.show();
                break;
        }


    }

    /**
     * Resolves the tapped title against the currently selected third house. When two rooms share a
     * name, the first one in the list is used.
     */
    PopupMenu.OnMenuItemClickListener x = new PopupMenu.OnMenuItemClickListener() {
        @Override
        @Instrumented
        public boolean onMenuItemClick(MenuItem i) {
            VdsAgent.onMenuItemClick(this, i);
            House selectedHouse = (House) shuidi_house.getSelectedItem();
            ThirdHouse selectedThirdHouse = (ThirdHouse) yunding_house.getSelectedItem();
            for (ThirdRoom thirdRoom : selectedThirdHouse.rooms) {
                if (String.valueOf(i.getTitle()).equals(thirdRoom.thirdRoomName)) {
                    // Stored before posting so that response case 2 can copy this room into
                    // selectedRoom.
                    selectedThirdRoom = thirdRoom;
                    AssociationRequest request = new AssociationRequest(selectedRoom.roomId,
                            selectedHouse.homeType, "YD", selectedHouse.userId, thirdRoom.dataType, thirdRoom.thirdHomeId, thirdRoom.thirdRoomId);
                    post(2, URL_LINK, request, true);
                    break;
                }
            }
            return false;

        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // While the window from getShowWindow is showing, every touch is consumed and never
        // reaches the screen's views.
        if (getShowWindow() != null && getShowWindow().isShowing())
            return true;
        return super.dispatchTouchEvent(ev);
    }

    private static final class HomeSearchRequest {
        private String userId;
        private String type;
        private String factoryType;

        public HomeSearchRequest() {
            // Falls back to 0 when no user is stored in MyApp.sUser, so the request always carries
            // a userId.
            userId = String.valueOf(MyApp.sUser == null ? 0 : MyApp.sUser.user);
            type = "0";
            factoryType = "YD";
        }

        public HomeSearchRequest(String type, String factoryType) {
            this.userId = String.valueOf(MyApp.sUser != null ? MyApp.sUser.user : 0);
            this.type = type;
            this.factoryType = factoryType;
        }
    }

    private static class House {
        public String homeName;
        public String homeType;
        public String userId;
        public String homeId;
        public String thirdHomeId;
        public List<Room> rooms;

        @Override
        public String toString() {
            // The spinners' ArrayAdapter shows this value. String.valueOf turns a null name into
            // the text "null" instead of throwing.
            return String.valueOf(homeName);
        }

        /**
         * A longer form than toString, which has to stay as just the name because the spinner
         * displays it.
         */
        public String describe() {
            return "House{" +
                    "thirdHomeId='" + thirdHomeId + '\'' +
                    ", homeId='" + homeId + '\'' +
                    ", homeName='" + homeName + '\'' +
                    ", homeType='" + homeType + '\'' +
                    ", userId='" + userId + '\'' +
                    ", rooms=" + rooms +
                    '}';
        }
    }

    private static class Room {
        /**
         * roomAssociationStatus "1" marks a linked room, and "2" is what unlinking writes. The
         * third-party fields are emptied when the room is unlinked.
         */
        public String roomId, roomName, roomAssociationStatus, dataType, thirdRoomId, thirdRoomName, homeId;

        @Override
        public String toString() {
            return "Room{" +
                    "dataType='" + dataType + '\'' +
                    ", homeId='" + homeId + '\'' +
                    ", roomAssociationStatus='" + roomAssociationStatus + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", thirdRoomId='" + thirdRoomId + '\'' +
                    ", thirdRoomName='" + thirdRoomName + '\'' +
                    '}';
        }
    }

    private static class ThirdHouse {
        /**
         * localHomeId is empty while this house is unpaired. The selection filter relies on that
         * to offer it.
         */
        public String localHomeId, homeId, homeName, homeType, userId;
        public List<ThirdRoom> rooms;

        @Override
        public String toString() {
            return String.valueOf(homeName);
        }

        public String describe() {
            return "ThirdHouse{" +
                    "localHomeId='" + localHomeId + '\'' +
                    ", homeId='" + homeId + '\'' +
                    ", homeName='" + homeName + '\'' +
                    ", homeType='" + homeType + '\'' +
                    ", userId='" + userId + '\'' +
                    ", rooms=" + rooms +
                    '}';
        }
    }

    private static class ThirdRoom {
        /**
         * The status follows the same rules as Room: "1" hides this room from the link popup.
         */
        public String dataType, roomAssociationStatus, thirdHomeId, thirdRoomId, thirdRoomName;

        @Override
        public String toString() {
            return "ThirdRoom{" +
                    "dataType='" + dataType + '\'' +
                    ", roomAssociationStatus='" + roomAssociationStatus + '\'' +
                    ", thirdHomeId='" + thirdHomeId + '\'' +
                    ", thirdRoomId='" + thirdRoomId + '\'' +
                    ", thirdRoomName='" + thirdRoomName + '\'' +
                    '}';
        }
    }

    /**
     * Body of the link request, built in the popup listener from the selected local room and house
     * and the chosen third room.
     */
    private static class AssociationRequest {
        String roomId, type;
        String factoryType;
        String userId;
        String dataType;
        String thirdHomeId;
        String thirdRoomId;

        public AssociationRequest(String roomId, String type, String factoryType, String userId, String dataType, String thirdHomeId, String thirdRoomId) {
            this.roomId = roomId;
            this.type = type;
            this.factoryType = factoryType;
            this.userId = userId;
            this.dataType = dataType;
            this.thirdHomeId = thirdHomeId;
            this.thirdRoomId = thirdRoomId;
        }
    }

    /**
     * Body of the cancel request, built in the confirm-button handler of the reused dialog from
     * the selected house's homeType and the row's room ids.
     */
    private static class CancelAssociationRequest {
        String type;
        String factoryType;
        String dataType;
        String roomId;
        String thirdRoomId;

        @Override
        public String toString() {
            return "B{" +
                    "type='" + type + '\'' +
                    ", factoryType='" + factoryType + '\'' +
                    ", dataType='" + dataType + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", thirdRoomId='" + thirdRoomId + '\'' +
                    '}';
        }

        public CancelAssociationRequest(String type, String factoryType, String dataType, String roomId, String thirdRoomId) {
            this.type = type;
            this.factoryType = factoryType;
            this.dataType = dataType;
            this.roomId = roomId;
            this.thirdRoomId = thirdRoomId;
        }
    }

}
