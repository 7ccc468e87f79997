/*
 * Walks a meter through binding. stock seeds the inventory the code lookup reads, addScreen
 * reaches the add screen through the hub's popup and dialog, typeCode enters a code and waits for
 * its lookup, and back hands each result-returning screen's answer to the add screen. The main
 * test picks a house, sets a price, configures Wi-Fi on shadowed Wi-Fi and connectivity services,
 * and expects the bound meter in the iot ammeters table. The other test checks the refusals for an
 * unknown code and for a child meter with no main meter.
 */
package com.velnevia.missouririver.meters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.DbSelectHouseActivity;
import com.velnevia.missouririver.mvcui.DianBiaoAddActivity;
import com.velnevia.missouririver.mvcui.ZhinengyingjianActivity;
import com.velnevia.missouririver.ui.activity.ConfigWifiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import stubserver.StubServer;

/** A meter code typed on the add screen, its house picked, Wi-Fi set up, then bound on the platform. */
public class MeterBindTest extends MeterScreens {

    /**
     * Seeds the iot stock entry that the add screen looks the typed code up in. The type decides
     * the label shown: TERMINAL as 主表 and NODE as 子表.
     */
    static JsonObject stock(String code, String type) {
        JsonObject s = new JsonObject();
        s.addProperty("ammeterCode", code);
        s.addProperty("ammeterType", type);
        return StubServer.insert("iot", "ammeter_stock", s);
    }

    /**
     * A house owned by the logged-in account, so it appears in the house picker.
     */
    static JsonObject house(String name) {
        JsonObject h = new JsonObject();
        h.addProperty("name", name);
        h.addProperty("_account", account.get("id").getAsString());
        return StubServer.insert("fs", "api/v1/houses", h);
    }

    /**
     * Reaches the add screen the way a user does: the hub's title-bar icon opens a popup, its
     * name3 item opens a dialog, and the dialog's db button starts the screen. The started intent
     * is checked before the activity is built from it.
     */
    static DianBiaoAddActivity addScreen() {
        ZhinengyingjianActivity hub = hub();
        hub.titleBar.findViewById(R.id.right_pic).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.name3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.db).performClick();
        Intent add = next(hub);
        assertEquals(DianBiaoAddActivity.class.getName(), screenOf(add));
        return device(DianBiaoAddActivity.class, add);
    }

    static void typeCode(DianBiaoAddActivity add, String code) {
        ((EditText) add.findViewById(R.id.edit_query)).setText(code);
        // The clock is moved on before the lookup is expected, and waitReplies then lets the
        // lookup's reply land, so the type label can be read right after.
        later(1600);
        waitReplies(add);
    }

    /** Hands the result of the screen the add screen opened back to it. */
    static void back(DianBiaoAddActivity add, Activity from) {
        // getNext removes the pending for-result intent, so each started screen can be answered
        // only once. Callers that inspected it earlier used peek, which left it in place for this
        // call.
        Intent asked = shadowOf(add).getNextStartedActivityForResult().intent;
        // The result code and data are read from the returned screen, so that screen must have set
        // its result before back is called.
        shadowOf(add).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void mainMeterBoundAfterItsWifiIsSet() {
        stock("FD1001", "TERMINAL");
        JsonObject h = house("和平里5号");
        DianBiaoAddActivity add = addScreen();
        typeCode(add, "FD1001");
        assertEquals("主表", ((TextView) add.findViewById(R.id.device_type)).getText().toString());

        add.findViewById(R.id.houseName).performClick();
        Intent pick = shadowOf(add).peekNextStartedActivityForResult().intent;
        DbSelectHouseActivity houses = device(DbSelectHouseActivity.class, pick);
        rows((RecyclerView) houses.findViewById(R.id.recycleView)).get(0).performClick();
        back(add, houses);
        ((EditText) add.findViewById(R.id.price)).setText("1.2");

        // The location permission is granted before add is pressed, since Android exposes the
        // Wi-Fi SSID only to apps holding it. Confirming the dialog then starts the Wi-Fi screen
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        add.findViewById(R.id.add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent wifi = shadowOf(add).peekNextStartedActivityForResult().intent;
        // The Wi-Fi screen receives the typed code as scan_code.
        assertEquals("FD1001", wifi.getStringExtra("scan_code"));
        ConfigWifiActivity config = Robolectric.buildActivity(ConfigWifiActivity.class, wifi).setup().get();
        // The Wi-Fi and connectivity shadows are set to a connected network named home, and the
        // connectivity broadcast makes the screen read it again.
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(wm).setConnectionInfo(info);
        shadowOf(wm).setDhcpInfo(new android.net.DhcpInfo());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("home", ((TextView) config.findViewById(R.id.tvWifiName)).getText().toString());
        ((EditText) config.findViewById(R.id.etWifiPwd)).setText("wifi-pass");
        config.findViewById(R.id.tvConfirm).performClick();
        // The configuration is given 10 seconds of clock, after which it must have finished with
        // RESULT_OK.
        later(10000);
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        back(add, config);

        // Once the Wi-Fi result reaches the add screen, the bind comes after a further wait, and
        // the test polls for the success toast instead of checking once.
        later(3000);
        waitFor("the bind", () -> "添加电表成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject m = StubServer.all("iot", "ammeters").get(0);
        assertEquals("FD1001", StubServer.str(m, "ammeterCode"));
        assertEquals(StubServer.str(h, "id"), StubServer.str(m, "houseId"));
        assertEquals("和平里5号", StubServer.str(m, "homeName"));
        assertEquals("1.2", StubServer.str(m, "electricityPrice"));
        // The stored record carries the house, house name and price from the form, and sysMode
        // FENSAN for this account.
        assertEquals("FENSAN", StubServer.str(m, "sysMode"));
    }

    /**
     * Logged in with centralize_mode, an unknown code is refused and leaves the type label empty.
     * A NODE code becomes 子表, after which both saving and picking a house are refused until a main
     * meter is chosen.
     */
    @Test
    public void unknownCodeIsRefusedAndAChildNeedsItsMainMeter() {
        login("centralize_mode");
        stock("FD2002", "NODE");
        DianBiaoAddActivity add = addScreen();
        typeCode(add, "XX9");
        assertEquals("电表编码不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) add.findViewById(R.id.device_type)).getText().toString());
        typeCode(add, "FD2002");
        assertEquals("子表", ((TextView) add.findViewById(R.id.device_type)).getText().toString());
        add.findViewById(R.id.add).performClick();
        assertEquals("请选择主表", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.houseName).performClick();
        assertEquals("请选择主表", ShadowToast.getTextOfLatestToast());
    }
}
