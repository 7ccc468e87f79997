/*
 * Covers room bookings through the booking form RoomBookActivity. The form opens from the
 * centralized room page RoomInfoActivity and from the decentralized page RoomDActivity.
 * RoomPageTest's building or house helpers seed the data, and then the form is filled and saved.
 * Each outcome is checked in the UI and also by reading the booking list back from the server,
 * with history or a direct GET. The room_booking_add flag on MyApp.userPerssion gates the form, so
 * the tests set it before tapping. For edit and delete, the detail intent the page started is
 * opened again, and the form's 更多 menu picks the action.
 */
package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.RoomInfoActivity;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomBookActivity;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomBookListActivity;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomDActivity;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomHistoryDactivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.window.ListAlert;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The room page (集中式) → 房间预定 → 添加预定 (a person or a company customer), 更多 → 历史预订 → 记录明细;
 * the 分散式 room page → 房间预定, then 预定详情 → 编辑 / 删除.
 */
public class RoomBookingTest extends PropertyTest {

    static JsonArray history(int room) throws Exception {
        // Reads the jz booking list for the room and returns its history array; its size counts
        // the bookings stored for that room.
        return call("GET", "jz", "api/m4/customer/roombookinglist?room_id=" + room).getAsJsonObject("data").getAsJsonArray("history");
    }

    /** 添加预定 on the page's 房间预定 tab, and the booking form it opens. */
    static RoomBookActivity bookFrom(RoomInfoActivity page) {
        page.findViewById(R.id.setBooking).performClick();
        Intent form = shadowOf(page).getNextStartedActivity();
        // When the page refuses, for lack of permission or because the room is stopped, it starts
        // nothing, so a null return tells a test the form did not open.
        return form == null ? null : open(RoomBookActivity.class, form);
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String field(ViewGroup root, String key) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Matches views whose content description contains the key, ignoring case. The detail
        // screens carry field names there, so values are found by field instead of by position.
        // The first match wins, so a key such as name would also match customer_name.
        root.findViewsWithText(found, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // A key that matches nothing makes get(0) throw.
        return ((TextView) found.get(0)).getText().toString();
    }

    @Test
    public void personBooksARoomAndItIsReadBackInTheHistory() throws Exception {
        RoomPageTest.building();
        MyApp.userPerssion.room_booking_add = true;
        RoomInfoActivity page = RoomPageTest.roomPage(1, 0);
        RoomBookActivity form = bookFrom(page);
        type(form, R.id.edit_name, "李四");
        type(form, R.id.edit_phone, "13712345678");
        // The date is typed straight into the text view rather than picked, so the form reads
        // whatever text is shown.
        type(form, R.id.text_date, "2027-03-01");
        type(form, R.id.edit_note, "月底看房");
        click(form, R.id.text_create);
        waitForToast("预定成功");
        // The form finishes itself once the success reply has arrived, so it is already finishing
        // after the toast.
        assertTrue(form.isFinishing());

        // the room is booked: its card and its page show it
        assertEquals(8, RoomPageTest.status(0));
        com.velnevia.missouririver.mvcui.room_manager.RoomManagerActivity manager = RoomManagerTest.openFromHub();
        // Both the card list and its count are awaited, because the floor's cards load after the
        // manager opens.
        waitFor("the floor's rooms", () -> RoomManagerTest.rooms(manager) != null && RoomManagerTest.rooms(manager).getItemCount() == 2);
        RecyclerView cards = ((com.velnevia.missouririver.mvcui.room_manager.PullLayout) manager.findViewById(R.id.pull_layout)).getRecyclerView();
        // The cards must be laid out before getChildAt returns any views.
        com.velnevia.missouririver.myui.MainTest.layout(cards);
        assertEquals("李四", ((TextView) cards.getChildAt(0).findViewById(R.id.text_userName)).getText().toString());
        // Destroys the manager before the room page is opened again.
        new android.app.Instrumentation().callActivityOnDestroy(manager);
        RoomInfoActivity again = RoomPageTest.roomPage(1, 0);
        // The booking section is taken as the parent of the empty-booking view; with a booking
        // stored, that view is gone and the value fields show.
        ViewGroup booking = (ViewGroup) again.findViewById(R.id.rl_empty_booking).getParent();
        assertEquals(View.GONE, booking.findViewById(R.id.rl_empty_booking).getVisibility());
        assertEquals("李四", field(booking, "customer_name"));
        assertEquals("2027-03-01", field(booking, "booking_time"));

        // 更多 → 历史预订 → the record → 记录明细
        RoomPageTest.fromMenu(again, R.id.history_booking);
        RoomBookListActivity list = open(RoomBookListActivity.class, shadowOf(again).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.recycleView);
        waitFor("the history", () -> rows.getAdapter().getItemCount() == 1);
        com.velnevia.missouririver.myui.MainTest.layout(rows);
        View row = rows.getChildAt(0);
        // Each history row is a single TextView with labelled lines, so its text is checked as one
        // string.
        assertTrue(((TextView) row).getText().toString().startsWith("预定人:  李四\n手机号码:  13712345678\n预定时间:  2027-03-01"));
        row.performClick();
        Intent record = shadowOf(list).getNextStartedActivity();
        // The row passes the record's server id as the int extra obj, so it must equal the first
        // history entry's id.
        assertEquals(history(1).get(0).getAsJsonObject().get("id").getAsInt(), record.getIntExtra("obj", 0));
        RoomHistoryDactivity detail = open(RoomHistoryDactivity.class, record);
        ViewGroup fields = detail.findViewById(R.id.ll_container);
        // The record's values arrive after the detail request, so the wait polls until the
        // customer name appears.
        waitFor("the record", () -> field(fields, "customer_name").equals("李四"));
        // The display name joins the building's name, the floor and the room number.
        assertEquals("阳光公寓1层101", field(fields, "room_display_name"));
        assertEquals("个人客户", field(fields, "customer_type_name"));
        assertEquals("月底看房", field(fields, "remark"));
    }

    @Test
    public void companyCustomerIsPickedFromTheAccountsCompanies() throws Exception {
        RoomPageTest.building();
        JsonObject company = new JsonObject();
        company.addProperty("company_name", "星河科技");
        company.addProperty("telephone", "0571-88886666");
        company.addProperty("leader", "王五");
        company.addProperty("leader_phone", "13600001111");
        company.addProperty("_account", account.get("id").getAsString());
        // Inserted directly under the companies path and tagged with the account's id in _account,
        // which the form's company list then shows.
        StubServer.insert("jz", "api/m4/customer/companylist", company);
        MyApp.userPerssion.room_booking_add = true;
        RoomBookActivity form = bookFrom(RoomPageTest.roomPage(2, 0));
        LinesRadioGroup kind = form.findViewById(R.id.lines_radigroup);
        // Child 1 of the radio group selects the company customer type, which makes a company
        // choice required before saving.
        kind.getChildAt(1).performClick();
        type(form, R.id.edit_name, "赵六");
        type(form, R.id.edit_phone, "13700000000");
        click(form, R.id.text_create);
        // Checked without waiting: the missing company is refused on the spot, before any request
        // is sent.
        assertEquals("请选择企业客户", String.valueOf(ShadowToast.getTextOfLatestToast()));
        click(form, R.id.text_name);
        // The company list is a ListAlert that shows once its data has loaded, so both its type
        // and its showing state are awaited.
        waitFor("the companies", () -> ShadowDialog.getLatestDialog() instanceof ListAlert && ShadowDialog.getLatestDialog().isShowing());
        ListView companies = ((ListAlert<?>) ShadowDialog.getLatestDialog()).getListView();
        pick(companies, 0);
        // Picking a company fills in its leader in text_fuzeren.
        assertEquals("王五", text(form, R.id.text_fuzeren));
        click(form, R.id.text_create);
        waitForToast("预定成功");
        // Room 2's first stored booking carries the company type, the company name and the typed
        // person.
        JsonObject booked = history(2).get(0).getAsJsonObject();
        assertEquals("company", booked.get("customer_type").getAsString());
        assertEquals("星河科技", booked.get("company_name").getAsString());
        assertEquals("赵六", booked.get("customer_name").getAsString());
    }

    @Test
    public void bookingNeedsThePermissionANameAndAFreeRoom() throws Exception {
        RoomPageTest.building();
        RoomInfoActivity page = RoomPageTest.roomPage(1, 0);
        // The page refuses before the flag is set, so no form opens and a toast explains why.
        assertNull(bookFrom(page));
        assertEquals("无添加房间预订的权限", ShadowToast.getTextOfLatestToast());

        MyApp.userPerssion.room_booking_add = true;
        RoomBookActivity form = bookFrom(page);
        type(form, R.id.edit_phone, "13712345678");
        click(form, R.id.text_create);
        assertEquals("请输入预定人姓名", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // The refusal happened in the form, so nothing reached the server.
        assertEquals(0, history(1).size());

        // Books room 1 directly on the server while the form is still open, so the form's next
        // save hits an already booked room.
        call("POST", "jz", "api/m4/customer/roombookingadd", "room_id", "1", "customer_type", "personal", "customer_name", "李四",
                "customer_phone", "13712345678", "booking_time", "2027-03-01");
        type(form, R.id.edit_name, "赵六");
        click(form, R.id.text_create);
        waitForToast("该房间已被预定");
        // Still one booking: the refused save added nothing.
        assertEquals(1, history(1).size());

        // a stopped room takes no booking
        StubServer.update("jz", "api/v1/rooms", 2, java.util.Collections.singletonMap("is_stop", "1"));
        ShadowToast.reset();
        assertNull(bookFrom(RoomPageTest.roomPage(2, 0)));
        assertEquals("该房间已被停用，如需开放请至web端开放权限", ShadowToast.getTextOfLatestToast());
    }

    /** The booking form's 更多 menu (编辑 / 删除), as the shown menu dispatches a tap. */
    static void fromMenu(RoomBookActivity form, int item) throws Exception {
        // Opens the title bar's right menu; RoomPageTest.tapMenu then dispatches the item through
        // the activity's field named popupMenu.
        form.onTitleBarClick(R.id.right_container);
        RoomPageTest.tapMenu(form, "popupMenu", item);
    }

    @Test
    public void houseRoomIsBookedThenTheBookingEditedAndDeleted() throws Exception {
        RoomPageTest.house();
        RoomDActivity page = RoomPageTest.fsRoomPage(1);
        page.findViewById(R.id.text_book).performClick();
        // The decentralized page's book button starts the form directly; unlike bookFrom, no
        // permission flag is set here.
        RoomBookActivity form = open(RoomBookActivity.class, shadowOf(page).getNextStartedActivity());
        type(form, R.id.edit_name, "李四");
        type(form, R.id.edit_phone, "13712345678");
        click(form, R.id.text_create);
        waitForToast("预定成功");

        // the page now shows 预定详情, which opens the booking read-only, with 编辑 / 删除
        RoomDActivity again = RoomPageTest.fsRoomPage(1);
        // Once a booking exists, the page's book button changes its label to 预定详情.
        assertEquals("预定详情", text(again, R.id.text_book));
        again.findViewById(R.id.text_book).performClick();
        Intent detail = shadowOf(again).getNextStartedActivity();
        // The detail intent is kept, because the delete below opens it again.
        form = open(RoomBookActivity.class, detail);
        assertEquals("李四", text(form, R.id.edit_name));
        // The detail opens read-only, so the phone field is disabled until 编辑 is chosen.
        assertEquals(false, form.findViewById(R.id.edit_phone).isEnabled());
        fromMenu(form, R.id.tag1);
        type(form, R.id.edit_phone, "13811112222");
        click(form, R.id.text_create);
        waitForToast("编辑成功");
        // Reads the first booking of room 1 back from the fs host to confirm the edited phone was
        // stored.
        assertEquals("13811112222", call("GET", "fs", "api/m4/customer/roombookinglist?room_id=1").getAsJsonObject("data")
                .getAsJsonArray("history").get(0).getAsJsonObject().get("customer_phone").getAsString());

        // A fresh read-only form from the same detail intent, used for the delete.
        form = open(RoomBookActivity.class, detail);
        fromMenu(form, R.id.tag2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitForToast("删除成功");
        assertEquals(0, call("GET", "fs", "api/m4/customer/roombookinglist?room_id=1").getAsJsonObject("data").getAsJsonArray("history").size());
        // With the booking gone, a reopened page's button reads 房间预定 again.
        assertEquals("房间预定", text(RoomPageTest.fsRoomPage(1), R.id.text_book));
    }
}
