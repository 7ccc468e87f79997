/*
 * Builds device screens with Robolectric and holds each test until the screen's requestCount falls
 * back to zero. It also walks from the main screen to the 智能硬件 hub and clicks a tile by its title,
 * fills in and submits a recharge form, moves the main looper's clock forward, and stores
 * own-brand meter rows with StubServer. meterList chains these steps in a fixed order: log in as
 * centralize_mode, write device_power, open the hub, tap 智能电表, check which screen the tile chose,
 * then open that screen and wait. The helpers are static and lean on MainTest's logged-in account
 * and prefs.
 */
package com.velnevia.missouririver.meters;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.ZhinengyingjianActivity;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.myui.MainTest;

import org.robolectric.Robolectric;

import java.time.Duration;

import stubserver.StubServer;

/** What the meter tests share: the device screens opened and waited for, the 智能硬件 hub's tiles, meters on the platform. */
public abstract class MeterScreens extends MainTest {

    /** The device screens keep every call in callList, so only the open count tells that the replies are in. */
    static <T extends HanBaseActivity> T device(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its start-up requests
        // have already gone out before waitReplies reads the count.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitReplies(activity);
        return activity;
    }

    static void waitReplies(HanBaseActivity screen) {
        // Idling before the wait lets queued work start; idling after lets whatever the last reply
        // posted reach the views before the caller asserts on them.
        idle();
        waitFor("the replies of " + screen.getClass().getSimpleName(), () -> screen.requestCount == 0);
        idle();
    }

    /** On a recharge screen: the amount, the way of paying (the radio at that place), then 充值. */
    static void pay(android.app.Activity pay, String money, int way) {
        ((android.widget.TextView) pay.findViewById(R.id.etMoney)).setText(money);
        ((android.view.ViewGroup) pay.findViewById(R.id.radioGroup)).getChildAt(way).performClick();
        // way is a child index inside radioGroup, so 0 clicks the first payment radio; the amount
        // and the radio are both set before tvPay is clicked.
        pay.findViewById(R.id.tvPay).performClick();
    }

    static void later(long ms) {
        // Moves the main looper's clock by ms and runs what falls due, so later(500) runs work
        // posted with a 500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static ZhinengyingjianActivity hub() {
        return open(ZhinengyingjianActivity.class, openCard(openMain(), "智能硬件"));
    }

    /** The screen the hub's tile opens. */
    static Intent tile(ZhinengyingjianActivity hub, String title) {
        // The grid fills only after the hub's reply, so matching is tried once it has at least one
        // row; the rows are fetched afresh below instead of reusing this check's list.
        waitFor("the hub's tiles", () -> !rows((GridView) hub.findViewById(R.id.devices)).isEmpty());
        for (View tile : rows((GridView) hub.findViewById(R.id.devices))) {
            // Tiles match on their exact title text, the first match wins, and its llItem child
            // takes the click.
            if (text(tile, R.id.device_title).equals(title)) {
                tile.findViewById(R.id.llItem).performClick();
                idle();
                // Returns the intent the click started rather than a running screen, so callers
                // can assert on its class first.
                return next(hub);
            }
        }
        // A missing title fails the test here instead of returning null.
        throw new AssertionError("no tile " + title);
    }

    /** 集中式 with that meter brand (device_power): 智能硬件 → 智能电表 opens that list. */
    static <T extends HanBaseActivity> T meterList(int power, Class<T> screen) {
        login("centralize_mode");
        // commit() writes synchronously, so the value is in place before the hub reads it; for
        // example, 0 is the value YdMeterTest passes to get YD_DBActivity.
        prefs().edit().putInt("device_power", power).commit();
        Intent list = tile(hub(), "智能电表");
        // A wrong device_power fails here, naming the expected class, before any screen is built.
        org.junit.Assert.assertEquals(screen.getName(), screenOf(list));
        return device(screen, list);
    }

    /** An own-brand meter bound to the account, in a place. */
    static JsonObject meter(String sysMode, int houseId, String home, String room, String code) {
        JsonObject m = new JsonObject();
        // _account ties the row to the logged-in account; tests read the id from the object insert
        // returns.
        m.addProperty("_account", account.get("id").getAsString());
        m.addProperty("sysMode", sysMode);
        m.addProperty("ammeterCode", code);
        m.addProperty("ammeterType", "TERMINAL");
        m.addProperty("houseId", houseId);
        m.addProperty("homeName", home);
        m.addProperty("floorId", 0);
        m.addProperty("roomId", 7);
        m.addProperty("roomName", room);
        m.addProperty("payMethod", "BEFORE");
        m.addProperty("electricityPrice", 1.5);
        m.addProperty("ammeterOnlineStatus", "ON");
        m.addProperty("ammeterPowerStatus", "ON");
        m.addProperty("currentReading", 120.5);
        m.addProperty("balance", 10);
        return StubServer.insert("iot", "ammeters", m);
    }
}
