/*
 * Tests room assets end to end against the stub server. roomWithAsset posts an apartment and one
 * air conditioner through BillsTest.call, as the add form would, and detail walks from the room
 * page through 房间资产 to the asset's detail. Each test then drives a menu, a form or the search and
 * checks what the stub stored, read back with stored(id). The tests address the first asset as id
 * 1 and the one added as id 2. menu reaches the detail's private popupMenu by reflection, and
 * pickRow taps a row of the latest choice dialog, so it must follow the tap that opened that
 * dialog.
 */
package com.velnevia.missouririver.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.bills.BillListTest;
import com.velnevia.missouririver.bills.BillsTest;
import com.velnevia.missouririver.mvcui.RoomInfoActivity;
import com.velnevia.missouririver.mvcui.hetong.HtSelectActivity;
import com.velnevia.missouririver.mvcui.asset_manager.AddAssetActivity;
import com.velnevia.missouririver.mvcui.asset_manager.AssetDetailActivity;
import com.velnevia.missouririver.mvcui.asset_manager.AssetListActivity;
import com.velnevia.missouririver.mvcui.asset_manager.EditAssetActivity;
import com.velnevia.missouririver.mvcui.asset_manager.RepairHistroyActivity;
import com.velnevia.missouririver.mvcui.asset_manager.RoomAssetsActivity;
import com.velnevia.missouririver.mvcui.asset_manager.ToAllocateActivity;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.ui.activity.CentralSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;

import stubserver.StubServer;

/**
 * 房间资产: an asset of a room, seen from the room page's 房间资产, its detail, scrapped, and
 * reported for repair (资产维修) then seen in 维修记录 and finished there; found by the asset search and edited; added.
 */
public class RoomAssetsTest extends MainTest {

    /** An apartment room (集中式) with an air conditioner in its bedroom, added as AddAssetActivity posts it; returns the room. */
    static int roomWithAsset() throws Exception {
        login("centralize_mode");
        // One building with one floor and one room per floor, so the only room is the first in the
        // rooms collection.
        BillsTest.call("POST", "jz", "api/v1/apartments", null, "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "2",
                "floor_num", "1", "floor_room_num", "1", "type_name", "公寓");
        int room = StubServer.all("jz", "api/v1/rooms").get(0).get("id").getAsInt();
        // room_position places the asset in that room. Position "2" is the value the detail later
        // shows as 卧室, as scrapARoomAsset asserts, and the manager is the logged-in account.
        BillsTest.call("POST", "jz", "api/v4/roomequipment", null, "name", "空调", "category", "1", "brand", "格力", "price", "3000",
                "purchase_price", "2800", "own", "1", "position_type", "1", "room_position", room + "", "position", "2",
                "purchase_time", LocalDate.now().toString(), "warranty_time", LocalDate.now().plusYears(3).toString(), "unit", "台",
                "shelf_life", "60", "manager", account.get("id").getAsString(), "specification", "1.5匹", "remark", "", "pic", "");
        return room;
    }

    /** 房间资产 of the room page, as a room card opens the page; the asset's row opens its detail. */
    static AssetDetailActivity detail(int room) {
        // The extras follow a room card: obj is the room id and title is the shown room number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomInfoActivity.class)
                .putExtra("title", "101").putExtra("obj", room).putExtra("right_text", "").putExtra("obj3", 0);
        RoomInfoActivity page = open(RoomInfoActivity.class, intent);
        ((TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // Polled until text_assets exists and has its tag set, so the tap below has the data it
        // opens with.
        waitFor("the room", () -> page.findViewById(R.id.text_assets) != null && page.findViewById(R.id.text_assets).getTag() != null);
        page.findViewById(R.id.text_assets).performClick();
        RoomAssetsActivity assets = open(RoomAssetsActivity.class, next(page));
        View row = rows((RecyclerView) assets.findViewById(R.id.rv_asset)).get(0);
        assertEquals("空调", text(row, R.id.tv_name));
        // The row's location must equal the room's name as the stub stores it.
        assertEquals(StubServer.str(StubServer.get("jz", "api/v1/rooms", room), "name"), text(row, R.id.tv_location));
        row.performClick();
        AssetDetailActivity detail = open(AssetDetailActivity.class, next(assets));
        waitFor("the asset", () -> text(detail, R.id.asset_name).equals("资产名称：空调"));
        return detail;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** 更多 → the item of the menu the detail builds from what the asset allows. */
    static void menu(AssetDetailActivity detail, int item) throws Exception {
        detail.findViewById(R.id.text_more).performClick();
        // The field is private, so it is read by reflection. Renaming it in AssetDetailActivity
        // breaks this helper.
        Field field = AssetDetailActivity.class.getDeclaredField("popupMenu");
        field.setAccessible(true);
        ((PopupMenu) field.get(detail)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Taps row n of the choice list shown last (DialogUtil.showSingleList). */
    static void pickRow(int n) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvList);
        // performItemClick needs a row view. Asking the adapter with a null convertView builds a
        // fresh one for position n.
        list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
    }

    static JsonObject stored(int id) throws Exception {
        // The single-record GET wraps the asset under "data".
        return BillsTest.call("GET", "jz", "api/v4/roomequipment/" + id, null).getAsJsonObject("data");
    }

    @Test
    public void scrapARoomAsset() throws Exception {
        int room = roomWithAsset();
        openMain();
        AssetDetailActivity detail = detail(room);
        assertEquals("资产状态：在用", text(detail, R.id.asset_status));
        assertEquals("所在方位：卧室", text(detail, R.id.asset_fanwei));
        // ZC000001 is the code the first asset is given.
        assertEquals("资产编号：ZC000001", text(detail, R.id.asset_code));
        // Item tag1 is the scrap action, which asks for confirmation in a dialog.
        menu(detail, R.id.tag1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitFor("the scrap", () -> "已报废".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the asset again", () -> text(detail, R.id.asset_status).equals("资产状态：报废"));
        assertEquals("报废", stored(1).get("status").getAsString());
        // what is scrapped is not repaired
        assertEquals(0, stored(1).getAsJsonObject("action").get("can_service").getAsInt());
    }

    @Test
    public void repairThenFinish() throws Exception {
        int room = roomWithAsset();
        openMain();
        AssetDetailActivity detail = detail(room);
        // no repair yet: the title's 维修记录 says so
        detail.rightText.performClick();
        assertEquals("无维修记录", ShadowToast.getTextOfLatestToast());

        // Item tag3 opens the repair form for this asset.
        menu(detail, R.id.tag3);
        ToAllocateActivity form = open(ToAllocateActivity.class, next(detail));
        assertEquals("空调", text(form, R.id.asset_name));
        // the date sheet's pickers are not on the form until 维修日期 is tapped
        assertNull(form.getWindow().getDecorView().findViewByPredicate(v -> v instanceof DatePicker));
        form.findViewById(R.id.repair_people).performClick();
        idle();
        pickRow(0);
        ((TextView) form.findViewById(R.id.repair_content)).setText("不制冷");
        form.findViewById(R.id.tvSave).performClick();
        // Saving without a reason is refused before any request, and the form stays open.
        assertEquals("请选择维修原因", ShadowToast.getTextOfLatestToast());
        // butterknife takes the next tap once the main thread has turned
        idle();
        form.findViewById(R.id.repair_reason).performClick();
        idle();
        // Row 1 of the reason list is 老化, as the next line asserts.
        pickRow(1);
        assertEquals("老化", text(form, R.id.repair_reason));
        idle();
        form.findViewById(R.id.repair_time).performClick(); // the time sheet opens with its two pickers
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The time sheet is dismissed without a choice, and the save below still succeeds.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        form.findViewById(R.id.tvSave).performClick();
        waitFor("the repair", () -> "已创建维修".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        assertEquals("维修", stored(1).get("status").getAsString());

        AssetDetailActivity again = detail(room);
        assertEquals("资产状态：维修", text(again, R.id.asset_status));
        again.rightText.performClick();
        Intent toHistory = next(again);
        // If no screen was started, the test fails with the latest toast, which tells why.
        if (toHistory == null) throw new AssertionError("no history: " + ShadowToast.getTextOfLatestToast());
        RepairHistroyActivity history = open(RepairHistroyActivity.class, toHistory);
        View record = rows((RecyclerView) history.findViewById(R.id.rv_repair)).get(0);
        assertEquals("老化", text(record, R.id.repair_reason));
        assertEquals("不制冷", text(record, R.id.repair_content));
        assertEquals("维修中", text(record, R.id.repair_status));
        record.findViewById(R.id.repair_over).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Confirming 完成 on the record must return the asset's status to 在用.
        settle(history);
        assertEquals("在用", stored(1).get("status").getAsString());
    }

    /**
     * An asset found by the asset search (search_asset, as AssetListActivity's search icon opens it) opens its
     * detail with 编辑: a name is needed, the edit is saved.
     */
    @Test
    public void editAnAsset() throws Exception {
        roomWithAsset();
        openMain();
        CentralSearchActivity search = open(CentralSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), CentralSearchActivity.class)
                .putExtra("search_type", "search_asset"));
        ((TextView) search.findViewById(R.id.search_et_input)).setText("空调");
        search.findViewById(R.id.search_btn).performClick();
        View row = BillListTest.shown(search, R.id.rvContract, 1).get(0);
        assertEquals("资产名称：空调", text(row, R.id.tv_name));
        row.findViewById(R.id.ll_item).performClick();
        AssetDetailActivity detail = open(AssetDetailActivity.class, next(search));
        waitFor("the asset", () -> text(detail, R.id.asset_name).equals("资产名称：空调"));

        detail.findViewById(R.id.text_edit).performClick();
        EditAssetActivity edit = open(EditAssetActivity.class, next(detail));
        // 3000 is the price that roomWithAsset posted.
        assertEquals("3000", text(edit, R.id.asset_dingjia));
        ((TextView) edit.findViewById(R.id.asset_name)).setText("");
        edit.findViewById(R.id.tvSave).performClick();
        assertEquals("请输入资产名称", ShadowToast.getTextOfLatestToast());
        idle();
        ((TextView) edit.findViewById(R.id.asset_name)).setText("立式空调");
        ((TextView) edit.findViewById(R.id.asset_dingjia)).setText("3500");
        edit.findViewById(R.id.tvSave).performClick();
        waitFor("the edit", () -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject asset = stored(1);
        assertEquals("立式空调", asset.get("name").getAsString());
        assertEquals("3500", asset.get("price").getAsString());
        // The edit leaves the asset's place unchanged, so it is still 卧室.
        assertEquals("卧室", asset.get("position_name").getAsString());
    }

    /** 新增资产 (as AssetListActivity's "+" opens it): a name and a category are needed; the asset goes to the room picked, in its kitchen. */
    @Test
    public void addAnAssetToARoom() throws Exception {
        int room = roomWithAsset();
        openMain();
        AddAssetActivity form = open(AddAssetActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddAssetActivity.class)
                .putExtra("title", "新增资产"));
        form.findViewById(R.id.tvSave).performClick();
        assertEquals("请输入资产名称", ShadowToast.getTextOfLatestToast());
        idle();
        ((TextView) form.findViewById(R.id.asset_name)).setText("冰箱");
        form.findViewById(R.id.tvSave).performClick();
        assertEquals("请选择资产类别", ShadowToast.getTextOfLatestToast());
        idle();
        form.findViewById(R.id.asset_type).performClick();
        pickRow(0);
        // Picking the first category fills the unit with 台.
        assertEquals("台", text(form, R.id.asset_unit));
        idle();
        form.findViewById(R.id.asset_location).performClick();
        Intent toRooms = next(form);
        // The room picker is never opened. Its result is delivered straight to the form, with the
        // Room under obj and its name under obj2.
        HtSelectActivity.Room picked = new HtSelectActivity.Room();
        picked.id = room;
        picked.name = StubServer.str(StubServer.get("jz", "api/v1/rooms", room), "name");
        shadowOf(form).receiveResult(toRooms, Activity.RESULT_OK, new Intent().putExtra("obj", picked).putExtra("obj2", picked.name));
        idle();
        form.findViewById(R.id.room_position).performClick();
        // Row 2 of the position list is 厨房, as asserted below.
        pickRow(2);
        idle();
        ((TextView) form.findViewById(R.id.asset_dingjia)).setText("2600");
        form.findViewById(R.id.tvSave).performClick();
        waitFor("the asset", () -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject added = stored(2);
        assertEquals("冰箱", added.get("name").getAsString());
        assertEquals("厨房", added.get("position_name").getAsString());
        assertEquals("在用", added.get("status").getAsString());
        // The room now lists two assets: the air conditioner and the new fridge.
        assertEquals(2, BillsTest.call("GET", "jz", "api/m4/roominfo/getroominfo?room_id=" + room, null).getAsJsonObject("data")
                .getAsJsonArray("room_equipment").size());
    }

    /** 资产维修 with no asset given: its asset field opens the picker (what can be repaired), and the row picked fills it. */
    @Test
    public void pickTheAssetToRepair() throws Exception {
        roomWithAsset();
        openMain();
        ToAllocateActivity form = open(ToAllocateActivity.class, new Intent(RuntimeEnvironment.getApplication(), ToAllocateActivity.class)
                .putExtra("title", "资产维修"));
        form.findViewById(R.id.asset_name).performClick();
        idle();
        Intent toPicker = next(form);
        AssetListActivity picker = open(AssetListActivity.class, toPicker);
        View row = rows((RecyclerView) picker.findViewById(R.id.rv_asset)).get(0);
        assertEquals("空调", text(row, R.id.tv_name));
        row.performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are handed to the form by hand.
        shadowOf(form).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("空调", text(form, R.id.asset_name));
    }
}
