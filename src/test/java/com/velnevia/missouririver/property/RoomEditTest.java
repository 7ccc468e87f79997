/*
 * Checks the room edit screen against StubServer. openForRoom creates a one-floor building with
 * rooms 101 and 102 and reads room data from api/m4/roominfo/getroominfo. It then starts
 * RoomEditActivity with that JSON as its obj extra, the same way the room page's 编辑 starts it. One
 * test saves new values and reads them back from the same endpoint; the other tries a name another
 * room on the floor already has.
 */
package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomEditActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The room page → 编辑: the room's name, rent and rooms are saved and read back on the room page. */
public class RoomEditTest extends PropertyTest {

    /**
     * The building's two rooms are named 101 and 102, so room 1 opens as 101 and the name 102
     * clashes with its neighbour.
     */
    static RoomEditActivity openForRoom(int room) throws Exception {
        call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "1",
                "floor_num", "1", "floor_room_num", "2", "type_name", "公寓");
        // The JSON is passed as a string and the screen parses it, so any field the screen needs
        // must be present in this answer.
        JsonObject page = call("GET", "jz", "api/m4/roominfo/getroominfo?room_id=" + room).getAsJsonObject("data");
        // what the room page's 编辑 starts: the page's data as it was read
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomEditActivity.class).putExtra("obj", page.toString()).putExtra("title", "编辑房间");
        return open(RoomEditActivity.class, intent);
    }

    @Test
    public void editedRoomIsReadBackOnItsPage() throws Exception {
        RoomEditActivity edit = openForRoom(1);
        assertEquals("101", ((TextView) edit.findViewById(R.id.text_name)).getText().toString());
        type(edit, R.id.text_name, "A101");
        type(edit, R.id.edit_price, "2500");
        // etShi and etTing are both filled, but only bedRoomNum is read back afterwards.
        type(edit, R.id.etShi, "2");
        type(edit, R.id.etTing, "1");
        click(edit, R.id.text_save);
        waitForToast("编辑成功");
        // A successful save closes the screen.
        assertTrue(edit.isFinishing());
        JsonObject room = call("GET", "jz", "api/m4/roominfo/getroominfo?room_id=1").getAsJsonObject("data").getAsJsonObject("room");
        assertEquals("A101", room.get("name").getAsString());
        // fix_price comes back as a number and is compared with zero tolerance.
        assertEquals(2500, room.get("fix_price").getAsDouble(), 0);
        assertEquals(2, room.get("bedRoomNum").getAsInt());
    }

    @Test
    public void nameOfAnotherRoomOnTheFloorIsRefused() throws Exception {
        RoomEditActivity edit = openForRoom(1);
        type(edit, R.id.text_name, "102");
        click(edit, R.id.text_save);
        waitForToast("房间号已存在");
        // After the refusal toast, the stored name must still be 101.
        assertEquals("101", call("GET", "jz", "api/m4/roominfo/getroominfo?room_id=1").getAsJsonObject("data").getAsJsonObject("room").get("name").getAsString());
    }
}
