/*
 * Exercises the apartment-mode tenant-bill screens the same way, logging in with centralize_mode
 * and seeding through BillsTest.call in the "jz" mode. leaseCentral() creates an apartment and a
 * quarterly contract and returns the first bill's id; centralDetail() opens that bill's detail and
 * waits for its amount. From there the helpers walk the screen flows: collect() fills the
 * confirm-collection page, menu() and fromMenu() reach the edit and add screens through the
 * title-bar menu, and pick() drives the list dialogs. Results are checked through toasts, result
 * codes, the api/m4 list and detail replies, and in places the records StubServer keeps.
 */
package com.velnevia.missouririver.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcwidget.AddZfItemView;
import com.velnevia.missouririver.otherui.bill.AddBillCentralActivity;
import com.velnevia.missouririver.otherui.bill.BillCentralDetailActivity;
import com.velnevia.missouririver.otherui.bill.ConfirmCollectRentActivity;
import com.velnevia.missouririver.otherui.bill.EditBillCentralActivity;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.property.ScreenTextsTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.StubServer;

/**
 * 集中式 租客账单: a bill of a room contract in an apartment, its detail, and 确认收款 of part of it
 * and then the rest; a bill added to the contract from the detail's 添加, and one edited. The detail is
 * opened with the Intent CentralTenantBillActivity.skipBill builds (BillListTest goes through the list).
 */
public class CentralBillsTest extends MainTest {

    /** An apartment of one floor and two rooms, and a contract on its first room from today: 2000 a month, 2000 deposit. */
    public static int leaseCentral() throws Exception {
        // Switches the login first, so every "jz" call that follows runs under it.
        login("centralize_mode");
        BillsTest.call("POST", "jz", "api/v1/apartments", null, "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "2",
                "floor_num", "1", "floor_room_num", "2", "type_name", "公寓");
        String room = StubServer.str(StubServer.all("jz", "api/v1/rooms").get(0), "id");
        String token = BillsTest.call("GET", "jz", "api/v2/requesttoken/get", null).getAsJsonObject("data").get("requestToken").getAsString();
        LocalDate today = LocalDate.now();
        // Six months from today at pay_method_f 3 gives two bills of three months each, which the
        // assertion below checks.
        BillsTest.call("POST", "jz", "api/v1/roomcontracts", token, "room", room, "customer_name", "李四", "customer_phone", "13900001111",
                "start_time", today.toString(), "end_time", today.plusMonths(6).minusDays(1).toString(), "month_rental", "2000",
                "deposit", "2000", "pay_method_f", "3");
        // Unlike the "fs" list, the api/m4 list returns its bills directly as the data array.
        JsonArray list = BillsTest.call("GET", "jz", "api/m4/roomorders?page_size=20", null).getAsJsonArray("data");
        assertEquals(2, list.size());
        // The first listed bill is the one the tests collect, edit and add to.
        return list.get(0).getAsJsonObject().get("id").getAsInt();
    }

    static BillCentralDetailActivity centralDetail(int id) {
        Intent intent = new Intent().setClassName("com.velnevia.missouririver", BillCentralDetailActivity.class.getName())
                .putExtra("title", "租客账单详情").putExtra("key_id", id + "").putExtra("rent_order_type_name", "租金账单");
        BillCentralDetailActivity screen = open(BillCentralDetailActivity.class, intent);
        waitFor("the bill", () -> ((TextView) screen.findViewById(R.id.tv_zhangdan_jine)).getText().toString().startsWith("￥"));
        return screen;
    }

    static ConfirmCollectRentActivity collect(BillCentralDetailActivity detail, String amount) {
        detail.findViewById(R.id.tvGetMoney).performClick();
        // The collect tap starts ConfirmCollectRentActivity, and its Intent is opened here.
        ConfirmCollectRentActivity confirm = open(ConfirmCollectRentActivity.class, next(detail));
        ((TextView) confirm.findViewById(R.id.et_money)).setText(amount);
        confirm.findViewById(R.id.tvPayMethod).performClick();
        idle();
        // The pay-method dialog is a list; position 3, also passed as the row id, is the cash
        // entry, as the text written back confirms.
        ListView methods = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        methods.performItemClick(methods.getAdapter().getView(3, null, methods), 3, 3);
        assertEquals("现金", ((TextView) confirm.findViewById(R.id.tvPayMethod)).getText().toString());
        // Confirms without waiting, so each caller checks the toast that follows, whether it comes
        // at once or later.
        confirm.findViewById(R.id.tvConfirm).performClick();
        return confirm;
    }

    @Test
    public void collectPartThenTheRest() throws Exception {
        int id = leaseCentral();
        openMain();
        BillCentralDetailActivity detail = centralDetail(id);
        // three months of 2000 and the deposit
        assertEquals("￥8000.00", ((TextView) detail.findViewById(R.id.tv_zhangdan_jine)).getText().toString());
        assertEquals("李四", ((TextView) detail.findViewById(R.id.etName)).getText().toString());
        // shown holds the screen's visible texts; every text in the list below must appear, and
        // noneOf checks that none of the second set is visible.
        java.util.List<String> shown = ScreenTextsTest.shown(detail);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("租客姓名", "李四", "13900001111", "费用明细", "费项", "金额", "优惠", "应收", "已收", "未收", "收款", "发送账单")));
        ScreenTextsTest.noneOf(shown, "费用详情标题", "详情标题", "发送手机号", "tvReEdit", "用户名称", "支付人", "备注内容", "edit");

        // 3000 of the 8000 leaves 5000 unpaid, and show_status stays 1 because the bill is not yet
        // fully paid.
        ConfirmCollectRentActivity part = collect(detail, "3000");
        waitFor("the payment", () -> "部分费用收款成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject bill = BillsTest.call("GET", "jz", "api/m4/roomorders/" + id, null).getAsJsonObject("data");
        assertEquals(5000.0, bill.get("unpaid_rent_utilities").getAsDouble(), 0.001);
        assertEquals(1, bill.get("show_status").getAsInt());

        // A fresh detail is opened, so the confirm page starts from the bill as it stands after
        // the first payment.
        ConfirmCollectRentActivity rest = collect(centralDetail(id), "5000");
        waitFor("the payment", () -> "全额收款成功".equals(ShadowToast.getTextOfLatestToast()));
        // 259 is the result the confirm page finishes with after a full collection.
        assertEquals(259, shadowOf(rest).getResultCode());
        bill = BillsTest.call("GET", "jz", "api/m4/roomorders/" + id, null).getAsJsonObject("data");
        assertEquals("已收款", bill.get("show_status_name").getAsString());
        assertEquals(1, BillsTest.call("GET", "jz", "api/m4/roomorders?show_status=3", null).getAsJsonArray("data").size());
        // Two flows after two payments: the 3000 and the 5000.
        assertEquals(2, BillsTest.call("GET", "jz", "api/v2/moneyflows", null).getAsJsonArray("data").size());
    }

    @Test
    public void moreThanUnpaidIsRefusedBeforeSending() throws Exception {
        int id = leaseCentral();
        openMain();
        BillCentralDetailActivity detail = centralDetail(id);
        // 9000 exceeds the 8000 unpaid, so the page refuses it at once and stays open.
        ConfirmCollectRentActivity confirm = collect(detail, "9000");
        assertEquals("支付金额不可以超过账单未支付金额", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        assertTrue(BillsTest.call("GET", "jz", "api/v2/moneyflows", null).getAsJsonArray("data").size() == 0);
    }

    /** 确认 with an amount and the date but no payment method chosen: refused on the page, nothing sent. */
    @Test
    public void noPayMethodIsRefusedBeforeSending() throws Exception {
        int id = leaseCentral();
        openMain();
        BillCentralDetailActivity detail = centralDetail(id);
        detail.findViewById(R.id.tvGetMoney).performClick();
        ConfirmCollectRentActivity confirm = open(ConfirmCollectRentActivity.class, next(detail));
        ((TextView) confirm.findViewById(R.id.et_money)).setText("3000");
        // No pay method was picked, so the synchronous check stops the confirm.
        confirm.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        assertEquals(0, BillsTest.call("GET", "jz", "api/v2/moneyflows", null).getAsJsonArray("data").size());
    }

    @Test
    public void sendTheBillToTheTenant() throws Exception {
        int id = leaseCentral();
        openMain();
        BillCentralDetailActivity detail = centralDetail(id);
        detail.findViewById(R.id.tvSendToPhone).performClick();
        // Sending asks for confirmation in a dialog, and its ok button starts the send.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor("the notice", () -> "账单已发送给租客".equals(ShadowToast.getTextOfLatestToast()));
        // notify_count is read from the record StubServer stores, not from an API reply.
        assertEquals(1, StubServer.all("jz", "api/v1/roomorders").get(0).get("notify_count").getAsInt());
    }

    /** Taps an item of the detail's title-bar menu (编辑 / 添加 / 删除), as the menu's listener gets it. */
    static void menu(BillCentralDetailActivity detail, int item) throws Exception {
        detail.rightImg.performClick();
        // The menu is reached through the private popupMenu and menuItemListener fields; the
        // listener's name differs from BillDetailActivity's menuItemClickListener, and renaming
        // either field breaks these tests.
        java.lang.reflect.Field menu = BillCentralDetailActivity.class.getDeclaredField("popupMenu");
        menu.setAccessible(true);
        java.lang.reflect.Field listener = BillCentralDetailActivity.class.getDeclaredField("menuItemListener");
        listener.setAccessible(true);
        android.support.v7.widget.PopupMenu popup = (android.support.v7.widget.PopupMenu) menu.get(detail);
        ((android.support.v7.widget.PopupMenu.OnMenuItemClickListener) listener.get(detail)).onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** The bill's detail → the item of its menu → the screen that opens. */
    static <T extends android.app.Activity> T fromMenu(int id, int item, Class<T> screen) throws Exception {
        // Each call opens a new detail, so the menu acts on the bill as the server now holds it.
        BillCentralDetailActivity detail = centralDetail(id);
        menu(detail, item);
        return open(screen, next(detail));
    }

    /** 编辑: the first fee (the rent) set to amount and saved; the bill as the app reads it then. */
    static JsonObject editRent(int id, String amount) throws Exception {
        EditBillCentralActivity edit = fromMenu(id, R.id.edit, EditBillCentralActivity.class);
        // the 账单周期 sheet's pickers are not on the screen until that row is tapped
        assertNull(edit.getWindow().getDecorView().findViewByPredicate(v -> v instanceof DatePicker));
        LinearLayout fees = edit.findViewById(R.id.ll_zafei);
        // The two fee rows are the rent, at index 0, and the deposit.
        assertEquals(2, fees.getChildCount());
        ((TextView) fees.getChildAt(0).findViewById(R.id.edit_money)).setText(amount);
        edit.findViewById(R.id.tvSave).performClick();
        waitFor("the edit", () -> "编辑完成".equals(ShadowToast.getTextOfLatestToast()));
        return BillsTest.call("GET", "jz", "api/m4/roomorders/" + id, null).getAsJsonObject("data");
    }

    /** 编辑: the rent of the first bill lowered to 5000, the deposit kept. */
    @Test
    public void editTheRent() throws Exception {
        int id = leaseCentral();
        openMain();
        JsonObject bill = editRent(id, "5000");
        // 5000 rent + 2000 deposit; the earlier 8000 held 6000 of rent.
        assertEquals(7000.0, bill.get("rent_utilities").getAsDouble(), 0.001);
    }

    /** 编辑: a rent amount typed as a lone "." counts as 0 in the total instead of crashing the screen. */
    @Test
    public void aLoneDecimalPointInTheRentCountsAsZero() throws Exception {
        int id = leaseCentral();
        openMain();
        EditBillCentralActivity edit = fromMenu(id, R.id.edit, EditBillCentralActivity.class);
        LinearLayout fees = edit.findViewById(R.id.ll_zafei);
        ((TextView) fees.getChildAt(0).findViewById(R.id.edit_money)).setText(".");
        // Once the rent reads as 0, only the 2000 deposit is left in the total.
        assertEquals("2000.0 元", ((TextView) edit.findViewById(R.id.tvTotalMoney)).getText().toString());
    }

    /** A staff member's edit is not applied: it waits in the approval queue (待审批账单) with what it would change. */
    @Test
    public void aStaffEditWaitsForApproval() throws Exception {
        int id = leaseCentral();
        openMain();
        // employee() switches to the staff account after openMain, so the edit below is made as
        // staff.
        employee();
        JsonObject bill = editRent(id, "5000");
        // The bill the app reads keeps its 8000, while the stored record holds approval_status
        // pending and the proposed 5000 under _pending.
        assertEquals(8000.0, bill.get("rent_utilities").getAsDouble(), 0.001);
        JsonObject stored = StubServer.get("jz", "api/v1/roomorders", id);
        assertEquals("pending", StubServer.str(stored, "approval_status"));
        assertEquals(5000.0, stored.getAsJsonObject("_pending").get("rent_amount").getAsDouble(), 0.001);
    }

    /** 添加 from the bill's menu: a 保洁费 of 80 for next month, due in a week. */
    @Test
    public void addACleaningFeeBill() throws Exception {
        int id = leaseCentral();
        openMain();
        AddBillCentralActivity add = fromMenu(id, R.id.add, AddBillCentralActivity.class);

        add.findViewById(R.id.add_zafei).performClick();
        idle();
        // The fee picker is a dialog fragment, found by its tag once idle() has run the
        // transaction; rv1 lists fee groups and rv2 the names in the group tapped.
        AddZfItemView items = (AddZfItemView) add.getFragmentManager().findFragmentByTag("addZfItemView");
        android.view.View dialog = items.getDialog().getWindow().getDecorView();
        RecyclerView groups = dialog.findViewById(R.id.rv1);
        rows(groups).get(0).findViewById(R.id.mode_type).performClick();
        RecyclerView names = dialog.findViewById(R.id.rv2);
        android.view.View cleaning = null;
        for (android.view.View row : rows(names)) {
            if (text(row, R.id.mode_type).equals("保洁费")) cleaning = row;
        }
        // If no row reads 保洁费, cleaning stays null and this tap fails the test with a
        // NullPointerException.
        cleaning.findViewById(R.id.mode_type).performClick();
        dialog.findViewById(R.id.finish_edit).performClick();
        idle();
        LinearLayout fees = add.findViewById(R.id.ll_zafei);
        assertEquals(1, fees.getChildCount());
        ((TextView) fees.getChildAt(0).findViewById(R.id.edit_money)).setText("80");
        // The period is written as start~end, from a month ahead to one day before the month
        // after.
        LocalDate next = LocalDate.now().plusMonths(1);
        ((TextView) add.findViewById(R.id.tvShouldSolveTime)).setText(LocalDate.now().plusDays(7).toString());
        ((TextView) add.findViewById(R.id.tvBillCycle)).setText(next + "~" + next.plusMonths(1).minusDays(1));
        add.findViewById(R.id.tvSave).performClick();
        // Saving finishes the add screen, which signals that the bill was created.
        waitFor("the new bill", add::isFinishing);

        JsonArray bills = BillsTest.call("GET", "jz", "api/m4/roomorders?page_size=20", null).getAsJsonArray("data");
        assertEquals(3, bills.size());
        JsonObject added = null;
        for (int i = 0; i < bills.size(); i++) {
            // The added bill is the one with amount 0, since it carries no rent, only the fee.
            if (bills.get(i).getAsJsonObject().get("amount").getAsDouble() == 0) added = bills.get(i).getAsJsonObject();
        }
        assertEquals(80.0, added.get("rent_utilities").getAsDouble(), 0.001);
        assertEquals("保洁费", added.getAsJsonArray("order_fees").get(0).getAsJsonObject().get("fee_name").getAsString());
    }

    @Test
    public void aBillNeedsItsDatesAndAFeeItem() throws Exception {
        int id = leaseCentral();
        openMain();
        AddBillCentralActivity add = fromMenu(id, R.id.add, AddBillCentralActivity.class);
        // The due date is checked before the fee items, so an empty form names the missing date
        // first.
        add.findViewById(R.id.tvSave).performClick();
        assertEquals("请选择应收款时间", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.tvShouldSolveTime)).setText(LocalDate.now().toString());
        ((TextView) add.findViewById(R.id.tvBillCycle)).setText(LocalDate.now() + "~" + LocalDate.now().plusDays(9));
        add.findViewById(R.id.tvSave).performClick();
        assertEquals("请添加杂费项", ShadowToast.getTextOfLatestToast());
        // Neither attempt created a bill: the contract's two bills are still all there are.
        assertEquals(2, BillsTest.call("GET", "jz", "api/m4/roomorders", null).getAsJsonArray("data").size());
    }

    /** The latest list dialog: its entries, then the one at n picked. */
    static ListView pick(android.view.View field, int n) {
        field.performClick();
        idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // A negative n only opens the dialog and returns its list, without picking.
        if (n >= 0) list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
        return list;
    }

    /** A bill added from the list's 添加 (the room picked by hand): once floor 2 is chosen after floor 1, the room list is floor 2's. */
    @Test
    public void theRoomsOfTheFloorPickedLast() throws Exception {
        login("centralize_mode");
        BillsTest.call("POST", "jz", "api/v1/apartments", null, "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "2",
                "floor_num", "2", "floor_room_num", "2", "type_name", "公寓");
        // Two floors of two rooms each; the loop leases the first three rooms listed to 李四, 王五 and
        // 赵六.
        String[] tenants = {"李四", "王五", "赵六"};
        for (int i = 0; i < tenants.length; i++) {
            String token = BillsTest.call("GET", "jz", "api/v2/requesttoken/get", null).getAsJsonObject("data").get("requestToken").getAsString();
            BillsTest.call("POST", "jz", "api/v1/roomcontracts", token, "room", StubServer.str(StubServer.all("jz", "api/v1/rooms").get(i), "id"),
                    "customer_name", tenants[i], "customer_phone", "1390000111" + i, "start_time", LocalDate.now().toString(),
                    "end_time", LocalDate.now().plusMonths(6).toString(), "month_rental", "2000", "deposit", "2000", "pay_method_f", "3");
        }
        openMain();
        AddBillCentralActivity add = open(AddBillCentralActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                AddBillCentralActivity.class).putExtra("isFromList", true));
        // Picks the apartment, then floor 1, then its second room, whose tenant is 王五.
        pick(add.findViewById(R.id.tvRoomInfo), 0);
        pick(add.findViewById(R.id.tvFloor), 0);
        pick(add.findViewById(R.id.tvFangJian), 1);
        assertEquals("王五", text(add.findViewById(android.R.id.content), R.id.tvRentName));
        pick(add.findViewById(R.id.tvFloor), 1);
        // After floor 2 is picked, the room list holds a single entry, 赵六's room, in place of
        // floor 1's list.
        assertEquals(1, pick(add.findViewById(R.id.tvFangJian), 0).getAdapter().getCount());
        assertEquals("赵六", text(add.findViewById(android.R.id.content), R.id.tvRentName));
    }
}
