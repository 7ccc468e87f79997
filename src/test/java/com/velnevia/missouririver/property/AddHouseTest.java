/*
 * Tests AddHouseActivity, the form for a single house. fill() logs in with the mode asked for,
 * opens the form, feeds back the city, takes the first region and plate, and types the community,
 * address, building, unit, floor and door number. It then picks the rent mode and the room count.
 * The tests save and query the community, building and house endpoints under the mode's server
 * path, fs or jz, to check names and room totals.
 */
package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.ui.activity.AddHouseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Add a house (main "+" → 房源, 分散式): the stand-in files it under its community and building with its rooms. */
public class AddHouseTest extends PropertyTest {

    static AddHouseActivity fill(String mode, String rentMode, String rooms) {
        // Login comes before opening, so the preferences already hold the mode when the form is
        // created.
        login(mode);
        // what the main screen's 房源 starts in decentral mode (and RoomManager's 添加房源 in central mode)
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.ui.activity.AddHouseActivity");
        AddHouseActivity add = open(AddHouseActivity.class, intent);
        click(add, R.id.llCity);
        Intent started = shadowOf(add).getNextStartedActivity();
        // The city picker is skipped by handing its result straight back.
        shadowOf(add).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("key_province", "浙江省").putExtra("key_city", "杭州市"));
        idle();
        click(add, R.id.llRegion);
        pick(waitForList(), 0);
        click(add, R.id.llPlate);
        pick(waitForList(), 0);
        type(add, R.id.etAreaName, "翠苑一区");
        type(add, R.id.etAreaAddr, "文三路100号");
        type(add, R.id.etBuilding, "3");
        type(add, R.id.etUnit, "1");
        type(add, R.id.etFloor, "5");
        type(add, R.id.etNumber, "502");
        click(add, R.id.llRentMode);
        ListView modes = waitForList();
        // The rent-mode list has 整租 at index 0; any other value picks index 1.
        pick(modes, rentMode.equals("整租") ? 0 : 1);
        // The room count may be empty, as the whole-rent test passes it.
        type(add, R.id.etRoomNumber, rooms);
        return add;
    }

    @Test
    public void sharedHouseIsAddedWithItsRooms() throws Exception {
        AddHouseActivity add = fill("decentralize_mode", "合租", "3");
        // The room-number row is shown for shared rent.
        assertEquals(View.VISIBLE, add.findViewById(R.id.llRoomNumber).getVisibility());
        click(add, R.id.tvSave);
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.add_success));
        assertTrue(add.isFinishing());

        // Decentralize mode is read under fs, with is_concentrated=0.
        JsonObject community = call("GET", "fs", "api/v4/aparthouse/apartlist?is_concentrated=0").getAsJsonObject("data")
                .getAsJsonArray("apart_list").get(0).getAsJsonObject();
        assertEquals("翠苑一区", community.get("show_name").getAsString());
        assertEquals(3, community.get("total_rooms").getAsInt());
        JsonObject building = call("GET", "fs", "api/v4/aparthouse/apartfloorlist?apartment_id=" + community.get("id").getAsInt())
                .getAsJsonObject("data").getAsJsonArray("floors").get(0).getAsJsonObject();
        // The building entry is named building plus unit: 3 + 栋 + 1 + 单元.
        assertEquals("3栋1单元", building.get("name").getAsString());
        JsonArray houses = call("GET", "fs", "api/v4/aparthouse/apartfloorstats?floor_id=" + building.get("id").getAsInt())
                .getAsJsonObject("data").getAsJsonArray("roomhouses");
        // The house name joins community, building, unit and door number and ends in 室.
        assertEquals("翠苑一区3栋1单元502室", houses.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(3, houses.get(0).getAsJsonObject().getAsJsonArray("rooms").size());
    }

    @Test
    public void wholeHouseInCentralModeIsOneRoom() throws Exception {
        // Central mode with whole rent and no room count; the community is still listed under jz,
        // with is_concentrated=0.
        AddHouseActivity add = fill("centralize_mode", "整租", "");
        click(add, R.id.tvSave);
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.add_success));
        JsonObject community = call("GET", "jz", "api/v4/aparthouse/apartlist?is_concentrated=0").getAsJsonObject("data")
                .getAsJsonArray("apart_list").get(0).getAsJsonObject();
        // A whole-rent house counts as one room even though none was typed.
        assertEquals(1, community.get("total_rooms").getAsInt());
    }

    @Test
    public void houseWithoutDoorNumberIsNotSent() throws Exception {
        AddHouseActivity add = fill("decentralize_mode", "合租", "2");
        // The door number is cleared after fill, so the save is refused with a toast and no
        // community is created.
        type(add, R.id.etNumber, "");
        click(add, R.id.tvSave);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_select_house_no), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, call("GET", "fs", "api/v4/aparthouse/apartlist?is_concentrated=0").getAsJsonObject("data").getAsJsonArray("apart_list").size());
    }
}
