/*
 * Drives the property screens with Robolectric against listings created through the API at the
 * start of each test. addHouse posts one house with two rooms. The tests then use that house in
 * three ways: through RoomManagerActivity's 分散 mode into the house's detail screen, through the 位置
 * area window as a filter, or through the edit screen, whose save is read back from the API. The
 * chosen mode persists across screens, so each test that switches the manager to 分散 switches it
 * back to 集中 and destroys the manager.
 */
package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.model.FangYuanDetail;
import com.velnevia.missouririver.mvcui.room_manager.AreaWindow;
import com.velnevia.missouririver.mvcui.room_manager.EditFangYuanActivity;
import com.velnevia.missouririver.mvcui.room_manager.FangYuanDetailActivity;
import com.velnevia.missouririver.mvcui.room_manager.RoomManagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/** 房源详情 with its rooms, and its 编辑 (a house of a community, RoomManager's 分散 tab): the listing's name, size and rooms are saved, its remark kept. */
public class EditListingTest extends PropertyTest {

    /**
     * Posts one house on the jz host with is_whole false, room_num 2 and remark 近地铁. The tests'
     * expectations of one group, one community, two rooms and a kept remark all come from these
     * fields.
     */
    static void addHouse() throws Exception {
        call("POST", "jz", "api/v4/aparthouse/houseadd", "is_whole", "false", "province", "浙江省", "city", "杭州市", "district", "西湖区",
                "block", "文三路", "area", "翠苑一区", "address", "文三路100号", "building_no", "3", "unit_no", "1", "floor_no", "5",
                "house_no", "502", "room_num", "2", "remark", "近地铁");
    }

    /** RoomManager's mode switch (its text_mode and the list it opens) to the mode named so. */
    static void mode(RoomManagerActivity manager, String name) throws Exception {
        TextView mode = manager.findViewById(R.id.text_mode);
        // Returns without clicking when the label already reads exactly the wanted mode, because a
        // click would open the popup and change the selection.
        if (name.contentEquals(mode.getText())) return;
        mode.performClick();
        // The popup opened by the click is kept in a private field, so it is read by reflection.
        Field window = RoomManagerActivity.class.getDeclaredField("modeWindow");
        window.setAccessible(true);
        ListPopupWindow modes = (ListPopupWindow) window.get(manager);
        // The popup is treated as holding two modes: position 0 is picked if its text starts with
        // the name, otherwise 1. For example, a first item starting 集中 with the name 分散 picks
        // position 1.
        modes.performItemClick(modes.getListView().getAdapter().getItem(0).toString().startsWith(name) ? 0 : 1);
        // Runs the main looper so the switch, and any reload it starts, is handled before the
        // caller reads the list.
        idle();
    }

    @Test
    public void detailShowsTheHouseAndItsRooms() throws Exception {
        addHouse();
        RoomManagerActivity manager = RoomManagerTest.openFromHub();
        mode(manager, "分散");
        // Waits until the expandable list exists and holds exactly one group, meaning the house
        // added above has come back from the server.
        waitFor("the 分散 houses", () -> manager.findViewById(R.id.elvHouse) != null
                && ((ExpandableListView) manager.findViewById(R.id.elvHouse)).getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListView houses = manager.findViewById(R.id.elvHouse);
        // Builds the house's group view straight from the adapter and clicks its detail button.
        // The activity start this causes is recorded by the manager's shadow and replayed on the
        // next line.
        houses.getExpandableListAdapter().getGroupView(0, true, null, houses).findViewById(R.id.tvHouseDetail).performClick();
        FangYuanDetailActivity detail = open(FangYuanDetailActivity.class, shadowOf(manager).getNextStartedActivity());
        mode(manager, "集中"); // the mode is kept across screens: back to the one the other tests start in
        new Instrumentation().callActivityOnDestroy(manager);
        TextView rent = detail.findViewById(R.id.tvRentMode);
        waitFor("the house's detail", () -> rent.getText().length() > 0);
        // The house was added with is_whole false and is expected to show as 合租.
        assertEquals("合租", rent.getText().toString());
        assertTrue(rent.isShown()); // hiding the decoration-time row leaves the rest
        assertFalse(detail.findViewById(R.id.tvDecorateTime).isShown());
        // Two room items, from room_num 2 in addHouse.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rvHouses)).getAdapter().getItemCount());
    }

    /** The 分散 tab's 位置 window: its last column lists the block's communities, and only the one tapped filters the houses. */
    @Test
    public void areaIsTheOneTapped() throws Exception {
        addHouse();
        RoomManagerActivity manager = RoomManagerTest.openFromHub();
        mode(manager, "分散");
        waitFor("the 分散 houses", () -> manager.findViewById(R.id.elvHouse) != null
                && ((ExpandableListView) manager.findViewById(R.id.elvHouse)).getExpandableListAdapter().getGroupCount() == 1);
        // The area label is a private field; clicking it opens the area window, which the manager
        // also keeps privately.
        Field field = RoomManagerActivity.class.getDeclaredField("text_area");
        field.setAccessible(true);
        ((TextView) field.get(manager)).performClick();
        field = RoomManagerActivity.class.getDeclaredField("areaWindow");
        field.setAccessible(true);
        AreaWindow window = (AreaWindow) field.get(manager);
        // The window's last column is a RadioGroup in its private field house.
        field = AreaWindow.class.getDeclaredField("house");
        field.setAccessible(true);
        RadioGroup areas = (RadioGroup) field.get(window);
        assertTrue(window.isShowing());
        // One button, because addHouse created the only community, 翠苑一区.
        assertEquals(1, areas.getChildCount());
        // -1 is RadioGroup's value for no checked button, so nothing is preselected.
        assertEquals(-1, areas.getCheckedRadioButtonId());
        areas.getChildAt(0).performClick();
        assertFalse(window.isShowing());
        TextView house = manager.findViewById(R.id.text_house_name);
        // The house-name label gets a tag once the filtered houses are loaded, and only then is
        // its text checked.
        waitFor("the community's houses", () -> house.getTag() != null);
        assertEquals("翠苑一区", house.getText().toString());
        mode(manager, "集中");
        new Instrumentation().callActivityOnDestroy(manager);
    }

    @Test
    public void editedListingIsReadBack() throws Exception {
        addHouse();
        // room_house_id 1 is the house just added, the only one, since fresh resets StubServer
        // before each test.
        JsonObject detail = call("GET", "jz", "api/v4/aparthouse/roomhousedetail?room_house_id=1").getAsJsonObject("data").getAsJsonObject("attributes");
        // The house and its toward choices are turned into the types the edit screen takes as its
        // obj and obj2 extras.
        FangYuanDetail house = new Gson().fromJson(detail.get("house"), FangYuanDetail.class);
        List<CodeIdName> towards = new Gson().fromJson(detail.get("toward_choices"), new TypeToken<List<CodeIdName>>() {
        }.getType());
        // what 房源详情's 编辑 starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditFangYuanActivity.class).putExtra("obj", house).putExtra("obj2", (Serializable) towards);
        EditFangYuanActivity edit = open(EditFangYuanActivity.class, intent);
        // The number label joins the community with building 3, unit 1 and house 502 from
        // addHouse.
        assertEquals("翠苑一区3栋1单元502室", ((TextView) edit.findViewById(R.id.tvHouseNo)).getText().toString());
        assertEquals("近地铁", ((TextView) edit.findViewById(R.id.edit_note)).getText().toString());
        // type sets the text directly, so no key events or text watchers beyond setText's own are
        // involved.
        type(edit, R.id.tvHouseNo, "翠苑502");
        type(edit, R.id.tvHouseSpace, "89");
        type(edit, R.id.etShi, "3");
        click(edit, R.id.tvSave);
        // The screen finishes once saving has finished, so isFinishing marks the end of the save.
        waitFor("the listing saved", edit::isFinishing);
        JsonObject after = call("GET", "jz", "api/v4/aparthouse/roomhousedetail?room_house_id=1").getAsJsonObject("data")
                .getAsJsonObject("attributes").getAsJsonObject("house");
        assertEquals("翠苑502", after.get("name").getAsString());
        assertEquals("89", after.get("space").getAsString());
        assertEquals("近地铁", after.get("remark").getAsString()); // the note left as it was keeps its remark
        // The room list keeps the two rooms added, even though 3 was typed into etShi.
        assertTrue(after.getAsJsonArray("rooms").size() == 2);
    }
}
