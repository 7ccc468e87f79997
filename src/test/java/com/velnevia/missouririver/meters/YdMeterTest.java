package com.velnevia.missouririver.meters;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.otherui.ydpowermeter.YD_DBActivity;
import com.velnevia.missouririver.otherui.ydpowermeter.YD_DBDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J58: Yunding meters (集中式, device_power 0): the account linked to Yunding sees its meters per floor and switches one off. */
public class YdMeterTest extends MeterScreens {

    static JsonObject ydMeter(String room, String online) {
        JsonObject m = new JsonObject();
        m.addProperty("_account", account.get("id").getAsString());
        m.addProperty("homeId", 8);
        m.addProperty("homeName", "云丁公寓");
        m.addProperty("floorId", 2);
        m.addProperty("floorName", "2层");
        m.addProperty("roomNo", room);
        m.addProperty("uuid", "YD" + room);
        m.addProperty("type", "2");
        m.addProperty("electrifyStatus", "1");
        m.addProperty("online", online);
        m.addProperty("allPower", 45.5);
        m.addProperty("surplus", 8);
        m.addProperty("payMod", "BEFORE");
        m.addProperty("powerRate", 1.1);
        m.addProperty("roomRentStatus", "rented");
        return StubServer.insert("iot", "yd_ammeters", m);
    }

    static YD_DBActivity list() {
        login("centralize_mode");
        prefs().edit().putInt("device_power", 0).commit();
        Intent list = tile(hub(), "智能电表");
        assertEquals(YD_DBActivity.class.getName(), screenOf(list));
        return device(YD_DBActivity.class, list);
    }

    static void linkYunding() {
        JsonObject l = new JsonObject();
        l.addProperty("_account", account.get("id").getAsString());
        StubServer.insert("iot", "yunding_logins", l);
    }

    @Test
    public void linkedAccountSwitchesAMeterOff() {
        linkYunding();
        JsonObject m = ydMeter("201", "1");
        YD_DBActivity list = list();
        assertEquals(View.VISIBLE, list.findViewById(R.id.llContainer).getVisibility());
        View row = rows((RecyclerView) list.findViewById(R.id.recycleView_a)).get(0);
        assertEquals("201(预付费)", text(row, R.id.area));
        row.performClick();
        YD_DBDetailActivity detail = device(YD_DBDetailActivity.class, next(list));
        assertEquals("断电", text(detail.getWindow().getDecorView(), R.id.power_off));
        detail.findViewById(R.id.power_off).performClick();
        waitReplies(detail);
        assertEquals("断电成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", StubServer.str(StubServer.get("iot", "yd_ammeters", m.get("id").getAsInt()), "electrifyStatus"));
        assertEquals("通电", text(detail.getWindow().getDecorView(), R.id.power_off));
    }

    @Test
    public void unlinkedAccountIsAskedToLogIn() {
        ydMeter("201", "1");
        YD_DBActivity list = list();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rlLogin).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.llContainer).getVisibility());
    }

    @Test
    public void offlineMeterCannotBeSwitched() {
        linkYunding();
        JsonObject m = ydMeter("201", "0");
        YD_DBActivity list = list();
        rows((RecyclerView) list.findViewById(R.id.recycleView_a)).get(0).performClick();
        YD_DBDetailActivity detail = device(YD_DBDetailActivity.class, next(list));
        detail.findViewById(R.id.power_off).performClick();
        waitReplies(detail);
        assertEquals("断电", text(detail.getWindow().getDecorView(), R.id.power_off));
        assertEquals("1", StubServer.str(StubServer.get("iot", "yd_ammeters", m.get("id").getAsInt()), "electrifyStatus"));
    }

    @Test
    public void gatewayShowsItsCollectorsAndTheirMeters() {
        linkYunding();
        JsonObject g = new JsonObject();
        g.addProperty("_account", account.get("id").getAsString());
        g.addProperty("homeId", 8);
        g.addProperty("homeName", "云丁公寓");
        g.addProperty("gateWayCode", "GW-88");
        g.addProperty("status", 1);
        StubServer.insert("iot", "yd_gateways", g);
        JsonObject k = new JsonObject();
        k.addProperty("_account", account.get("id").getAsString());
        k.add("gatewayId", g.get("id"));
        k.addProperty("elecollectorCode", "COL-1");
        k.addProperty("status", 1);
        StubServer.insert("iot", "yd_collectors", k);
        JsonObject m = ydMeter("201", "1");
        m.addProperty("elecollectorId", StubServer.str(k, "id"));
        ydMeter("202", "1");

        YD_DBActivity list = list();
        list.findViewById(R.id.tag5).performClick();
        com.velnevia.missouririver.otherui.ydpowermeter.YD_DBGateListActivity gates = device(com.velnevia.missouririver.otherui.ydpowermeter.YD_DBGateListActivity.class, next(list));
        View gate = rows((RecyclerView) gates.findViewById(R.id.rvGateList)).get(0);
        gate.findViewById(R.id.llItem_gate).performClick();
        com.velnevia.missouririver.otherui.ydpowermeter.YD_DBColListActivity cols = device(com.velnevia.missouririver.otherui.ydpowermeter.YD_DBColListActivity.class, next(gates));
        View col = rows((RecyclerView) cols.findViewById(R.id.recycleView_water)).get(0);
        col.findViewById(R.id.llItem).performClick();
        com.velnevia.missouririver.otherui.ydpowermeter.YD_DBColDetailActivity detail = device(com.velnevia.missouririver.otherui.ydpowermeter.YD_DBColDetailActivity.class, next(cols));
        java.util.List<View> meters = rows((RecyclerView) detail.findViewById(R.id.recycleView_water));
        assertEquals(1, meters.size());
        assertEquals("201", text(meters.get(0), R.id.room_no));
    }

    @Test
    public void yundingMeterRecharged() {
        linkYunding();
        JsonObject m = ydMeter("201", "1");
        YD_DBActivity list = list();
        rows((RecyclerView) list.findViewById(R.id.recycleView_a)).get(0).performClick();
        YD_DBDetailActivity detail = device(YD_DBDetailActivity.class, next(list));
        detail.findViewById(R.id.charge).performClick();
        com.velnevia.missouririver.mvcui.DbChargeActivity pay = device(com.velnevia.missouririver.mvcui.DbChargeActivity.class, next(detail));
        ((android.widget.EditText) pay.findViewById(R.id.etMoney)).setText("25");
        ((android.view.ViewGroup) pay.findViewById(R.id.radioGroup)).getChildAt(0).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        waitFor("the recharge", () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("33.0", StubServer.str(StubServer.get("iot", "yd_ammeters", m.get("id").getAsInt()), "surplus"));
    }
}
