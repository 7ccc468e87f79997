/*
 * Tests the decentralized house list and its detail screens against data created directly on the
 * fs host. The first test creates a shared house with two rooms and a contract on room 2, then
 * opens HouseActivity by class name. It checks the list adapter's groups and children, the texts
 * of the rows, the filter popup, HouseDetailActivity's rooms and fields, and RoomDetailActivity
 * for the rented room. The second test opens HouseDetailActivity for an unknown house id. It
 * checks that the failed load toasts, leaves llContent in place, and starts nothing from the
 * function button.
 */
package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.House;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.ui.activity.HouseActivity;
import com.velnevia.missouririver.ui.activity.HouseDetailActivity;
import com.velnevia.missouririver.ui.activity.RoomDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** 租务管理 → 房屋管理 (分散式): the houses with their rooms and tenants, then a house's detail. */
public class HouseListTest extends PropertyTest {

    @Test
    public void housesListTheirRoomsAndOpenTheirDetail() throws Exception {
        // Overrides the centralize_mode login from the shared setup before any screen opens, so
        // the fs host and the decentralized screens are used.
        login("decentralize_mode");
        call("POST", "fs", "api/v1/houses", "is_whole", "false", "province", "浙江省", "city", "杭州市", "district", "西湖区",
                "block", "文三路", "area", "翠苑一区", "address", "文三路100号", "building_no", "3", "unit_no", "1", "floor_no", "5",
                "house_no", "502", "room_num", "2");
        // The contract goes on room 2, which is the child at index 1 checked below.
        contract("fs", 2, "李四");

        // what the 租务管理 tile house_manager starts in decentral mode
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.ui.activity.HouseActivity");
        HouseActivity houses = open(HouseActivity.class, intent);
        // while loading, the loading view stands in the list's place
        waitFor("the list back from loading", () -> houses.findViewById(R.id.elvHouse) != null);
        // The adapter is taken once the list exists; its groups fill in when the list request
        // returns.
        ExpandableListAdapter adapter = ((ExpandableListView) houses.findViewById(R.id.elvHouse)).getExpandableListAdapter();
        waitFor("the house list", () -> adapter.getGroupCount() == 1);
        House house = (House) adapter.getGroup(0);
        assertEquals("翠苑一区", house.getArea());
        assertEquals("3栋1单元502室", house.getHouseName());
        assertEquals(2, adapter.getChildrenCount(0));
        House roomB = (House) adapter.getChild(0, 1);
        assertEquals("房间B", roomB.getRoomName());
        // The rent status and the customer name both come from the contract added above.
        assertEquals("rented", roomB.getRoomRentStatus());
        assertEquals("李四", roomB.getCustomerName());
        ((ViewGroup) houses.findViewById(R.id.llfilter)).getChildAt(2).performClick(); // the filter board's status column opens its list
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // the house row opens its detail
        android.view.View group = adapter.getGroupView(0, true, null, new FrameLayout(houses));
        // the rows show the house, the room and its tenant, and none of the layout's placeholder words
        List<String> shown = MainTest.allTexts(group);
        // The expected list holds the group row's texts and then child 1's texts, each in view
        // order within its layout.
        shown.addAll(MainTest.allTexts(adapter.getChildView(0, 1, false, null, new FrameLayout(houses))));
        assertEquals(Arrays.asList("", "", "", "翠苑一区3栋1单元502室", "房间B", "李四", "已租", ""), shown);
        group.findViewById(R.id.llHouse).performClick();
        Intent next = shadowOf(houses).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), next.getComponent().getClassName());
        HouseDetailActivity detail = open(HouseDetailActivity.class, next);
        LinearLayout rooms = detail.findViewById(R.id.llRoom);
        // The room rows are added as child views when the detail request returns, one per room.
        waitFor("the house's rooms", () -> rooms.getChildCount() == 2);
        // The room name and its status are joined with two spaces.
        assertEquals("房间B  已租", ((TextView) rooms.getChildAt(1)).getText().toString());
        // the house's own data in its fields, and no placeholder word
        assertEquals("翠苑一区", ((TextView) detail.findViewById(R.id.tvAreaName)).getText().toString());
        assertEquals("暂无智能设备", ((TextView) detail.findViewById(R.id.temp)).getText().toString());
        assertEquals("文三路100号", ((TextView) detail.findViewById(R.id.tvAddr)).getText().toString());

        // the rented room's own detail shows it rented and offers its contract, not a new one
        RoomDetailActivity room = open(RoomDetailActivity.class, new Intent(houses, RoomDetailActivity.class).putExtra("house", roomB));
        TextView function = room.findViewById(R.id.tvFunction);
        // The function button's text stays empty until the room detail has loaded.
        waitFor("the room's detail", () -> function.getText().length() > 0);
        assertEquals("已租", ((TextView) room.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("查看租客合同", function.getText().toString());
    }

    @Test
    public void houseWhoseDetailFailsToLoadDropsTheLoaderAndItsFunctionDoesNothing() throws Exception {
        login("decentralize_mode");
        House gone = new House(); // a house no longer on the server
        gone.setHouseId("999");
        HouseDetailActivity detail = open(HouseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("house", gone));
        // The server has no house 999, so the detail request fails with this toast.
        waitForToast("未找到该房源");
        assertNotNull(detail.findViewById(R.id.llContent)); // the loader, which takes llContent's place, is gone
        detail.findViewById(R.id.tvFunction).performClick();
        // With no detail loaded, tapping the function button starts no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
