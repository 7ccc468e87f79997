/*
 * Checks the KK host and device screens of centralized mode against the stub server: binding a
 * host by scan code, assigning its new socket to an apartment's public area, renaming a gateway,
 * switching and unbinding hosts, and the host screen dropping its broadcast receiver. apartment()
 * and hostWithSocket() put records into the store first. Each test then walks the screens,
 * building each started activity itself from the intent the previous one launched. Screens opened
 * for a result get their answer by hand: asked() finds the request and receiveResult delivers it.
 * waitReplies and waitFor let a screen's requests finish before the screen or the store is read.
 */
package com.velnevia.missouririver.meters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.ZhinengyingjianActivity;
import com.velnevia.missouririver.mvcui.kongke.AddKongKeActivity;
import com.velnevia.missouririver.mvcui.kongke.KkSelectActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeXinSheBeiActivity;
import com.velnevia.missouririver.mvcui.kongke.SheBeiFenPeiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A KK host bound by its scanned code, then its new device given to a public area of an apartment. */
public class KkHostTest extends MeterScreens {

    /**
     * Id of the logged-in account as a string; records are tagged with it in _account.
     */
    static String me() {
        return account.get("id").getAsString();
    }

    static JsonObject apartment(String name) {
        // Builds a concentrated apartment with one floor, 1层, and one room, 101, each tagged with
        // me(). The floor and room are linked through the ids that insert writes into a and f, so
        // the three inserts must stay in this order.
        JsonObject a = new JsonObject();
        a.addProperty("name", name);
        a.addProperty("is_concentrated", "1");
        a.addProperty("_account", me());
        StubServer.insert("jz", "api/v1/apartments", a);
        JsonObject f = new JsonObject();
        f.add("apartment_id", a.get("id"));
        f.addProperty("num", 1);
        f.addProperty("name", "1层");
        f.addProperty("_account", me());
        StubServer.insert("jz", "api/v1/floors", f);
        JsonObject r = new JsonObject();
        r.add("floor_id", f.get("id"));
        r.add("apartment_id", a.get("id"));
        r.addProperty("name", "101");
        r.addProperty("is_stop", "0");
        r.addProperty("_account", me());
        StubServer.insert("jz", "api/v1/rooms", r);
        return a;
    }

    /** A host fresh from the maker, one gateway under it and a socket the gateway found. */
    static JsonObject hostWithSocket() {
        // The host carries no _account, so it stays unbound until a test scans it or tags it. The
        // gateway is tied to the host by mainframeId, and the socket by mainframeId and the
        // gateway's id. Only the socket is tagged with me(); it is returned so its id can be read
        // back.
        JsonObject h = new JsonObject();
        h.addProperty("smartDeviceId", "KKH001");
        h.addProperty("name", "主机KKH001");
        h.addProperty("online", "1");
        StubServer.insert("device", "kk_hosts", h);
        JsonObject g = new JsonObject();
        g.addProperty("mainframeId", "KKH001");
        g.addProperty("gwName", "网关A");
        g.addProperty("gwOnline", "1");
        StubServer.insert("device", "kk_gateways", g);
        JsonObject d = new JsonObject();
        d.addProperty("_account", me());
        d.addProperty("kind", "socket");
        d.addProperty("mainframeId", "KKH001");
        d.add("gateWayId", g.get("id"));
        d.addProperty("macName", "插座-01");
        d.addProperty("connectionStatus", "1");
        return StubServer.insert("device", "kk_devices", d);
    }

    /** The screen opened last for a result (the list, newest first, is shared by all activities). */
    static Intent asked(Activity activity) {
        // Drains every intent started for a result and keeps the first one taken, which the list
        // order makes the newest; null if none was started. Because the queue is emptied, a later
        // call only sees requests made after this one.
        Intent last = null;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (last == null) last = i.intent;
        }
        return last;
    }

    static void back(Activity to, Activity from) {
        // Hands from's result code and data to to, as the answer to to's latest request.
        shadowOf(to).receiveResult(asked(to), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void hostBoundThenDeviceGivenToAPublicArea() {
        login("centralize_mode");
        JsonObject a = apartment("阳光公寓");
        JsonObject socket = hostWithSocket();
        ZhinengyingjianActivity hub = hub();
        // right_pic on the hub's title bar shows a popup window, and tv_kong_icon inside it starts
        // the host screen.
        hub.titleBar.findViewById(R.id.right_pic).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_kong_icon).performClick();
        // The controller is kept so the screen can be paused and resumed after the scan.
        ActivityController<AddKongKeActivity> controller = Robolectric.buildActivity(AddKongKeActivity.class, next(hub)).setup();
        AddKongKeActivity add = controller.get();
        waitReplies(add);
        // 无 shows that no host is bound yet, and adding a device is refused with a toast until one
        // is.
        assertEquals("无", ((TextView) add.findViewById(R.id.tv_code)).getText().toString());
        add.findViewById(R.id.tv_add_shebei).performClick();
        assertEquals("请先添加主机", ShadowToast.getTextOfLatestToast());
        idle(); // ButterKnife takes one click per frame

        // bt_add asks for a scan. The scan screen is never run; its result goes back directly as
        // RESULT_OK with KKH001 as scan_code.
        add.findViewById(R.id.bt_add).performClick();
        Intent scan = asked(add);
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scan_code", "KKH001"));
        idle();
        // After a pause and a resume, the host name is polled for until it shows; the stored host
        // must then carry this account's id.
        controller.pause().resume();
        waitFor("the host", () -> "主机KKH001".equals(((TextView) add.findViewById(R.id.tv_code)).getText().toString()));
        assertEquals(me(), StubServer.str(StubServer.all("device", "kk_hosts").get(0), "_account"));

        add.findViewById(R.id.tv_add_shebei).performClick();
        // The new-device screen groups devices by kind, and the one socket gives a 插座 group with a
        // count of 1.
        KongKeXinSheBeiActivity fresh = device(KongKeXinSheBeiActivity.class, next(add));
        View kind = rows((RecyclerView) fresh.findViewById(R.id.my_recyclerview)).get(0);
        assertEquals("插座（数量1个）", text(kind, R.id.tv_num));
        GridView grid = kind.findViewById(R.id.mygrid);
        // The grid is laid out first so item 0 exists when its click is performed; the click opens
        // the assignment form with the socket's macName filled in.
        layout(grid);
        shadowOf(grid).performItemClick(0);
        SheBeiFenPeiActivity assign = device(SheBeiFenPeiActivity.class, next(fresh));
        assertEquals("插座-01", ((EditText) assign.findViewById(R.id.et_name)).getText().toString());

        // ll_choose asks for an apartment. The pick screen is built from that request and waited
        // on until its list loads, and its result is passed back with the same request intent.
        assign.findViewById(R.id.ll_choose).performClick();
        Intent select = asked(assign);
        KkSelectActivity pick = Robolectric.buildActivity(KkSelectActivity.class, select).setup().get();
        waitFor("the apartments", () -> !rows((RecyclerView) pick.findViewById(R.id.recycleView)).isEmpty());
        rows((RecyclerView) pick.findViewById(R.id.recycleView)).get(0).performClick();
        shadowOf(assign).receiveResult(select, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("公寓名称：阳光公寓", ((TextView) assign.findViewById(R.id.tv_add_shebei)).getText().toString());

        ((ViewGroup) assign.findViewById(R.id.customer_types)).getChildAt(1).performClick();
        assign.findViewById(R.id.bt_save).performClick();
        assertEquals("请输入公共区域名称", ShadowToast.getTextOfLatestToast());
        // idle() again so the next bt_save click is taken.
        idle();
        ((EditText) assign.findViewById(R.id.et_public_name)).setText("走廊");
        ((EditText) assign.findViewById(R.id.et_name)).setText("走廊插座");
        // With both names set, saving writes the public area name, the new device name and the
        // apartment's id onto the socket record.
        assign.findViewById(R.id.bt_save).performClick();
        waitReplies(assign);
        assertEquals("分配成功", ShadowToast.getTextOfLatestToast());
        JsonObject d = StubServer.get("device", "kk_devices", socket.get("id").getAsInt());
        assertEquals("走廊", StubServer.str(d, "publicZoneName"));
        assertEquals("走廊插座", StubServer.str(d, "macName"));
        assertEquals(StubServer.str(a, "id"), StubServer.str(d, "apartmentId"));
        // the new-device list is fetched again and no longer holds the given device
        waitReplies(fresh);
        assertEquals(0, rows((RecyclerView) fresh.findViewById(R.id.my_recyclerview)).size());
    }

    /** The host screen closed: the KK screens' broadcasts reach it no more. */
    @Test
    public void closedHostScreenHearsNoBroadcast() {
        login("centralize_mode");
        // Built from an empty intent, its first replies awaited, then taken through pause, stop
        // and destroy; afterwards the application must hold no receiver for
        // jason.broadcast.action.
        ActivityController<AddKongKeActivity> controller = Robolectric.buildActivity(AddKongKeActivity.class, new Intent()).setup();
        waitReplies(controller.get());
        controller.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("jason.broadcast.action")));
    }

    @Test
    public void gatewaySearchesThenIsRenamed() {
        login("centralize_mode");
        hostWithSocket();
        // The host is bound by setting _account and currentMainframe on the object all() returned,
        // with no further insert; the screens below rely on that change being seen.
        JsonObject h = StubServer.all("device", "kk_hosts").get(0);
        h.addProperty("_account", me());
        h.addProperty("currentMainframe", "1");
        openMain();
        // Opened directly with the host code; calling onRightClick(null) opens the gateway list,
        // whose first row is 网关A.
        KongKeXinSheBeiActivity fresh = device(KongKeXinSheBeiActivity.class, new Intent().putExtra("smartDeviceId", "KKH001"));
        fresh.onRightClick(null);
        com.velnevia.missouririver.mvcui.kongke.KongkeNewEquipmentActivity gateways = device(com.velnevia.missouririver.mvcui.kongke.KongkeNewEquipmentActivity.class, next(fresh));
        View gw = rows((RecyclerView) gateways.findViewById(R.id.recycleView_list)).get(0);
        assertEquals("网关名称：网关A", text(gw, R.id.tv_wang_name));
        // The gateway record has no mac name, IP or version, so none of those texts may print
        // null; the text itself is the failure message.
        for (int id : new int[]{R.id.tv_mac_name, R.id.tv_ip, R.id.tv_version}) org.junit.Assert.assertFalse(text(gw, id), text(gw, id).contains("null"));
        // bt_auto starts a search. After its reply a toast appears, and the next screen started is
        // SouSuoSheBeiActivity, compared by class name.
        gw.findViewById(R.id.bt_auto).performClick();
        waitReplies(gateways);
        assertEquals("开始搜索设备", ShadowToast.getTextOfLatestToast());
        assertEquals(com.velnevia.missouririver.mvcui.kongke.SouSuoSheBeiActivity.class.getName(), screenOf(next(gateways)));

        // Tapping the row itself opens the gateway edit screen.
        gw.performClick();
        com.velnevia.missouririver.mvcui.kongke.EditWangGuanActivity edit = device(com.velnevia.missouririver.mvcui.kongke.EditWangGuanActivity.class, next(gateways));
        ((EditText) edit.findViewById(R.id.et_name)).setText("  ");
        edit.onRightClick(null);
        assertEquals("请输入网关名称", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_name)).setText("三楼网关");
        edit.onRightClick(null);
        waitReplies(edit);
        assertEquals("三楼网关", StubServer.str(StubServer.all("device", "kk_gateways").get(0), "gwName"));
    }

    @Test
    public void anotherHostMadeCurrentThenTheFirstUnbound() {
        login("centralize_mode");
        // Both hosts are tagged with this account and KKH001 is current; they are inserted in this
        // order, so stored.get(0) below is KKH001.
        for (String code : new String[]{"KKH001", "KKH002"}) {
            JsonObject h = new JsonObject();
            h.addProperty("smartDeviceId", code);
            h.addProperty("name", code);
            h.addProperty("online", "1");
            h.addProperty("_account", me());
            h.addProperty("currentMainframe", code.equals("KKH001") ? "1" : "0");
            StubServer.insert("device", "kk_hosts", h);
        }
        ZhinengyingjianActivity hub = hub();
        hub.titleBar.findViewById(R.id.right_pic).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_kong_icon).performClick();
        AddKongKeActivity add = device(AddKongKeActivity.class, next(hub));
        // With hosts already bound, bt_add opens the host switch screen rather than asking for a
        // scan as in the first test.
        add.findViewById(R.id.bt_add).performClick();
        com.velnevia.missouririver.mvcui.kongke.SwitchZhuJiActivity hosts = device(com.velnevia.missouririver.mvcui.kongke.SwitchZhuJiActivity.class, next(add));
        java.util.List<View> rows = rows((RecyclerView) hosts.findViewById(R.id.my_recyclerview));
        // Row 0 carries the current-host label, and row 1 offers tv_set_dangqian to make it
        // current.
        assertEquals("当前主机信息", text(rows.get(0), R.id.tv_wang_name));
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.tv_set_dangqian).getVisibility());
        rows.get(1).findViewById(R.id.tv_set_dangqian).performClick();
        waitReplies(hosts);
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        // After the switch the flags swap in the store, KKH001 to 0 and KKH002 to 1, and the
        // relisted row 0 loses the current label.
        java.util.List<JsonObject> stored = StubServer.all("device", "kk_hosts");
        assertEquals("0", StubServer.str(stored.get(0), "currentMainframe"));
        assertEquals("1", StubServer.str(stored.get(1), "currentMainframe"));
        rows = rows((RecyclerView) hosts.findViewById(R.id.my_recyclerview));
        assertEquals("主机信息", text(rows.get(0), R.id.tv_wang_name));

        // idle() first so the unbind click is taken.
        idle();
        // Row 0, no longer current, is unbound once the dialog is confirmed.
        rows.get(0).findViewById(R.id.tv_unbind).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitReplies(hosts);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Reads stored, fetched before the unbind, and expects its _account emptied; the list
        // keeps one host.
        assertEquals("", StubServer.str(stored.get(0), "_account"));
        assertEquals(1, rows((RecyclerView) hosts.findViewById(R.id.my_recyclerview)).size());
    }
}
