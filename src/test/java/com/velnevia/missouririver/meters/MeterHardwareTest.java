/*
 * Tests the single-meter screens reached from DbDetailActivity. detail opens the main screen
 * first, then builds the detail from an intent carrying only a Dian with the meter id. Each test
 * clicks through to the hardware, recharge, move, scene, usage or postpaid screen and checks
 * toasts and the iot tables. findList searches a dialog's view tree for its list so list dialogs
 * can be clicked by position, and room seeds rooms under a house for the move and scene pickers.
 */
package com.velnevia.missouririver.meters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.DbChargeActivity;
import com.velnevia.missouririver.mvcui.DbDetailActivity;
import com.velnevia.missouririver.mvcui.DbHwDetailActivity;
import com.velnevia.missouririver.mvcui.DianBiaoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A meter's detail opens its hardware (report interval, unbind) and its recharge. */
public class MeterHardwareTest extends MeterScreens {

    /** The detail as the list opens it, after the main screen has loaded the account's permissions. */
    static DbDetailActivity detail(JsonObject m) {
        openMain();
        // Only ammeterId is filled in, so what the screens show comes from the stored meter with
        // that id.
        DianBiaoActivity.Dian d = new DianBiaoActivity.Dian();
        d.ammeterId = m.get("id").getAsInt();
        return device(DbDetailActivity.class, new Intent().putExtra("obj", d).putExtra("title", "电表详情"));
    }

    static int id(JsonObject m) {
        return m.get("id").getAsInt();
    }

    /**
     * The detail opens the hardware screen for a result. The report interval starts at 15分钟, and
     * picking item 4 of the interval list stores reportTime 30 and relabels the field 30分钟.
     */
    @Test
    public void reportIntervalSetThenMeterUnbound() {
        JsonObject m = meter("FENSAN", 5, "和平里5号", "整租", "FD501");
        DbDetailActivity detail = detail(m);
        detail.findViewById(R.id.hardware_detail).performClick();
        Intent hw = shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals(DbHwDetailActivity.class.getName(), screenOf(hw));
        DbHwDetailActivity screen = device(DbHwDetailActivity.class, hw);
        assertEquals("FD501", ((TextView) screen.findViewById(R.id.device_name)).getText().toString());
        assertTrue(screen.findViewById(R.id.device_name).isShown()); // hiding the meter's version row leaves the rest
        assertEquals("15分钟", ((TextView) screen.findViewById(R.id.upLoadTime)).getText().toString());

        screen.findViewById(R.id.upLoadTime).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        ListView list = findList(times);
        shadowOf(list).performItemClick(4);
        waitReplies(screen);
        assertEquals("30", StubServer.str(StubServer.get("iot", "ammeters", id(m)), "reportTime"));
        assertEquals("30分钟", ((TextView) screen.findViewById(R.id.upLoadTime)).getText().toString());

        // Unbinding through the title bar's right action and its confirm dialog deletes the meter
        // record, so get returns null.
        screen.onRightClick(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitReplies(screen);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.get("iot", "ammeters", id(m)));
    }

    /**
     * Breadth-first search from the dialog's decor view that returns the first ListView found,
     * visiting children in index order. A dialog without a list fails the test with an
     * AssertionError instead of returning null.
     */
    static ListView findList(Dialog d) {
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        todo.add(d.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (v instanceof ListView) return (ListView) v;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no list in the dialog");
    }

    /**
     * Paying is refused in order: first with no amount, then with no payment method. With 50 and
     * the second radio child, the balance must read 60.0, so the seeded meter starts at 10, and
     * the payment row stores payMethod 1 for that child.
     */
    @Test
    public void rechargeNeedsAnAmountThenJoinsTheBalance() {
        JsonObject m = meter("FENSAN", 5, "和平里5号", "整租", "FD501");
        DbDetailActivity detail = detail(m);
        detail.findViewById(R.id.charge).performClick();
        Intent pay = next(detail);
        assertEquals(DbChargeActivity.class.getName(), screenOf(pay));
        DbChargeActivity charge = device(DbChargeActivity.class, pay);
        charge.findViewById(R.id.tvPay).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) charge.findViewById(R.id.etMoney)).setText("50");
        charge.findViewById(R.id.tvPay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        ((android.view.ViewGroup) charge.findViewById(R.id.radioGroup)).getChildAt(1).performClick();
        charge.findViewById(R.id.tvPay).performClick();
        waitFor("the recharge", () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60.0", StubServer.str(StubServer.get("iot", "ammeters", id(m)), "balance"));
        assertEquals("1", StubServer.str(StubServer.all("iot", "ammeter_pays").get(0), "payMethod"));
    }

    /**
     * A lone "." passes the empty check but is no number, so the screen toasts 输入金额无效 and no pay
     * row is written.
     */
    @Test
    public void aLoneDecimalPointIsNoAmount() {
        JsonObject m = meter("FENSAN", 5, "和平里5号", "整租", "FD501");
        DbDetailActivity detail = detail(m);
        detail.findViewById(R.id.charge).performClick();
        DbChargeActivity charge = device(DbChargeActivity.class, next(detail));
        ((EditText) charge.findViewById(R.id.etMoney)).setText(".");
        ((android.view.ViewGroup) charge.findViewById(R.id.radioGroup)).getChildAt(1).performClick();
        charge.findViewById(R.id.tvPay).performClick();
        waitReplies(charge);
        assertEquals("输入金额无效", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.all("iot", "ammeter_pays").isEmpty());
    }

    /**
     * Seeds a room under the house in the fs rooms table, owned by the account, for the room
     * pickers of the move and scene screens.
     */
    static JsonObject room(JsonObject house, String name) {
        JsonObject r = new JsonObject();
        r.add("house_id", house.get("id"));
        r.addProperty("name", name);
        r.addProperty("_account", account.get("id").getAsString());
        return StubServer.insert("fs", "api/v1/rooms", r);
    }

    /**
     * The meter starts in 房间A. In this test, item 1 of the room dialog is 房间B, and saving writes
     * that room's name and id onto the meter.
     */
    @Test
    public void meterMovedToAnotherRoomOfItsHouse() {
        JsonObject h = MeterBindTest.house("和平里5号");
        room(h, "房间A");
        JsonObject b = room(h, "房间B");
        JsonObject m = meter("FENSAN", h.get("id").getAsInt(), "和平里5号", "房间A", "FD501");
        DbDetailActivity detail = detail(m);
        detail.findViewById(R.id.xuanze).performClick();
        com.velnevia.missouririver.mvcui.DianBiaoBindHouseActivity move = device(com.velnevia.missouririver.mvcui.DianBiaoBindHouseActivity.class, next(detail));
        assertEquals("和平里5号", ((TextView) move.findViewById(R.id.houseName)).getText().toString());
        move.findViewById(R.id.room).performClick();
        waitReplies(move);
        shadowOf(findList(ShadowDialog.getLatestDialog())).performItemClick(1);
        move.findViewById(R.id.add).performClick();
        waitReplies(move);
        assertEquals("分配房源成功", ShadowToast.getTextOfLatestToast());
        JsonObject moved = StubServer.get("iot", "ammeters", id(m));
        assertEquals("房间B", StubServer.str(moved, "roomName"));
        assertEquals(StubServer.str(b, "id"), StubServer.str(moved, "roomId"));
    }

    @Test
    public void sceneReadsAnotherRoom() {
        JsonObject h = MeterBindTest.house("和平里5号");
        JsonObject a = room(h, "房间A");
        room(h, "房间B");
        JsonObject m = meter("FENSAN", h.get("id").getAsInt(), "和平里5号", "房间A", "FD501");
        // Setting roomId to 房间A's id is what makes the scene screen open in 个人房间 mode reading 房间A.
        StubServer.update("iot", "ammeters", id(m), java.util.Collections.singletonMap("roomId", StubServer.str(a, "id")));
        DbDetailActivity detail = detail(m);
        detail.findViewById(R.id.edit_scene).performClick();
        com.velnevia.missouririver.mvcui.DbSceneActivity scene = device(com.velnevia.missouririver.mvcui.DbSceneActivity.class, next(detail));
        assertEquals("个人房间", ((TextView) scene.findViewById(R.id.scene_mode_choose)).getText().toString());
        assertEquals("房间A", ((TextView) scene.findViewById(R.id.read_area)).getText().toString());
        scene.findViewById(R.id.read_area).performClick();
        waitReplies(scene);
        // Item 1 of the area list is 房间B. Saving through the title bar stores its name and
        // usingArea ROOM.
        shadowOf(findList(ShadowDialog.getLatestDialog())).performItemClick(1);
        scene.onRightClick(null);
        waitReplies(scene);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("房间B", StubServer.str(StubServer.get("iot", "ammeters", id(m)), "roomName"));
        assertEquals("ROOM", StubServer.str(StubServer.get("iot", "ammeters", id(m)), "usingArea"));
    }

    /**
     * Readings are seeded 1 and 20 days back with the same values. Only the day-1 row shows, so
     * the screen's range stops short of 20 days, and its tvnnn3 column shows lastPower 104.5.
     */
    @Test
    public void usageOfTheLastDaysFromTheReadings() {
        JsonObject m = meter("FENSAN", 5, "和平里5号", "整租", "FD501");
        java.time.LocalDate today = java.time.LocalDate.now();
        for (int back : new int[]{1, 20}) {
            JsonObject r = new JsonObject();
            r.add("ammeterId", m.get("id"));
            r.addProperty("date", today.minusDays(back).toString());
            r.addProperty("initPower", 100);
            r.addProperty("lastPower", 104.5);
            r.addProperty("sharePower", 0.5);
            r.addProperty("money", 6.75);
            StubServer.insert("iot", "ammeter_readings", r);
        }
        DbDetailActivity detail = detail(m);
        detail.findViewById(R.id.power_mingxi).performClick();
        com.velnevia.missouririver.otherui.ElectricityUsageActivity usage = device(com.velnevia.missouririver.otherui.ElectricityUsageActivity.class, next(detail));
        java.util.List<android.view.View> days = rows((android.support.v7.widget.RecyclerView) usage.findViewById(R.id.rv_power_house));
        assertEquals(1, days.size());
        assertEquals(today.minusDays(1).toString(), text(days.get(0), R.id.tvnnn1));
        assertEquals("104.5", text(days.get(0), R.id.tvnnn3));
    }

    /**
     * With no readings, the usage screen must still open and show an empty list.
     */
    @Test
    public void usageOfAMeterWithNoReadingsOpens() {
        DbDetailActivity detail = detail(meter("FENSAN", 5, "和平里5号", "整租", "FD501"));
        detail.findViewById(R.id.power_mingxi).performClick();
        com.velnevia.missouririver.otherui.ElectricityUsageActivity usage = device(com.velnevia.missouririver.otherui.ElectricityUsageActivity.class, next(detail));
        assertEquals(0, rows((android.support.v7.widget.RecyclerView) usage.findViewById(R.id.rv_power_house)).size());
    }

    /**
     * usingArea PZ makes the scene read 总公共区域, which cannot be saved without a share meter. Both
     * room meters are then picked and split evenly, 100 divided by 2 giving 50.0 each.
     */
    @Test
    public void publicAreaCostSharedByTwoRooms() {
        JsonObject m = meter("FENSAN", 5, "和平里5号", "公共区域", "FD500");
        StubServer.update("iot", "ammeters", id(m), java.util.Collections.singletonMap("usingArea", "PZ"));
        meter("FENSAN", 5, "和平里5号", "房间A", "FD501").addProperty("roomId", 71);
        meter("FENSAN", 5, "和平里5号", "房间B", "FD502").addProperty("roomId", 72);
        DbDetailActivity detail = detail(m);
        detail.findViewById(R.id.edit_scene).performClick();
        com.velnevia.missouririver.mvcui.DbSceneActivity scene = device(com.velnevia.missouririver.mvcui.DbSceneActivity.class, next(detail));
        assertEquals("总公共区域", ((TextView) scene.findViewById(R.id.scene_mode_choose)).getText().toString());
        scene.onRightClick(null);
        assertEquals("总公共区域模式必须要关联一个分摊电表", ShadowToast.getTextOfLatestToast());

        scene.findViewById(R.id.add_share_room).performClick();
        // KkHostTest.asked supplies the intent the scene started for the room picker, and the
        // picker's result is handed back with receiveResult under that same intent.
        Intent pick = KkHostTest.asked(scene);
        com.velnevia.missouririver.mvcui.DbFentanRoom rooms = device(com.velnevia.missouririver.mvcui.DbFentanRoom.class, pick);
        // Every row is clicked, so both room meters are selected before the picker returns.
        for (android.view.View row : rows((android.support.v7.widget.RecyclerView) rooms.findViewById(R.id.recycleView_a))) row.performClick();
        rooms.onRightClick(null);
        shadowOf(scene).receiveResult(pick, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        // share is pressed after the rooms come back and before the save.
        scene.findViewById(R.id.share).performClick();
        scene.onRightClick(null);
        waitReplies(scene);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonArray shares = StubServer.get("iot", "ammeters", id(m)).getAsJsonArray("shares");
        assertEquals(2, shares.size());
        assertEquals(50.0, shares.get(0).getAsJsonObject().get("sharePercentage").getAsDouble(), 0.001);
    }

    /** 后付费: the use since the last charge at the meter's price, confirmed once (DbDetail opens it when its button reads 收费). */
    @Test
    public void postpaidChargeIsTheUseSinceTheLastOne() {
        // chargedReading 100.5 marks the last charge, and the charge moves it to 120.5. That bills
        // 20 units, and the 30.00 shown means 1.5 per unit at the seeded meter's price.
        JsonObject m = meter("FENSAN", 5, "和平里5号", "整租", "FD501");
        StubServer.update("iot", "ammeters", id(m), java.util.Collections.singletonMap("chargedReading", "100.5"));
        openMain();
        // This screen takes a DbDetailActivity.Detail, not the list's Dian, with only ammeterId
        // set.
        DbDetailActivity.Detail d = new DbDetailActivity.Detail();
        d.ammeterId = id(m);
        com.velnevia.missouririver.mvcui.DbShoufeiActivity charge = device(com.velnevia.missouririver.mvcui.DbShoufeiActivity.class,
                new Intent().putExtra("obj", d).putExtra("title", "收费"));
        assertEquals(true, ((TextView) charge.findViewById(R.id.money)).getText().toString().contains("30.00"));
        charge.findViewById(R.id.sure).performClick();
        waitReplies(charge);
        assertEquals("收费成功", ShadowToast.getTextOfLatestToast());
        assertEquals("120.5", StubServer.str(StubServer.get("iot", "ammeters", id(m)), "chargedReading"));
        // Exactly one charge row is written for the single confirmation.
        assertEquals(1, StubServer.all("iot", "ammeter_charges").size());
    }
}
