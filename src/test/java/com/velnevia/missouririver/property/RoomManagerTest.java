/*
 * Exercises RoomManagerActivity in central mode. A building is created through StubServer, and the
 * screen is opened the way the 租务管理 tile opens it. The test waits until the PullLayout's
 * RecyclerView adapter holds the floor's room cards. The cards are checked both as NewRoom data
 * from MyAdapter and as the texts of the laid-out rows, and a card click is followed to its
 * RoomInfoActivity intent. plus opens the title bar's "+" popup and taps a row, returning the
 * started intent, or null when the row's permission check refused it.
 */
package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.ApartMaster;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.model.NewRoom;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.mvcui.RoomInfoActivity;
import com.velnevia.missouririver.mvcui.room_manager.MyAdapter;
import com.velnevia.missouririver.mvcui.room_manager.PullLayout;
import com.velnevia.missouririver.mvcui.room_manager.RoomManagerActivity;
import com.velnevia.missouririver.ui.activity.AddApartmentActivity;
import com.velnevia.missouririver.ui.activity.AddCentralRoomActivity;
import com.velnevia.missouririver.ui.activity.AddFloorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * 租务管理 → 房屋管理 (集中式): the building and floor pickers and the floor's room cards with their status;
 * its "+" menu opens the add screens for the building and floor chosen, each only with its permission.
 */
public class RoomManagerTest extends PropertyTest {

    /**
     * Only a title extra is passed, so the building and floor shown are the ones the screen picks
     * itself from what StubServer returns.
     */
    static RoomManagerActivity openFromHub() {
        // what the 租务管理 tile house_manager starts in central mode
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.mvcui.room_manager.RoomManagerActivity")
                .putExtra("title", "公寓管理");
        // The activity is opened with the intent shown here.
        return open(RoomManagerActivity.class, intent);
    }

    @SuppressWarnings("unchecked")
    static MyAdapter<NewRoom> rooms(RoomManagerActivity manager) {
        PullLayout grid = manager.findViewById(R.id.pull_layout);
        // Returns null until the PullLayout is in the view tree, so waitFor can poll this before
        // the grid exists; the cast to MyAdapter<NewRoom> is unchecked.
        return grid == null ? null : (MyAdapter<NewRoom>) grid.getRecyclerView().getAdapter();
    }

    /**
     * The building has two floors of three rooms each, and room 102 on floor 1 gets a contract. So
     * the first floor's cards must show 101 with status 7, and 102 with status 12 and its tenant.
     */
    @Test
    public void firstFloorOfTheBuildingShowsItsRoomsWithTheirTenants() throws Exception {
        call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "2",
                "floor_num", "2", "floor_room_num", "3", "type_name", "公寓");
        // Index 1 of floor 1's rooms_info is its second room, 102.
        JsonObject room102 = call("GET", "jz", "api/v1/floors/1").getAsJsonObject("data").getAsJsonObject("attributes")
                .getAsJsonArray("rooms_info").get(1).getAsJsonObject();
        int contract = contract("jz", room102.get("id").getAsInt(), "张三");

        RoomManagerActivity manager = openFromHub();
        TextView floor = manager.findViewById(R.id.text_chooser);
        waitFor("the floor's rooms", () -> rooms(manager) != null && rooms(manager).getItemCount() == 3);
        assertEquals("阳光公寓2栋", ((TextView) manager.findViewById(R.id.text_dong)).getText().toString());
        // The floor picker's label is compared whole, including the bracketed counts.
        assertEquals("1层(1/3)", floor.getText().toString());
        List<NewRoom> cards = rooms(manager).getData();
        assertEquals("101", cards.get(0).getName());
        // 7 and 12 are the show_status values the room without a contract and the let room carry
        // here.
        assertEquals(7, cards.get(0).getShow_status_dict().getShow_status());
        assertEquals("102", cards.get(1).getName());
        assertEquals(12, cards.get(1).getShow_status_dict().getShow_status());
        assertEquals("张三", cards.get(1).getCustomer_name());
        // the card shows its room and tenant and none of the layout's placeholder words
        List<String> card = MainTest.allTexts(MainTest.rows(((PullLayout) manager.findViewById(R.id.pull_layout)).getRecyclerView()).get(1));
        // Only positions 1 and 3 of the row's texts are compared, so the row layout's order
        // decides which TextViews these are.
        assertEquals(Arrays.asList("102", "张三"), Arrays.asList(card.get(1), card.get(3)));
        for (String word : new String[]{"状态", "房源名称", "房源", "房源详情", "名称", "描述", "价格"}) assertFalse(word, card.contains(word));

        // a card opens the room page with the room and its contract
        rooms(manager).onItemClick(manager.findViewById(R.id.pull_layout), cards.get(1));
        // onItemClick is called on the adapter directly rather than through a touch, and the
        // started intent is read from the activity's shadow.
        Intent page = shadowOf(manager).getNextStartedActivity();
        assertEquals(RoomInfoActivity.class.getName(), page.getComponent().getClassName());
        // obj carries the room id and obj3 its contract id, both as ints.
        assertEquals(room102.get("id").getAsInt(), page.getIntExtra("obj", 0));
        assertEquals(contract, page.getIntExtra("obj3", 0));
        new Instrumentation().callActivityOnDestroy(manager); // leaves EventBus, or later tests' events reach it
    }

    /** The "+" menu's row (labels R.array.add_apart_house) tapped, and the screen it opened, or null. */
    static Intent plus(RoomManagerActivity manager, int row) {
        // Each call clicks the right icon again, so a new popup is shown and the latest popup
        // window is the one just opened.
        manager.titleBar.findViewById(R.id.right_pic).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Checking the fourth label keeps the row indexes in step with R.array.add_apart_house. As
        // the tests use them, 0 is the apartment row, 1 the house row, 2 the floor row and 3 the
        // room row.
        assertEquals("添加房间", menu.getAdapter().getItem(3));
        // performItemClick needs a row view, which is built here from the adapter for that
        // position.
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        // idle lets the click handler run before the started intent is read; no intent means the
        // row was refused.
        idle();
        return shadowOf(manager).getNextStartedActivity();
    }

    /**
     * A fresh UserPerssion has every flag off, so none of the four rows may start anything at
     * first. Each flag is then set and its own row checked.
     */
    @Test
    public void plusMenuAddsToTheChosenBuildingAndFloorWithThePermissions() throws Exception {
        call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "2",
                "floor_num", "2", "floor_room_num", "1", "type_name", "公寓");
        MyApp.userPerssion = new UserPerssion();
        RoomManagerActivity manager = openFromHub();
        waitFor("the floor's rooms", () -> rooms(manager) != null && rooms(manager).getItemCount() == 1);
        for (int row = 0; row < 4; row++) assertNull(plus(manager, row));
        // Row 3 is tapped last in the loop, so the latest toast is the room row's refusal.
        assertEquals("无添加房间权限", ShadowToast.getTextOfLatestToast());

        // These three flags open rows 0, 2 and 3; row 1's flag stays unset.
        MyApp.userPerssion.apt_add = true;
        MyApp.userPerssion.room_floor_add = true;
        MyApp.userPerssion.landlord_house_addroom = true;
        assertEquals(AddApartmentActivity.class.getName(), plus(manager, 0).getComponent().getClassName());
        assertNull(plus(manager, 1)); // a house needs landlord_house_add
        assertEquals("无添加公寓房源权限", ShadowToast.getTextOfLatestToast());
        Intent floor = plus(manager, 2);
        assertEquals(AddFloorActivity.class.getName(), floor.getComponent().getClassName());
        // AddFloorActivity receives the chosen building as a Parcelable ApartMaster; id 1 and the
        // show name match the building the screen picked.
        ApartMaster building = floor.getParcelableExtra("apart_data");
        assertEquals(1, building.getId());
        assertEquals("阳光公寓2栋", building.getShow_name());
        Intent room = plus(manager, 3);
        assertEquals(AddCentralRoomActivity.class.getName(), room.getComponent().getClassName());
        // AddCentralRoomActivity gets the chosen floor by name and by id. The id is compared with
        // the first entry of apartfloorlist rather than with a fixed number.
        assertEquals("1层", room.getStringExtra("floor_name"));
        assertEquals(call("GET", "jz", "api/v4/aparthouse/apartfloorlist?apartment_id=1").getAsJsonObject("data").getAsJsonArray("floors")
                .get(0).getAsJsonObject().get("id").getAsInt(), room.getIntExtra("floor_id", 0));
        new Instrumentation().callActivityOnDestroy(manager);
    }
}
