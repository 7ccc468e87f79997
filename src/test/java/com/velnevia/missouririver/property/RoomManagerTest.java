package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.NewRoom;
import com.velnevia.missouririver.mvcui.RoomInfoActivity;
import com.velnevia.missouririver.mvcui.room_manager.MyAdapter;
import com.velnevia.missouririver.mvcui.room_manager.PullLayout;
import com.velnevia.missouririver.mvcui.room_manager.RoomManagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J25: 租务管理 → 房屋管理 (集中式): the building and floor pickers and the floor's room cards with their status. */
public class RoomManagerTest extends PropertyTest {

    static RoomManagerActivity openFromHub() {
        // what the 租务管理 tile house_manager starts in central mode
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.mvcui.room_manager.RoomManagerActivity")
                .putExtra("title", "公寓管理");
        return open(RoomManagerActivity.class, intent);
    }

    @SuppressWarnings("unchecked")
    static MyAdapter<NewRoom> rooms(RoomManagerActivity manager) {
        PullLayout grid = manager.findViewById(R.id.pull_layout);
        return grid == null ? null : (MyAdapter<NewRoom>) grid.getRecyclerView().getAdapter();
    }

    @Test
    public void firstFloorOfTheBuildingShowsItsRoomsWithTheirTenants() throws Exception {
        call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "2",
                "floor_num", "2", "floor_room_num", "3", "type_name", "公寓");
        JsonObject room102 = call("GET", "jz", "api/v1/floors/1").getAsJsonObject("data").getAsJsonObject("attributes")
                .getAsJsonArray("rooms_info").get(1).getAsJsonObject();
        int contract = contract("jz", room102.get("id").getAsInt(), "张三");

        RoomManagerActivity manager = openFromHub();
        TextView floor = manager.findViewById(R.id.text_chooser);
        waitFor("the floor's rooms", () -> rooms(manager) != null && rooms(manager).getItemCount() == 3);
        assertEquals("阳光公寓2栋", ((TextView) manager.findViewById(R.id.text_dong)).getText().toString());
        assertEquals("1层(1/3)", floor.getText().toString());
        List<NewRoom> cards = rooms(manager).getData();
        assertEquals("101", cards.get(0).getName());
        assertEquals(7, cards.get(0).getShow_status_dict().getShow_status());
        assertEquals("102", cards.get(1).getName());
        assertEquals(12, cards.get(1).getShow_status_dict().getShow_status());
        assertEquals("张三", cards.get(1).getCustomer_name());

        // a card opens the room page with the room and its contract
        rooms(manager).onItemClick(manager.findViewById(R.id.pull_layout), cards.get(1));
        Intent page = shadowOf(manager).getNextStartedActivity();
        assertEquals(RoomInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(room102.get("id").getAsInt(), page.getIntExtra("obj", 0));
        assertEquals(contract, page.getIntExtra("obj3", 0));
        new Instrumentation().callActivityOnDestroy(manager); // leaves EventBus, or later tests' events reach it
    }
}
