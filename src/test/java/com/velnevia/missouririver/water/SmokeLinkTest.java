/*
 * Runs the smoke-alarm screens against rows put straight into StubServer's iot, jz and device
 * stores, owned by the test account through their _account field. mine and detector seed iot rows,
 * and localRoom seeds an apartment with one room on jz. Every test logs in with centralize_mode
 * and sets MyApp.sUser.user before starting a screen. Screens start through FDWaterTest.start, and
 * their requests are answered by FDWaterTest.replies. Results are checked in toasts, in row texts
 * and in the store rows the app's requests leave behind.
 */
package com.velnevia.missouririver.water;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.HubsTest;
import com.velnevia.missouririver.mvcui.ZhinengyingjianActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeYanGanActivity;
import com.velnevia.missouririver.mvcui.kongke.KongkeYanGanDetailsActivity;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.otherui.smokewarn.SmokeGateDetailActivity;
import com.velnevia.missouririver.otherui.smokewarn.SmokeGateListActivity;
import com.velnevia.missouririver.otherui.smokewarn.SmokeMainActivity;
import com.velnevia.missouririver.otherui.smokewarn.WLLinkHouseActivity;
import com.velnevia.missouririver.otherui.smokewarn.WeiLaiLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Smoke alarms, 集中式: 未来宽带's gateways, logging in and the detectors' links to local rooms; KK detectors and their alarms. */
public class SmokeLinkTest extends MainTest {

    static JsonObject mine(String table, JsonObject o) {
        // Stamps the row with the logged-in account's id, then inserts it into the named iot
        // table. The stored row is returned with its id.
        o.addProperty("_account", account.get("id").getAsString());
        return StubServer.insert("iot", table, o);
    }

    static JsonObject detector(String devId) {
        JsonObject d = new JsonObject();
        // Apartment 阳光公寓, floor 2 and room name 201 match what localRoom creates, which the
        // linking test relies on.
        d.addProperty("homeId", 3);
        d.addProperty("homeName", "阳光公寓");
        d.addProperty("floorId", 2);
        d.addProperty("floorName", "2层");
        d.addProperty("name", "201");
        d.addProperty("moteDevId", devId);
        d.addProperty("status", "1");
        d.addProperty("police", 0);
        return mine("smokes", d);
    }

    /** A 集中式 apartment of the account with room 201 on floor 2. */
    static JsonObject localRoom() {
        JsonObject apartment = new JsonObject();
        apartment.addProperty("_account", account.get("id").getAsString());
        apartment.addProperty("name", "阳光公寓");
        // The stored apartment comes back with its id, which becomes the room's apartment_id.
        apartment = StubServer.insert("jz", "api/v1/apartments", apartment);
        JsonObject room = new JsonObject();
        room.addProperty("_account", account.get("id").getAsString());
        room.add("apartment_id", apartment.get("id"));
        room.addProperty("floor_id", 2);
        room.addProperty("name", "201");
        return StubServer.insert("jz", "api/v1/rooms", room);
    }

    static WLLinkHouseActivity linkScreen() {
        WLLinkHouseActivity link = FDWaterTest.start(WLLinkHouseActivity.class, new Intent());
        // Laying out the decor view makes the RecyclerView bind its rows before tests read them.
        layout(link.getWindow().getDecorView());
        idle();
        return link;
    }

    @Test
    public void aDetectorIsLinkedToALocalRoom() {
        login("centralize_mode");
        MyApp.sUser.user = account.get("user").getAsInt();
        detector("WL201");
        JsonObject room = localRoom();
        WLLinkHouseActivity link = linkScreen();
        View row = rows((RecyclerView) link.findViewById(R.id.recycleView)).get(0);
        // Clicking the room text on the first detector's row opens a popup menu of local rooms.
        row.findViewById(R.id.shuidi_text).performClick();
        android.widget.ListView menu;
        android.view.View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the ListView itself or a group whose first child is the
        // list, and both shapes are handled.
        menu = (android.widget.ListView) (pop instanceof android.widget.ListView ? pop : ((android.view.ViewGroup) pop).getChildAt(0));
        // Picks the first entry, the one local room, with no view and position and id 0.
        menu.performItemClick(null, 0, 0);
        FDWaterTest.replies(link);
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        // The one link row ties the detector's id, in smart_id, to the local room's id, in roomId.
        JsonObject l = StubServer.all("iot", "smoke_links").get(0);
        assertEquals("WL201", StubServer.str(l, "smart_id"));
        assertEquals(room.get("id").getAsString(), StubServer.str(l, "roomId"));
    }

    @Test
    public void theGatewaysThenOnesDetails() {
        login("centralize_mode");
        // With device_smoke 0 the hub's 智能烟感 entry leads to SmokeMainActivity; the KK test sets 1
        // and reaches KongKeYanGanActivity instead.
        prefs().edit().putInt("device_smoke", 0).commit();
        MyApp.sUser.user = account.get("user").getAsInt();
        // A login row owned by the account, like the one stored by the login screen in
        // logInToWeilaiThenUnlinkADetector.
        mine("smoke_logins", new JsonObject());
        detector("WL201");
        JsonObject g = new JsonObject();
        g.addProperty("name", "二楼网关");
        g.addProperty("mac", "AA:BB:CC:01");
        // state 1 is expected to read 在线 both in the list and in the detail.
        g.addProperty("state", 1);
        g.addProperty("lastTime", "2026-12-14 08:30");
        g.addProperty("version", "V2.1");
        mine("smoke_gateways", g);
        Intent intent = HubsTest.tap(HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件"), "智能烟感");
        SmokeMainActivity main = FDWaterTest.start(SmokeMainActivity.class, intent);
        main.findViewById(R.id.gate_way_id).performClick();
        // next(main) is the intent the gateway button started, replayed as a real screen.
        SmokeGateListActivity list = FDWaterTest.start(SmokeGateListActivity.class, next(main));
        View row = rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0);
        assertEquals("网关名称：二楼网关", text(row, R.id.gate_name));
        assertEquals("网关状态：在线", text(row, R.id.device_status));
        row.findViewById(R.id.llItem_gate).performClick();
        SmokeGateDetailActivity detail = FDWaterTest.start(SmokeGateDetailActivity.class, next(list));
        assertEquals("版本：V2.1", FDWaterTest.text(detail, R.id.deviceVersion));
        assertEquals("网关状态：在线", FDWaterTest.text(detail, R.id.deviceStatus));
    }

    @Test
    public void kkDetectorsOfAFloorThenOnesAlarmsAndRemovingIt() {
        login("centralize_mode");
        prefs().edit().putInt("device_smoke", 1).commit();
        MyApp.sUser.user = account.get("user").getAsInt();
        JsonObject d = new JsonObject();
        d.addProperty("_account", account.get("id").getAsString());
        d.addProperty("kind", "firework");
        d.addProperty("apartmentId", 3);
        d.addProperty("apartmentName", "阳光公寓");
        d.addProperty("floorId", 2);
        d.addProperty("floorName", "2层");
        d.addProperty("roomId", 7);
        d.addProperty("roomName", "201");
        d.addProperty("deviceName", "KK-Y01");
        d.addProperty("gwName", "KK网关");
        d.addProperty("power", 80);
        d.addProperty("status", 1);
        d.addProperty("alarmActive", 1);
        d.addProperty("alarmType", 0);
        // The stored device's id links the alarm row below to it.
        d = StubServer.insert("device", "kk_devices", d);
        JsonObject a = new JsonObject();
        a.add("deviceId", d.get("id"));
        a.addProperty("time", "2026-12-14 08:30:00");
        a.addProperty("content", "传感器触发报警");
        StubServer.insert("device", "kk_smoke_alarms", a);

        Intent intent = HubsTest.tap(HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件"), "智能烟感");
        KongKeYanGanActivity list = FDWaterTest.start(KongKeYanGanActivity.class, intent);
        View row = rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0);
        assertEquals("201", text(row, R.id.house_name));
        assertEquals("传感器触发报警", text(row, R.id.current_state));
        row.performClick();
        KongkeYanGanDetailsActivity detail = FDWaterTest.start(KongkeYanGanDetailsActivity.class, next(list));
        assertEquals("所属网关：KK网关", FDWaterTest.text(detail, R.id.tv_wangguan));
        // A trace row shows the alarm's time and content joined by two spaces.
        assertEquals("2026-12-14 08:30:00  传感器触发报警", ((android.widget.TextView) rows((RecyclerView) detail.findViewById(R.id.rvTrace)).get(0)).getText().toString());
        // The title bar's right button asks for confirmation, and tvConfirm in the latest dialog
        // accepts it.
        detail.titleBar.findViewById(R.id.right_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        FDWaterTest.replies(detail);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Removing keeps the device row and only empties its roomId.
        assertEquals("", StubServer.str(StubServer.get("device", "kk_devices", d.get("id").getAsInt()), "roomId"));
        // the KK device lists listening on the action reload
        java.util.List<Intent> sent = org.robolectric.Shadows.shadowOf(detail.getApplication()).getBroadcastIntents();
        // The last broadcast sent carries the detail screen's action with code "0".
        assertEquals(KongkeYanGanDetailsActivity.action, sent.get(sent.size() - 1).getAction());
        assertEquals("0", sent.get(sent.size() - 1).getStringExtra("code"));
    }

    @Test
    public void logInToWeilaiThenUnlinkADetector() {
        login("centralize_mode");
        MyApp.sUser.user = account.get("user").getAsInt();
        detector("WL201");
        detector("WL202");
        JsonObject l = new JsonObject();
        l.addProperty("smart_id", "WL202");
        l.addProperty("roomId", 7);
        l.addProperty("roomName", "202");
        mine("smoke_links", l);
        localRoom();
        WeiLaiLoginActivity login = FDWaterTest.start(WeiLaiLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.future_account)).setText("wl-user");
        // With an account name but no password, the click only shows a toast.
        login.findViewById(R.id.login_future).performClick();
        assertEquals("请输入未来宽带密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.future_psd)).setText("secret");
        login.findViewById(R.id.login_future).performClick();
        FDWaterTest.replies(login);
        // After the reply, the stored login row holds the name typed in.
        assertEquals("wl-user", StubServer.str(StubServer.all("iot", "smoke_logins").get(0), "userName"));

        // A successful login starts the link screen.
        assertEquals(WLLinkHouseActivity.class.getName(), screenOf(next(login)));
        WLLinkHouseActivity link = linkScreen();
        java.util.List<View> rows = rows((RecyclerView) link.findViewById(R.id.recycleView));
        assertEquals("WL201", text(rows.get(0), R.id.yunding_text));
        // WL201 has no link, so its cancel button is invisible, while linked WL202 shows room 202.
        assertEquals(View.INVISIBLE, rows.get(0).findViewById(R.id.cancel).getVisibility());
        assertEquals("202", text(rows.get(1), R.id.shuidi_text));
        rows.get(1).findViewById(R.id.cancel).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FDWaterTest.replies(link);
        assertEquals("解除成功,数据重新同步中..", ShadowToast.getTextOfLatestToast());
        // The unlink deletes WL202's link row, leaving none.
        assertEquals(0, StubServer.all("iot", "smoke_links").size());
    }
}
