/*
 * Tests the 丰电 water meter screens in decentral (FENSAN) and central (JIZHONG) setups against
 * StubServer's iot tables. device stores a gateway or meter, bound to the account and a house when
 * one is given, and meter hangs a meter under a gateway through parentAmmeterId. set patches
 * stored fields, and floorGateway places a gateway on an apartment floor. Screens are started with
 * start, which waits until the screen's requestCount is 0, then driven through taps, popups and
 * dialogs. Results between screens are passed back by hand with receiveResult. Each test then
 * checks both the visible text and what the server stored.
 */
package com.velnevia.missouririver.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.HubsTest;
import com.velnevia.missouririver.mvcui.IntelligentWaterMeterActivity;
import com.velnevia.missouririver.mvcui.ZhinengyingjianActivity;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.otherui.fdwater.ChooseHouseInfoActivity;
import com.velnevia.missouririver.otherui.fdwater.FDFenTangRoomActivity;
import com.velnevia.missouririver.otherui.fdwater.FDFengTangActivity;
import com.velnevia.missouririver.otherui.fdwater.FDWaterAddAcvitity;
import com.velnevia.missouririver.otherui.fdwater.FDWaterChartActivity;
import com.velnevia.missouririver.otherui.fdwater.FDWaterDetailActivity;
import com.velnevia.missouririver.otherui.fdwater.FDWaterListActivity;
import com.velnevia.missouririver.otherui.fdwater.FDWaterMasterActivity;
import com.velnevia.missouririver.otherui.fdwater.JZFDDetailActivity;
import com.velnevia.missouririver.otherui.fdwater.JZFDWaterListActivity;
import com.velnevia.missouririver.otherui.fdwater.JZWaterHouseListActivity;
import com.velnevia.missouririver.ui.activity.ChooseGardenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** 丰电 water meters: a gateway (主表) per house with its cold and hot meters; adding a meter to one. */
public class FDWaterTest extends MainTest {

    /** A 丰电 device the platform holds: bound to the account when house is given, else in the maker's stock. */
    static JsonObject device(String code, String kind, JsonObject house) {
        // Without a house, the record holds only code and ammeterType, with no _account or status;
        // the add tests use such a record as an unbound device to add.
        JsonObject d = new JsonObject();
        d.addProperty("code", code);
        d.addProperty("ammeterType", kind);
        if (house != null) {
            d.addProperty("_account", account.get("id").getAsString());
            // Every house field is copied in, so houseId, names, structure type and any extras
            // that meter or floorGateway add become fields of the device.
            for (String k : house.keySet()) d.add(k, house.get(k));
            d.addProperty("status", "ON");
        }
        // Returns the stored record; the tests read its id from it.
        return StubServer.insert("iot", "fd_watermeters", d);
    }

    static JsonObject house(String mode) {
        JsonObject h = new JsonObject();
        // House 5 is the house that the decentral rooms and gateway rows below refer to.
        h.addProperty("houseId", 5);
        h.addProperty("houseName", "和平里5号");
        h.addProperty("area", "和平里");
        h.addProperty("houseStructureType", mode);
        return h;
    }

    static JsonObject meter(JsonObject gateway, String code, String type, double reading) {
        // The meter inherits the gateway's houseStructureType, so a meter under a FENSAN gateway
        // is FENSAN too. It is linked to the gateway by the gateway's id in parentAmmeterId.
        JsonObject h = house(StubServer.str(gateway, "houseStructureType"));
        h.add("parentAmmeterId", gateway.get("id"));
        h.addProperty("type", type);
        h.addProperty("price", 4.5);
        h.addProperty("reading", reading);
        // This fixed time is what the central test expects in the refresh_time label until a
        // refresh replaces it.
        h.addProperty("time", "2026-12-14 08:30:00");
        return device(code, "WATERMETER", h);
    }

    /** Stores these fields (name, value, ...) on the device. */
    static void set(JsonObject d, String... fields) {
        java.util.Map<String, String> at = new java.util.HashMap<>();
        // Pairs are read only while i + 1 is in range, so a trailing name without a value is
        // dropped. All values are sent as strings, for example roomId "7".
        for (int i = 0; i + 1 < fields.length; i += 2) at.put(fields[i], fields[i + 1]);
        StubServer.update("iot", "fd_watermeters", d.get("id").getAsInt(), at);
    }

    /** The gateway's meters, as its list row opens them. */
    static FDWaterDetailActivity detail(JsonObject gw) {
        // The gateway's id is passed as the string extra watermeterId.
        return start(FDWaterDetailActivity.class, new Intent().putExtra("watermeterId", gw.get("id").getAsString()));
    }

    /** Types a device code on the add form and waits for the platform's answer. */
    static void query(FDWaterAddAcvitity add, String code) {
        ((EditText) add.findViewById(R.id.edit_query)).setText(code);
        // Advances the main looper's clock by 1.6 seconds so any work the screen delays after the
        // text changes gets to run. replies then waits for the resulting request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        replies(add);
    }

    /** Enters the price and adds the meter: it is then bound under the gateway; its record. */
    static JsonObject added(FDWaterAddAcvitity add, String price, JsonObject stock, JsonObject gw) {
        ((EditText) add.findViewById(R.id.price)).setText(price);
        // Tapping add sends the binding; replies waits for it before the toast and the stored
        // record are checked.
        add.findViewById(R.id.add).performClick();
        replies(add);
        assertEquals("水表添加完成", ShadowToast.getTextOfLatestToast());
        JsonObject bound = StubServer.get("iot", "fd_watermeters", stock.get("id").getAsInt());
        // The bound device must now carry the gateway's id as parentAmmeterId; both values are
        // compared as strings.
        assertEquals(gw.get("id").getAsString(), StubServer.str(bound, "parentAmmeterId"));
        return bound;
    }

    /** The device screens keep their calls, so only the open count tells that the replies are in. */
    public static <T extends HanBaseActivity> T start(Class<T> screen, Intent intent) {
        // Unlike ScheduleTest.open, this waits on requestCount alone, so it only fits screens that
        // keep that count.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        replies(activity);
        return activity;
    }

    public static void replies(HanBaseActivity screen) {
        // The first idle runs the work queued by setup or a tap. The last idle runs UI updates
        // posted along with the final reply.
        idle();
        waitFor("the replies of " + screen.getClass().getSimpleName(), () -> screen.requestCount == 0);
        idle();
    }

    /** The lists under a view, in the order they were added (a pager's pages in order). */
    static java.util.List<RecyclerView> lists(View v, java.util.List<RecyclerView> found) {
        // Depth-first, with children in index order, so a pager's pages appear in their child
        // order. A found RecyclerView's own children are not searched.
        if (v instanceof RecyclerView) found.add((RecyclerView) v);
        else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) lists(((android.view.ViewGroup) v).getChildAt(i), found);
        }
        return found;
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void decentralHouseGatewayThenItsMeters() {
        // Sets the app's static user from the account before any screen reads it.
        MyApp.sUser.user = account.get("user").getAsInt();
        JsonObject gw = device("GW01", "GATEWAY", house("FENSAN"));
        meter(gw, "WM01", "COLD", 12.5);
        meter(gw, "WM02", "HEAT", 3.25);
        // Opens the hub for 智能硬件 and taps its 智能水表 entry; the Intent that tap produced is what
        // gets started.
        Intent intent = HubsTest.tap(HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件"), "智能水表");
        FDWaterListActivity list = start(FDWaterListActivity.class, intent);
        View row = rows((RecyclerView) list.findViewById(R.id.rvMeter)).get(0);
        assertEquals("和平里5号", text(row, R.id.location));
        // The house row counts two devices, the cold and the hot meter added under the gateway.
        assertEquals("设备:    2", text(row, R.id.online_count));
        row.performClick();
        FDWaterMasterActivity master = start(FDWaterMasterActivity.class, next(list));
        assertEquals("GW01(网关)", text(master, R.id.gate_code));
        assertEquals("WM01(冷水表)", text(master, R.id.cold_code));
        // The master screen shows the cold code WM01 and the hot reading 3.25. The detail screen
        // then shows WM02 as the hot device and 12.5 as the cold (ice) reading.
        assertEquals("当前读数：3.25吨", text(master, R.id.hot_current));
        master.findViewById(R.id.llContain).performClick();
        FDWaterDetailActivity detail = start(FDWaterDetailActivity.class, next(master));
        assertEquals("WM02", text(detail, R.id.hotDeviceCode));
        assertEquals("当前读数：12.5吨", text(detail, R.id.ice_current_count));
        assertEquals("单价：4.5 元/吨", text(detail, R.id.ice_price));
    }

    @Test
    public void unbindingTheColdMeterPutsItBackInStock() {
        JsonObject gw = device("GW01", "GATEWAY", house("FENSAN"));
        meter(gw, "WM01", "COLD", 12.5);
        meter(gw, "WM02", "HEAT", 3.25);
        HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件"); // the account's permissions come with the main screen
        FDWaterDetailActivity detail = detail(gw);
        // right_pic opens a popup whose content is either the list itself or a group whose first
        // child is the list. Row 0 is taken, and the toast checked below shows that it unbinds the
        // cold meter.
        detail.titleBar.findViewById(R.id.right_pic).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) (pop instanceof ListView ? pop : ((android.view.ViewGroup) pop).getChildAt(0))).performItemClick(null, 0, 0);
        // The ok button of the confirmation dialog sends the unbind.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        replies(detail);
        assertEquals("冷水表已解绑", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.iceWaterCard).getVisibility());
        for (JsonObject d : StubServer.all("iot", "fd_watermeters")) {
            // The unbound meter keeps its record, but its _account must read as an empty string.
            if (StubServer.str(d, "code").equals("WM01")) assertEquals("", StubServer.str(d, "_account"));
        }
    }

    /** Once the cold meter is unbound, the unbind menu offers only the hot one. */
    @Test
    public void theMenuNoLongerOffersAnUnboundMeter() {
        JsonObject gw = device("GW01", "GATEWAY", house("FENSAN"));
        meter(gw, "WM01", "COLD", 12.5);
        meter(gw, "WM02", "HEAT", 3.25);
        HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        FDWaterDetailActivity detail = detail(gw);
        for (int i = 0; i < 2; i++) {
            detail.titleBar.findViewById(R.id.right_pic).performClick();
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ListView items = (ListView) (pop instanceof ListView ? pop : ((android.view.ViewGroup) pop).getChildAt(0));
            // The first pass offers both meters (2) and the second only the one left (1). Row 0 is
            // always taken, so cold is unbound first and hot second.
            assertEquals(2 - i, items.getAdapter().getCount());
            items.performItemClick(null, 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            replies(detail);
        }
        assertEquals("热水表已解绑", ShadowToast.getTextOfLatestToast());
        for (JsonObject d : StubServer.all("iot", "fd_watermeters")) {
            // Both meter codes start with WM, so only the gateway GW01 is left out of this check.
            if (StubServer.str(d, "code").startsWith("WM")) assertEquals("", StubServer.str(d, "_account"));
        }
    }

    @Test
    public void theHotPriceIsRequiredThenStored() {
        JsonObject gw = device("GW01", "GATEWAY", house("FENSAN"));
        JsonObject hot = meter(gw, "WM02", "HEAT", 3.25);
        FDWaterDetailActivity detail = detail(gw);
        detail.findViewById(R.id.hot_price_edit).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText price = dialog.findViewById(R.id.edittext_price_dialog);
        // An empty price must be refused with a toast. The retry with 6.5 must then show on the
        // screen and be stored.
        price.setText("");
        dialog.findViewById(R.id.change_price).performClick();
        assertEquals("请输入水费单价", ShadowToast.getTextOfLatestToast());
        price.setText("6.5");
        dialog.findViewById(R.id.change_price).performClick();
        replies(detail);
        assertEquals("单价：6.5 元/吨", text(detail, R.id.hot_price));
        assertEquals("6.5", StubServer.str(StubServer.get("iot", "fd_watermeters", hot.get("id").getAsInt()), "price"));
    }

    /**
     * Builds a gateway with one cold public meter, plus one fd_shares row per room name, each for
     * room 7 at 10 percent. It then opens the share screen through the detail's ice_using_edit.
     */
    static FDFengTangActivity sharing(String... rooms) {
        JsonObject gw = device("GW01", "GATEWAY", house("FENSAN"));
        JsonObject pub = meter(gw, "WM01", "COLD", 12.5);
        for (String r : rooms) {
            JsonObject sh = new JsonObject();
            sh.add("ammeterId", pub.get("id"));
            sh.addProperty("roomId", 7);
            sh.addProperty("roomName", r);
            sh.addProperty("ammeterCode", "WM" + r);
            sh.addProperty("sharePercentage", 10);
            StubServer.insert("iot", "fd_shares", sh);
        }
        FDWaterDetailActivity detail = detail(gw);
        detail.findViewById(R.id.ice_using_edit).performClick();
        return start(FDFengTangActivity.class, next(detail));
    }

    @Test
    public void aPublicMetersUseSharedEvenlyOverItsRooms() {
        FDFengTangActivity sharing = sharing("房间A");
        // Index 0 is the gateway, the first device that sharing stored.
        JsonObject gw = StubServer.all("iot", "fd_watermeters").get(0);
        // Adds meters WR7 and WR8 for rooms 7 and 8, named 'A' + 0 = 房间A and 'A' + 1 = 房间B.
        for (int room = 7; room <= 8; room++) {
            set(meter(gw, "WR" + room, "COLD", 1), "roomId", String.valueOf(room), "roomName", "房间" + (char) ('A' + room - 7));
        }
        sharing.findViewById(R.id.add_share_room).performClick();
        Intent toRooms = next(sharing);
        FDFenTangRoomActivity pick = start(FDFenTangRoomActivity.class, toRooms);
        java.util.List<View> rooms = rows((RecyclerView) pick.findViewById(R.id.recycleView_a));
        // The pick list is expected to offer only room 8's meter, since room 7 already has a
        // share.
        assertEquals(1, rooms.size());
        assertEquals("房间B        (WR8)", text(rooms.get(0), R.id.deviceName));
        rooms.get(0).performClick();
        pick.titleBar.findViewById(R.id.right_click).performClick();
        // The pick screen's result goes back to the share screen by hand, with the Intent that
        // started it.
        shadowOf(sharing).receiveResult(toRooms, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // share spreads the use over the rooms and right_click saves it. With two rooms each gets
        // 100 / 2, stored as "50.0".
        sharing.findViewById(R.id.share).performClick();
        sharing.titleBar.findViewById(R.id.right_click).performClick();
        replies(sharing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        java.util.List<JsonObject> shares = StubServer.all("iot", "fd_shares");
        assertEquals(2, shares.size());
        assertEquals("房间B", StubServer.str(shares.get(1), "roomName"));
        assertEquals("50.0", StubServer.str(shares.get(1), "sharePercentage"));
    }

    @Test
    public void sharesThatDoNotMakeAHundredAreRefused() {
        // Three rooms at 10 each total 30, so saving must be refused and the first stored share
        // must stay "10".
        FDFengTangActivity sharing = sharing("房间A", "房间B", "房间C");
        sharing.findViewById(R.id.share).performClick();
        sharing.titleBar.findViewById(R.id.right_click).performClick();
        assertEquals("分摊百分比总合必须等于100%", ShadowToast.getTextOfLatestToast());
        assertEquals("10", StubServer.str(StubServer.all("iot", "fd_shares").get(0), "sharePercentage"));
    }

    @Test
    public void aMetersDailyUseWithItsShare() {
        JsonObject gw = device("GW01", "GATEWAY", house("FENSAN"));
        JsonObject cold = meter(gw, "WM01", "COLD", 12.5);
        java.time.LocalDate today = java.time.LocalDate.now();
        // Each row is {days ago, initPower, lastPower, sharePower}: today 10.5 to 12.5 with 0.5
        // shared, yesterday 10 to 10.5, and twenty days ago 1 to 9.
        for (double[] d : new double[][]{{0, 10.5, 12.5, 0.5}, {1, 10, 10.5, 0}, {20, 1, 9, 0}}) {
            JsonObject r = new JsonObject();
            r.add("ammeterId", cold.get("id"));
            r.addProperty("date", today.minusDays((long) d[0]).toString());
            r.addProperty("initPower", d[1]);
            r.addProperty("lastPower", d[2]);
            r.addProperty("sharePower", d[3]);
            StubServer.insert("iot", "fd_readings", r);
        }
        FDWaterDetailActivity detail = detail(gw);
        detail.findViewById(R.id.ice_water_mingxi).performClick();
        FDWaterChartActivity chart = start(FDWaterChartActivity.class, next(detail));
        java.util.List<View> rows = rows((RecyclerView) chart.findViewById(R.id.rv_power_house));
        // Two rows are expected, so the twenty-day-old reading must fall outside the chart, and
        // today's row comes first.
        assertEquals(2, rows.size());
        assertEquals(today.toString(), text(rows.get(0), R.id.tvnnn1));
        // Today's use is 12.5 - 10.5 = 2.0, plus the 0.5 share, giving 2.5.
        assertEquals("2.5", text(rows.get(0), R.id.tvnnn5));
    }

    @Test
    public void decentralAddAMeterToAGardenHouseRoom() {
        MyApp.sUser.user = account.get("user").getAsInt();
        JsonObject gw = device("GW01", "GATEWAY", house("FENSAN"));
        JsonObject stock = device("WM09", "WATERMETER", null);
        JsonObject room = new JsonObject();
        room.addProperty("_account", account.get("id").getAsString());
        room.addProperty("house_id", 5);
        room.addProperty("name", "房间B");
        // A room in house 5, the gateway's house, so the add form can offer it once that house is
        // picked.
        room = StubServer.insert("fs", "api/v1/rooms", room);

        ZhinengyingjianActivity hub = HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        // Opens the hub's popup, taps name3, then confirms with the dialog's sb button to reach
        // the add form.
        hub.titleBar.findViewById(R.id.right_pic).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.name3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sb).performClick();
        FDWaterAddAcvitity add = start(FDWaterAddAcvitity.class, next(hub));
        query(add, "WM09");
        // A code found in stock reveals the house choice.
        assertEquals(View.VISIBLE, add.findViewById(R.id.llSelect_main).getVisibility());

        add.findViewById(R.id.zhubiao).performClick();
        Intent toGarden = next(add);
        // Built directly instead of through start; its readiness is judged by its garden list
        // instead.
        ChooseGardenActivity garden = Robolectric.buildActivity(ChooseGardenActivity.class, toGarden).setup().get();
        // while loading, the list is swapped out for the loading view
        waitFor("the gardens", () -> garden.findViewById(R.id.rvHouse) != null && !rows((RecyclerView) garden.findViewById(R.id.rvHouse)).isEmpty());
        RecyclerView gardens = garden.findViewById(R.id.rvHouse);
        assertEquals("和平里", text(rows(gardens).get(0), R.id.title));
        rows(gardens).get(0).performClick();
        Intent toHouse = next(garden);
        assertEquals("和平里", toHouse.getStringExtra("area_name"));
        ChooseHouseInfoActivity houses = start(ChooseHouseInfoActivity.class, toHouse);
        // The second list found in the pager holds the gateway row.
        RecyclerView free = lists(houses.findViewById(R.id.viewpager), new java.util.ArrayList<>()).get(1);
        View gwRow = rows(free).get(0);
        assertEquals("GW01", text(gwRow, R.id.device_code));
        gwRow.performClick();
        Intent picked = shadowOf(houses).getResultIntent();
        // Results are passed back down the chain by hand: the house pick to the garden screen,
        // then the garden screen's own result code and Intent to the add form.
        shadowOf(garden).receiveResult(toHouse, Activity.RESULT_OK, picked);
        shadowOf(add).receiveResult(toGarden, shadowOf(garden).getResultCode(), shadowOf(garden).getResultIntent());
        assertEquals("和平里5号", text(add, R.id.houseName));

        add.findViewById(R.id.roomName).performClick();
        replies(add);
        // The room choice is an AlertDialog list whose row 0 is 房间B.
        ListView rooms = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        rooms.performItemClick(null, 0, 0);
        assertEquals("房间B", text(add, R.id.roomName));
        // rb2 selects the meter type, and the stored type is expected to be HEAT.
        add.findViewById(R.id.rb2).performClick();
        JsonObject bound = added(add, "5.5", stock, gw);
        assertEquals("HEAT", StubServer.str(bound, "type"));
        assertEquals("房间B", StubServer.str(bound, "roomName"));
        assertEquals("5.5", StubServer.str(bound, "price"));
    }

    /** Rooms listed for one house, then another house picked: the room list shows, and sets, the new house's room. */
    @Test
    public void theRoomListFollowsTheHousePickedLast() {
        MyApp.sUser.user = account.get("user").getAsInt();
        // One room each for houses 5 and 6, so the list shows which house it was loaded for.
        for (String[] r : new String[][]{{"5", "房间B"}, {"6", "房间D"}}) {
            JsonObject room = new JsonObject();
            room.addProperty("_account", account.get("id").getAsString());
            room.addProperty("house_id", Integer.parseInt(r[0]));
            room.addProperty("name", r[1]);
            StubServer.insert("fs", "api/v1/rooms", room);
        }
        FDWaterAddAcvitity add = start(FDWaterAddAcvitity.class, new Intent());
        ListView rooms = null;
        // House 5 is picked and its rooms listed, then house 6. The dialog shown last must list
        // house 6's room, not house 5's.
        for (int house = 5; house <= 6; house++) {
            add.findViewById(R.id.zhubiao).performClick();
            shadowOf(add).receiveResult(next(add), Activity.RESULT_OK, new Intent().putExtra("house_id", house).putExtra("house_info", "和平里" + house + "号"));
            add.findViewById(R.id.roomName).performClick();
            replies(add);
            rooms = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        }
        assertEquals("房间D", rooms.getAdapter().getItem(0).toString());
        rooms.performItemClick(null, 0, 0);
        assertEquals("房间D", text(add, R.id.roomName));
    }

    static JsonObject floorGateway() {
        // Replaces houseId 5 with 3 and adds floor 2, so the gateway sits on a floor of an
        // apartment.
        JsonObject h = house("JIZHONG");
        h.addProperty("houseId", 3);
        h.addProperty("houseName", "阳光公寓");
        h.addProperty("floorId", 2);
        h.addProperty("floorName", "2层");
        return device("GW02", "GATEWAY", h);
    }

    @Test
    public void centralApartmentFloorRoomsThenARoomsMeters() {
        login("centralize_mode");
        // device_water 1 leads the hub to the 丰电 list in central mode; the brand test expects
        // switching away to store 0.
        prefs().edit().putInt("device_water", 1).commit();
        MyApp.sUser.user = account.get("user").getAsInt();
        JsonObject gw = floorGateway();
        // Both meters get floorId 2, roomId 7 and roomName 201, so they appear in one room row.
        for (String[] m : new String[][]{{"WM01", "COLD", "12.5"}, {"WM02", "HEAT", "3.25"}}) {
            set(meter(gw, m[0], m[1], Double.parseDouble(m[2])), "floorId", "2", "roomId", "7", "roomName", "201");
        }
        Intent intent = HubsTest.tap(HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件"), "智能水表");
        JZFDWaterListActivity list = start(JZFDWaterListActivity.class, intent);
        View row = rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0);
        assertEquals("201", text(row, R.id.room_name));
        assertEquals("当前读数：12.5吨", text(row, R.id.water_weight1));
        assertEquals("当前读数：3.25吨", text(row, R.id.water_weight2));
        row.findViewById(R.id.ll_item_water).performClick();
        JZFDDetailActivity detail = start(JZFDDetailActivity.class, next(list));
        assertEquals("房源：阳光公寓   201", text(detail, R.id.room_name));
        assertEquals("热水单价：4.5元/吨", text(detail, R.id.hot_unit_price));
        View card = rows((RecyclerView) detail.findViewById(R.id.rvWaterMeter)).get(0);
        assertEquals("当前读数：12.5吨", text(card, R.id.current_count));
        assertEquals("更新时间：2026-12-14 08:30:00", text(card, R.id.refresh_time));
        // The refresh must answer with the toast and change the update time shown from the seeded
        // value.
        card.findViewById(R.id.refresh).performClick();
        replies(detail);
        assertEquals("读数已更新，正在重新读取", ShadowToast.getTextOfLatestToast());
        assertNotEquals("更新时间：2026-12-14 08:30:00", text(rows((RecyclerView) detail.findViewById(R.id.rvWaterMeter)).get(0), R.id.refresh_time));
    }

    @Test
    public void choosingTheOtherBrandIsRemembered() {
        login("centralize_mode");
        prefs().edit().putInt("device_water", 1).commit();
        Intent intent = HubsTest.tap(HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件"), "智能水表");
        JZFDWaterListActivity list = start(JZFDWaterListActivity.class, intent);
        android.widget.Spinner brand = spinner(list.titleBar);
        // Selects the row whose item equals 云丁水表. The layout that follows lets the spinner deliver
        // that selection to its listener.
        for (int i = 0; i < brand.getCount(); i++) if ("云丁水表".equals(brand.getItemAtPosition(i))) brand.setSelection(i);
        layout(list.getWindow().getDecorView());
        idle();
        // The new brand choice is stored, and the next screen started is the other brand's meter
        // screen.
        assertEquals(0, prefs().getInt("device_water", 1));
        assertEquals(IntelligentWaterMeterActivity.class.getName(), screenOf(next(list)));
    }

    static android.widget.Spinner spinner(View v) {
        // Depth-first; returns the first Spinner found, or null when there is none.
        if (v instanceof android.widget.Spinner) return (android.widget.Spinner) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.Spinner s = spinner(((android.view.ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    @Test
    public void centralAddAMeterToAFloorGateway() {
        login("centralize_mode");
        MyApp.sUser.user = account.get("user").getAsInt();
        JsonObject gw = floorGateway();
        JsonObject stock = device("WM09", "WATERMETER", null);
        FDWaterAddAcvitity add = start(FDWaterAddAcvitity.class, new Intent());
        query(add, "WM09");
        add.findViewById(R.id.zhubiao).performClick();
        Intent toHouses = next(add);
        JZWaterHouseListActivity houses = start(JZWaterHouseListActivity.class, toHouses);
        // The first row of the second list in the pager is the floor gateway.
        View gwRow = rows(lists(houses.findViewById(R.id.viewpager), new java.util.ArrayList<>()).get(1)).get(0);
        assertEquals("阳光公寓        2层", text(gwRow, R.id.device_position));
        gwRow.performClick();
        shadowOf(add).receiveResult(toHouses, Activity.RESULT_OK, shadowOf(houses).getResultIntent());
        // A floor gateway in central mode keeps the room choice hidden.
        assertEquals(View.GONE, add.findViewById(R.id.hidden_room_layout).getVisibility());
        // No type is chosen, so COLD is expected by default, and floorId 2 must come from the
        // gateway.
        JsonObject bound = added(add, "6", stock, gw);
        assertEquals("COLD", StubServer.str(bound, "type"));
        assertEquals("2", StubServer.str(bound, "floorId"));
    }

    @Test
    public void anUnknownOrBoundCodeHidesTheHouseChoice() {
        JsonObject gw = device("GW01", "GATEWAY", house("FENSAN"));
        meter(gw, "WM01", "COLD", 1);
        FDWaterAddAcvitity add = start(FDWaterAddAcvitity.class, new Intent());
        // The unknown code WM77 and the bound WM01 each produce their own toast and keep the house
        // choice hidden; the same form is reused for both.
        for (String[] c : new String[][]{{"WM77", "设备编号不存在"}, {"WM01", "该设备已被绑定"}}) {
            query(add, c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, add.findViewById(R.id.llSelect_main).getVisibility());
        }
    }
}
