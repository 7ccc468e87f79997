/*
 * Searches buildings by name. Two buildings are created, and the second room on the first
 * building's second floor gets a contract. CentralSearchActivity is opened with search_type
 * search_apartment and searched for 阳光, and its ExpandableListView must hold only that building
 * with its floors. Clicking a floor's row starts CentralRoomActivity, whose rows and header are
 * checked for the let and vacant rooms.
 */
package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.ui.activity.CentralRoomActivity;
import com.velnevia.missouririver.ui.activity.CentralSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** RoomManager's search icon → 搜索公寓 by name; the buildings found with their floors, a floor opening its rooms, let or vacant. */
public class SearchApartmentTest extends PropertyTest {

    @Test
    public void searchFindsTheBuildingByNameWithItsFloors() throws Exception {
        call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "1",
                "floor_num", "2", "floor_room_num", "3", "type_name", "公寓");
        call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "name", "星河公寓", "building_no", "1",
                "floor_num", "5", "floor_room_num", "2", "type_name", "公寓");
        // Floor 2 is the first building's second floor, because its floors are created before the
        // other building's; index 1 is its second room, 202.
        int room202 = call("GET", "jz", "api/v1/floors/2").getAsJsonObject("data").getAsJsonObject("attributes")
                .getAsJsonArray("rooms_info").get(1).getAsJsonObject().get("id").getAsInt();
        contract("jz", room202, "张三");

        // what RoomManager's search icon starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CentralSearchActivity.class).putExtra("search_type", "search_apartment");
        CentralSearchActivity search = open(CentralSearchActivity.class, intent);
        type(search, R.id.search_et_input, "阳光");
        // 星河公寓 does not contain the search text, so only one group is expected.
        click(search, R.id.search_btn);
        // the list is swapped out for the loading view until the answer comes
        waitFor("the buildings found", () -> search.findViewById(R.id.elvApartment) != null
                && ((ExpandableListView) search.findViewById(R.id.elvApartment)).getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListAdapter found = ((ExpandableListView) search.findViewById(R.id.elvApartment)).getExpandableListAdapter();
        assertEquals("阳光公寓", ((Apartment) found.getGroup(0)).getName());
        assertEquals(2, found.getChildrenCount(0));
        // getChild(0, 1) is the second floor of the first group.
        assertEquals("2楼", ((Apartment.FloorsBean) found.getChild(0, 1)).getNumName());

        // a floor opens its rooms
        ExpandableListView floors = search.findViewById(R.id.elvApartment);
        // getChildView builds that floor's row with the list as parent, and clicking its llFloor
        // starts the rooms screen.
        found.getChildView(0, 1, false, null, floors).findViewById(R.id.llFloor).performClick();
        CentralRoomActivity rooms = open(CentralRoomActivity.class, shadowOf(search).getNextStartedActivity());
        ViewGroup list = rooms.findViewById(R.id.rvRoom);
        // list is held as a ViewGroup for MainTest.rows, so it is cast back to RecyclerView to
        // read the adapter.
        waitFor("the floor's rooms", () -> ((RecyclerView) list).getAdapter().getItemCount() == 3);
        assertEquals("203", ((TextView) MainTest.rows(list).get(2).findViewById(R.id.tvName)).getText().toString());
        // the room under contract is let, the other two vacant, as the header counts them
        assertEquals("3间房间，2间空置", ((TextView) rooms.findViewById(R.id.tvSuspendTitle)).getText().toString());
        // Index 1 is room 202, the room under contract; 201 and 203 must read 未租.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1 ? "已租" : "未租", ((TextView) MainTest.rows(list).get(i).findViewById(R.id.tvStatus)).getText().toString());
        }
    }
}
