/*
 * Smoke-tests the older meter screens: each one is built with a hand-made intent and must still be
 * running after start-up. smartDevice stores a device under the api/v2/smartdevice path for a
 * mode, and its id fills the meter_id extras. The first group runs with an fs device under the
 * login openMain leaves. Then login switches to centralize_mode and the 集中式 group gets a jz
 * device. A second test cancels the apartment picker of the 集中式 bind screen and checks that the
 * screen stays open.
 */
package com.velnevia.missouririver.meters;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.velnevia.missouririver.myui.ChooseMainMeter_Activity;
import com.velnevia.missouririver.ui.activity.BoundMeterActivity;
import com.velnevia.missouririver.ui.activity.BoundMeterDetailActivity;
import com.velnevia.missouririver.ui.activity.CentralBoundMeterActivity;
import com.velnevia.missouririver.ui.activity.CentralBoundMeterDetailActivity;
import com.velnevia.missouririver.ui.activity.CentralElectricDivideActivity;
import com.velnevia.missouririver.ui.activity.CentralMeterActivity;
import com.velnevia.missouririver.ui.activity.ElectricDivideActivity;
import com.velnevia.missouririver.ui.activity.MeterActivity;
import com.velnevia.missouririver.ui.activity.PowerNodeConfigActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The previous version's meter screens (the 集中式 list is still opened from the rent page): each starts against the stand-in. */
public class OldMeterScreensTest extends MeterScreens {

    static void opens(Class<? extends Activity> screen, Intent intent) {
        // This accepts any Activity, not only HanBaseActivity, so it cannot wait on requestCount;
        // it checks only that start-up survives.
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        // isFinishing() true right after setup means the screen called finish() while starting,
        // and the message names which screen did.
        assertFalse(screen.getSimpleName() + " closed at once", a.isFinishing());
    }

    /** A meter of the previous version, in the mode logged in. */
    static String smartDevice(String mode) {
        com.google.gson.JsonObject d = new com.google.gson.JsonObject();
        d.addProperty("_account", account.get("id").getAsString());
        d.addProperty("house_name", "和平里5号");
        d.addProperty("room_name", "房间A");
        d.addProperty("price", "1.5");
        d.addProperty("name", "电表01");
        d.addProperty("charge", "预付费");
        d.addProperty("device_type", "远程电表");
        d.addProperty("device_status", "通电");
        d.addProperty("device_online", "1");
        d.addProperty("device_num", 120.5);
        d.addProperty("device_price", "30");
        d.addProperty("money", "30");
        d.addProperty("wiring", "1");
        // The mode string is the first argument to insert, so each group of screens gets a device
        // stored under its own mode; the id comes back as a string for the meter_id extras.
        return stubserver.StubServer.insert(mode, "api/v2/smartdevice", d).get("id").getAsString();
    }

    @Test
    public void oldMeterScreensOpen() {
        openMain();
        String meter = smartDevice("fs");
        opens(MeterActivity.class, new Intent());
        opens(BoundMeterActivity.class, new Intent().putExtra("house_id", 5).putExtra("room_id", 7).putExtra("house_name", "和平里5号").putExtra("room_name", "房间A"));
        opens(BoundMeterDetailActivity.class, new Intent().putExtra("meter_id", meter));
        opens(ElectricDivideActivity.class, new Intent().putExtra("meter_id", meter));
        opens(PowerNodeConfigActivity.class, new Intent().putExtra("meter_id", meter));

        // The mode changes before any 集中式 screen is built, and meter is reassigned so the
        // following meter_id extras carry the jz device's id.
        login("centralize_mode");
        meter = smartDevice("jz");
        opens(CentralMeterActivity.class, new Intent());
        // The apartment, floor and room values only have to be present; no matching rows are
        // stored for them.
        opens(CentralBoundMeterActivity.class, new Intent().putExtra("apartment_id", 4).putExtra("floor_id", 9).putExtra("room_id", 31).putExtra("floor_name", "3层").putExtra("room_name", "301"));
        opens(CentralBoundMeterDetailActivity.class, new Intent().putExtra("meter_id", meter));
        opens(CentralElectricDivideActivity.class, new Intent().putExtra("meter_id", meter));
        opens(ChooseMainMeter_Activity.class, new Intent().putExtra("title", "选择主表"));
        // The title extras set by these last three match the titles the hub flow uses for the same
        // kinds of screen.
        opens(com.velnevia.missouririver.myui.JzPowerMeterListActivity.class, new Intent().putExtra("title", "智能电表"));
        opens(com.velnevia.missouririver.myui.JzMeterDetailActivity.class, new Intent().putExtra("meter_id", meter).putExtra("title", "电表详情"));
    }

    /** Backing out of the apartment picker of the 集中式 bind screen (no result intent) leaves the screen as it was. */
    @Test
    public void backingOutOfTheApartmentPickerKeepsTheBindScreen() {
        login("centralize_mode");
        // Built with an empty intent, so the picker is reached with no apartment chosen yet.
        CentralBoundMeterActivity bind = Robolectric.buildActivity(CentralBoundMeterActivity.class, new Intent()).setup().get();
        idle();
        bind.findViewById(com.velnevia.missouririver.R.id.llApartmentName).performClick();
        // Clicking llApartmentName must have started an activity for result, or this line fails;
        // its own intent is then handed back with RESULT_CANCELED and no data, as a back press
        // gives.
        Intent asked = org.robolectric.Shadows.shadowOf(bind).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(bind).receiveResult(asked, Activity.RESULT_CANCELED, null);
        // The screen has to cope with the null data intent without finishing.
        assertFalse(bind.isFinishing());
    }
}
