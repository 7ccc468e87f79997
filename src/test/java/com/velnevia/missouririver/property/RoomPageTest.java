/*
 * Covers the room page in both modes against StubServer, and its helpers are reused by other tests
 * in this package. building and house seed a central building or a 分散式 house after resetting
 * permissions. roomPage and fsRoomPage open the two pages and wait for their data, and ok confirms
 * the latest dialog. tapMenu reaches a page's PopupMenu through its private field by reflection
 * and dispatches an item the way the menu does. rooms and status read floor 1 back from
 * StubServer, so tests check what the server keeps after each action.
 */
package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.RoomInfoActivity;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomDActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The room page (集中式) → 停用 / 启用 and 更多 → 删除房间; the 分散式 room page shows the room, → 删除. */
public class RoomPageTest extends PropertyTest {

    /** A building of one floor with rooms 101 and 102 (ids 1 and 2). */
    static void building() throws Exception {
        // Every permission flag starts from a new UserPerssion, so tests set the flags they need
        // after calling this.
        MyApp.userPerssion = new UserPerssion();
        call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "1",
                "floor_num", "1", "floor_room_num", "2", "type_name", "公寓");
    }

    static JsonArray rooms() throws Exception {
        // Reads the floor straight from StubServer, not from the screen; index 0 is room 101 and
        // index 1 is room 102.
        return call("GET", "jz", "api/v1/floors/1").getAsJsonObject("data").getAsJsonObject("attributes").getAsJsonArray("rooms_info");
    }

    /** The state (show_status) the card of the floor's room at index shows. */
    static int status(int index) throws Exception {
        return rooms().get(index).getAsJsonObject().getAsJsonObject("show_status_dict").get("show_status").getAsInt();
    }

    /** The room page as a room card opens it, on its 房间详情 tab once the room has come. */
    static RoomInfoActivity roomPage(int room, int contract) {
        // The title is built as "10" + room, which gives 101 and 102 for ids 1 and 2. obj is the
        // room id, and obj3 is the contract id, with 0 passed for none.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomInfoActivity.class)
                .putExtra("title", "10" + room).putExtra("obj", room).putExtra("right_text", "").putExtra("obj3", contract);
        RoomInfoActivity page = open(RoomInfoActivity.class, intent);
        ((TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // The title bar's tag2 being set is taken as the sign that the room has arrived.
        waitFor("the room", () -> page.titleBar.getTag(R.id.tag2) != null);
        return page;
    }

    static void ok() {
        // Acts on the latest dialog only, which must contain an R.id.ok view or the click throws
        // NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        // idle runs the work the confirmation queued before the caller checks toasts or
        // StubServer.
        idle();
    }

    static TextView stopButton(RoomInfoActivity page) {
        return page.findViewById(R.id.text_open_close);
    }

    /**
     * Stopping must flip the button to 启用 with status 9, and starting again must restore 停用 with
     * status 7.
     */
    @Test
    public void roomIsStoppedThenOpenedAgain() throws Exception {
        building();
        RoomInfoActivity page = roomPage(1, 0);
        assertEquals("停用", stopButton(page).getText().toString());
        stopButton(page).performClick();
        ok();
        waitForToast("房间状态修改成功");
        waitFor("the room read again", () -> stopButton(page).getText().toString().equals("启用"));
        assertEquals(9, status(0));

        // Clearing the toast keeps the second waitForToast from passing on the first, identical
        // message.
        ShadowToast.reset();
        stopButton(page).performClick();
        ok();
        waitForToast("房间状态修改成功");
        waitFor("the room read again", () -> stopButton(page).getText().toString().equals("停用"));
        assertEquals(7, status(0));
    }

    @Test
    public void letRoomIsNotStopped() throws Exception {
        building();
        int contract = contract("jz", 2, "张三");
        RoomInfoActivity page = roomPage(2, contract);
        stopButton(page).performClick();
        ok();
        waitForToast("房间已出租，不能停用");
        assertEquals(12, status(1));
    }

    /** 更多 (the title bar's right icon) → the item, as the shown menu dispatches a tap. */
    static void fromMenu(RoomInfoActivity page, int item) throws Exception {
        // The title bar click comes first, so the field holds the menu that was just shown.
        page.onTitleBarClick(R.id.right_container);
        tapMenu(page, "popupMenu_right", item);
    }

    /** The item of the menu the screen shows (held in that field), as the shown menu dispatches a tap. */
    static void tapMenu(Activity screen, String field, int item) throws Exception {
        // getDeclaredField looks only at the screen's own class, not its superclasses, so the
        // field must be declared on the activity itself; an unknown name throws
        // NoSuchFieldException.
        Field shown = screen.getClass().getDeclaredField(field);
        shown.setAccessible(true);
        MenuBuilder menu = (MenuBuilder) ((PopupMenu) shown.get(screen)).getMenu();
        // performItemAction runs the item's handler as a tap would, without touch events on the
        // popup's views.
        menu.performItemAction(menu.findItem(item), 0);
        idle();
    }

    static void deleteFromMenu(RoomInfoActivity page) throws Exception {
        fromMenu(page, R.id.delete_room);
    }

    /**
     * With the delete permission, deleting the vacant room 101 closes the page and leaves only 102
     * on the floor.
     */
    @Test
    public void roomIsDeletedFromTheMoreMenu() throws Exception {
        building();
        MyApp.userPerssion.landlord_house_del = true;
        RoomInfoActivity page = roomPage(1, 0);
        deleteFromMenu(page);
        ok();
        waitFor("the page to close", page::isFinishing);
        JsonArray left = rooms();
        assertEquals(1, left.size());
        assertEquals("102", left.get(0).getAsJsonObject().get("name").getAsString());
    }

    /**
     * Without the permission, the item is refused at once with a toast and no confirmation. With
     * the permission, the let room 2 gets the confirmation but is refused, its page stays open,
     * and both rooms remain.
     */
    @Test
    public void deletingNeedsThePermissionAndAnEmptyRoom() throws Exception {
        building();
        RoomInfoActivity page = roomPage(1, 0);
        deleteFromMenu(page);
        // No ok() here: the refusal comes before any dialog.
        assertEquals("您没有删除房间的权限", ShadowToast.getTextOfLatestToast());

        MyApp.userPerssion.landlord_house_del = true;
        int contract = contract("jz", 2, "张三");
        RoomInfoActivity let = roomPage(2, contract);
        deleteFromMenu(let);
        ok();
        waitForToast("房间已出租，不能删除");
        assertFalse(let.isFinishing());
        assertEquals(2, rooms().size());
    }

    /** 分散式: a house of the community 翠苑一区 with rooms 房间A and 房间B (ids 1 and 2). */
    static void house() throws Exception {
        MyApp.userPerssion = new UserPerssion();
        // The login switches modes before the house is posted to the fs side with two rooms.
        login("decentralize_mode");
        call("POST", "fs", "api/v1/houses", "is_whole", "false", "province", "浙江省", "city", "杭州市", "district", "西湖区",
                "block", "文三路", "area", "翠苑一区", "address", "文三路100号", "building_no", "3", "unit_no", "1", "floor_no", "5",
                "house_no", "502", "room_num", "2");
    }

    /** The 分散式 room page (a house's room, as the room manager's house list opens it), once the room has come. */
    static RoomDActivity fsRoomPage(int room) {
        RoomDActivity page = open(RoomDActivity.class, new Intent(RuntimeEnvironment.getApplication(), RoomDActivity.class).putExtra("obj", room));
        // Either the booking button's tag1 being set or its text reading 房间预定 is taken as the room
        // having arrived.
        waitFor("the room", () -> page.findViewById(R.id.text_book).getTag(R.id.tag1) != null
                || ((TextView) page.findViewById(R.id.text_book)).getText().toString().equals("房间预定"));
        return page;
    }

    @Test
    public void houseRoomIsDeletedFromItsPage() throws Exception {
        house();
        MyApp.userPerssion.landlord_house_del = true;
        RoomDActivity page = fsRoomPage(1);
        java.util.ArrayList<View> name = new java.util.ArrayList<>(); // the room's rows, found by key as the page does
        // Searches only inside ll_container, by the content description "name", and takes the
        // first match as the room's name row.
        page.findViewById(R.id.ll_container).findViewsWithText(name, "name", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals("房间A", ((TextView) name.get(0)).getText().toString());
        // isShown needs the view and all its ancestors to be visible, so both the name row and the
        // booking button are really on screen.
        assertTrue(name.get(0).isShown() && page.findViewById(R.id.text_book).isShown());
        page.onTitleBarClick(R.id.right_container);
        // The 分散式 page keeps its menu in a field named popupMenu; its tag2 item leads to the
        // delete confirmation here.
        tapMenu(page, "popupMenu", R.id.tag2);
        ok();
        waitForToast("房间删除成功");
        assertTrue(page.isFinishing());
        // The house detail is read back from StubServer, and only 房间B may remain.
        JsonArray left = call("GET", "fs", "api/v4/aparthouse/roomhousedetail?room_house_id=1").getAsJsonObject("data")
                .getAsJsonObject("attributes").getAsJsonObject("house").getAsJsonArray("rooms");
        assertEquals(1, left.size());
        assertEquals("房间B", left.get(0).getAsJsonObject().get("room_name").getAsString());
    }
}
