/*
 * Drives the work-order screens under Robolectric and checks each outcome twice: on screen,
 * through toasts, visibility and finishing, and in the stub backend, through BillsTest.call. The
 * filing tests log in, set up the central lease and go through form, pickType and submit. The
 * handling tests create a ticket with ticket(), which logs in itself, then open the detail with
 * ticketDetail after openMain. The list test reads the pager's pages through tab. Backend state is
 * read back with stored for one ticket, or with the worktickets list for all of them.
 */
package com.velnevia.missouririver.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.otherui.workorder.AddWorkOrderActivity;
import com.velnevia.missouririver.otherui.workorder.EditWorkActivity;
import com.velnevia.missouririver.otherui.workorder.WorkOrderActivity;
import com.velnevia.missouririver.ui.activity.CentralSearchActivity;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.otherui.workorder.WorkOrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * 新增工单: the tenant is found by phone, the ticket is filed and shows in the 待处理 list.
 * 工单处理: a ticket is assigned to a staff member, marked, finished, or deleted.
 * The form is opened from the list's "+", the list's tabs and search rows open the detail; the
 * detail tests open it with the Intent a row builds.
 */
public class WorkOrderTest extends MainTest {

    /** 租务管理 → 工单 → "+" (the ticket types of the list's meta go with it). */
    static AddWorkOrderActivity form() throws Exception {
        // The list opens from the tile labelled 工单, and its right_pic is the "+" that leads to the
        // form.
        WorkOrderActivity list = open(WorkOrderActivity.class, BillListTest.tile("工单"));
        list.findViewById(R.id.right_pic).performClick();
        // The form is opened with the Intent that next returns for the list, so it gets whatever
        // extras the list puts on it.
        return open(AddWorkOrderActivity.class, next(list));
    }

    /**
     * Clicks serviceType and idles so its AlertDialog is showing, then taps the row at position in
     * that dialog's list. Position must be inside the adapter; 0 gives 维修, as
     * fileARepairForTheTenant asserts.
     */
    static void pickType(AddWorkOrderActivity form, int position) {
        form.findViewById(R.id.serviceType).performClick();
        idle();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a row view, so the adapter builds one for that position with no
        // view to reuse; the id passed is the position itself.
        types.performItemClick(types.getAdapter().getView(position, null, types), position, position);
    }

    static void submit(AddWorkOrderActivity form) throws InterruptedException {
        // the form drops a tap within 3 seconds of opening
        Thread.sleep(3100);
        form.rightText.performClick();
        idle();
    }

    @Test
    public void fileARepairForTheTenant() throws Exception {
        // The lease set up here is the one later found by the phone 13900001111 (see ticket()), so
        // that phone resolves to a room below.
        login("centralize_mode");
        CentralBillsTest.leaseCentral();
        AddWorkOrderActivity form = form();
        pickType(form, 0);
        assertEquals("维修", ((TextView) form.findViewById(R.id.serviceType)).getText().toString());
        ((TextView) form.findViewById(R.id.etRentName)).setText("李四");
        ((TextView) form.findViewById(R.id.etPhone)).setText("13900001111");
        // Settling after the phone is typed lets the form look the tenant up; on a match it shows
        // roomInfo with a room name starting 阳光公寓.
        settle(form);
        assertEquals(View.VISIBLE, form.findViewById(R.id.roomInfo).getVisibility());
        String room = ((TextView) form.findViewById(R.id.tvRoomName)).getText().toString();
        assertTrue(room, room.startsWith("阳光公寓"));
        ((TextView) form.findViewById(R.id.etRemarks)).setText("卫生间水龙头漏水");
        submit(form);
        waitFor("the ticket", () -> "新增成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());

        // status_type=1 is the pending list; it must hold exactly the new ticket, with the form's
        // type, the room shown and the state 待处理.
        JsonArray pending = BillsTest.call("GET", "jz", "api/v2/worktickets?status_type=1", null).getAsJsonArray("data");
        assertEquals(1, pending.size());
        JsonObject ticket = pending.get(0).getAsJsonObject();
        assertEquals("维修", ticket.get("ticket_type").getAsString());
        assertEquals(room, ticket.get("room_location").getAsString());
        assertEquals("待处理", ticket.get("ticket_status").getAsString());
    }

    @Test
    public void aPhoneWithoutContractCannotFile() throws Exception {
        login("centralize_mode");
        CentralBillsTest.leaseCentral();
        AddWorkOrderActivity form = form();
        pickType(form, 1);
        ((TextView) form.findViewById(R.id.etRentName)).setText("王五");
        ((TextView) form.findViewById(R.id.etPhone)).setText("13600000000");
        settle(form);
        assertEquals("该用户无租务合同", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.etRemarks)).setText("打扫");
        submit(form);
        // Submitting anyway is refused with a phone error; the form stays open and the unfiltered
        // list stays empty, so nothing was posted.
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(0, BillsTest.call("GET", "jz", "api/v2/worktickets", null).getAsJsonArray("data").size());
    }

    /** A ticket filed for the tenant of the central lease, as the form posts it; returns its id. */
    static int ticket() throws Exception {
        login("centralize_mode");
        CentralBillsTest.leaseCentral();
        // The first contract for the tenant's phone supplies contract_id; get(0) throws if
        // leaseCentral left none for that phone.
        String contract = BillsTest.call("GET", "jz", "api/v2/customercontracts?customer_phone=13900001111", null)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("contract_id").getAsString();
        // LocalDate.toString gives the ISO-8601 form used for both the start and the end date, so
        // the service runs within a single day.
        String today = java.time.LocalDate.now().toString();
        // The fields follow what the form posts: type "1", an empty actual_phone and a fixed time
        // window. The new ticket's id is read from data.id as an int.
        return BillsTest.call("POST", "jz", "api/v2/worktickets", null, "ticket_type", "1", "customer_name", "李四",
                "customer_phone", "13900001111", "actual_phone", "", "contract_id", contract, "service_description", "门锁坏了",
                "service_start_date", today, "service_end_date", today, "service_time", "09:00~12:00")
                .getAsJsonObject("data").get("id").getAsInt();
    }

    static WorkOrderDetailActivity ticketDetail(int id) {
        // The Intent matches the one a list row builds: obj carries the id as a string. right_text
        // 删除 turns the title bar's rightText into the delete button that deleteATicket taps.
        Intent intent = new Intent().setClassName("com.velnevia.missouririver", WorkOrderDetailActivity.class.getName())
                .putExtra("title", "工单详情").putExtra("obj", String.valueOf(id)).putExtra("right_text", "删除");
        return open(WorkOrderDetailActivity.class, intent);
    }

    static JsonObject stored(int id) throws Exception {
        return BillsTest.call("GET", "jz", "api/v2/worktickets/" + id, null).getAsJsonObject("data");
    }

    @Test
    public void assignThenFinishATicket() throws Exception {
        int id = ticket();
        openMain();
        WorkOrderDetailActivity detail = ticketDetail(id);
        // A fresh, unassigned ticket offers the fenpei button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fenpei).getVisibility());
        // each label from the view's content description; a ticket without pictures hides only their row
        assertEquals("租客姓名：李四", ((TextView) detail.findViewById(R.id.rent_name)).getText().toString());
        assertTrue(detail.findViewById(R.id.rent_name).isShown());
        // The attachment count is read before the assignment so it can be compared after the
        // detail reloads.
        int pictures = ((ImageHorizontalScrollView) detail.findViewById(R.id.fujian_pic)).getmViewGroup().getChildCount();
        detail.findViewById(R.id.fenpei).performClick();
        settle(detail);
        ListView staff = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The staff dialog lists exactly one person, and that row holds a single child view.
        assertEquals(1, staff.getAdapter().getCount());
        assertEquals(1, ((ViewGroup) staff.getAdapter().getView(0, null, staff)).getChildCount()); // the row shows only its option
        staff.performItemClick(staff.getAdapter().getView(0, null, staff), 0, 0);
        waitFor("the assignment", () -> "指派完成".equals(ShadowToast.getTextOfLatestToast()));
        settle(detail);
        // After the assignment the detail shows its layout section, and the backend holds the
        // ticket as 处理中.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout).getVisibility());
        // the reload after the assignment shows the attachments once, not again beside the old ones
        assertEquals(pictures, ((ImageHorizontalScrollView) detail.findViewById(R.id.fujian_pic)).getmViewGroup().getChildCount());
        assertEquals("处理中", stored(id).get("ticket_status").getAsString());

        // finishWork opens EditWorkActivity. Its remark is stored as the first of
        // workticket_records, and statue_type becomes 3.
        detail.findViewById(R.id.finishWork).performClick();
        EditWorkActivity finish = open(EditWorkActivity.class, next(detail));
        ((TextView) finish.findViewById(R.id.etRemarks)).setText("已更换门锁");
        finish.rightText.performClick();
        waitFor("the end", () -> "操作已完成".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject done = stored(id);
        assertEquals(3, done.get("statue_type").getAsInt());
        assertEquals("已更换门锁", done.getAsJsonArray("workticket_records").get(0).getAsJsonObject().get("remark").getAsString());
    }

    @Test
    public void aMarkNeedsItsText() throws Exception {
        int id = ticket();
        // The PATCH with operate_type 2 and the logged-in account's id assigns the ticket without
        // the dialog, so the detail opens in its handling state.
        BillsTest.call("PATCH", "jz", "api/v2/worktickets/" + id, null, "operate_type", "2", "service_id", account.get("id").getAsString());
        openMain();
        WorkOrderDetailActivity detail = ticketDetail(id);
        detail.findViewById(R.id.editWork).performClick();
        EditWorkActivity mark = open(EditWorkActivity.class, next(detail));
        // Tapping with etRemarks left empty must be refused. The record count stays at 2, so no
        // empty mark was stored.
        mark.rightText.performClick();
        assertEquals("请输入标记内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored(id).getAsJsonArray("workticket_records").size());
    }

    @Test
    public void deleteATicket() throws Exception {
        int id = ticket();
        openMain();
        WorkOrderDetailActivity detail = ticketDetail(id);
        detail.rightText.performClick();
        // The delete confirmation is the latest dialog, and its ok button carries out the
        // deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        assertEquals(0, BillsTest.call("GET", "jz", "api/v2/worktickets", null).getAsJsonArray("data").size());
    }

    /** The rows of the list's tab (the pages are made in tab order). */
    static RecyclerView tab(WorkOrderActivity list, int index) {
        ViewPager pages = list.findViewById(R.id.viewpager);
        // The pager is laid out first so its pages exist as children. A ViewPager keeps only the
        // pages next to the current one by default, so an index far from the selected tab may not
        // be there.
        layout(pages);
        return ((ViewGroup) pages.getChildAt(index)).findViewById(R.id.recycleView);
    }

    /** 工单处理: the tickets by state, one tab each; a row opens the detail; the search finds a ticket by the tenant's phone. */
    @Test
    public void ticketsByStateAndSearch() throws Exception {
        int id = ticket();
        // The ticket is moved to 处理中 before the list opens, so the first tab (pending) is empty
        // and the second holds it.
        BillsTest.call("PATCH", "jz", "api/v2/worktickets/" + id, null, "operate_type", "2", "service_id", account.get("id").getAsString());
        WorkOrderActivity list = open(WorkOrderActivity.class, BillListTest.tile("工单"));
        assertEquals(0, tab(list, 0).getAdapter().getItemCount());
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(1).select();
        settle(list);
        View row = rows(tab(list, 1)).get(0);
        assertEquals("处理中", text(row, R.id.flag));
        // The row's operator line ends with the tenant's name, two spaces and the phone.
        assertTrue(text(row, R.id.operator_man).endsWith("李四  13900001111"));
        row.performClick();
        Intent toDetail = next(list);
        assertEquals(WorkOrderDetailActivity.class.getName(), screenOf(toDetail));
        // The row's Intent carries the id as a string in obj, the same form ticketDetail uses.
        assertEquals(id + "", toDetail.getStringExtra("obj"));

        list.findViewById(R.id.search_pic).performClick();
        Intent toSearch = next(list);
        assertEquals("search_work_order", toSearch.getStringExtra("search_type"));
        CentralSearchActivity search = open(CentralSearchActivity.class, toSearch);
        // An empty search is refused with a toast before any query.
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入搜索信息", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.search_et_input)).setText("13900001111");
        search.findViewById(R.id.search_btn).performClick();
        // Searching by the tenant's phone gives exactly one row, and its llItem opens the same
        // ticket.
        BillListTest.shown(search, R.id.rvContract, 1).get(0).findViewById(R.id.llItem).performClick();
        assertEquals(id + "", next(search).getStringExtra("obj"));
    }
}
