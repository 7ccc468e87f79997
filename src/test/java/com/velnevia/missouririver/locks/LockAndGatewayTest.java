/*
 * Adds gateways and locks through the lock list's add dialog and checks what the fs or jz
 * smartlocks tables then hold. In decentralised mode they go on a house; in centralised mode they
 * go on an apartment's floor and room. The helpers form a chain: locks opens the list, addScreen
 * opens the gateway or lock form, pickPlace returns a house or building to that form through its
 * activity result, and ok submits and waits. Each test adds the gateway before the lock, and the
 * stored lock is checked to carry that gateway's code. The gateway list, detail and unbinding are
 * then read from that state.
 */
package com.velnevia.missouririver.locks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.DianBiaoTest;
import com.velnevia.missouririver.mvcui.HubsTest;
import com.velnevia.missouririver.mvcui.MensuoActivity;
import com.velnevia.missouririver.mvcui.MsAddLockOrGateWayActivity;
import com.velnevia.missouririver.mvcui.MsGwDetailActivity;
import com.velnevia.missouririver.mvcui.MsGwListActivity;
import com.velnevia.missouririver.mvcui.ZhinengyingjianActivity;
import com.velnevia.missouririver.ui.activity.ApartmentResourceActivity;
import com.velnevia.missouririver.ui.activity.HouseResourceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** A gateway and a lock put in a house from the lock list (分散式), the gateway list and detail, unbinding the gateway. */
public class LockAndGatewayTest extends LockTest {

    /**
     * The preference is committed before the hub opens, so 智能门锁 leads to MensuoActivity. The value
     * 1 matches the one detailOfFirstLock sets for the own-brand list.
     */
    static MensuoActivity locks() {
        prefs().edit().putInt("device_lock", 1).commit();
        ZhinengyingjianActivity hub = HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        return DianBiaoTest.device(MensuoActivity.class, HubsTest.tap(hub, "智能门锁"));
    }

    /** 添加 → 门锁 (ms) or 网关 (gw) on the lock list. */
    static MsAddLockOrGateWayActivity addScreen(MensuoActivity list, int which) {
        // show_async_button opens the choice dialog, and which must be R.id.ms or R.id.gw to pick
        // the kind of form.
        list.findViewById(R.id.show_async_button).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(which).performClick();
        idle();
        // The form is built from the recorded intent, because Robolectric does not launch started
        // activities itself.
        return Robolectric.buildActivity(MsAddLockOrGateWayActivity.class, started(list)).setup().get();
    }

    static void pickHouse(MsAddLockOrGateWayActivity form) {
        pickPlace(form, HouseResourceActivity.class, "阳光小区3栋1单元502室");
    }

    /** The house field opens the screen of houses (分散式) or buildings (集中式); the one named is picked there. */
    static void pickPlace(MsAddLockOrGateWayActivity form, Class<? extends Activity> screen, String name) {
        form.findViewById(R.id.house).performClick();
        idle();
        Intent toPlaces = started(form);
        // open builds the places screen from the form's intent. The wait lets its list load before
        // the named entry is clicked.
        Activity places = open(screen, toPlaces);
        waitFor(name, () -> shown(root(places), name) != null);
        clickText(places, name);
        // The result is delivered by hand: the places screen's result intent goes to the form as
        // RESULT_OK for the same request intent. This is how the form learns which place was
        // picked.
        shadowOf(form).receiveResult(toPlaces, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        idle();
    }

    /** 添加 → 门锁 in the house, in that room, with that code. */
    static MsAddLockOrGateWayActivity addLock(MensuoActivity list, String room, String code) {
        // The steps run in the order a user takes them: house, room, code, then submit.
        MsAddLockOrGateWayActivity form = addScreen(list, R.id.ms);
        pickHouse(form);
        form.findViewById(R.id.room).performClick();
        pick(room);
        type(form, R.id.lock_code, code);
        ok(form);
        return form;
    }

    static void ok(MsAddLockOrGateWayActivity form) {
        form.findViewById(R.id.ok).performClick();
        // Waiting for the reply makes the toast and the finishing state read next reflect the
        // server's answer.
        DianBiaoTest.waitReplies(form);
    }

    @Test
    public void aGatewayAndALockInAHouseThenTheGatewayUnbound() throws Exception {
        // house() creates the two-room house that the form's house screen then lists.
        house();
        MensuoActivity list = locks();
        MsAddLockOrGateWayActivity gw = addScreen(list, R.id.gw);
        pickHouse(gw);
        type(gw, R.id.lock_code, "GW9001");
        ok(gw);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(gw.isFinishing());

        MsAddLockOrGateWayActivity lock = addScreen(list, R.id.ms);
        pickHouse(lock);
        type(lock, R.id.lock_code, "GJ7001");
        ok(lock);
        // Submitting without a room is refused and nothing is stored. The same form is then given
        // a room and submitted again.
        assertEquals("请选择房间", ShadowToast.getTextOfLatestToast());
        lock.findViewById(R.id.room).performClick();
        pick("房间B");
        ok(lock);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The lock row records the picked room and house and takes the code of the gateway in the
        // same house. It is stored online as "1".
        JsonObject added = StubServer.all("fs", "smartlocks").get(0);
        assertEquals("房间B", StubServer.str(added, "room_num"));
        assertEquals("阳光小区3栋1单元502室", StubServer.str(added, "location"));
        assertEquals("GW9001", StubServer.str(added, "gateway"));
        assertEquals("1", StubServer.str(added, "online"));

        list.findViewById(R.id.right_click).performClick();
        idle();
        MsGwListActivity gateways = DianBiaoTest.device(MsGwListActivity.class, started(list));
        // This first rowWith only asserts that the gateway row exists. The bound and online counts
        // are then read from the whole screen.
        rowWith(root(gateways), "网关编码: GW9001");
        List<String> shown = texts(root(gateways));
        assertTrue(shown.toString(), shown.contains("已绑定1把"));
        assertTrue(shown.contains("在线1把"));
        rowWith(root(gateways), "网关编码: GW9001").performClick();
        MsGwDetailActivity detail = DianBiaoTest.device(MsGwDetailActivity.class, started(gateways));
        assertTrue(texts(root(detail)).contains("房间B(GW9001)"));

        // Unbinding the gateway deletes its row and sets the lock it served to online "0".
        clickable(root(detail), R.id.delete).performClick();
        idle();
        confirm();
        DianBiaoTest.waitReplies(detail);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.all("fs", "smartlock_gateways").isEmpty());
        assertEquals("0", StubServer.str(StubServer.get("fs", "smartlocks", added.get("id").getAsInt()), "online"));
    }

    /** 集中式: the building picked on ApartmentResourceActivity, then its floor (gateway) or floor and room (lock). */
    @Test
    public void centralGatewayOnAFloorServesTheLockOfItsRoom() throws Exception {
        // After the centralize_mode login the jz host is used. The apartment, with two floors of
        // two rooms, is created through the API.
        login("centralize_mode");
        call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "district", "西湖区", "block", "文三",
                "address", "文三路1号", "name", "阳光公寓", "floor_num", "2", "floor_room_num", "2");
        MensuoActivity list = locks();
        // The gateway is added first, then the lock, so the lock on the same floor gets the
        // gateway's code.
        for (int which : new int[]{R.id.gw, R.id.ms}) {
            MsAddLockOrGateWayActivity form = addScreen(list, which);
            pickPlace(form, ApartmentResourceActivity.class, "阳光公寓");
            // A gateway is placed on a floor only. A lock also gets a room, and the room list
            // needs the server's reply before pick can find 202.
            form.findViewById(R.id.floor).performClick();
            pick("2楼");
            if (which == R.id.ms) {
                form.findViewById(R.id.room).performClick();
                DianBiaoTest.waitReplies(form);
                pick("202");
            }
            type(form, R.id.lock_code, which == R.id.gw ? "GW9002" : "GJ7202");
            ok(form);
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        }
        JsonObject added = StubServer.all("jz", "smartlocks").get(0);
        assertEquals("202", StubServer.str(added, "room_num"));
        assertEquals("阳光公寓", StubServer.str(added, "apartment_name"));
        // The stored floor name is 2层, although the choice list showed 2楼.
        assertEquals("2层", StubServer.str(added, "floor_name"));
        assertEquals("GW9002", StubServer.str(added, "gateway"));
    }

    @Test
    public void aLockAlreadyBoundIsRefused() throws Exception {
        house();
        MensuoActivity list = locks();
        addLock(list, "房间A", "GJ7001");
        // The second add reuses the same code in another room. The refusal leaves the form open
        // with ok still enabled for another try, and only one row stored.
        MsAddLockOrGateWayActivity form = addLock(list, "房间B", "GJ7001");
        assertEquals("该门锁已被绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(form.findViewById(R.id.ok).isEnabled());
        assertEquals(1, StubServer.all("fs", "smartlocks").size());
    }
}
