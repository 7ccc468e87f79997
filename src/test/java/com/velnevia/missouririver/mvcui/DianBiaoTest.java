/*
 * Tests the own-brand meter screens reached from the 智能硬件 hub. meter() stores an ammeters row in
 * StubServer's iot collection, and meters() walks the hub to DianBiaoActivity. Each test then
 * drives the list, room, detail, price dialog or search screen and checks toasts, view text and
 * the stored row. The 集中式 tests log in as centralize_mode and set device_power 1 first; the others
 * run under the default login. device and waitReplies hold a test until a screen's requestCount is
 * back to zero, and dian builds the Dian that DbDetailActivity takes as its obj extra.
 */
package com.velnevia.missouririver.mvcui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.myui.MainTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Own-brand smart meters from the 智能硬件 hub: the list by apartment and floor (集中式) or by house (分散式), the detail, power on/off. */
public class DianBiaoTest extends MainTest {

    /** A meter the platform holds for the account, in a place (the way DianBiaoAddActivity binds one). */
    static JsonObject meter(String sysMode, int houseId, String home, int floorId, String room, String online) {
        JsonObject m = new JsonObject();
        m.addProperty("_account", account.get("id").getAsString());
        m.addProperty("sysMode", sysMode);
        // The code is FD, then the house id, then the room: house 3, room 301 gives FD3301, which
        // the search test expects.
        m.addProperty("ammeterCode", "FD" + houseId + room);
        m.addProperty("ammeterType", "TERMINAL");
        m.addProperty("houseId", houseId);
        m.addProperty("homeName", home);
        m.addProperty("floorId", floorId);
        // floorName is derived from the id, so floor 2 becomes 2层, the label the floor chooser
        // shows.
        m.addProperty("floorName", floorId + "层");
        m.addProperty("roomId", 7);
        m.addProperty("roomName", room);
        m.addProperty("payMethod", "BEFORE");
        m.addProperty("electricityPrice", 1.5);
        m.addProperty("ammeterOnlineStatus", online);
        m.addProperty("ammeterPowerStatus", "ON");
        m.addProperty("currentReading", 120.5);
        return StubServer.insert("iot", "ammeters", m);
    }

    /** The device screens keep every call in callList, so only the open count tells that the replies are in. */
    public static <T extends HanBaseActivity> T device(Class<T> screen, Intent intent) {
        // setup() takes the lifecycle through resume, so start-up requests are out before the
        // wait.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitReplies(activity);
        return activity;
    }

    public static void waitReplies(HanBaseActivity screen) {
        idle();
        waitFor("the replies of " + screen.getClass().getSimpleName(), () -> screen.requestCount == 0);
        idle();
    }

    static DianBiaoActivity meters() {
        ZhinengyingjianActivity hub = HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        Intent list = HubsTest.tap(hub, "智能电表");
        // The 智能电表 tile must have launched DianBiaoActivity before that screen is built.
        assertEquals(DianBiaoActivity.class.getName(), screenOf(list));
        return device(DianBiaoActivity.class, list);
    }

    @Test
    public void centralMetersByFloorThenPowerOff() {
        login("centralize_mode");
        prefs().edit().putInt("device_power", 1).commit();
        JsonObject m = meter("JIZHONG", 3, "阳光公寓", 2, "201", "ON");
        DianBiaoActivity list = meters();
        // The chooser shows the floor name and its meter count, so one meter on floor 2 gives 2层
        // (1).
        assertEquals("2层 (1)", ((android.widget.TextView) list.findViewById(R.id.text_chooser)).getText().toString());
        View row = rows((RecyclerView) list.findViewById(R.id.recycleView_a)).get(0);
        assertEquals("201(预付费)", text(row, R.id.area));
        row.performClick();
        DbDetailActivity detail = device(DbDetailActivity.class, next(list));
        detail.findViewById(R.id.power_off).performClick();
        waitReplies(detail);
        assertEquals("断电成功", ShadowToast.getTextOfLatestToast());
        // The stored power status flips from ON to OFF.
        assertEquals("OFF", StubServer.str(StubServer.get("iot", "ammeters", m.get("id").getAsInt()), "ammeterPowerStatus"));
    }

    @Test
    public void decentralMetersByHouse() {
        JsonObject m = meter("FENSAN", 5, "和平里5号", 0, "整租", "ON");
        // balance is written after insert because meter() stores none; the room row then shows 10
        // as 10.0元.
        StubServer.update("iot", "ammeters", m.get("id").getAsInt(), java.util.Collections.singletonMap("balance", "10"));
        DianBiaoActivity list = meters();
        // In 分散式 the list shows houses first, and the meter row sits one level down in
        // Db_Room_Activity.
        View house = rows((RecyclerView) list.findViewById(R.id.recycleView_a)).get(0);
        assertEquals("和平里5号", text(house, R.id.location));
        house.performClick();
        Db_Room_Activity room = device(Db_Room_Activity.class, next(list));
        View row = rows((RecyclerView) room.findViewById(R.id.recycleView)).get(0);
        assertEquals("整租(预付费)", text(row, R.id.area));
        assertEquals("剩余金额：10.0元", text(row, R.id.money));
    }

    @Test
    public void anOfflineMeterCannotBeSwitched() {
        JsonObject m = meter("FENSAN", 5, "和平里5号", 0, "整租", "OFF");
        // The detail screen is opened directly from a Dian holding only ammeterId, without going
        // through the list.
        Intent intent = new Intent().putExtra("obj", dian(m.get("id").getAsInt())).putExtra("title", "电表详情");
        DbDetailActivity detail = device(DbDetailActivity.class, intent);
        detail.findViewById(R.id.power_off).performClick();
        waitReplies(detail);
        // Online status OFF blocks the switch with a toast, and the stored power status stays ON.
        assertEquals("电表离线，无法断电", ShadowToast.getTextOfLatestToast());
        assertEquals("ON", StubServer.str(StubServer.get("iot", "ammeters", m.get("id").getAsInt()), "ammeterPowerStatus"));
    }

    @Test
    public void decentralPriceIsRequiredThenStored() {
        JsonObject m = meter("FENSAN", 5, "和平里5号", 0, "整租", "ON");
        Intent intent = new Intent().putExtra("obj", dian(m.get("id").getAsInt())).putExtra("title", "电表详情");
        DbDetailActivity detail = device(DbDetailActivity.class, intent);
        detail.findViewById(R.id.edit_price).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText price = dialog.findViewById(R.id.edittext_price_dialog);
        price.setText("");
        dialog.findViewById(R.id.change_price).performClick();
        // An empty price is refused with a toast; the valid price 1.8 is then stored and read back
        // as text.
        assertEquals("请输入电费单价", ShadowToast.getTextOfLatestToast());
        price.setText("1.8");
        dialog.findViewById(R.id.change_price).performClick();
        waitReplies(detail);
        assertEquals("电费价格修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1.8", StubServer.str(StubServer.get("iot", "ammeters", m.get("id").getAsInt()), "electricityPrice"));
    }

    static DianBiaoActivity.Dian dian(int id) {
        // Only ammeterId is set; every other Dian field keeps its default.
        DianBiaoActivity.Dian d = new DianBiaoActivity.Dian();
        d.ammeterId = id;
        return d;
    }

    @Test
    public void searchFindsMetersByPlaceThenOpensOne() {
        login("centralize_mode");
        prefs().edit().putInt("device_power", 1).commit();
        meter("JIZHONG", 3, "阳光公寓", 2, "201", "ON");
        JsonObject m = meter("JIZHONG", 3, "阳光公寓", 3, "301", "ON");
        meter("FENSAN", 5, "和平里", 0, "301", "ON");
        DianBiaoActivity list = meters();
        list.findViewById(R.id.right_pic).performClick();
        com.velnevia.missouririver.ui.activity.DianBiaoSearchActivity search = Robolectric.buildActivity(com.velnevia.missouririver.ui.activity.DianBiaoSearchActivity.class, next(list)).setup().get();
        search.findViewById(R.id.search_tv_sure).performClick();
        // Searching with an empty box shows the ivEmptydb picture.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ivEmptydb).getVisibility());
        ((android.widget.EditText) search.findViewById(R.id.search_et_input)).setText("阳光公寓 301");
        // The query names a home and a room, and only 阳光公寓 301 matches it, not 阳光公寓 201 or 和平里
        // 301.
        search.findViewById(R.id.search_tv_sure).performClick();
        RecyclerView found = search.findViewById(R.id.rvPowerHouse);
        // The result list gets its adapter only after the reply, so the test waits for it and
        // calls layout before reading rows.
        waitFor("the meters found", () -> found.getAdapter() != null);
        layout(found);
        java.util.List<View> rows = rows(found);
        assertEquals(1, rows.size());
        // The row shows the meter code marked 主表, and the house info joins the home and the room.
        assertEquals("FD3301(主表)", text(rows.get(0), R.id.dev_id));
        assertEquals("阳光公寓 301", text(rows.get(0), R.id.house_info));
        rows.get(0).performClick();
        Intent detail = next(search);
        assertEquals(DbDetailActivity.class.getName(), screenOf(detail));
        // The click passes a Dian under obj whose ammeterId is the found meter's id.
        assertEquals(m.get("id").getAsInt(), ((DianBiaoActivity.Dian) detail.getSerializableExtra("obj")).ammeterId);
    }
}
