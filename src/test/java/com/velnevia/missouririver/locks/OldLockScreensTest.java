/*
 * Opens the lock and gateway screens that are looked up by class name and checks that none
 * finishes on its own. A second test checks that picking a second apartment in AddGateWayActivity
 * clears the floor picked for the first. screen resolves a class by name, and opened builds, sets
 * up and idles an activity before asserting it is still alive. The first test shares one Bundle of
 * ids across every screen it opens. It then logs in with centralize_mode for the centralized
 * screens, so the order of its steps matters.
 */
package com.velnevia.missouririver.locks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.mvcui.MensuoTest;
import com.velnevia.missouririver.ui.activity.AddLockActivity;
import com.velnevia.missouririver.ui.activity.AddLockPasswordActivity;
import com.velnevia.missouririver.ui.activity.AddLockPasswordCardActivity;
import com.velnevia.missouririver.ui.activity.DeviceMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The previous version's lock and gateway screens, which no navigation reaches: each opens on a lock of the stand-in. */
public class OldLockScreensTest extends LockTest {

    /** By name, so that this test compiles while the build still leaves these screens out. */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> screen(String name) {
        // Class.forName throws ClassNotFoundException when no class has that name; rethrowing it
        // as an AssertionError fails only the test that asks for it, with the screen's name in the
        // message.
        try {
            return (Class<? extends Activity>) Class.forName("com.velnevia.missouririver.ui.activity." + name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " is not built", e);
        }
    }

    /**
     * Runs the activity through setup (create, start, resume), then gives it about half a second
     * of ten idle() rounds with a 50 ms sleep each, so replies from other threads can reach the
     * main looper before the check.
     */
    static Activity opened(Class<? extends Activity> screen, Intent intent) {
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < 10; i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A screen that finishes itself during setup or on a reply fails here, with its simple
        // name as the message.
        assertFalse(screen.getSimpleName(), a.isFinishing());
        return a;
    }

    @Test
    public void theOldLockScreensOpen() {
        // A lock in the fs data with a password; the lock's id is passed on as serial_id with the
        // gateway, apartment and gate code the screens below are opened with.
        JsonObject lock = MensuoTest.lock("fs", "101", 1);
        MensuoTest.password("fs", lock, "张三");
        String serial = lock.get("id").getAsString();
        // One Bundle carries every id; the same extras go to each screen opened below, so a key
        // added later reaches only the screens opened after it.
        Bundle ids = new Bundle();
        ids.putString("serial_id", serial);
        ids.putString("gateway", "1");
        ids.putString("gate_code", "GW01");
        ids.putString("apartment_id", "3");
        Activity list = opened(screen("SmartLockActivity"), new Intent());
        // The rows arrive by a reply after setup, so waitFor polls until the address shows instead
        // of reading the list at once.
        waitFor("the old lock list", () -> texts(root(list)).stream().anyMatch(t -> t.contains("和平里5号")));
        Activity message = opened(screen("LockMessageActivity"), new Intent().putExtras(ids));
        // The message screen fills in only after its own request returns, so the password text is
        // waited for like the list.
        waitFor("the password of the lock", () -> texts(root(message)).stream().anyMatch(t -> t.contains("135790")));
        // Each of these screens only has to open and stay open with the same extras; nothing on
        // them is read.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(screen("DailyLockAcitivty"), screen("GateWayListActivity"),
                screen("GateDetailActivity"), screen("AddGateWayActivity"), AddLockActivity.class, AddLockPasswordActivity.class,
                AddLockPasswordCardActivity.class, DeviceMessageActivity.class)) {
            opened(screen, new Intent().putExtras(ids));
        }

        // The centralized screens need the login switched first; the new jz lock is then moved to
        // apartment 3, floor 2 on StubServer so the floor list has a row to show.
        login("centralize_mode");
        JsonObject central = MensuoTest.lock("jz", "201", 0);
        StubServer.update("jz", "smartlocks", central.get("id").getAsInt(), java.util.Map.of("apartment_id", "3",
                "apartment_name", "阳光公寓", "floor_id", "2", "floor_name", "2层"));
        Activity floors = opened(screen("CentrailSmartLockActivity"), new Intent());
        waitFor("the floor's locks", () -> texts(root(floors)).contains("阳光公寓"));
        // These two keys give CentrailGateListActivity the same apartment and floor the lock was
        // moved to above.
        ids.putString("apartment_id_lock_gate", "3");
        ids.putString("floor_id_lock_gate", "2");
        opened(screen("CentrailGateListActivity"), new Intent().putExtras(ids));
    }

    /** 集中式: an apartment and one of its floors picked, then another apartment: the gateway is not registered to the first one's floor. */
    @Test
    public void anotherApartmentDropsTheFloorPicked() throws Exception {
        login("centralize_mode");
        // Each apartment is made through the API with one floor, so the floors table holds one
        // floor per apartment, in the order the apartments were made.
        for (String name : new String[]{"阳光公寓", "星光公寓"}) {
            call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "name", name, "building_no", "1",
                    "floor_num", "1", "floor_room_num", "1", "type_name", "公寓");
        }
        java.util.List<JsonObject> floors = StubServer.all("jz", "api/v1/floors");
        Activity add = opened(screen("AddGateWayActivity"), new Intent());
        for (JsonObject floor : floors) {
            // For each floor the apartment row is clicked and the picker's result is fed back by
            // hand as an Apartment whose only FloorsBean is that floor.
            add.findViewById(R.id.apartment_name).performClick();
            Apartment.FloorsBean only = new Apartment.FloorsBean(1, 1, floor.get("id").getAsInt(), "1层", 1, "0");
            Apartment apartment = new Apartment("公寓", "", 1, 1, "0", floor.get("apartment_id").getAsInt(), java.util.Collections.singletonList(only));
            shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("apartment", apartment));
            // A floor (row 1楼) is picked only for the first apartment; the second apartment is
            // chosen after it, which must clear that choice.
            if (floor == floors.get(0)) {
                add.findViewById(R.id.floor_name).performClick();
                pick("1楼");
            }
        }
        type(add, R.id.device_id, "GW09");
        type(add, R.id.code, "1234");
        add.findViewById(R.id.up_load).performClick();
        // The wait ends on either a toast or a stored gateway, so the test always moves on and the
        // two asserts then tell which happened.
        waitFor("the upload", () -> ShadowToast.getTextOfLatestToast() != null || !StubServer.all("jz", "smartlock_gateways").isEmpty());
        assertTrue("registered to the first apartment's floor", StubServer.all("jz", "smartlock_gateways").isEmpty());
        assertEquals("请选择公寓楼层", ShadowToast.getTextOfLatestToast());
    }
}
