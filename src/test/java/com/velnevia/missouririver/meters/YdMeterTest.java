/*
 * Drives the Yunding meter screens in 集中式 mode with device_power 0. Each test first stores rows in
 * StubServer's iot collections, then walks the screens starting from the hub. A yunding_logins row
 * for the account is what marks it as linked; without one the list shows its login panel instead
 * of meters. From the list a row opens the detail screen, which switches power, recharges, shows
 * the collector and opens usage; the tag5 button leads to gateways, collectors and their meters.
 * After each action the test waits on requestCount and checks both what the screen shows and the
 * stored row.
 */
package com.velnevia.missouririver.meters;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.otherui.ydpowermeter.YD_DBActivity;
import com.velnevia.missouririver.otherui.ydpowermeter.YD_DBDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Yunding meters (集中式, device_power 0): the account linked to Yunding sees its meters per floor and switches one off. */
public class YdMeterTest extends MeterScreens {

    /**
     * Stores one meter on floor 2 of home 8. room fills both roomNo and uuid, so 201 becomes
     * YD201, and online is a string for which the tests use 1 and 0. The meter starts with
     * electrifyStatus 1, surplus 8 and powerRate 1.1, which the switch, recharge and reading tests
     * build on.
     */
    static JsonObject ydMeter(String room, String online) {
        JsonObject m = new JsonObject();
        m.addProperty("_account", account.get("id").getAsString());
        m.addProperty("homeId", 8);
        m.addProperty("homeName", "云丁公寓");
        m.addProperty("floorId", 2);
        m.addProperty("floorName", "2层");
        m.addProperty("roomNo", room);
        m.addProperty("uuid", "YD" + room);
        m.addProperty("type", "2");
        m.addProperty("electrifyStatus", "1");
        m.addProperty("online", online);
        m.addProperty("allPower", 45.5);
        m.addProperty("surplus", 8);
        m.addProperty("payMod", "BEFORE");
        m.addProperty("powerRate", 1.1);
        m.addProperty("roomRentStatus", "rented");
        return StubServer.insert("iot", "yd_ammeters", m);
    }

    static YD_DBActivity list() {
        // meterList also logs in as centralize_mode, so every test that calls this runs in that
        // mode.
        return meterList(0, YD_DBActivity.class);
    }

    static void linkYunding() {
        JsonObject l = new JsonObject();
        l.addProperty("_account", account.get("id").getAsString());
        // Only _account is stored; whether this row exists is the one thing the linked and
        // unlinked tests vary.
        StubServer.insert("iot", "yunding_logins", l);
    }

    @Test
    public void linkedAccountSwitchesAMeterOff() {
        linkYunding();
        JsonObject m = ydMeter("201", "1");
        YD_DBActivity list = list();
        // A visible llContainer is the linked state; unlinkedAccountIsAskedToLogIn checks the
        // opposite.
        assertEquals(View.VISIBLE, list.findViewById(R.id.llContainer).getVisibility());
        View row = rows((RecyclerView) list.findViewById(R.id.recycleView_a)).get(0);
        // The row label is the room number followed by the pay-mode text, and payMod BEFORE shows
        // as 预付费.
        assertEquals("201(预付费)", text(row, R.id.area));
        row.performClick();
        YD_DBDetailActivity detail = device(YD_DBDetailActivity.class, next(list));
        // With electrifyStatus 1 the button reads 断电; after the switch it must read 通电, and the
        // stored status must be 0.
        assertEquals("断电", text(detail.getWindow().getDecorView(), R.id.power_off));
        detail.findViewById(R.id.power_off).performClick();
        waitReplies(detail);
        assertEquals("断电成功", ShadowToast.getTextOfLatestToast());
        // StubServer.str reads the field as text, so the status is compared with "0".
        assertEquals("0", StubServer.str(StubServer.get("iot", "yd_ammeters", m.get("id").getAsInt()), "electrifyStatus"));
        assertEquals("通电", text(detail.getWindow().getDecorView(), R.id.power_off));
    }

    @Test
    public void unlinkedAccountIsAskedToLogIn() {
        ydMeter("201", "1");
        YD_DBActivity list = list();
        // A stored meter is not enough: without a yunding_logins row, rlLogin shows and
        // llContainer is hidden.
        assertEquals(View.VISIBLE, list.findViewById(R.id.rlLogin).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.llContainer).getVisibility());
    }

    @Test
    public void offlineMeterCannotBeSwitched() {
        linkYunding();
        JsonObject m = ydMeter("201", "0");
        YD_DBDetailActivity detail = detail();
        // The meter is stored with online "0", so the click must leave both the label and the
        // stored electrifyStatus as they were.
        detail.findViewById(R.id.power_off).performClick();
        waitReplies(detail);
        assertEquals("断电", text(detail.getWindow().getDecorView(), R.id.power_off));
        assertEquals("1", StubServer.str(StubServer.get("iot", "yd_ammeters", m.get("id").getAsInt()), "electrifyStatus"));
    }

    @Test
    public void gateListWaitsForAHouse() {
        linkYunding();
        YD_DBActivity list = list();
        // With no meters stored, the list shows 暂无公寓 and tag5 starts nothing, so next returns
        // null.
        assertEquals("暂无公寓", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.tag5).performClick();
        org.junit.Assert.assertNull(next(list));
    }

    /** A gateway of 云丁公寓 with one collector under it. */
    static JsonObject collector() {
        JsonObject g = new JsonObject();
        g.addProperty("_account", account.get("id").getAsString());
        g.addProperty("homeId", 8);
        g.addProperty("homeName", "云丁公寓");
        g.addProperty("gateWayCode", "GW-88");
        g.addProperty("status", 1);
        // g.get("id") below relies on insert having set the id on g itself; the collector points
        // at the gateway through gatewayId.
        StubServer.insert("iot", "yd_gateways", g);
        JsonObject k = new JsonObject();
        k.addProperty("_account", account.get("id").getAsString());
        k.add("gatewayId", g.get("id"));
        k.addProperty("elecollectorCode", "COL-1");
        k.addProperty("status", 1);
        return StubServer.insert("iot", "yd_collectors", k);
    }

    @Test
    public void gatewayShowsItsCollectorsAndTheirMeters() {
        linkYunding();
        JsonObject k = collector();
        JsonObject m = ydMeter("201", "1");
        // The collector id is set on the object insert returned, and the test expects only room
        // 201 under the collector, with 202 kept out.
        m.addProperty("elecollectorId", StubServer.str(k, "id"));
        ydMeter("202", "1");

        YD_DBActivity list = list();
        list.findViewById(R.id.tag5).performClick();
        com.velnevia.missouririver.otherui.ydpowermeter.YD_DBGateListActivity gates = device(com.velnevia.missouririver.otherui.ydpowermeter.YD_DBGateListActivity.class, next(list));
        View gate = rows((RecyclerView) gates.findViewById(R.id.rvGateList)).get(0);
        assertEquals("绑定设备：1", text(gate, R.id.device_num));
        gate.findViewById(R.id.llItem_gate).performClick();
        com.velnevia.missouririver.otherui.ydpowermeter.YD_DBColListActivity cols = device(com.velnevia.missouririver.otherui.ydpowermeter.YD_DBColListActivity.class, next(gates));
        View col = rows((RecyclerView) cols.findViewById(R.id.recycleView_water)).get(0);
        col.findViewById(R.id.llItem).performClick();
        com.velnevia.missouririver.otherui.ydpowermeter.YD_DBColDetailActivity detail = device(com.velnevia.missouririver.otherui.ydpowermeter.YD_DBColDetailActivity.class, next(cols));
        java.util.List<View> meters = rows((RecyclerView) detail.findViewById(R.id.recycleView_water));
        // Two meters are stored, but only the one tied to the collector may appear.
        assertEquals(1, meters.size());
        assertEquals("201", text(meters.get(0), R.id.room_no));
    }

    @Test
    public void yundingMeterRecharged() {
        linkYunding();
        JsonObject m = ydMeter("201", "1");
        YD_DBDetailActivity detail = detail();
        detail.findViewById(R.id.charge).performClick();
        com.velnevia.missouririver.mvcui.DbChargeActivity pay = device(com.velnevia.missouririver.mvcui.DbChargeActivity.class, next(detail));
        // Pays 25 using the first payment radio.
        pay(pay, "25", 0);
        // The test waits for the 充值成功 toast itself rather than on the charge screen's request
        // count.
        waitFor("the recharge", () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // surplus 8 plus 25 gives 33, which reads back as the text "33.0".
        assertEquals("33.0", StubServer.str(StubServer.get("iot", "yd_ammeters", m.get("id").getAsInt()), "surplus"));
    }

    static YD_DBDetailActivity detail() {
        YD_DBActivity list = list();
        // Clicks the first meter row; every test that uses this stores a single meter, so that row
        // is the meter under test.
        rows((RecyclerView) list.findViewById(R.id.recycleView_a)).get(0).performClick();
        return device(YD_DBDetailActivity.class, next(list));
    }

    @Test
    public void meterShowsItsCollector() {
        linkYunding();
        JsonObject k = collector();
        ydMeter("201", "1").addProperty("elecollectorId", StubServer.str(k, "id"));
        YD_DBDetailActivity detail = detail();
        detail.findViewById(R.id.hardware_detail).performClick();
        com.velnevia.missouririver.otherui.ydpowermeter.YD_DBCollectorActivity col = device(com.velnevia.missouririver.otherui.ydpowermeter.YD_DBCollectorActivity.class, next(detail));
        // Every field comes from the gateway row: GW-88, status 1 shown as 在线, an empty name, and
        // 云丁 as the maker.
        assertEquals("设备编号：GW-88", text(col.getWindow().getDecorView(), R.id.deviceCode));
        assertEquals("设备状态：在线", text(col.getWindow().getDecorView(), R.id.deviceStatus));
        assertEquals("设备名称：", text(col.getWindow().getDecorView(), R.id.deviceName));
        assertEquals("设备厂商：云丁", text(col.getWindow().getDecorView(), R.id.deviceCompany));
        // created_at is set by StubServer on insert, so the expected text reads it back instead of
        // fixing a date.
        assertEquals("绑定时间：" + StubServer.str(StubServer.all("iot", "yd_gateways").get(0), "created_at"), text(col.getWindow().getDecorView(), R.id.buildTime));
    }

    /**
     * Stores one daily reading for the meter, daysAgo days back. money is the usage times the 1.1
     * rate, so 100 to 103.5 gives 3.5 × 1.1 ≈ 3.85.
     */
    static void reading(JsonObject meter, int daysAgo, double from, double to) {
        JsonObject r = new JsonObject();
        r.add("ammeterId", meter.get("id"));
        r.addProperty("date", KkMeterTest.daysAgo(daysAgo));
        r.addProperty("initPower", from);
        r.addProperty("lastPower", to);
        r.addProperty("sharePower", 0);
        r.addProperty("money", (to - from) * 1.1);
        StubServer.insert("iot", "yd_readings", r);
    }

    @Test
    public void usageByWeekAndMonthThenBetweenPickedDays() {
        linkYunding();
        JsonObject m = ydMeter("201", "1");
        reading(m, 2, 100, 103.5);
        reading(m, 20, 50, 55);
        reading(m, 60, 10, 17);
        YD_DBDetailActivity detail = detail();
        detail.findViewById(R.id.power_mingxi).performClick();
        com.velnevia.missouririver.otherui.ydpowermeter.YD_DBPowerDetailActivity usage = device(com.velnevia.missouririver.otherui.ydpowermeter.YD_DBPowerDetailActivity.class, next(detail));
        // The default range lists only the reading from two days back; the 20-day and 60-day
        // readings fall outside it.
        assertEquals(java.util.List.of(KkMeterTest.daysAgo(2)), KkMeterTest.days(usage, R.id.rv_power_house));
        usage.findViewById(R.id.tv_title2).performClick();
        waitReplies(usage);
        // After tv_title2 the 20-day reading joins, listed before the 2-day one.
        assertEquals(java.util.List.of(KkMeterTest.daysAgo(20), KkMeterTest.daysAgo(2)), KkMeterTest.days(usage, R.id.rv_power_house));
        // The first row is the 20-day reading, whose lastPower is 55.
        assertEquals("55.0", text(rows((RecyclerView) usage.findViewById(R.id.rv_power_house)).get(0), R.id.tvnnn3));

        usage.findViewById(R.id.right_click).performClick();
        com.velnevia.missouririver.otherui.ydpowermeter.YD_DBPowerMoreActivity more = device(com.velnevia.missouririver.otherui.ydpowermeter.YD_DBPowerMoreActivity.class, next(usage));
        assertEquals(java.util.List.of(KkMeterTest.daysAgo(2)), KkMeterTest.days(more, R.id.rv_power_more));
        more.findViewById(R.id.tvGetSearch).performClick();
        // Searching before both dates are set is refused with 请填写时间!.
        assertEquals("请填写时间!", ShadowToast.getTextOfLatestToast());
        // Picking 70 days back to 10 days back takes in the 60-day and 20-day readings and leaves
        // out the 2-day one.
        KkMeterTest.pick(more, R.id.tv_start_time, 70);
        KkMeterTest.pick(more, R.id.tv_end_time, 10);
        more.findViewById(R.id.tvGetSearch).performClick();
        waitReplies(more);
        assertEquals(java.util.List.of(KkMeterTest.daysAgo(60), KkMeterTest.daysAgo(20)), KkMeterTest.days(more, R.id.rv_power_more));
    }
}
