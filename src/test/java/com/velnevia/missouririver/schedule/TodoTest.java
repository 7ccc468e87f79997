/*
 * Tests the schedule screen opened from the main screen's 待办事项 card. Bills, contracts and
 * reminders for today and other days are written straight into StubServer. The screen is then
 * opened through the card, and its counts, tab lists and detail intents are checked. store builds
 * records tagged with the current account, text reads a label, and list finds a tab's RecyclerView
 * by the fragment's "tab" argument. One test reads the server's month grid directly and passes it
 * to JsonAnalysisUtil.analysisCalendar.
 */
package com.velnevia.missouririver.schedule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jason.mylibrary.model.CalendarModel;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.ui.activity.ScheduleActivity;
import com.velnevia.missouririver.widget.CalendarView;

import org.junit.Test;

import java.time.LocalDate;

import stubserver.StubServer;

/** The main card 待办事项 shows the day's due bills, ending contracts and memos. */
public class TodoTest extends ScheduleTest {

    /**
     * Computed once when the class loads, in the yyyy-MM-dd form that LocalDate.toString gives,
     * which matches the date fields the records are stored with.
     */
    static final String TODAY = LocalDate.now().toString();
    /** Opened as the main screen's 待办事项 card does. */
    static Activity openSchedule() {
        // Checks that the card really targets ScheduleActivity, then opens that same Intent so the
        // screen gets whatever extras the card added.
        Intent intent = card(openMain(), "待办事项");
        assertEquals(ScheduleActivity.class.getName(), intent.getComponent().getClassName());
        return open(ScheduleActivity.class, intent);
    }

    @Test
    public void todaysBillsContractsAndMemosAreCountedAndListed() {
        // Five records are stored: an unpaid room bill and a paid house bill due today, a contract
        // ending today, a memo due today and a memo due in seven days. The expected counts are 1,
        // 1 and 1, so neither the paid bill nor next week's memo may be counted.
        store("fs", "api/v1/roomorders", "customer_name", "张三", "pay_date", TODAY, "amount", "1500", "pay_status", "unpaid");
        store("fs", "api/v1/houseorders", "customer_name", "已付的", "pay_date", TODAY, "amount", "900", "pay_status", "paid");
        store("fs", "api/v1/roomcontracts", "customer_name", "李四", "end_time", TODAY);
        store("fs", "api/v2/reminders", "content", "收302押金", "deadline_time", TODAY, "is_done", "false");
        store("fs", "api/v2/reminders", "content", "下周的事", "deadline_time", LocalDate.now().plusDays(7).toString(), "is_done", "false");

        Activity schedule = openSchedule();
        // The counts arrive asynchronously, so all three labels are polled together until each
        // reads 1.
        waitFor("today's counts", () -> "1".equals(text(schedule, R.id.tvBillNo)) && "1".equals(text(schedule, R.id.tvContractNo)) && "1".equals(text(schedule, R.id.tvMemoNo)));

        // A due bill opens its detail.
        RecyclerView bills = list(schedule, 0);
        // measure(0, 0) passes UNSPECIFIED specs. The layout then gives the list a 1080 by 1920
        // area so its first view holder is bound and can be tapped.
        bills.measure(0, 0);
        bills.layout(0, 0, 1080, 1920);
        bills.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity consumes the Intent, so each call sees only the start caused by
        // the tap just made.
        Intent detail = org.robolectric.Shadows.shadowOf(schedule).getNextStartedActivity();
        assertEquals("com.velnevia.missouririver.otherui.BillDetailActivity", detail.getComponent().getClassName());
        assertEquals("租客账单详情", detail.getStringExtra("title"));

        // An ending contract opens as the tenant contract it is, the second time too.
        click(schedule, R.id.llContract);
        RecyclerView contracts = list(schedule, 1);
        contracts.measure(0, 0);
        contracts.layout(0, 0, 1080, 1920);
        // The same row is tapped twice, and each pass reads a fresh Intent; the second one must
        // still carry a roomcontracts contract.
        for (int i = 0; i < 2; i++) {
            contracts.findViewHolderForAdapterPosition(0).itemView.performClick();
            detail = org.robolectric.Shadows.shadowOf(schedule).getNextStartedActivity();
            assertEquals("roomcontracts", ((Contract) detail.getSerializableExtra("contract")).getAttributes().getType());
        }

        click(schedule, R.id.llMemo);
        RecyclerView memos = list(schedule, 2);
        // Only today's memo is listed; the one due seven days ahead is left out.
        assertEquals(1, memos.getAdapter().getItemCount());

        // A tap on the day a week ahead: only that day's memo is left.
        LocalDate next = LocalDate.now().plusDays(7);
        ((CalendarView.CalendarCallBack) schedule).dateClick(new CalendarModel(next.getYear(), next.getMonthValue(), next.getDayOfMonth()));
        // dateClick is called on the screen cast to CalendarView.CalendarCallBack, so
        // ScheduleActivity must implement that interface. On that day nothing is due except the
        // later memo, so the counts become 0, 0 and 1.
        waitFor("next week's counts", () -> "0".equals(text(schedule, R.id.tvBillNo)) && "0".equals(text(schedule, R.id.tvContractNo)) && "1".equals(text(schedule, R.id.tvMemoNo)));
    }

    @Test
    public void centralModeReadsTheCentralHost() {
        // Overwrites the decentralize_mode written by fresh() before the screen opens and reads
        // it.
        login("centralize_mode");
        store("jz", "api/v1/roomcontracts", "customer_name", "王五", "end_time", TODAY);
        // The contract lives on the jz host and the memo on fs. The assertion below expects the fs
        // memo not to be counted in this mode.
        store("fs", "api/v2/reminders", "content", "分散式的备忘", "deadline_time", TODAY, "is_done", "false");

        Activity schedule = openSchedule();
        waitFor("central counts", () -> "1".equals(text(schedule, R.id.tvContractNo)));
        assertEquals("0", text(schedule, R.id.tvMemoNo));

        // A room contract in 集中式 opens the central contract detail with that contract.
        click(schedule, R.id.llContract);
        RecyclerView contracts = list(schedule, 1);
        contracts.measure(0, 0);
        contracts.layout(0, 0, 1080, 1920);
        contracts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = org.robolectric.Shadows.shadowOf(schedule).getNextStartedActivity();
        assertEquals("com.velnevia.missouririver.mvcui.hetong.HtDetailActivity", detail.getComponent().getClassName());
        assertEquals("租客合同详情", detail.getStringExtra("title"));
        // In this mode the contract arrives inside the bundle stored under
        // EasyActivity.Key_Bundle, not as the direct "contract" extra checked in the first test.
        Contract contract = (Contract) detail.getBundleExtra(EasyActivity.Key_Bundle).getSerializable("contract");
        assertEquals("王五", contract.getAttributes().getName());
    }

    @Test
    public void monthGridMarksDaysWithTodos() throws Exception {
        // The memo's deadline is the first day of the current month.
        store("fs", "api/v2/reminders", "content", "月底盘点", "deadline_time", LocalDate.now().withDayOfMonth(1).toString(), "is_done", "false");
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        JsonObject grid = get("fs", "api/v2/todos/calendar?year=" + first.getYear() + "&month=" + first.getMonthValue() + "&day=1");
        // The grid is read as rows of weeks. The column for the 1st is getDayOfWeek().getValue() %
        // 7, where Monday..Sunday are 1..7, so Sunday maps to 0; for example, a Wednesday (3)
        // lands in column 3 and a Sunday in column 0.
        JsonObject firstCell = grid.getAsJsonObject("calendar").getAsJsonArray("days").get(0).getAsJsonArray()
                .get(first.getDayOfWeek().getValue() % 7).getAsJsonObject();
        assertEquals(1, firstCell.get("day_number").getAsInt());
        assertEquals(true, firstCell.get("has_todos").getAsBoolean());
        // What the schedule screen makes of it: one event cell, on the 1st.
        assertEquals(1, com.velnevia.missouririver.utils.JsonAnalysisUtil.analysisCalendar(grid.toString()).size());
    }

    /**
     * fields are name/value pairs, and an odd count overruns the array at fields[i + 1]. Only the
     * string "false" becomes a JSON boolean. Every other value stays a string, so amount "1500" is
     * stored as "1500".
     */
    static void store(String mode, String table, String... fields) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1].equals("false")) r.addProperty(fields[i], false);
            else r.addProperty(fields[i], fields[i + 1]);
        }
        // Each record carries the current account's id under _account.
        r.addProperty("_account", account.get("id").getAsString());
        StubServer.insert(mode, table, r);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list of the tab page at index (0 bills, 1 contracts, 2 memos) */
    static RecyclerView list(Activity a, int index) {
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.vpSchedule);
        // Runs pending work so the tab fragments have been created and have views before they are
        // searched.
        idle();
        // Indexes 0, 1 and 2 map to the "tab" arguments "bill", "contract" and "memo". An index
        // above 2 throws ArrayIndexOutOfBoundsException, and a missing or viewless fragment throws
        // AssertionError.
        return ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getArguments() != null
                        && new String[]{"bill", "contract", "memo"}[index].equals(f.getArguments().getString("tab")))
                .findFirst().map(f -> (RecyclerView) f.getView().findViewById(R.id.rvSchedule)).orElseThrow(AssertionError::new);
    }
}
