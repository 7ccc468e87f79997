/*
 * Drives the centralized-mode water meter screens under Robolectric against StubServer rows. The
 * tests cover a room's list row and detail, reading a meter on demand, recharging a rented room,
 * day-by-day use with its wider date search, an apartment's gateways, and a room whose only meter
 * is an offline hot one. Each test seeds meters with meter before calling list, which logs in,
 * sets device_water, runs WaterMeterTest.linkedToYunding and opens the 智能水表 hub entry; detail then
 * opens the first row's meters. Requests take effect only once FDWaterTest.replies delivers them,
 * so stored values are checked after that call.
 */
package com.velnevia.missouririver.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.DbChargeActivity;
import com.velnevia.missouririver.mvcui.HubsTest;
import com.velnevia.missouririver.mvcui.IntelligentWaterMeterActivity;
import com.velnevia.missouririver.mvcui.WaterMeterDetailActivity;
import com.velnevia.missouririver.mvcui.WaterMeterTest;
import com.velnevia.missouririver.mvcui.ZhinengyingjianActivity;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.otherui.GateDetailActivity;
import com.velnevia.missouririver.otherui.WaterMoreActivity;
import com.velnevia.missouririver.otherui.WaterUseDetail;
import com.velnevia.missouririver.otherui.WaterGateInfoActivity;
import com.velnevia.missouririver.otherui.WaterGateListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Own-brand meters, 集中式: a room's cold and hot meters with prices and pay mode; reading a meter now. */
public class WaterDetailTest extends MainTest {

    /**
     * Builds on WaterMeterTest.meter for room 201. Type 1 is the cold meter and any other type the
     * hot one; the type decides the price (4.5 cold, 20 hot) and the YD1 or YD2 code, and both sit
     * behind gateway GW7. The online value is stored as onoffStatus (1 online, 0 offline as the
     * tests read it), and updateAt holds a fixed value that the refresh tests compare against.
     */
    static JsonObject meter(int type, double amount, int online) {
        JsonObject w = WaterMeterTest.meter("201", type, amount);
        w.addProperty("waterUuid", "YD" + type);
        w.addProperty("gatewayUuId", "GW7");
        w.addProperty("price", type == 1 ? 4.5 : 20);
        w.addProperty("onoffStatus", online);
        w.addProperty("updateAt", "2026-12-14 08:30");
        return w;
    }

    static IntelligentWaterMeterActivity list() {
        login("centralize_mode");
        // A device_water value of 0 makes the 智能水表 entry open IntelligentWaterMeterActivity, which
        // the assertion below checks before the screen starts.
        prefs().edit().putInt("device_water", 0).commit();
        WaterMeterTest.linkedToYunding();
        Intent intent = HubsTest.tap(HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件"), "智能水表");
        assertEquals(IntelligentWaterMeterActivity.class.getName(), screenOf(intent));
        // The user id is set after the hub tap resolves and before the list starts.
        MyApp.sUser.user = account.get("user").getAsInt();
        return FDWaterTest.start(IntelligentWaterMeterActivity.class, intent);
    }

    static WaterMeterDetailActivity detail() {
        return detail(list());
    }

    /** A room's meters, as its row in the list opens them. */
    static WaterMeterDetailActivity detail(IntelligentWaterMeterActivity list) {
        rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0).findViewById(R.id.ll_item_water).performClick();
        Intent toDetail = next(list);
        // The row opens the detail of room 7, the room that WaterMeterTest.meter seeds.
        assertEquals(7, toDetail.getIntExtra("room_id", 0));
        return FDWaterTest.start(WaterMeterDetailActivity.class, toDetail);
    }

    /** From the 智能硬件 hub: the rooms of a floor with their cold and hot meters, then one room's meters. */
    @Test
    public void aRoomsMetersThenReadingTheColdOne() {
        JsonObject cold = meter(1, 12.5, 1);
        meter(2, 3.25, 1);
        IntelligentWaterMeterActivity list = list();
        View row = rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0);
        assertEquals("201", text(row, R.id.room_name));
        // The balance shown belongs to the room as carried by the seeded meters; readings are
        // shown with two decimals.
        assertEquals("(余额:35.50元)", text(row, R.id.tv_balance));
        assertEquals("当前读数：12.50吨", text(row, R.id.water_weight1));
        assertEquals("当前读数：3.25吨", text(row, R.id.water_weight2));
        WaterMeterDetailActivity detail = detail(list);
        assertEquals("房间：阳光公寓 201", FDWaterTest.text(detail, R.id.room_name));
        assertEquals("当前读数：12.50吨", FDWaterTest.text(detail, R.id.ice_current_count));
        assertEquals("当前读数：3.25吨", FDWaterTest.text(detail, R.id.hot_current_count));
        // The hot price of 20 from meter is shown as 20.0.
        assertEquals("热水单价：20.0元/吨", FDWaterTest.text(detail, R.id.hot_unit_price));
        assertEquals("付费方式：预付费", FDWaterTest.text(detail, R.id.pay_method));
        assertEquals("余额：35.50元", FDWaterTest.text(detail, R.id.current_money));
        detail.findViewById(R.id.ice_refresh).performClick();
        FDWaterTest.replies(detail);
        assertEquals("正在刷新...", ShadowToast.getTextOfLatestToast());
        // Refreshing the cold meter makes its stored updateAt differ from the seeded value, which
        // is how a fresh reading is detected.
        assertNotEquals("2026-12-14 08:30", StubServer.str(StubServer.get("iot", "watermeters", cold.get("id").getAsInt()), "updateAt"));
    }

    @Test
    public void aRentedRoomIsRechargedAndTheBalanceGrows() {
        JsonObject cold = meter(1, 12.5, 1);
        java.util.Map<String, String> renter = new java.util.HashMap<>();
        renter.put("contractStatus", "active");
        renter.put("customerName", "李四");
        renter.put("startTime", "2026-12-01");
        // An active contract with a customer name and start day is written onto the cold meter, so
        // the detail shows a renter.
        StubServer.update("iot", "watermeters", cold.get("id").getAsInt(), renter);
        WaterMeterDetailActivity detail = detail();
        assertEquals("租客：李四", FDWaterTest.text(detail, R.id.zukeName));
        detail.findViewById(R.id.add_money).performClick();
        Intent pay = next(detail);
        assertEquals(7, pay.getIntExtra("room_id", 0));
        DbChargeActivity charge = FDWaterTest.start(DbChargeActivity.class, pay);
        ((android.widget.EditText) charge.findViewById(R.id.etMoney)).setText("20");
        ((android.view.ViewGroup) charge.findViewById(R.id.radioGroup)).getChildAt(0).performClick();
        // The amount 20 and the first payment option are set before paying.
        charge.findViewById(R.id.tvPay).performClick();
        FDWaterTest.replies(charge);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // The balance grows by the 20 paid: 35.5 + 20 = 55.5.
        assertEquals("55.5", StubServer.str(StubServer.get("iot", "watermeters", cold.get("id").getAsInt()), "balance"));
    }

    @Test
    public void aMetersUseOfTheWeekByDay() {
        JsonObject cold = meter(1, 12.5, 1);
        java.time.LocalDate today = java.time.LocalDate.now();
        // Each triple holds days before today, the initial reading and the last reading. Today
        // uses 12.5 − 10.5 = 2.0 tons, yesterday 0.5 and the day nine days back 8.
        double[][] days = {{0, 10.5, 12.5}, {1, 10, 10.5}, {9, 1, 9}};
        for (double[] d : days) {
            JsonObject r = new JsonObject();
            r.add("watermeterId", cold.get("id"));
            r.addProperty("date", today.minusDays((long) d[0]).format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd")));
            r.addProperty("initial", d[1]);
            r.addProperty("last", d[2]);
            StubServer.insert("iot", "water_readings", r);
        }
        WaterMeterDetailActivity detail = detail();
        detail.findViewById(R.id.ice_water_mingxi).performClick();
        WaterUseDetail use = FDWaterTest.start(WaterUseDetail.class, next(detail));
        java.util.List<View> rows = rows((RecyclerView) use.findViewById(R.id.rv_power_house));
        // The week's list holds only today and yesterday, because the reading nine days back falls
        // outside it.
        assertEquals(2, rows.size());
        assertEquals(today.format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd")), text(rows.get(0), R.id.tvnnn1));
        assertEquals("2.0", text(rows.get(0), R.id.tvnnn4));
        // At the cold price of 4.5, today's 2.0 tons cost 2.0 × 4.5 = 9.0.
        assertEquals("9.0", text(rows.get(0), R.id.tvnnn5));

        use.titleBar.findViewById(R.id.right_click).performClick();
        WaterMoreActivity more = FDWaterTest.start(WaterMoreActivity.class, next(use));
        search(more, today.minusDays(30), today);
        // A 30-day search covers all three readings.
        assertEquals(3, rows((RecyclerView) more.findViewById(R.id.rv_power_more)).size());
    }

    /** 更多: the start and end days picked in their date dialogs, then 查询 and its replies. */
    private static void search(WaterMoreActivity more, java.time.LocalDate from, java.time.LocalDate to) {
        // Sets the start day first and then the end day, each through its own date dialog.
        for (Object[] pick : new Object[][]{{R.id.tv_start_time, from}, {R.id.tv_end_time, to}}) {
            more.findViewById((Integer) pick[0]).performClick();
            java.time.LocalDate day = (java.time.LocalDate) pick[1];
            android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months are zero-based, hence getMonthValue() − 1.
            picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // idle lets the dialog's callback set the day before the next pick or the search.
            idle();
        }
        more.findViewById(R.id.tvGetSearch).performClick();
        FDWaterTest.replies(more);
    }

    /** 更多: a search over days without readings empties the list that the opening week filled. */
    @Test
    public void aSearchWithoutReadingsEmptiesTheList() {
        JsonObject cold = meter(1, 12.5, 1);
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonObject r = new JsonObject();
        r.add("watermeterId", cold.get("id"));
        r.addProperty("date", today.format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd")));
        r.addProperty("initial", 10.5);
        r.addProperty("last", 12.5);
        StubServer.insert("iot", "water_readings", r);
        WaterMeterDetailActivity detail = detail();
        detail.findViewById(R.id.ice_water_mingxi).performClick();
        WaterUseDetail use = FDWaterTest.start(WaterUseDetail.class, next(detail));
        use.titleBar.findViewById(R.id.right_click).performClick();
        WaterMoreActivity more = FDWaterTest.start(WaterMoreActivity.class, next(use));
        // The opening week shows today's single reading.
        assertEquals(1, rows((RecyclerView) more.findViewById(R.id.rv_power_more)).size());
        search(more, today.minusDays(60), today.minusDays(40));
        // A search from 60 to 40 days ago finds nothing and replaces the rows instead of adding to
        // them.
        assertEquals(0, rows((RecyclerView) more.findViewById(R.id.rv_power_more)).size());
    }

    @Test
    public void theApartmentsGatewaysThenOneGatewaysMeters() {
        JsonObject g = new JsonObject();
        g.addProperty("homeId", 3);
        g.addProperty("houseName", "阳光公寓");
        g.addProperty("uuid", "GW7");
        g.addProperty("onoffStatus", 1);
        g = StubServer.insert("iot", "water_gateways", g);
        for (JsonObject m : new JsonObject[]{meter(1, 12.5, 1), meter(2, 3.25, 0)}) {
            // Both meters are bound to the gateway by its stored id; the cold one is online and
            // the hot one offline.
            StubServer.update("iot", "watermeters", m.get("id").getAsInt(), java.util.Collections.singletonMap("smartGatewayId", g.get("id").getAsString()));
        }
        IntelligentWaterMeterActivity list = list();
        list.findViewById(R.id.gate_way_id).performClick();
        Intent toGateways = next(list);
        // The gateway list opens for house 3, the gateway's homeId.
        assertEquals(3, toGateways.getIntExtra("house_id", 0));
        WaterGateListActivity gateways = FDWaterTest.start(WaterGateListActivity.class, toGateways);
        View row = rows((RecyclerView) gateways.findViewById(R.id.recycleView)).get(0);
        assertEquals("网关编码：GW7", text(row, R.id.gate_code));
        // Two meters are bound and only the cold one is online, which the row shows as 1/2.
        assertEquals("绑定设备：1/2", text(row, R.id.device_num));
        row.findViewById(R.id.llItem_gate).performClick();
        GateDetailActivity gateway = FDWaterTest.start(GateDetailActivity.class, next(gateways));
        // The gateway detail keeps its meters in lists inside a ViewPager; the second row of the
        // first list is the hot meter.
        View meter = rows(FDWaterTest.lists(gateway.findViewById(R.id.viewpager), new java.util.ArrayList<>()).get(0)).get(1);
        assertEquals("热水表: YD2", text(meter, R.id.water_code));
        assertEquals("离线", text(meter, R.id.online_status));
        gateway.titleBar.findViewById(R.id.right_pic).performClick();
        WaterGateInfoActivity info = FDWaterTest.start(WaterGateInfoActivity.class, next(gateway));
        assertEquals("网关编号： GW7", FDWaterTest.text(info, R.id.deviceCode));
        assertEquals("网关状态： 在线", FDWaterTest.text(info, R.id.deviceStatus));
    }

    @Test
    public void aRoomWithOnlyAnOfflineHotMeterHidesTheColdCardAndIsNotRead() {
        JsonObject hot = meter(2, 3.25, 0);
        WaterMeterDetailActivity detail = detail();
        // With no cold meter in the room, the cold card is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.iceWaterCard).getVisibility());
        assertEquals("状态：离线", FDWaterTest.text(detail, R.id.hot_device_online));
        detail.findViewById(R.id.hot_refresh).performClick();
        FDWaterTest.replies(detail);
        // An offline meter is not read: refreshing leaves its updateAt as seeded.
        assertEquals("2026-12-14 08:30", StubServer.str(StubServer.get("iot", "watermeters", hot.get("id").getAsInt()), "updateAt"));
    }
}
