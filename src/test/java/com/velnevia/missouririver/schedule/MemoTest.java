/*
 * Tests memos against the fs side of StubServer. Memos are either inserted directly with memo() or
 * added through AddMemoActvity from the main screen's "+". They are read back per day through the
 * api/v2/reminders query that day() builds. The detail screen is opened with a Memo parsed by Gson
 * from the listed JSON, as the schedule passes it, and its two function buttons mark or delete the
 * memo. The last test resets StubServer before sending and expects the app to go to LoginActivity.
 */
package com.velnevia.missouririver.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Memo;
import com.velnevia.missouririver.ui.activity.AddMemoActvity;
import com.velnevia.missouririver.ui.activity.MemoDetailActvity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stubserver.StubServer;

/** Add a memo (main "+" → 备忘), then handle it in its detail. */
public class MemoTest extends ScheduleTest {

    /**
     * Month and day are sent without zero padding, so month 3 and day 5 become month=3&day=5.
     */
    static String day(LocalDate d) {
        return "api/v2/reminders?year=" + d.getYear() + "&month=" + d.getMonthValue() + "&day=" + d.getDayOfMonth();
    }

    @Test
    public void addedMemoShowsOnItsDateAndMarkingItProcessedMovesItLast() throws Exception {
        // Three days ahead, so the chosen date differs from the default date the add screen shows.
        LocalDate date = LocalDate.now().plusDays(3);
        // A memo already on that date is inserted first, so the added one is expected at index 1
        // of the day's list.
        StubServer.insert("fs", "api/v2/reminders", memo("先到的备忘", date));

        Intent toAdd = plus(openMain(), R.id.note);
        AddMemoActvity add = open(AddMemoActvity.class, toAdd);
        // The add screen opens on today's date in the ISO form LocalDate.toString gives.
        assertEquals(LocalDate.now().toString(), ((TextView) add.findViewById(R.id.tvDate)).getText().toString());
        type(add, R.id.tvDate, date.toString());
        type(add, R.id.etContent, "给302换门锁");
        // The title bar's text button sends the memo.
        clickTitleText(add, R.id.myTitleBar);
        waitForToast("新增成功");
        assertTrue(add.isFinishing());

        JsonObject list = get("fs", day(date));
        assertEquals(2, list.getAsJsonArray("data").size());
        JsonObject added = list.getAsJsonArray("data").get(1).getAsJsonObject();
        assertEquals("给302换门锁", added.getAsJsonObject("attributes").get("content").getAsString());
        // A new memo lists with status 1; after marking it the test expects 2.
        assertEquals(1, added.getAsJsonObject("attributes").get("status").getAsInt());

        // The schedule opens the detail with the memo as it listed it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemoDetailActvity.class)
                .putExtra("memo", new Gson().fromJson(added, Memo.class));
        MemoDetailActvity detail = open(MemoDetailActvity.class, intent);
        assertEquals("给302换门锁", ((TextView) detail.findViewById(R.id.etContent)).getText().toString());
        // An unprocessed memo's second button offers 标为已处理.
        assertEquals("标为已处理", ((TextView) detail.findViewById(R.id.tvFunctionTwo)).getText().toString());
        click(detail, R.id.tvFunctionTwo);
        waitForToast("标记成功");

        // After marking, the added memo still lists second with status 2, and the older memo stays
        // first.
        list = get("fs", day(date));
        JsonObject last = list.getAsJsonArray("data").get(1).getAsJsonObject().getAsJsonObject("attributes");
        assertEquals("给302换门锁", last.get("content").getAsString());
        assertEquals(2, last.get("status").getAsInt());
        assertEquals("先到的备忘", list.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("attributes").get("content").getAsString());
    }

    @Test
    public void memoWithoutContentIsNotSent() throws Exception {
        // Opened with empty content, so the send is refused with a toast, and today's list in
        // StubServer stays empty.
        AddMemoActvity add = open(AddMemoActvity.class);
        clickTitleText(add, R.id.myTitleBar);
        assertEquals("请填写备忘内容", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(0, get("fs", day(LocalDate.now())).getAsJsonArray("data").size());
    }

    @Test
    public void processedMemoCanBeDeleted() throws Exception {
        JsonObject rec = memo("旧备忘", LocalDate.now());
        // is_done true is what the test expects to put 删除 on the detail's first button.
        rec.addProperty("is_done", true);
        StubServer.insert("fs", "api/v2/reminders", rec);
        // The record is read back as the list returns it, so the Memo carries the fields the
        // listing gives.
        JsonObject listed = get("fs", day(LocalDate.now())).getAsJsonArray("data").get(0).getAsJsonObject();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemoDetailActvity.class)
                .putExtra("memo", new Gson().fromJson(listed, Memo.class));
        MemoDetailActvity detail = open(MemoDetailActvity.class, intent);
        assertEquals("删除", ((TextView) detail.findViewById(R.id.tvFunctionOne)).getText().toString());
        click(detail, R.id.tvFunctionOne);
        waitForToast("删除成功");
        assertEquals(0, get("fs", day(LocalDate.now())).getAsJsonArray("data").size());
    }

    @Test
    public void expiredLoginGoesBackToLogin() throws Exception {
        // After StubServer.reset the test expects the send to lead to LoginActivity.
        StubServer.reset();
        AddMemoActvity add = open(AddMemoActvity.class);
        type(add, R.id.etContent, "会丢的备忘");
        clickTitleText(add, R.id.myTitleBar);
        // A one-element array lets the lambda keep the intent it polled.
        Intent[] next = new Intent[1];
        // Read from the application's shadow, which sees activities started through the
        // application context.
        waitFor("the login screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.velnevia.missouririver.ui.activity.LoginActivity", next[0].getComponent().getClassName());
    }

    /**
     * Builds a reminder record for direct insertion. deadline_time is the ISO date the day query
     * is checked against, and _account ties the record to the base class's account.
     */
    static JsonObject memo(String content, LocalDate date) {
        JsonObject m = new JsonObject();
        m.addProperty("content", content);
        m.addProperty("deadline_time", date.toString());
        m.addProperty("is_done", false);
        m.addProperty("_account", account.get("id").getAsString());
        return m;
    }
}
