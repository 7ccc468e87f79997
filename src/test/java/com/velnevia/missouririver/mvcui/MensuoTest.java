/*
 * Builds lock, password and platform-link rows in StubServer tables, then follows the lock screens
 * from the device hub down to a lock's passwords. The helpers insert rows owned by the signed-in
 * account and return the stored object with its id, so a password can point at its lock by
 * serial_id and a test can later read or update the same row. The device_lock pref decides which
 * list screen the lock tile opens, so each test writes it before opening the hub. Decentral tests
 * use the "fs" tables and central ones the "jz" tables after a central login. DianBiaoTest.device
 * builds each screen from its intent, and waitReplies holds the checks until that screen's calls
 * have answered.
 */
package com.velnevia.missouririver.mvcui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.myui.MainTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Own-brand (果加) door locks from the 智能硬件 hub: locks per house, the lock's passwords, freezing one. */
public class MensuoTest extends MainTest {

    /**
     * Every lock starts in house 5 at 和平里5号, and the room number also forms lock_code, so each
     * room's lock differs; decentralEachHouseShowsItsOwnLocks moves some rows to house 6
     * afterwards.
     */
    public static JsonObject lock(String mode, String room, int online) {
        JsonObject l = new JsonObject();
        l.addProperty("_account", account.get("id").getAsString());
        l.addProperty("house_id", 5);
        l.addProperty("location", "和平里5号");
        l.addProperty("room_num", room);
        l.addProperty("gateway", "GW01");
        l.addProperty("online", online);
        l.addProperty("remaining_battery", "80%");
        l.addProperty("lock_code", "GJ" + room);
        // The stored row is returned, and its id is later used as serial_id or passed to update
        // and get.
        return StubServer.insert(mode, "smartlocks", l);
    }

    /**
     * Ties the password to the lock through the lock row's id; enable 1 is shown as 已生效 on the
     * detail screen, and freezing sets it to 0.
     */
    public static JsonObject password(String mode, JsonObject lock, String user) {
        JsonObject p = new JsonObject();
        p.addProperty("serial_id", lock.get("id").getAsInt());
        p.addProperty("password", "135790");
        p.addProperty("pwd_type", 0);
        p.addProperty("digit_pwd_type", 1);
        p.addProperty("user_name", user);
        p.addProperty("mobile", "13900139000");
        p.addProperty("enable", 1);
        p.addProperty("valid_period", "2026-01-01 00:00:00,2027-01-01 00:00:00");
        p.addProperty("remark", "");
        return StubServer.insert(mode, "smartlock_pwds", p);
    }

    /** A KK lock of room 302 (东城公寓 3层), online. */
    public static void kkLock() {
        JsonObject l = new JsonObject();
        l.addProperty("_account", account.get("id").getAsString());
        l.addProperty("apartmentId", 4);
        l.addProperty("apartmentName", "东城公寓");
        l.addProperty("floorId", 9);
        l.addProperty("floorName", "3层");
        l.addProperty("kind", "lock");
        l.addProperty("roomId", 32);
        l.addProperty("roomName", "302");
        l.addProperty("macName", "KK0012345");
        l.addProperty("communicationStatus", "1");
        l.addProperty("powerRate", "65");
        // The row goes to kk_devices rather than smartlocks, where the KK lock screen that
        // device_lock 2 selects reads it.
        StubServer.insert("device", "kk_devices", l);
    }

    /** The account linked to Yunding, and a Yunding lock of room 101 (和平里5号 1层). */
    public static void ydLock(String status, String power) {
        JsonObject link = new JsonObject();
        link.addProperty("_account", account.get("id").getAsString());
        // The link row is inserted first, so the lock list loads instead of the login prompt that
        // WaterMeterTest expects for an unlinked account.
        StubServer.insert("iot", "yunding_logins", link);
        JsonObject l = new JsonObject();
        l.addProperty("_account", account.get("id").getAsString());
        l.addProperty("type", "1");
        l.addProperty("homeId", 5);
        l.addProperty("homeName", "和平里5号");
        l.addProperty("floorId", 1);
        l.addProperty("floorName", "1层");
        l.addProperty("roomNo", "101");
        l.addProperty("lockName", "YD0012345");
        l.addProperty("communicationStatus", status);
        l.addProperty("powerRate", power);
        StubServer.insert("iot", "yd_locks", l);
    }

    @Test
    public void decentralLocksThenFreezeAPassword() {
        // With device_lock 1 the lock tile opens MensuoActivity, as the next asserts check.
        prefs().edit().putInt("device_lock", 1).commit();
        JsonObject lock = lock("fs", "101", 1);
        JsonObject pwd = password("fs", lock, "张三");
        ZhinengyingjianActivity hub = HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        Intent intent = HubsTest.tap(hub, "智能门锁");
        assertEquals(MensuoActivity.class.getName(), screenOf(intent));
        MensuoActivity list = DianBiaoTest.device(MensuoActivity.class, intent);

        // Rows are grouped by house: the outer list holds one card per house, and each card's
        // inner_list holds its locks.
        View house = rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0);
        assertEquals("和平里5号", text(house, R.id.room_name));
        View room = rows((RecyclerView) house.findViewById(R.id.inner_list)).get(0);
        assertTrue(room.findViewById(R.id.a).isShown()); // the 分散式 list is not hidden with the header
        room.findViewById(R.id.a).performClick();
        MsDetailActivity detail = DianBiaoTest.device(MsDetailActivity.class, next(list));

        View row = rows(detail.psRecycler).get(0);
        assertEquals("已生效", text(row, R.id.switch_view));
        // The set button toggles enable, so after the replies the stored row reads 0 and the row
        // shows 已冻结.
        row.findViewById(R.id.set).performClick();
        DianBiaoTest.waitReplies(detail);
        // The value is read back from the table to show the change reached the server, not only
        // the view.
        assertEquals("0", StubServer.str(StubServer.get("fs", "smartlock_pwds", pwd.get("id").getAsInt()), "enable"));
        assertEquals("已冻结", text(rows(detail.psRecycler).get(0), R.id.switch_view));
    }

    /** 分散式, two houses: each house's card lists its own locks. */
    @Test
    public void decentralEachHouseShowsItsOwnLocks() {
        prefs().edit().putInt("device_lock", 1).commit();
        lock("fs", "101", 1);
        // Two more locks are moved to house 6 after insert, which leaves house 5 with one lock and
        // house 6 with two.
        for (String room : new String[]{"201", "202"}) {
            StubServer.update("fs", "smartlocks", lock("fs", room, 1).get("id").getAsInt(), java.util.Map.of("house_id", "6", "location", "和平里6号"));
        }
        MensuoActivity list = DianBiaoTest.device(MensuoActivity.class, HubsTest.tap(HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件"), "智能门锁"));
        java.util.List<View> houses = rows((RecyclerView) list.findViewById(R.id.recycleView));
        java.util.List<View> first = rows((RecyclerView) houses.get(0).findViewById(R.id.inner_list));
        assertEquals(1, first.size());
        // gwdetail shows the room, then the gateway in parentheses: room 101 and gateway GW01 give
        // 101(GW01).
        assertEquals("101(GW01)", text(first.get(0), R.id.gwdetail));
        assertEquals("和平里6号", text(houses.get(1), R.id.room_name));
        assertEquals(2, rows((RecyclerView) houses.get(1).findViewById(R.id.inner_list)).size());
    }

    @Test
    public void centralLocksOfTheFirstApartmentAndFloor() {
        login("centralize_mode");
        prefs().edit().putInt("device_lock", 1).commit();
        JsonObject lock = lock("jz", "201", 0);
        // Central lists group locks by apartment and floor, so the lock gets those fields; being
        // the only ones, they form the first apartment and floor the screen opens.
        StubServer.update("jz", "smartlocks", lock.get("id").getAsInt(), java.util.Map.of("apartment_id", "3",
                "apartment_name", "阳光公寓", "floor_id", "2", "floor_name", "2层"));
        ZhinengyingjianActivity hub = HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        MensuoActivity list = DianBiaoTest.device(MensuoActivity.class, HubsTest.tap(hub, "智能门锁"));
        DianBiaoTest.waitReplies(list);
        View row = rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0);
        assertEquals("201(GW01)", text(row, R.id.gwdetail));
        // The online value 0 given to lock() shows as 离线.
        assertEquals("离线", text(row, R.id.status));
    }

    @Test
    public void kkLocksOfTheFirstApartmentAndFloor() {
        login("centralize_mode");
        // device_lock 2 makes the lock tile open KongKeDoorLockActivity instead of MensuoActivity.
        prefs().edit().putInt("device_lock", 2).commit();
        kkLock();
        ZhinengyingjianActivity hub = HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        Intent intent = HubsTest.tap(hub, "智能门锁");
        assertEquals(com.velnevia.missouririver.mvcui.kongke.KongKeDoorLockActivity.class.getName(), screenOf(intent));
        com.velnevia.missouririver.mvcui.kongke.KongKeDoorLockActivity list = DianBiaoTest.device(com.velnevia.missouririver.mvcui.kongke.KongKeDoorLockActivity.class, intent);
        DianBiaoTest.waitReplies(list);
        View row = rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0);
        // The room, two spaces, then the masked mac name: KK0012345 keeps its last five characters
        // behind five stars, giving *****12345.
        assertEquals("302  (*****12345)", text(row, R.id.gwdetail));
        assertEquals("在线", text(row, R.id.status));
    }

    @Test
    public void yundingLocksPerHouse() {
        // device_lock 0 makes the lock tile open YdMensuoActivity.
        prefs().edit().putInt("device_lock", 0).commit();
        // Status "0" is what the row below shows as 离线.
        ydLock("0", "15");
        ZhinengyingjianActivity hub = HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        Intent intent = HubsTest.tap(hub, "智能门锁");
        assertEquals(YdMensuoActivity.class.getName(), screenOf(intent));
        YdMensuoActivity list = DianBiaoTest.device(YdMensuoActivity.class, intent);
        DianBiaoTest.waitReplies(list);
        View house = rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0);
        assertEquals("和平里5号", text(house, R.id.room_name));
        View room = rows((RecyclerView) house.findViewById(R.id.inner_list)).get(0);
        // YD0012345 keeps only its last four characters behind five stars, giving *****2345,
        // unlike the KK lock's five.
        assertEquals("101  (*****2345)", text(room, R.id.gwdetail));
        assertTrue(room.isShown());
        assertEquals("离线", text(room, R.id.status));
        // the house and lock rows show their data, none of the screen's header words
        for (String word : new String[]{"更换", "门锁", "网关", "网关编号", "用电登录"}) assertTrue(word, !allTexts(house).contains(word));
    }

    @Test
    public void anUnknownLockShowsTheServersRefusal() {
        // No lock is inserted in this test, so serial 99 is unknown and the detail screen shows
        // the server's refusal as a toast.
        MsDetailActivity detail = DianBiaoTest.device(MsDetailActivity.class, new Intent().putExtra("serial_id", 99).putExtra("title", "门锁详情"));
        assertEquals("门锁不存在", ShadowToast.getTextOfLatestToast());
    }
}
