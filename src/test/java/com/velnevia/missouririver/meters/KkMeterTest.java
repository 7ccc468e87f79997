/*
 * Checks the KK electric meter screens of centralized mode against the stub server. kkDevice()
 * puts a prepaid, powered meter for a room of 阳光公寓's 3层 into kk_devices. roomMeter() opens the
 * floor's meter list, checks its count and opens one room's detail screen. Tests then switch
 * power, recharge, change floor, unassign a device or page through usage records that used() adds,
 * reading the store back after each step. Dates are counted back from today through daysAgo(), and
 * pick() sets them through the screen's date dialog.
 */
package com.velnevia.missouririver.meters;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.kongke.KKAddMoneyActivity;
import com.velnevia.missouririver.mvcui.kongke.KongkeElectricMeterActivity;
import com.velnevia.missouririver.mvcui.kongke.KongkeElectricMeterDetailsActivity;
import com.velnevia.missouririver.mvcui.kongke.RoomUserDianActivity;
import com.velnevia.missouririver.mvcui.kongke.UserDianFenxiActivity;
import com.velnevia.missouririver.property.PropertyTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** KK electric meters per room (集中式, device_power 3): the floor's meters, a room's meter switched and recharged. */
public class KkMeterTest extends MeterScreens {

    /** A KK device assigned to a room of 阳光公寓's 3层. */
    static JsonObject kkDevice(String kind, String room, String online) {
        // roomId is 30 plus the number after the first two characters of room, so 301 gets 31 and
        // 302 gets 32; room needs at least three characters. A null online is stored by Gson as
        // JSON null. The balance of 12.5 and the price of 1.2 are what the recharge and usage
        // checks build on.
        JsonObject d = new JsonObject();
        d.addProperty("_account", account.get("id").getAsString());
        d.addProperty("kind", kind);
        d.addProperty("apartmentId", 4);
        d.addProperty("apartmentName", "阳光公寓");
        d.addProperty("floorId", 9);
        d.addProperty("floorName", "3层");
        d.addProperty("roomId", 30 + Integer.parseInt(room.substring(2)));
        d.addProperty("roomName", room);
        d.addProperty("macName", "KK-" + room);
        d.addProperty("ammeterPowerStatus", "ON");
        d.addProperty("ammeterOnlineStatus", online);
        d.addProperty("currentReading", 88.5);
        d.addProperty("leftMoney", 12.5);
        d.addProperty("paymode", "BEFORE");
        d.addProperty("rentStatus", "rented");
        d.addProperty("price", 1.2);
        return StubServer.insert("device", "kk_devices", d);
    }

    static KongkeElectricMeterDetailsActivity roomMeter(String room) {
        // The floor chooser must read 3层 (2), so each caller adds two meters on that floor first.
        KongkeElectricMeterActivity meters = meterList(3, KongkeElectricMeterActivity.class);
        assertEquals("3层 (2)", ((TextView) meters.findViewById(R.id.text_chooser)).getText().toString());
        View row = null;
        // Keeps the last row whose area starts with the room and an opening parenthesis; with no
        // match, row stays null and the test fails on the next check.
        for (View r : rows((RecyclerView) meters.findViewById(R.id.recycleView_a))) {
            if (text(r, R.id.area).startsWith(room + "(")) row = r;
        }
        assertEquals(room + "(预付费)", text(row, R.id.area));
        row.performClick();
        return device(KongkeElectricMeterDetailsActivity.class, next(meters));
    }

    @Test
    public void roomMeterSwitchedOffThenRecharged() {
        JsonObject m = kkDevice("ammeter", "301", "ON");
        kkDevice("ammeter", "302", "ON");
        KongkeElectricMeterDetailsActivity detail = roomMeter("301");
        assertEquals("设备号：KK-301", ((TextView) detail.findViewById(R.id.deviceCode)).getText().toString());
        // Switching off an online meter writes OFF to the store; the button then offers 通电 and the
        // status reads 断电.
        detail.findViewById(R.id.power_off).performClick();
        waitReplies(detail);
        assertEquals("OFF", StubServer.str(StubServer.get("device", "kk_devices", m.get("id").getAsInt()), "ammeterPowerStatus"));
        assertEquals("通电", ((TextView) detail.findViewById(R.id.power_off)).getText().toString());
        assertEquals("断电", ((TextView) detail.findViewById(R.id.device_status)).getText().toString());

        // A recharge of 20 paid through pay() raises leftMoney from 12.5 to 32.5.
        detail.findViewById(R.id.charge).performClick();
        KKAddMoneyActivity pay = device(KKAddMoneyActivity.class, next(detail));
        pay(pay, "20", 2);
        waitReplies(pay);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals("32.5", StubServer.str(StubServer.get("device", "kk_devices", m.get("id").getAsInt()), "leftMoney"));
    }

    @Test
    public void anotherFloorPickedShowsItsMeters() {
        kkDevice("ammeter", "301", "ON");
        JsonObject m = kkDevice("ammeter", "402", "ON");
        // Meter 402 moves to floor 10, 4层, by a change to the returned object after insert;
        // picking entry 1 in the chooser list then shows that floor with its one meter.
        m.addProperty("floorId", 10);
        m.addProperty("floorName", "4层");
        KongkeElectricMeterActivity meters = meterList(3, KongkeElectricMeterActivity.class);
        meters.findViewById(R.id.text_chooser).performClick();
        PropertyTest.pick(PropertyTest.waitForList(), 1);
        waitReplies(meters);
        assertEquals("4层 (1)", ((TextView) meters.findViewById(R.id.text_chooser)).getText().toString());
        java.util.List<View> rows = rows((RecyclerView) meters.findViewById(R.id.recycleView_a));
        assertEquals(1, rows.size());
        assertEquals("402(预付费)", text(rows.get(0), R.id.area));
    }

    @Test
    public void meterWithoutOnlineStatusIsListed() {
        // With its online status null, the meter is still listed, shown as 离线.
        kkDevice("ammeter", "301", null);
        KongkeElectricMeterActivity meters = meterList(3, KongkeElectricMeterActivity.class);
        View row = rows((RecyclerView) meters.findViewById(R.id.recycleView_a)).get(0);
        assertEquals("301(预付费)", text(row, R.id.area));
        assertEquals("离线", text(row, R.id.device_type));
    }

    @Test
    public void offlineMeterRefusesTheSwitch() {
        JsonObject m = kkDevice("ammeter", "301", "OFF");
        kkDevice("ammeter", "302", "ON");
        KongkeElectricMeterDetailsActivity detail = roomMeter("301");
        // With online status OFF, the switch is refused with a toast and the stored power stays
        // ON.
        detail.findViewById(R.id.power_off).performClick();
        waitReplies(detail);
        assertEquals("设备离线，无法断电", ShadowToast.getTextOfLatestToast());
        assertEquals("ON", StubServer.str(StubServer.get("device", "kk_devices", m.get("id").getAsInt()), "ammeterPowerStatus"));
    }

    @Test
    public void hardwareShownThenDeviceLeavesTheRoom() {
        JsonObject m = kkDevice("ammeter", "301", "ON");
        // gwName is set on the returned record after insert and must show on the hardware screen;
        // deleting from there clears the record's roomId.
        m.addProperty("gwName", "网关A");
        kkDevice("ammeter", "302", "ON");
        KongkeElectricMeterDetailsActivity detail = roomMeter("301");
        detail.findViewById(R.id.hardware_detail).performClick();
        com.velnevia.missouririver.mvcui.kongke.HardWareDetailsActivity hw = device(com.velnevia.missouririver.mvcui.kongke.HardWareDetailsActivity.class, next(detail));
        assertEquals("所属网关：网关A", ((TextView) hw.findViewById(R.id.tv_gateway_name)).getText().toString());
        hw.onRightClick(null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitReplies(hw);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", StubServer.str(StubServer.get("device", "kk_devices", m.get("id").getAsInt()), "roomId"));
    }

    static String daysAgo(int n) {
        // The date n days before today by the system clock, in the yyyy-MM-dd form
        // LocalDate.toString gives.
        return java.time.LocalDate.now().minusDays(n).toString();
    }

    static void used(JsonObject device, int daysAgo, double power) {
        JsonObject u = new JsonObject();
        u.add("deviceId", device.get("id"));
        u.addProperty("date", daysAgo(daysAgo));
        u.addProperty("power", power);
        // money is power times 1.2, the price kkDevice sets, so a power of 5 gives 6.
        u.addProperty("money", power * 1.2);
        StubServer.insert("device", "kk_usage", u);
    }

    /** the days a usage table shows */
    static java.util.List<String> days(android.app.Activity screen, int table) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Reads the date column, tvnnn1, of each row in display order.
        for (View r : rows((RecyclerView) screen.findViewById(table))) out.add(text(r, R.id.tvnnn1));
        return out;
    }

    @Test
    public void usageByWeekAndMonthThenBetweenPickedDays() {
        JsonObject m = kkDevice("ammeter", "301", "ON");
        kkDevice("ammeter", "302", "ON");
        // Usage 2, 20 and 60 days back: the first view shows only the day 2 days back, with power
        // 3.5; the 近30天 switch adds the day 20 days back, listed oldest first, and 60 days back
        // stays out of both.
        used(m, 2, 3.5);
        used(m, 20, 5);
        used(m, 60, 7);
        KongkeElectricMeterDetailsActivity detail = roomMeter("301");
        detail.findViewById(R.id.power_mingxi).performClick();
        RoomUserDianActivity usage = device(RoomUserDianActivity.class, next(detail));
        assertEquals(java.util.List.of(daysAgo(2)), days(usage, R.id.rv_power_more));
        assertEquals("3.5", text(rows((RecyclerView) usage.findViewById(R.id.rv_power_more)).get(0), R.id.tvnnn2));
        idle();
        assertEquals("近30天", ((TextView) usage.findViewById(R.id.tv_month)).getText().toString());
        usage.findViewById(R.id.tv_month).performClick();
        waitReplies(usage);
        assertEquals(java.util.List.of(daysAgo(20), daysAgo(2)), days(usage, R.id.rv_power_more));

        usage.findViewById(R.id.right_click).performClick();
        // The analysis screen starts with the same short range, and searching with no start date
        // gives a toast. Picking 70 and 10 days back yields 60 and 20, while 2 days back falls
        // after the end.
        UserDianFenxiActivity analysis = device(UserDianFenxiActivity.class, next(usage));
        assertEquals(java.util.List.of(daysAgo(2)), days(analysis, R.id.rv_power_more));
        analysis.findViewById(R.id.tvGetSearch).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        pick(analysis, R.id.tv_start_time, 70);
        pick(analysis, R.id.tv_end_time, 10);
        analysis.findViewById(R.id.tvGetSearch).performClick();
        waitReplies(analysis);
        assertEquals(java.util.List.of(daysAgo(60), daysAgo(20)), days(analysis, R.id.rv_power_more));
    }

    /** a day picked in the screen's date dialog */
    static void pick(android.app.Activity screen, int field, int daysAgo) {
        // idle() first so the click on field is taken; the latest dialog must then be a
        // DatePickerDialog.
        idle();
        screen.findViewById(field).performClick();
        android.app.DatePickerDialog d = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.time.LocalDate day = java.time.LocalDate.now().minusDays(daysAgo);
        // DatePickerDialog counts months from 0, so LocalDate's 1 to 12 is lowered by one; March,
        // value 3, is set as 2.
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Confirming with the positive button must write the chosen date into field in ISO form.
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(day.toString(), ((TextView) screen.findViewById(field)).getText().toString());
    }
}
