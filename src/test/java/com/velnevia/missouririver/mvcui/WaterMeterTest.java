/*
 * Inserts a central water meter row and checks that an account with no Yunding link row gets the
 * water meter screen's login area. meter fills one row in apartment 3, floor 2, room 7 with a
 * balance, type, switch state and current reading. linkedToYunding adds the link row that this
 * test leaves out.
 */
package com.velnevia.missouririver.mvcui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.myui.MainTest;

import org.junit.Test;

import stubserver.StubServer;

/** Own-brand water meters (集中式) ask an account not linked to their platform to log in; the hub → list → detail path is water/WaterDetailTest. */
public class WaterMeterTest extends MainTest {

    public static JsonObject meter(String room, int type, double amount) {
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

    public static void linkedToYunding() {
        JsonObject l = new JsonObject();
        l.addProperty("_account", account.get("id").getAsString());
        StubServer.insert("iot", "yunding_logins", l);
    }

    @Test
    public void anAccountNotLinkedToYundingIsAskedToLogIn() {
        login("centralize_mode");
        // Type 1 with reading 12.5; the meter row exists, so the prompt comes from the missing
        // link and not from an empty list.
        meter("201", 1, 12.5);
        // what the main screen sets from the account: the platform user the wrapped posts carry
        com.velnevia.missouririver.application.MyApp.sUser.user = account.get("user").getAsInt();
        IntelligentWaterMeterActivity list = DianBiaoTest.device(IntelligentWaterMeterActivity.class, new Intent());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rlLogin).getVisibility());
    }
}
