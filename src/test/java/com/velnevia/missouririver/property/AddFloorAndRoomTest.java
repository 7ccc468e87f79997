/*
 * Tests the screens that add a floor or a room under a concentrated building. building() creates a
 * building through the API with 2 floors of 2 rooms and reads it back as RoomManager holds it.
 * AddFloorActivity and AddCentralRoomActivity are then opened with intents carrying that building
 * and, for rooms, the chosen floor. After typing and saving, the tests query the floor and room
 * endpoints to count and name what was stored, and check the toasts that block bad input.
 */
package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ApartMaster;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.ui.activity.AddCentralRoomActivity;
import com.velnevia.missouririver.ui.activity.AddFloorActivity;
import com.velnevia.missouririver.ui.activity.ApartmentResourceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** RoomManager "+" → 添加楼层 / 添加房间 under the building and floor chosen there (集中式). */
public class AddFloorAndRoomTest extends PropertyTest {

    /** The building as RoomManager holds it (its house group), after the stand-in made it with 2 floors of 2 rooms. */
    static ApartMaster building() throws Exception {
        // Floor count 2 and rooms per floor 2 give floors 1层 and 2层 with rooms such as 101 and
        // 102.
        call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "2",
                "floor_num", "2", "floor_room_num", "2", "type_name", "公寓");
        // Takes the first house group of the first apartment in the list, which is the building
        // just created.
        JsonObject group = call("GET", "jz", "api/v4/aparthouse/newapartlist?is_concentrated=1").getAsJsonObject("data")
                .getAsJsonArray("apart_list").get(0).getAsJsonObject().getAsJsonArray("house_group").get(0).getAsJsonObject();
        // Gson maps the group onto ApartMaster, the type the screens expect under apart_data.
        return new Gson().fromJson(group, ApartMaster.class);
    }

    static JsonArray floors(int apartment) throws Exception {
        return call("GET", "jz", "api/v4/aparthouse/apartfloorlist?apartment_id=" + apartment).getAsJsonObject("data").getAsJsonArray("floors");
    }

    static JsonArray rooms(int floor) throws Exception {
        return call("GET", "jz", "api/v4/aparthouse/apartfloorstats?floor_id=" + floor).getAsJsonObject("data").getAsJsonArray("roomhouses");
    }

    @Test
    public void floorIsAddedWithItsRoomsThenARoomOnIt() throws Exception {
        ApartMaster building = building();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFloorActivity.class)
                .putExtra("apart_data", building).putExtra("isfs", false);
        AddFloorActivity addFloor = open(AddFloorActivity.class, intent);
        // The floor screen shows the bare name, while the room screen below shows name plus
        // building, 阳光公寓2栋.
        assertEquals("阳光公寓", ((TextView) addFloor.findViewById(R.id.tvApartmentName)).getText().toString());
        type(addFloor, R.id.etFloorName, "3");
        // Floor "3" with 4 rooms becomes 3层 with rooms 301 to 304, so index 3 is 304.
        type(addFloor, R.id.etRoomNum, "4");
        click(addFloor, R.id.tvSave);
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.add_success));
        assertTrue(addFloor.isFinishing());
        JsonObject third = floors(building.getId()).get(2).getAsJsonObject();
        assertEquals("3层", third.get("name").getAsString());
        assertEquals(4, third.get("room_total").getAsInt());
        assertEquals("304", rooms(third.get("id").getAsInt()).get(3).getAsJsonObject().get("name").getAsString());

        // Passes the new floor's name and id with iscen=true, which is how RoomManager opens the
        // room screen for a chosen floor.
        intent = new Intent(RuntimeEnvironment.getApplication(), AddCentralRoomActivity.class)
                .putExtra("apart_data", building).putExtra("floor_name", "3层").putExtra("floor_id", third.get("id").getAsInt())
                .putExtra("iscen", true).putExtra("isfs", false);
        AddCentralRoomActivity addRoom = open(AddCentralRoomActivity.class, intent);
        assertEquals("3层", ((TextView) addRoom.findViewById(R.id.tvFloor)).getText().toString());
        assertEquals("阳光公寓2栋", ((TextView) addRoom.findViewById(R.id.tvApartmentName)).getText().toString());
        type(addRoom, R.id.etRoomName, "305");
        // The floor's success toast is still the latest one; clearing it makes the next wait see
        // only the room's toast.
        ShadowToast.reset();
        click(addRoom, R.id.tvSave);
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.add_success));
        assertTrue(addRoom.isFinishing());
        JsonArray after = rooms(third.get("id").getAsInt());
        // The 4 rooms made with the floor plus 305 make 5, with 305 last.
        assertEquals(5, after.size());
        assertEquals("305", after.get(4).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void roomNumberTakenOnTheFloorIsRefused() throws Exception {
        ApartMaster building = building();
        JsonObject first = floors(building.getId()).get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCentralRoomActivity.class)
                .putExtra("apart_data", building).putExtra("floor_name", "1层").putExtra("floor_id", first.get("id").getAsInt())
                .putExtra("iscen", true).putExtra("isfs", false);
        AddCentralRoomActivity addRoom = open(AddCentralRoomActivity.class, intent);
        // Room 101 already exists on floor 1, so the server refuses it and the floor keeps its 2
        // rooms.
        type(addRoom, R.id.etRoomName, "101");
        click(addRoom, R.id.tvSave);
        waitForToast("房间号已存在");
        assertEquals(2, rooms(first.get("id").getAsInt()).size());
    }

    @Test
    public void floorWithoutRoomCountIsNotSent() throws Exception {
        ApartMaster building = building();
        // No room count is typed, so the screen stops before sending and the building keeps 2
        // floors.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFloorActivity.class).putExtra("apart_data", building);
        AddFloorActivity addFloor = open(AddFloorActivity.class, intent);
        type(addFloor, R.id.etFloorName, "3");
        click(addFloor, R.id.tvSave);
        assertEquals("请输入房间数", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, floors(building.getId()).size());
    }

    @Test
    public void floorSavedBeforeAnApartmentIsPickedAsksForOne() throws Exception {
        // opened with nothing chosen, the floor typed in, save tapped before picking the apartment
        AddFloorActivity addFloor = open(AddFloorActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddFloorActivity.class));
        type(addFloor, R.id.etFloorName, "3");
        type(addFloor, R.id.etRoomNum, "4");
        click(addFloor, R.id.tvSave);
        assertEquals("请选择公寓", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void roomOnAFloorPickedFromTheBuildingList() throws Exception {
        building();
        // ApartmentActivity's 添加房间 opens the screen with nothing chosen
        AddCentralRoomActivity addRoom = open(AddCentralRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddCentralRoomActivity.class));
        // Tapping the building row starts ApartmentResourceActivity; its result is built by hand
        // from the first entry of the brief list it reads.
        click(addRoom, R.id.llApartmentName);
        Intent picker = shadowOf(addRoom).getNextStartedActivity();
        assertEquals(ApartmentResourceActivity.class.getName(), picker.getComponent().getClassName());
        // the building list as the picker reads it, and the one picked
        Apartment picked = new Gson().fromJson(call("GET", "jz", "api/v1/apartmentinds/brief?rent_status=empty").getAsJsonObject("data")
                .getAsJsonObject("attributes").getAsJsonArray("apartments").get(0), Apartment.class);
        shadowOf(addRoom).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("apartment", picked));
        idle();
        assertEquals("阳光公寓", ((TextView) addRoom.findViewById(R.id.tvApartmentName)).getText().toString());
        click(addRoom, R.id.llFloor);
        android.widget.ListView floors = waitForList();
        // The floor dialog lists the picked building's 2 floors; index 1 is shown as 2楼.
        assertEquals(2, floors.getAdapter().getCount());
        pick(floors, 1);
        assertEquals("2楼", ((TextView) addRoom.findViewById(R.id.tvFloor)).getText().toString());
        type(addRoom, R.id.etRoomName, "203");
        click(addRoom, R.id.tvSave);
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.add_success));
        JsonArray second = rooms(floors(picked.getId()).get(1).getAsJsonObject().get("id").getAsInt());
        // Floor 2 had 2 rooms, and 203 makes 3.
        assertEquals(3, second.size());
        assertEquals("203", second.get(2).getAsJsonObject().get("name").getAsString());
    }
}
