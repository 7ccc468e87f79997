/*
 * Drives the 集中式 room page's contract lists end to end against StubServer. Contracts and bills are
 * created first, and the room page is opened with RoomPageTest.roomPage. An item from its 更多 menu
 * starts HistoryContractActivity, and clicking a row opens the contract's detail, whose bill
 * groups are then read. The helpers here share that path: bill seeds one api/v1/roomorders record,
 * list waits for the exact row count and lays the list out, and group finds a bill section by its
 * content-description key. Each test calls RoomPageTest.building first, which resets permissions
 * and creates rooms 1 and 2 for the contracts.
 */
package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.RoomInfoActivity;
import com.velnevia.missouririver.mvcui.hetong.HistoryContractActivity;
import com.velnevia.missouririver.mvcui.hetong.HtDeleteActivity;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomHtdetailActivity;
import com.velnevia.missouririver.otherui.bill.BillCentralDetailActivity;

import org.junit.Test;

import java.util.ArrayList;

import stubserver.StubServer;

/** The room page (集中式) → 更多 → 历史合同 / 续租合同 / 已删除合同 → the contract with its bills → a bill's detail. */
public class RoomContractHistoryTest extends PropertyTest {

    /** A bill of the contract as the contract screens leave it (api/v1/roomorders). */
    static int bill(int contract, String due, String amount, String payStatus) {
        // Builds the record field by field and inserts it straight through StubServer, not through
        // the app. The returned id is the one StubServer assigned, which the first test compares
        // with the key_id extra the bill detail receives.
        JsonObject b = new JsonObject();
        b.addProperty("contract", contract);
        b.addProperty("pay_date", due);
        b.addProperty("amount", amount);
        b.addProperty("pay_status", payStatus);
        b.addProperty("location", "阳光公寓1层-101");
        // _account ties the bill to the account object inherited from the base class.
        b.addProperty("_account", account.get("id").getAsString());
        return StubServer.insert("jz", "api/v1/roomorders", b).get("id").getAsInt();
    }

    /** The list the room page's 更多 item opens, once its rows have come. */
    static RecyclerView list(RoomInfoActivity page, int item, int rows) throws Exception {
        // The popup tap only records the intent the page built for that item; it is taken from the
        // page's shadow and opened here, so each call consumes the page's next started intent.
        RoomPageTest.fromMenu(page, item);
        HistoryContractActivity history = open(HistoryContractActivity.class, shadowOf(page).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.rv_history_contract);
        // Rows arrive asynchronously, so the count is polled; rows is an exact count, and any
        // other count keeps it waiting.
        waitFor("the contracts", () -> list.getAdapter().getItemCount() == rows);
        // Without a layout pass the RecyclerView has no child views, and the tests read rows with
        // getChildAt.
        com.velnevia.missouririver.myui.MainTest.layout(list);
        return list;
    }

    /**
     * Casts without checking, so an id that is not a TextView throws ClassCastException, and an id
     * missing from the row throws NullPointerException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The rows of a bill group (unpaid / later / paid) on the 租客账单 page. */
    static LinearLayout group(View screen, String key) {
        // The key is matched against content descriptions, not shown text, so a group is found
        // even when its header shows other words.
        ArrayList<View> found = new ArrayList<>();
        screen.findViewsWithText(found, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The first match is taken as the header; no match makes get(0) throw
        // IndexOutOfBoundsException.
        View header = found.get(0);
        ViewGroup parent = (ViewGroup) header.getParent();
        // The group's rows are the header's next sibling, so the layout must keep the header
        // directly before its LinearLayout.
        return (LinearLayout) parent.getChildAt(parent.indexOfChild(header) + 1);
    }

    /**
     * Deletes the room's contract through the popup with the delete permission granted. The room's
     * status is then expected to return to 7, the value a room with no contract reads in these
     * tests, and the test follows the 已删除合同 list through to an unpaid bill's detail.
     */
    @Test
    public void contractDeletedOnTheRoomPageIsListedWithItsBills() throws Exception {
        RoomPageTest.building();
        // building has just replaced userPerssion with a fresh one, so the flag must be set after
        // it.
        MyApp.userPerssion.customer_contract_del = true;
        int contract = contract("jz", 1, "张三");
        bill(contract, "2026-01-01", "1500", "paid");
        // Only the unpaid bill's id is kept, because that is the bill whose detail is opened
        // later.
        int due = bill(contract, "2026-02-01", "1500", "unpaid");
        RoomInfoActivity page = RoomPageTest.roomPage(1, contract);
        // 更多操作 → 删除 → 确定
        page.findViewById(R.id.text_bianji).performClick();
        RoomPageTest.tapMenu(page, "popupMenu", R.id.tag2);
        RoomPageTest.ok();
        waitForToast("合同删除成功");
        // Index 0 of the floor's rooms_info is room 101, the room whose contract was deleted.
        assertEquals(7, RoomPageTest.status(0));

        // A fresh room page with contract 0, because the deleted contract no longer belongs to the
        // room; exactly one deleted row is expected.
        RecyclerView deleted = list(RoomPageTest.roomPage(1, 0), R.id.delete_contract, 1);
        View row = deleted.getChildAt(0);
        assertEquals("阳光公寓1层101", text(row, R.id.tv_name));
        assertEquals("签约人：张三", text(row, R.id.tv_people));
        assertEquals("删除人：13900139000", text(row, R.id.tv_delete_people));
        row.performClick();
        // The row's context is the HistoryContractActivity that list opened, so that screen's
        // shadow holds the intent the click started.
        Intent opened = shadowOf((android.app.Activity) deleted.getContext()).getNextStartedActivity();
        assertEquals(HtDeleteActivity.class.getName(), opened.getComponent().getClassName());
        // delete_key is read as a String extra, and the test expects the string "1" for this first
        // deleted contract.
        assertEquals("1", opened.getStringExtra("delete_key"));
        HtDeleteActivity detail = open(HtDeleteActivity.class, opened);
        View root = detail.getWindow().getDecorView();
        // group runs inside the lambda, so each poll searches the view tree as it stands at that
        // moment.
        waitFor("the contract's bills", () -> group(root, "unpaid").getChildCount() == 1);
        assertEquals(1, group(root, "paid").getChildCount());
        View first = group(root, "unpaid").getChildAt(0);
        first.performClick();
        Intent bill = shadowOf(detail).getNextStartedActivity();
        assertEquals(BillCentralDetailActivity.class.getName(), bill.getComponent().getClassName());
        // key_id carries the bill id as a string, so the int returned by bill is converted before
        // comparing.
        assertEquals(String.valueOf(due), bill.getStringExtra("key_id"));
        assertEquals(2, bill.getIntExtra("contract_type", 0));
    }

    /**
     * Three contracts are set up: an ended one on room 1, a renewal of it on room 1, and one on
     * room 2. The 历史合同 and 续租合同 lists of room 1 must each show only their own one, and the ended
     * contract's future bill must land in the later group.
     */
    @Test
    public void endedAndRenewedContractsAreListedApart() throws Exception {
        RoomPageTest.building();
        int ended = contract("jz", 1, "张三");
        // StubServer.update writes the dates straight into the record, placing the whole contract
        // in the past.
        StubServer.update("jz", "api/v1/roomcontracts", ended, java.util.Map.of("start_time", "2025-01-01", "end_time", "2025-12-31"));
        int renewed = contract("jz", 1, "李四");
        // renew_from links the renewal to the ended contract by its id, given as a string.
        StubServer.update("jz", "api/v1/roomcontracts", renewed, java.util.Map.of("renew_from", String.valueOf(ended)));
        contract("jz", 2, "王五"); // another room's
        // The bill is due far ahead, so the detail is expected to put it under later and leave
        // unpaid empty.
        bill(ended, "2099-01-01", "1800", "unpaid");
        RoomInfoActivity page = RoomPageTest.roomPage(1, renewed);

        // Both lists are opened from the same page, one after the other, since each list call
        // takes the page's next started intent.
        RecyclerView history = list(page, R.id.history_contract, 1);
        assertEquals("签约人：张三", text(history.getChildAt(0), R.id.tv_people));
        RecyclerView renewals = list(page, R.id.continue_contract, 1);
        // The renewal time depends on the record, so only the row's prefix and its signer suffix
        // are checked.
        assertTrue(text(renewals.getChildAt(0), R.id.tv_people).startsWith("续租时间："));
        assertTrue(text(renewals.getChildAt(0), R.id.tv_people).endsWith("签约人：李四"));

        history.getChildAt(0).performClick();
        Intent opened = shadowOf((android.app.Activity) history.getContext()).getNextStartedActivity();
        assertEquals(RoomHtdetailActivity.class.getName(), opened.getComponent().getClassName());
        // Unlike delete_key in the deleted list, obj3 carries the contract id as an int.
        assertEquals(ended, opened.getIntExtra("obj3", 0));
        RoomHtdetailActivity detail = open(RoomHtdetailActivity.class, opened);
        View root = detail.getWindow().getDecorView();
        waitFor("the contract's bills", () -> group(root, "later").getChildCount() == 1);
        assertEquals(0, group(root, "unpaid").getChildCount());
    }
}
