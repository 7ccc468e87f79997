/*
 * Links rooms of a third-party home, tagged with the factory type "YD", to rooms of local homes,
 * and removes those links. dofirstRequest either loads data at once or first posts a login check
 * (code 9), and getNewDate posts the home search (code 0) to one of two URLs chosen by
 * isCentral(). The reply fills the third-party spinner, and picking a third-party home fills the
 * room list and the local-home spinner. Tapping a row posts a link (2 or 12) or an unlink (1, 3 or
 * 13), and a successful reply reloads through getNewDate. The popup and dialog callbacks read the
 * row being acted on from the RecyclerView tag R.id.h1, and bindBean records the public-area uuid
 * in publicUUid.
 */
package com.velnevia.missouririver.mvcui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.jason.mylibrary.util.ScreenUtils;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * All network replies come back to response_success, response_no_success or response_error keyed
 * by the integer code given to post(), so each code used here must stay unique per action.
 */
public class YdLinkHouseActivity extends MyBaseActivity {

    /**
     * Lists the third-party homes (ThirdHouse) from thirdHomeList, and selecting one drives the
     * rest of the screen through listener.
     */
    Spinner yunding_house;
    /**
     * Lists the local homes (House) that can be linked to the selected third-party home; it is
     * refilled on every third-party selection.
     */
    Spinner shuidi_house;
    /**
     * Shows one row per ThirdRoom of the selected third-party home and also carries, under tag
     * R.id.h1, the row currently being linked or unlinked.
     */
    RecyclerView recyclerView;
    Resources resources;
    /**
     * Every local home from the last code-0 reply; listener filters it to fill shuidi_house.
     */
    List<House> houses;
    ArrayAdapter<House> houseArrayAdapter;
    ArrayAdapter<ThirdHouse> thirdHouseArrayAdapter;
    EasyAdapter<ThirdRoom> thirdRoomAdapter;
    /**
     * Reused for every row; its items are cleared and rebuilt on each tap of a local-room field.
     */
    PopupMenu popupMenu;
    /**
     * Title-bar overflow menu, built on first use in onRightImageClick.
     */
    PopupMenu linkMenu;

    /**
     * The search, link and unlink paths come in pairs: the "watermeter" ones are used when
     * isCentral() is true and the "smartlock" ones otherwise.
     */
    final String URL_SEARCH_WATER_HOME = "watermeter/serch/water";
    final String URL_SEARCH_HOME = "smartlock/search/home";
    final String URL_LINK = "smartlock/association/confirm";
    final String URL_CANCEL = "smartlock/association/cancel";
    //集中式关联房源和解除接口
    final String URL_LINK_CENTRAL = "watermeter/water/relation";
    final String URL_CANCEL_CENTRAL = "watermeter/cancel/relation";
    /**
     * dofirstRequest and reg_listener post these two paths as literals rather than through these
     * constants.
     */
    final String URL_CHECK_LOGIN = "constInfo/constInfo/setAmmeterAlarmRules";
    final String URL_DELETE_TOKEN = "constInfo/constInfo/del/yunding/user/token";

    /**
     * Body of the non-central home search; userId becomes "0" when MyApp.sUser is null.
     */
    private static final class HomeSearchRequest {
        private String userId;
        private String type = "0";
        private String factoryType = "YD";

        public HomeSearchRequest() {
            userId = String.valueOf(MyApp.sUser == null ? 0 : MyApp.sUser.user);
        }

        /**
         * The last two assignments overwrite the defaults, so the fields hold the caller's values;
         * getNewDate passes type "1" and "YD".
         */
        public HomeSearchRequest(String type, String factoryType) {
            this.userId = String.valueOf(MyApp.sUser == null ? 0 : MyApp.sUser.user);
            this.type = "0";
            this.factoryType = "YD";
            this.userId = String.valueOf(MyApp.sUser == null ? 0 : MyApp.sUser.user);
            this.type = type;
            this.factoryType = factoryType;
        }

    }

    /**
     * A third-party home as parsed from thirdHomeList; localHomeId is set only when it is already
     * linked to a local home.
     */
    private static class ThirdHouse {
        public String localHomeId;//本地房源id, 未关联时为空
        public String homeId;
        public String homeName;
        public String homeType;
        public String userId;
        public List<ThirdRoom> rooms;

        /**
         * Equality uses homeId alone, so response_success can find the previously selected home
         * inside a freshly parsed list with indexOf.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof ThirdHouse))
                return false;
            ThirdHouse thirdHouse = (ThirdHouse) obj;
            return homeId != null ? homeId.equals(thirdHouse.homeId) : thirdHouse.homeId == null;
        }

        @Override
        public int hashCode() {
            return homeId != null ? homeId.hashCode() : 0;
        }

        @Override
        public String toString() {
            return String.valueOf(homeName);
        }

        public String toDetailString() {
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

    /**
     * One row of the room list; roomId and roomName are the local room it is linked to, and
     * roomAssociationStatus "1" means linked.
     */
    private static class ThirdRoom {
        //  房源类型, 5: 公共区域
        public String dataType;
        //  关联状态 1 已关联
        public String roomAssociationStatus;
        public String roomId;
        public String roomName;
        //  第三方返回的房源id
        public String thirdHomeId;
        //  第三方返回的房间id
        public String thirdRoomId;
        public String thirdRoomName;
        public String uuid;
        /**
         * Sent as factoryType for central link and unlink; WaterLinkRequest substitutes "YD" when
         * it is null.
         */
        public String manufactory;//厂家标识

        @Override
        public String toString() {
            return "ThirdRoom{" +
                    "dataType='" + dataType + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", roomAssociationStatus='" + roomAssociationStatus + '\'' +
                    ", thirdHomeId='" + thirdHomeId + '\'' +
                    ", thirdRoomId='" + thirdRoomId + '\'' +
                    ", thirdRoomName='" + thirdRoomName + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", manufactory='" + manufactory + '\'' +
                    '}';
        }
    }

    /**
     * A local home from localHomeList; an empty thirdHomeId marks it as not linked to any
     * third-party home, which listener relies on.
     */
    private static class House {
        public String thirdHomeId;//第三方返回的房源id
        public String homeId;//本地房源id
        public String homeName;//房源名字
        public String homeType;
        public String userId;

        /**
         * Source of the popup choices, and scanned again by popupItemListener to find the chosen
         * room.
         */
        public List<Room> rooms;

        public String toDetailString() {
            return "House{" +
                    "thirdHomeId='" + thirdHomeId + '\'' +
                    ", homeId='" + homeId + '\'' +
                    ", homeName='" + homeName + '\'' +
                    ", homeType='" + homeType + '\'' +
                    ", userId='" + userId + '\'' +
                    ", rooms=" + rooms +
                    '}';
        }

        @Override
        public String toString() {
            return String.valueOf(homeName);
        }

    }

    /**
     * A local room; roomId must parse as an int because it becomes the popup menu item id.
     */
    private static class Room {
        public String dataType;//房源类型, 5: 公共区域
        public String homeId;//本地房源id
        public String roomAssociationStatus;//关联状态 1 已关联
        public String roomId;
        public String roomName;
        public String thirdRoomId;//厂商房间的标识
        public String thirdRoomName;// 厂商房间的名字

        /**
         * Equality uses roomId alone, matching the way the popup identifies rooms.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof Room))
                return false;
            Room r = (Room) obj;
            return roomId != null ? roomId.equals(r.roomId) : r.roomId == null;
        }

        @Override
        public int hashCode() {
            return roomId != null ? roomId.hashCode() : 0;
        }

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


    /**
     * Body of the central home search; getNewDate passes the current user, type 0 and "YD", so the
     * field defaults apply only to the no-argument constructor.
     */
    public static final class WaterHomeSearchRequest {
        public int userId = 2;
        public int type = 0;
        public String factoryType;

        public WaterHomeSearchRequest(int userId, int type, String factoryType) {
            this.userId = userId;
            this.type = type;
            this.factoryType = factoryType;
        }

        public WaterHomeSearchRequest() {
        }
    }

    /**
     * Overwritten by bindBean with the uuid of each public-area row it binds, and later sent as
     * gateWayuuid in WaterLinkRequest, so it holds the uuid of the last public-area row bound.
     */
    String publicUUid;
    //解除关联
    private static class UnlinkRequest {
        String type;
        String factoryType;
        String dataType;
        String roomId;
        String thirdRoomId;

        public UnlinkRequest(String type, String factoryType, String dataType, String roomId, String thirdRoomId) {
            this.type = type;
            this.factoryType = factoryType;
            this.dataType = dataType;
            this.roomId = roomId;
            this.thirdRoomId = thirdRoomId;
        }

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
    }
    //关联房源

    private static class SmartLockLinkRequest {
        String roomId;//本地房源房间Id
        String type;
        String factoryType;
        String userId;
        String dataType;
        String thirdHomeId;
        String thirdRoomId;

        public SmartLockLinkRequest(String roomId, String type, String factoryType, String userId, String dataType, String thirdHomeId, String thirdRoomId) {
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
 * Link body for the central mode, posted with code 12; houseCatalog is passed as "0" and uuid is
 * the row's own device uuid.
 */
private static class WaterLinkRequest {
        String roomId;
        String type;
        String factoryType;
        String userId;
        String dataType;
        String thirdHomeId;
        String thirdRoomId;
        String houseCatalog;
        String uuid;
        //网关
        String gateWayuuid;

        public WaterLinkRequest(String roomId, String type, String factoryType, String userId, String dataType, String thirdHomeId, String thirdRoomId, String houseCatalog, String uuid, String gateWayuuid) {
            this.roomId = roomId;
            this.type = type;
            // A null factory type becomes "YD", so a ThirdRoom without manufactory is still sent
            // with that value.
            this.factoryType = factoryType == null ? "YD" : factoryType;
            this.userId =userId;
            this.dataType = dataType;
            this.thirdHomeId = thirdHomeId;
            this.thirdRoomId = thirdRoomId;
            this.houseCatalog = houseCatalog;
            this.uuid = uuid;
            this.gateWayuuid=gateWayuuid;
        }
    }

    /**
     * While the base class's window is showing, every touch is consumed here, so nothing beneath
     * it reacts; onViewVisable also makes that window ignore outside touches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getShowWindow() != null && getShowWindow().isShowing()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void dofirstRequest() {
        if (getIntent().hasExtra("hasLogined")) {
            getNewDate();
        } else {//登录状态检测
            post(9, "constInfo/constInfo/setAmmeterAlarmRules", new UserId(MyApp.sUser.user), true);
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    /**
     * Both search URLs reply under code 0, so response_success parses them the same way; this is
     * also the reload after every successful link or unlink.
     */
    private void getNewDate() {
        //集中式和普通式有分别
        post(0, isCentral() ? URL_SEARCH_WATER_HOME : URL_SEARCH_HOME, isCentral() ? new WaterHomeSearchRequest(MyApp.sUser.user, 0, "YD") : new HomeSearchRequest("1", "YD"), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yun_ding_link_house_new;
    }

    @Override
    public void initData() {
        resources = getResources();
        // Both spinner adapters use item_linkhouse and write each item's toString() into
        // R.id.text, which is why House and ThirdHouse return homeName.
        houseArrayAdapter = new ArrayAdapter<>(YdLinkHouseActivity.this, R.layout.item_linkhouse, R.id.text);
        thirdHouseArrayAdapter = new ArrayAdapter<>(YdLinkHouseActivity.this, R.layout.item_linkhouse, R.id.text);
        yunding_house.setAdapter(thirdHouseArrayAdapter);
        shuidi_house.setAdapter(houseArrayAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_no_house);
        BitmapDrawable defaultImag = new BitmapDrawable(resources, bitmap);
        // The list adapter gets a drawable decoded from icon_no_house, and its click and bind
        // callbacks below hold all per-row logic.
        thirdRoomAdapter = new EasyAdapter<ThirdRoom>(0, defaultImag) {
            @Override
            public void onItemClick(View view, final ThirdRoom bean) {
                super.onItemClick(view, bean);
                boolean isPublicArea = TextUtils.equals("5", bean.dataType);
                switch (view.getId()) {
                    case R.id.cancel:
                        UserPerssion userPerssion = MyApp.userPerssion;
                        // Unlinking needs all three unbind permissions at once; missing any of
                        // them shows a toast and sends nothing.
                        if (userPerssion.smart_power_unbind && userPerssion.smart_water_unbind && userPerssion.smart_lock_unbind) {
                            // The dialog is built once and reused, so its button reads the row
                            // from this tag instead of capturing the bean of the first click.
                            recyclerView.setTag(R.id.h1, bean);

                            if (cancelDialog == null) {
                                cancelDialog = new AlertDialog.Builder(YdLinkHouseActivity.this)
                                        .setCancelable(true)
                                        .setTitle("取消关联")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                cancelDialog.dismiss();
                                                ThirdRoom thirdRoom = (ThirdRoom) recyclerView.getTag(R.id.h1);
                                                // The unlink type is the homeType of whatever local
                                                // home is selected in shuidi_house when the button
                                                // is pressed.
                                                House house = (House) shuidi_house.getSelectedItem();
                                                // Central rows post code 13 with the row's
                                                // manufactory; other rows post code 1 when dataType
                                                // is "4" and 3 otherwise, and response_success
                                                // treats 1 and 3 the same way.
                                                if (isCentral()) {//集中式
                                                    UnlinkRequest unlinkRequest = new UnlinkRequest(house.homeType, thirdRoom.manufactory, thirdRoom.dataType, thirdRoom.roomId, thirdRoom.thirdRoomId);
                                                    LogUtil.log("解除的水房间信息", thirdRoom, unlinkRequest);
                                                    post(13, URL_CANCEL_CENTRAL, unlinkRequest, true);//解绑
                                                } else {//普通式
                                                    UnlinkRequest unlinkRequest = new UnlinkRequest(house.homeType, "YD", thirdRoom.dataType, thirdRoom.roomId, thirdRoom.thirdRoomId);
                                                    LogUtil.log("解除的房间信息", thirdRoom, unlinkRequest);
                                                    post(TextUtils.equals(thirdRoom.dataType, "4") ? 1 : 3, URL_CANCEL, unlinkRequest, true);//解绑
                                                }
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cancelDialog.dismiss();
                                    }
                                })
                                        .create();
                            }
                            // The message is rebuilt on every show because the dialog is shared by
                            // all rows.
                            StringBuilder sb = new StringBuilder();
                            if (isPublicArea) {
                                sb.append("公共区域若取消关联,则该房源下全部房间将一并取消关联.确认要取消公共区域之间的关联吗?");
                            } else {
                                sb.append("解除").append(bean.thirdRoomName).append("的绑定关系");
                            }
                            cancelDialog.setMessage(sb);
                            cancelDialog.show();

                        } else {
                            show("未获取解绑云丁设备的全部权限");

                            return;
                        }

                        break;

                    // Offers the rooms of the selected local home that this row may still be
                    // linked to.
                    case R.id.shuidi_text:
                        House house = (House) shuidi_house.getSelectedItem();
                        if (house == null || house.rooms == null || house.rooms.isEmpty()) {
                            show("没有房间可供选择");
                            return;
                        }
//                        关联成功一个，其他的未关联列表则不显示
                        List<Room> rooms = new ArrayList<>(house.rooms);
                        // Linked rooms are dropped, a public-area row keeps no dataType "4" room,
                        // and a normal row keeps no dataType "5" room; with rooms A (status "1"),
                        // B (type "4") and C (type "5"), a public-area row offers only C and a
                        // normal row only B.
                        for (Iterator<Room> iterator = rooms.iterator(); iterator.hasNext(); ) {//移除掉已关联的房源
                            Room item = iterator.next();
                            if (TextUtils.equals(item.roomAssociationStatus, "1")) {
                                iterator.remove();
                            } else if (isPublicArea && TextUtils.equals("4", item.dataType)) {
                                iterator.remove();
                            } else if (!isPublicArea && TextUtils.equals("5", item.dataType)) {
                                iterator.remove();
                            }
                        }
                        if (rooms.isEmpty()) {
                            show(house.homeName + "已经没有未绑定的房源");
                            return;
                        }

                        // Set before the popup opens so popupItemListener knows which row the
                        // chosen room belongs to.
                        recyclerView.setTag(R.id.h1, bean);
                        if (popupMenu == null) {
                            popupMenu = new PopupMenu(YdLinkHouseActivity.this, view);
                            popupMenu.setOnMenuItemClickListener(popupItemListener);
                        }
                        popupMenu.getMenu().clear();
                        for (Room r : rooms) {
                            // The item id is the parsed roomId, e.g. "1024" becomes 1024, and
                            // popupItemListener turns it back into "1024" to find the room; a
                            // roomId that is not an int throws NumberFormatException here.
                            popupMenu.getMenu().add(Menu.NONE, Integer.parseInt(r.roomId), Menu.NONE, r.roomName);
                        }
                        popupMenu.show();
                        break;
                }

            }

            @Override
            public void bindBean(ViewHodler h, ThirdRoom bean) {
                boolean isCancel = TextUtils.equals(bean.roomAssociationStatus, "1");//已关联
                boolean isPublicArea = TextUtils.equals(bean.dataType, "5");//公共区域
                if (isPublicArea) {
                    publicUUid = bean.uuid;
                }
                int size = resources.getDimensionPixelOffset(R.dimen.titlebar_paddingtop);
                h
                        .setHint(R.id.shuidi_text, isCancel ? "" : "请选择")
                        .setText(R.id.yunding_text, isPublicArea ? "公共区域" : bean.thirdRoomName)
                        .setText(R.id.shuidi_text, bean.roomName)
                        .setVisibility(R.id.link_status, isCancel ? View.VISIBLE : View.INVISIBLE)
                        .setVisibility(R.id.cancel, isCancel ? View.VISIBLE : View.INVISIBLE)
                        .setClickEvent(R.id.cancel)
                        .setClickEvent(R.id.shuidi_text)
                        .setEnable(R.id.shuidi_text, !isCancel)
                        .setEnable(R.id.yunding_text, false)
                        .setSlected(R.id.shuidi_text, isCancel)
                        .setSlected(R.id.yunding_text, isCancel)
                        .setTextDrawable(R.id.shuidi_text, isCancel ? 0 : R.drawable.ic_arrow_drop_down_grey_600_36dp, new Rect(0, 0, size, size), 5)
                ;
            }

            @Override
            public int getItemViewLayoutId(ThirdRoom bean) {
                return R.layout.item_linkhouse_recycler_adapter_new;
            }
        };
        recyclerView.setAdapter(thirdRoomAdapter);
    }

    AlertDialog cancelDialog;
    /**
     * Linking needs all three bind permissions; the chosen item id is matched against each roomId
     * of the selected local home, and a match posts one link request.
     */
    PopupMenu.OnMenuItemClickListener popupItemListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            UserPerssion userPerssion = MyApp.userPerssion;
            if (userPerssion.smart_power_bind && userPerssion.smart_water_bind && userPerssion.smart_lock_bind) {
                House house = (House) shuidi_house.getSelectedItem();
                ThirdRoom thirdRoom = (ThirdRoom) recyclerView.getTag(R.id.h1);
                for (Room room : house.rooms) {
                    if (TextUtils.equals(String.valueOf(item.getItemId()), room.roomId)) {
                        //关联房源
                        if (isCentral()) {//关联房源（智慧水）

                            WaterLinkRequest waterLinkRequest = new WaterLinkRequest(room.roomId, house.homeType, thirdRoom.manufactory, house.userId, thirdRoom.dataType, thirdRoom.thirdHomeId, thirdRoom.thirdRoomId,"0",thirdRoom.uuid,publicUUid);
                            LogUtil.log(thirdRoom, waterLinkRequest);
                            LogUtil.log("关联房源（集中式）:");
                            post(12, URL_LINK_CENTRAL, waterLinkRequest, true);
                        } else {
                            SmartLockLinkRequest smartLockLinkRequest = new SmartLockLinkRequest(room.roomId, house.homeType, "YD", house.userId, thirdRoom.dataType, thirdRoom.thirdHomeId, thirdRoom.thirdRoomId);
                            post(2, URL_LINK, smartLockLinkRequest, true);
                        }


                    }
                }
            } else {
                show("未获取绑定云丁设备的全部权限");

                return false;
            }

            return false;
        }
    };

    /**
     * The right icon is put into the intent before super.initTitleBar() runs.
     */
    @Override
    public void initTitleBar() {
        getIntent().putExtra("right_icon", R.drawable.icon_titlebar_more);
        super.initTitleBar();
    }


    AlertDialog reg_unbind;
    /**
     * Confirmation buttons for leaving the third-party account; OK posts code 5 with a no-argument
     * UserId, and case 5 only shows the result.
     */
    View.OnClickListener reg_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    reg_unbind.dismiss();
                    break;
                case R.id.ok:
                    reg_unbind.dismiss();
                    UserId userId = new UserId();
                    post(5, "constInfo/constInfo/del/yunding/user/token", userId, true);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles only the exit item; the dialog is created once and is not shown a second time while
     * already visible.
     */
    PopupMenu.OnMenuItemClickListener linkMenuListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.exit) {
                if (reg_unbind == null) {
                    reg_unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, YdLinkHouseActivity.this, "提示", "退出云丁账号将无法继续操作，确定要退出云丁吗?", reg_listener);
                }
                if (reg_unbind.isShowing()) {
                    return false;
                }
                reg_unbind.show();
            }
            return false;
        }
    };

    @Override
    public void initView() {
        yunding_house = (Spinner) findViewById(R.id.yunding_house);
        shuidi_house = (Spinner) findViewById(R.id.shuidi_house);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);

    }

    /**
     * The menu comes from water_right with the connect item removed, anchored to the title bar at
     * the right bottom; setOptionalIconsVisible makes item icons appear when the menu is a
     * MenuBuilder.
     */
    @Override
    public void onRightImageClick(ImageView v) {
        super.onRightImageClick(v);
        if (linkMenu == null) {
            linkMenu = new PopupMenu(YdLinkHouseActivity.this, super.titleBar, Gravity.RIGHT | Gravity.BOTTOM);
            linkMenu.inflate(R.menu.water_right);
            linkMenu.getMenu().removeItem(R.id.connect);
            linkMenu.setOnMenuItemClickListener(linkMenuListener);
            if (linkMenu.getMenu() instanceof MenuBuilder) {
                MenuBuilder menuBuilder = (MenuBuilder) linkMenu.getMenu();
                menuBuilder.setOptionalIconsVisible(true);
            }
        }
        linkMenu.show();
    }


    @Override
    public void response_success(int requestCode, byte[] responseBody) {
        LogUtil.log(requestCode, new String(responseBody));
        switch (requestCode) {
            case 0:
                // Code 0 carries both lists; if either is null or empty the method returns and the
                // spinners keep their earlier contents.
                String r = getData(responseBody);
                LogUtil.log("本地房源", JsonUtils.getJsonValue(r, "localHomeList"));
                LogUtil.log("第三方房源", JsonUtils.getJsonValue(r, "thirdHomeList"));
                houses = fromGson(r, House.class, "localHomeList");
                List<ThirdHouse> thirdHouses = fromGson(r, ThirdHouse.class, "thirdHomeList");


                if (thirdHouses == null || thirdHouses.isEmpty()) {
                    return;
                }
                if (houses == null || houses.isEmpty()) {
                    return;
                }
                LogUtil.log("houses", houses);
                LogUtil.log("thirdHouses", thirdHouses);
                // The selection is read before clearing; because ThirdHouse equality is by homeId,
                // indexOf finds the same home in the new list, and the listener is called directly
                // because Spinner fires no selection event when the position does not change.
                ThirdHouse selectItem = (ThirdHouse) yunding_house.getSelectedItem();
                thirdHouseArrayAdapter.clear();
                thirdHouseArrayAdapter.addAll(thirdHouses);
                if (selectItem != null && thirdHouses.indexOf(selectItem) != -1) {
                    int selection = thirdHouses.indexOf(selectItem);
                    LogUtil.log("找到此前selectItem", selection, selectItem);
                    yunding_house.setSelection(selection, true);
                    listener.onItemSelected(yunding_house, null, selection, 0);
                }

                break;
            case 1://跟2一样
            case 2:
                // Link and unlink replies reload only when show_result reports success.
                if (!show_result(responseBody, false)) {
                    return;
                }
                getNewDate();
                break;
            case 3:
                if (!show_result(responseBody, false)) {
                    return;
                }
                getNewDate();
                break;
            case 5:
                //退出云丁登陆状态
                show_result(responseBody, true);
                break;
            case 9:
                //登陆状态的检测
                try {
                    // loginStatus "0" means logged in and loads data; any other value stores the
                    // returned url in login_url and shows the login dialog, and a failure while
                    // reading the fields shows a toast instead.
                    String loginStatus = getData(responseBody, "loginStatus");
                    if (loginStatus.equals("0")) {
                        getNewDate();
                    } else {
                        login_url = getData(responseBody, "url");
                        if (unbind == null) {
                            unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, YdLinkHouseActivity.this, "提示", "小禾未获取到您的登录信息，是否登录？", loginListener);
                        }
                        if (!unbind.isShowing()) {
                            unbind.show();
                        }
                    }
                } catch (Exception e) {
                    show("登录信息错误，请重试");
                }
                break;
            case 12:
            // Central link and unlink replies reload without checking the result.
            case 13:
                LogUtil.log(getData(responseBody));
                getNewDate();
                break;

            default:
                break;
        }
    }

    @Override
    public void onViewVisable() {
        getShowWindow().setOutsideTouchable(false);
        yunding_house.setDropDownVerticalOffset(yunding_house.getHeight());
        yunding_house.setDropDownWidth(ScreenUtils.getScreenWidth(this) * 4 / 5);
        shuidi_house.setDropDownVerticalOffset(shuidi_house.getHeight());
        shuidi_house.setDropDownWidth(ScreenUtils.getScreenWidth(this) * 4 / 5);
    }

    /**
     * Set by case 9 of response_success and opened by loginListener's OK button.
     */
    String login_url;

    @Override
    public void response_error(int requestCode, String e) {
        LogUtil.log(e);
        show("服务器解析失败");
    }

    @Override
    public void response_no_success(int requestCode, int responseCode, String responseMessage) {
        super.response_no_success(requestCode, responseCode, responseMessage);
        switch (requestCode) {
            case 0:

                break;
            case 1:
            case 3:
                show("解关失败");
                break;
            case 2:
                show("关联失败");
                break;
            case 12:
                show("关联失败");
                break;
            case 13:
                show("解关失败");
                break;
            default:
                break;
        }

    }

    /**
     * Only the third-party spinner has a case; local-home selections change nothing here.
     */
    AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.yunding_house:
                    ThirdHouse thirdHouse = (ThirdHouse) parent.getAdapter().getItem(position);
                    // Rooms go to the list adapter before the empty check, so an empty home still
                    // updates the list before the toast.
                    thirdRoomAdapter.addData(thirdHouse.rooms);
                    houseArrayAdapter.clear();
                    LogUtil.log("选中的第三方房源的所有房间信息", thirdHouse.rooms);
                    LogUtil.log("第三方selected------->", thirdHouse, thirdHouse.homeId, thirdHouse.localHomeId);
                    if (thirdHouse.rooms == null || thirdHouse.rooms.isEmpty()) {
                        show(thirdHouse.homeName + "没有任何房源,请先添加房源");
                        return;
                    }
                    List<House> sameLocalHouse = new ArrayList<>();//适配到本地的房源
                    List<House> unlinkList = new ArrayList<>();

                    // An unlinked third-party home (empty localHomeId) collects every local home
                    // with an empty thirdHomeId; a linked one keeps only the first local home
                    // whose homeId equals localHomeId and stops there.
                    for (House h : houses) {
                        if (TextUtils.isEmpty(thirdHouse.localHomeId)) {//未关联,取未关联第三方的本地房源

                            if (TextUtils.isEmpty(h.thirdHomeId)) {
                                unlinkList.add(h);
                            }
                        } else {//localHomeId有,代表关联了，直接找本地房源
                            if (TextUtils.equals(thirdHouse.localHomeId, h.homeId)) {
                                sameLocalHouse.add(h);
                                break;//找到关联的，单独加入，其他无视
                            }
                        }
                    }
                    // With localHomeId "12" and local homes 7 and 12, only home 12 is listed; if
                    // no homeId matches, both lists are empty and the toast below is shown.
                    if (sameLocalHouse.isEmpty()) {
                        houseArrayAdapter.addAll(unlinkList);
                    } else {
                        houseArrayAdapter.addAll(sameLocalHouse);
                    }
                    if (houseArrayAdapter.getCount() == 0) {
                        show("没有找到可匹配的本地房源");
                    }
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            LogUtil.log(parent);
        }
    };

    @Override
    public void initListener() {
        yunding_house.setOnItemSelectedListener(listener);
        shuidi_house.setOnItemSelectedListener(listener);
    }

    @Override
    public void message(Message msg) {

    }

    AlertDialog unbind;
    /**
     * Cancel closes the dialog and also finishes the screen when the "isFromMain" extra is true;
     * OK opens YunDingLoginActivity with login_url.
     */
    View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    unbind.dismiss();
                    if (getIntent().getBooleanExtra("isFromMain", false)) {
                        finish();
                    }
                    break;
                case R.id.ok:

                    startActivity(new Intent(v.getContext(), YunDingLoginActivity.class).putExtra("title", "登录").putExtra("url", login_url));
                    unbind.dismiss();
                default:
                    break;
            }
        }
    };
}
