package com.velnevia.missouririver.mvcui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.myui.MainTest;

import org.junit.Test;

import stubserver.StubServer;

/** J66: own-brand water meters from the 智能硬件 hub, 集中式: cold and hot meters per room of a floor, then a meter's detail. */
public class WaterMeterTest extends MainTest {

    static JsonObject meter(String room, int type, double amount) {
        JsonObject w = new JsonObject();
        w.addProperty("_account", account.get("id").getAsString());
        w.addProperty("homeId", 3);
        w.addProperty("homeName", "阳光公寓");
        w.addProperty("floorId", 2);
        w.addProperty("floorName", "2层");
        w.addProperty("roomId", 7);
        w.addProperty("roomName", room);
        w.addProperty("balance", 35.5);
        w.addProperty("meterType", type);
        w.addProperty("onoffStatus", 1);
        w.addProperty("currentAmount", amount);
        w.addProperty("updateAt", "2026-12-14 08:30:00");
        return StubServer.insert("iot", "watermeters", w);
    }

    static void linkedToYunding() {
        JsonObject l = new JsonObject();
        l.addProperty("_account", account.get("id").getAsString());
        StubServer.insert("iot", "yunding_logins", l);
    }

    @Test
    public void centralMetersOfAFloorByRoom() {
        login("centralize_mode");
        prefs().edit().putInt("device_water", 0).commit();
        linkedToYunding();
        meter("201", 1, 12.5);
        meter("201", 2, 3.25);
        ZhinengyingjianActivity hub = HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        Intent intent = HubsTest.tap(hub, "智能水表");
        assertEquals(IntelligentWaterMeterActivity.class.getName(), screenOf(intent));
        IntelligentWaterMeterActivity list = DianBiaoTest.device(IntelligentWaterMeterActivity.class, intent);

        View row = rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0);
        assertEquals("201", text(row, R.id.room_name));
        assertEquals("(余额:35.50元)", text(row, R.id.tv_balance));
        assertEquals("当前读数：12.50吨", text(row, R.id.water_weight1));
        assertEquals("当前读数：3.25吨", text(row, R.id.water_weight2));
        row.findViewById(R.id.ll_item_water).performClick();
        Intent detail = next(list);
        assertEquals(WaterMeterDetailActivity.class.getName(), screenOf(detail));
        assertEquals(7, detail.getIntExtra("room_id", 0));
    }

    @Test
    public void anAccountNotLinkedToYundingIsAskedToLogIn() {
        login("centralize_mode");
        meter("201", 1, 12.5);
        // what the main screen sets from the account: the platform user the wrapped posts carry
        com.velnevia.missouririver.application.MyApp.sUser.user = account.get("user").getAsInt();
        IntelligentWaterMeterActivity list = DianBiaoTest.device(IntelligentWaterMeterActivity.class, new Intent());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rlLogin).getVisibility());
    }
}
