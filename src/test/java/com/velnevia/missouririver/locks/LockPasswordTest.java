/*
 * Adds passwords and door cards to own-brand locks through MsAddPsActivity, reached from the
 * lock's detail. Each test checks both the toast and the smartlock_pwds rows on the fs or jz host.
 * addForm opens the chosen kind of form from the detail's add dialog, and fill types every field,
 * saves and waits for replies. The refusal test covers three checks: password length, a password
 * already on the lock, and a period that ends before it starts. Each refusal leaves the form open
 * and the table unchanged.
 */
package com.velnevia.missouririver.locks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.DianBiaoTest;
import com.velnevia.missouririver.mvcui.MensuoTest;
import com.velnevia.missouririver.mvcui.MsAddPsActivity;
import com.velnevia.missouririver.mvcui.MsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** A password or a door card added to an own-brand lock from its detail, changed, and the rules the lock keeps. */
public class LockPasswordTest extends LockTest {

    /** 新增 → 数量密码 (0) or 卡号密码 (1) on the lock's detail. */
    static MsAddPsActivity addForm(MsDetailActivity detail, int which) {
        // clickable is used because more than one view may carry addPs. The dialog that opens
        // offers number_password or card_password.
        clickable(root(detail), R.id.addPs).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(which == 0 ? R.id.number_password : R.id.card_password).performClick();
        idle();
        Intent intent = started(detail);
        // Checks that the dialog really started the add form, so a wrong screen fails here rather
        // than later on a missing view.
        assertEquals(MsAddPsActivity.class.getName(), screenOf(intent));
        return Robolectric.buildActivity(MsAddPsActivity.class, intent).setup().get();
    }

    /**
     * The phone is fixed, while holder, password and period vary. Waiting after save makes the
     * toast and server rows final before the caller reads them.
     */
    static void fill(MsAddPsActivity form, String name, String pwd, String from, String to) {
        type(form, R.id.name, name);
        type(form, R.id.phone, "13812345678");
        type(form, R.id.ps, pwd);
        // what the date pickers write
        type(form, R.id.input_starttime, from);
        type(form, R.id.input_endtime, to);
        form.findViewById(R.id.save).performClick();
        DianBiaoTest.waitReplies(form);
    }

    @Test
    public void aCardAddedOnTheDetailIsShownWithItsPeriod() {
        JsonObject lock = MensuoTest.lock("fs", "101", 1);
        MsDetailActivity detail = detailOfFirstLock();
        MsAddPsActivity form = addForm(detail, 1);
        assertEquals("添加门锁门卡", ((android.widget.TextView) form.findViewById(R.id.title)).getText().toString());
        fill(form, "李四", "00012345", "2026-12-01 12:00:00", "2027-06-01 12:00:00");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonObject card = StubServer.all("fs", "smartlock_pwds").get(0);
        // The card is tied to the lock by serial_id, and pwd_type "1" marks it as a card, matching
        // which = 1 in addForm.
        assertEquals(lock.get("id").getAsString(), StubServer.str(card, "serial_id"));
        assertEquals("1", StubServer.str(card, "pwd_type"));

        List<String> shown = texts(root(detailOfFirstLock()));
        assertTrue(shown.toString(), shown.contains("其他密码(李四)"));
        assertTrue(shown.contains("门卡: 00012345"));
        // The period is shown as start and end joined by 至.
        assertTrue(shown.contains("有效期: 2026-12-01 12:00:00至2027-06-01 12:00:00"));
    }

    /** 集中式: the lock of the apartment's first floor, from the same list, on the central host. */
    @Test
    public void centralAPasswordOnAFloorsLock() {
        login("centralize_mode");
        JsonObject lock = MensuoTest.lock("jz", "201", 1);
        // The lock is moved onto an apartment floor so the centralised list shows it there.
        StubServer.update("jz", "smartlocks", lock.get("id").getAsInt(), java.util.Map.of("apartment_id", "3",
                "apartment_name", "阳光公寓", "floor_id", "2", "floor_name", "2层"));
        prefs().edit().putInt("device_lock", 1).commit();
        com.velnevia.missouririver.mvcui.ZhinengyingjianActivity hub = com.velnevia.missouririver.mvcui.HubsTest.hub(
                com.velnevia.missouririver.mvcui.ZhinengyingjianActivity.class, "智能硬件");
        com.velnevia.missouririver.mvcui.MensuoActivity list = DianBiaoTest.device(com.velnevia.missouririver.mvcui.MensuoActivity.class,
                com.velnevia.missouririver.mvcui.HubsTest.tap(hub, "智能门锁"));
        DianBiaoTest.waitReplies(list);
        // The row is found by its text 201(GW01), and its view with id a opens the detail.
        rowWith(root(list), "201(GW01)").findViewById(R.id.a).performClick();
        MsDetailActivity detail = DianBiaoTest.device(MsDetailActivity.class, started(list));
        fill(addForm(detail, 0), "孙七", "975310", "2026-12-01 12:00:00", "2027-06-01 12:00:00");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        JsonObject pwd = StubServer.all("jz", "smartlock_pwds").get(0);
        assertEquals("975310", StubServer.str(pwd, "password"));
        assertEquals(lock.get("id").getAsString(), StubServer.str(pwd, "serial_id"));
        // The password is stored on the jz host only; the fs table stays empty.
        assertTrue(StubServer.all("fs", "smartlock_pwds").isEmpty());
    }

    @Test
    public void aChangedPasswordKeepsItsHolder() {
        JsonObject lock = MensuoTest.lock("fs", "101", 1);
        JsonObject pwd = MensuoTest.password("fs", lock, "张三");
        MsDetailActivity detail = detailOfFirstLock();
        // change opens the same form in edit mode, where the holder's name field is disabled.
        rowWith(root(detail), "保洁密码(张三)").findViewById(R.id.change).performClick();
        idle();
        MsAddPsActivity form = Robolectric.buildActivity(MsAddPsActivity.class, started(detail)).setup().get();
        assertEquals("修改密码", ((android.widget.TextView) form.findViewById(R.id.title)).getText().toString());
        assertFalse(form.findViewById(R.id.name).isEnabled());
        fill(form, "张三", "864200", "2026-02-01 00:00:00", "2026-12-31 00:00:00");
        JsonObject now = StubServer.get("fs", "smartlock_pwds", pwd.get("id").getAsInt());
        assertEquals("864200", StubServer.str(now, "password"));
        // The period is stored as start and end joined by a comma.
        assertEquals("2026-02-01 00:00:00,2026-12-31 00:00:00", StubServer.str(now, "valid_period"));
        assertEquals("张三", StubServer.str(now, "user_name"));
    }

    @Test
    public void theFormAndTheLockRefuseBadPasswords() {
        JsonObject lock = MensuoTest.lock("fs", "101", 1);
        MensuoTest.password("fs", lock, "张三");
        MsDetailActivity detail = detailOfFirstLock();
        MsAddPsActivity form = addForm(detail, 0);
        // Five digits fall short of the 6-16 length the form requires.
        fill(form, "李四", "12345", "2026-12-01 12:00:00", "2027-06-01 12:00:00");
        assertEquals("密码长度6-16位", ShadowToast.getTextOfLatestToast());
        // This password is refused as already present on the lock.
        fill(form, "李四", "135790", "2026-12-01 12:00:00", "2027-06-01 12:00:00");
        assertEquals("该密码已存在", ShadowToast.getTextOfLatestToast());
        // The end time comes before the start time, so the period is refused.
        fill(form, "李四", "246802", "2026-12-01 12:00:00", "2026-11-01 12:00:00");
        assertEquals("结束时间须晚于开始时间", ShadowToast.getTextOfLatestToast());
        // After all three refusals the form is still open and only the seeded password exists.
        assertFalse(form.isFinishing());
        assertEquals(1, StubServer.all("fs", "smartlock_pwds").size());
    }
}
