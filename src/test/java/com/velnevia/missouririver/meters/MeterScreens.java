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
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitReplies(activity);
        return activity;
    }

    static void waitReplies(HanBaseActivity screen) {
        idle();
        waitFor("the replies of " + screen.getClass().getSimpleName(), () -> screen.requestCount == 0);
        idle();
    }

    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static ZhinengyingjianActivity hub() {
        return open(ZhinengyingjianActivity.class, openCard(openMain(), "智能硬件"));
    }

    /** The screen the hub's tile opens. */
    static Intent tile(ZhinengyingjianActivity hub, String title) {
        waitFor("the hub's tiles", () -> !rows((GridView) hub.findViewById(R.id.devices)).isEmpty());
        for (View tile : rows((GridView) hub.findViewById(R.id.devices))) {
            if (text(tile, R.id.device_title).equals(title)) {
                tile.findViewById(R.id.llItem).performClick();
                idle();
                return next(hub);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** An own-brand meter bound to the account, in a place. */
    static JsonObject meter(String sysMode, int houseId, String home, String room, String code) {
        JsonObject m = new JsonObject();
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
