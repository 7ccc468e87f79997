/*
 * Drives the own-brand lock's detail and log screens under Robolectric, using rows put straight
 * into StubServer's fs tables, then checks what the screens show and what the server holds
 * afterwards. The record helper links each seeded row to a lock through serial_id, so the detail
 * and log screens list it. A lock must be seeded before detailOfFirstLock runs, because that
 * helper clicks the first lock of the first house. The log screen is reached from the detail's
 * right_click.
 */
package com.velnevia.missouririver.locks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.DianBiaoTest;
import com.velnevia.missouririver.mvcui.MensuoTest;
import com.velnevia.missouririver.mvcui.MsDetailActivity;
import com.velnevia.missouririver.mvcui.MsLockDailyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** An own-brand lock's detail (device, open records), its log (network reports, what was done to it), unbinding it. */
public class DoorLockDetailTest extends LockTest {

    /**
     * Inserts one row for this lock into the named fs table. The row's other fields come in as
     * name/value pairs, so ("lock_type", k, "mobile", m) becomes two properties. kv must therefore
     * hold an even count.
     */
    static void record(JsonObject lock, String table, String... kv) {
        JsonObject r = new JsonObject();
        r.addProperty("serial_id", lock.get("id").getAsInt());
        for (int i = 0; i < kv.length; i += 2) r.addProperty(kv[i], kv[i + 1]);
        StubServer.insert("fs", table, r);
    }

    @Test
    public void detailOpenRecordsAndTheLogOfADeletedPassword() {
        JsonObject lock = MensuoTest.lock("fs", "101", 1);
        MensuoTest.password("fs", lock, "张三");
        record(lock, "smartlock_opens", "unlock_time", "2026-12-01 08:30:00", "lock_type", "密码开门", "remarks_name", "张三", "mobile", "13900139000");
        record(lock, "smartlock_reports", "report_time", "2026-12-01 07:00:00", "network_status_type", "网关通信", "network_status", "离线");
        MsDetailActivity detail = detailOfFirstLock();
        List<String> shown = texts(root(detail));
        // An open record is one TextView: its type, a newline, then holder, phone and time
        // separated by four spaces.
        assertTrue(shown.toString(), shown.contains("密码开门\n张三    13900139000    2026-12-01 08:30:00"));
        assertTrue(shown.contains("GJ101"));
        assertTrue(shown.contains("80%"));

        // The password row is found by its label text. confirm presses the dialog's positive
        // button, and waitReplies lets the delete request finish before the table is read.
        rowWith(root(detail), "保洁密码(张三)").findViewById(R.id.delete).performClick();
        idle();
        confirm();
        DianBiaoTest.waitReplies(detail);
        assertTrue(StubServer.all("fs", "smartlock_pwds").isEmpty());

        detail.findViewById(R.id.right_click).performClick();
        MsLockDailyActivity log = DianBiaoTest.device(MsLockDailyActivity.class, started(detail));
        List<String> lines = texts(root(log));
        assertTrue(lines.toString(), lines.contains("网关通信\n2026-12-01 07:00:00    离线"));
        // The deletion is logged with the current time, so only the prefix up to today's date is
        // matched.
        assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.startsWith("删除密码\n张三    13900139000    " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()))));
    }

    @Test
    public void unbindingRemovesTheLockAndItsPasswords() {
        JsonObject lock = MensuoTest.lock("fs", "102", 0);
        MensuoTest.password("fs", lock, "王五");
        MsDetailActivity detail = detailOfFirstLock();
        // clickable is used because the screen can hold more than one view with this id; it
        // returns the one with a click listener.
        clickable(root(detail), R.id.relase_bind).performClick();
        idle();
        // This dialog is confirmed through its own ok view, not an alert's positive button as
        // confirm does.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        DianBiaoTest.waitReplies(detail);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // Unbinding must remove both the lock row and every password of that lock.
        assertNull(StubServer.get("fs", "smartlocks", lock.get("id").getAsInt()));
        assertTrue(StubServer.all("fs", "smartlock_pwds").isEmpty());
    }

    /** A lock that has reported no battery level yet still shows its detail. */
    @Test
    public void aLockWithoutABatteryLevelShowsItsDetail() {
        MensuoTest.lock("fs", "103", 1).remove("remaining_battery");
        // The lock's text is still found, so the missing battery field does not stop the detail
        // from filling in.
        assertTrue(texts(root(detailOfFirstLock())).contains("GJ103"));
    }

    @Test
    public void theLogOfAnUnknownLockIsRefused() {
        // No lock was seeded, so serial_id 77 matches nothing. The log screen is opened directly
        // from an Intent rather than through a detail.
        MsLockDailyActivity log = DianBiaoTest.device(MsLockDailyActivity.class, new android.content.Intent().putExtra("serial_id", "77").putExtra("title", "日志"));
        // Log records render as texts containing a newline, so finding none means no record was
        // listed.
        assertFalse(texts(root(log)).stream().anyMatch(l -> l.contains("\n")));
        assertEquals("门锁不存在", ShadowToast.getTextOfLatestToast());
    }
}
