/*
 * Seeds smoke detector rows and the account's link to the smoke platform, then walks the central
 * path from hub to list to detail and clears an alarm. detector stores one detector per room under
 * apartment 3, floor 2, with police as its alarm flag. linked stores the login row the list needs
 * before it shows detectors instead of a login prompt. device_smoke 0 is written before the hub
 * opens, so the smoke tile leads to SmokeMainActivity.
 */
package com.velnevia.missouririver.mvcui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.otherui.smokewarn.SmokeDetailActivity;
import com.velnevia.missouririver.otherui.smokewarn.SmokeMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Smoke alarms (未来宽带) from the 智能硬件 hub, 集中式: detectors per apartment and floor, clearing an alarm. */
public class SmokeTest extends MainTest {

    static JsonObject detector(String room, int police) {
        JsonObject d = new JsonObject();
        d.addProperty("_account", account.get("id").getAsString());
        d.addProperty("homeId", 3);
        d.addProperty("homeName", "阳光公寓");
        d.addProperty("floorId", 2);
        d.addProperty("floorName", "2层");
        d.addProperty("name", room);
        d.addProperty("moteDevId", "WL" + room);
        d.addProperty("type", "烟感");
        d.addProperty("power", "90");
        d.addProperty("status", "1");
        // police 1 marks an active alarm: the list shows warn_flag for it, and clearing sets it
        // back to 0.
        d.addProperty("police", police);
        return StubServer.insert("iot", "smokes", d);
    }

    static void linked() {
        JsonObject l = new JsonObject();
        l.addProperty("_account", account.get("id").getAsString());
        l.addProperty("userName", "wl-user");
        StubServer.insert("iot", "smoke_logins", l);
    }

    @Test
    public void centralAlarmIsListedAndCleared() {
        login("centralize_mode");
        prefs().edit().putInt("device_smoke", 0).commit();
        linked();
        JsonObject d = detector("201", 1);
        ZhinengyingjianActivity hub = HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        Intent intent = HubsTest.tap(hub, "智能烟感");
        assertEquals(SmokeMainActivity.class.getName(), screenOf(intent));
        SmokeMainActivity list = DianBiaoTest.device(SmokeMainActivity.class, intent);

        // 网关列表 stands in the header row, beside the apartment's name
        android.view.ViewGroup header = (android.view.ViewGroup) list.findViewById(R.id.title_message).getParent();
        // Exactly two children, the title text and the gateway control, which the next line checks
        // share this parent.
        assertEquals(2, header.getChildCount());
        assertSame(header, list.findViewById(R.id.gate_way_id).getParent());
        View row = rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0);
        assertEquals("201", text(row, R.id.room_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.warn_flag).getVisibility());
        // Clicking the row opens that detector's detail screen.
        row.performClick();
        SmokeDetailActivity detail = DianBiaoTest.device(SmokeDetailActivity.class, next(list));
        // with no address kept, its place is its home, floor and room; a value the detector lacks leaves the field's label
        assertEquals("安装位置：阳光公寓2层201 所属网关：", text(detail.getWindow().getDecorView(), R.id.deviceLocation) + " " + text(detail.getWindow().getDecorView(), R.id.gateLocation));
        // Clearing asks for confirmation first, and the latest dialog's ok button sends it.
        detail.findViewById(R.id.clear_warn).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        DianBiaoTest.waitReplies(detail);
        assertEquals("已解除报警", ShadowToast.getTextOfLatestToast());
        // Read from the table to show the flag was reset on the server, not only in the view.
        assertEquals("0", StubServer.str(StubServer.get("iot", "smokes", d.get("id").getAsInt()), "police"));
    }

    @Test
    public void anAccountNotLinkedToWeilaiIsAskedToLogIn() {
        login("centralize_mode");
        // linked() is left out, so the list shows rlLogin and hides the relative content.
        detector("201", 1);
        SmokeMainActivity list = DianBiaoTest.device(SmokeMainActivity.class, new Intent());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rlLogin).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.relative).getVisibility());
    }
}
