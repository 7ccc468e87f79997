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
}
