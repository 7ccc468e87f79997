/*
 * Drives the KK door lock screens of centralized mode under Robolectric and checks both the
 * screens and the records the stub server holds. detail() logs in, stores device_lock 2, sets up a
 * lock and walks from the hub through the lock list to that lock's detail screen, which every test
 * starts from. Each test acts on a screen, waits for its replies, then reads kk_pwds or kk_devices
 * through StubServer. To see the store's new state on screen, the detail or list screen is opened
 * again from its intent rather than refreshed.
 */
package com.velnevia.missouririver.locks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.DianBiaoTest;
import com.velnevia.missouririver.mvcui.HubsTest;
import com.velnevia.missouririver.mvcui.MensuoTest;
import com.velnevia.missouririver.mvcui.ZhinengyingjianActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeDoorLockActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeDoorLockDetailsActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeDoorLockInfoActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeMensuoAddPswActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** A KK lock (集中式): a password added on its detail, frozen, and the lock's operations. */
public class KongKeLockTest extends LockTest {

    /**
     * Order matters here: the login and the preference come before any screen reads them, and the
     * lock must exist before the list fetches, so the first row clicked is that lock.
     */
    static KongKeDoorLockDetailsActivity detail() {
        login("centralize_mode");
        // commit() writes the preference synchronously, unlike apply(), so it is in place before
        // the hub opens.
        prefs().edit().putInt("device_lock", 2).commit();
        MensuoTest.kkLock();
        ZhinengyingjianActivity hub = HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        KongKeDoorLockActivity list = DianBiaoTest.device(KongKeDoorLockActivity.class, HubsTest.tap(hub, "智能门锁"));
        DianBiaoTest.waitReplies(list);
        // idle() lets the work the click queued run, so started(list) then reads the intent the
        // row launched.
        rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0).performClick();
        idle();
        return DianBiaoTest.device(KongKeDoorLockDetailsActivity.class, started(list));
    }

    @Test
    public void aPasswordAddedThenFrozenShowsInTheOperations() {
        KongKeDoorLockDetailsActivity detail = detail();
        // addPs opens the add form; Robolectric does not launch it by itself, so it is built here
        // from the intent the detail screen started.
        clickable(root(detail), R.id.addPs).performClick();
        idle();
        KongKeMensuoAddPswActivity form = Robolectric.buildActivity(KongKeMensuoAddPswActivity.class, started(detail)).setup().get();
        // The name field fills pwdUserName, not the record's name; the stored name becomes 租客密码,
        // as the checks below show.
        type(form, R.id.name, "赵六");
        type(form, R.id.phone, "13812345678");
        type(form, R.id.ps, "369258");
        // Start and end times are typed down to the second.
        type(form, R.id.input_starttime, "2026-12-01 12:00:00");
        type(form, R.id.input_endtime, "2027-12-01 12:00:00");
        form.findViewById(R.id.right_click).performClick();
        DianBiaoTest.waitReplies(form);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The new password is taken as the first kk_pwds record; its id is used again after the
        // freeze.
        JsonObject pwd = StubServer.all("device", "kk_pwds").get(0);
        assertEquals("租客密码", StubServer.str(pwd, "name"));
        assertEquals("赵六", StubServer.str(pwd, "pwdUserName"));

        // Opened again from its own intent, the detail screen loads its rows anew; the new
        // password's row is found by its 已生效 status, and its set button freezes it.
        detail = DianBiaoTest.device(KongKeDoorLockDetailsActivity.class, detail.getIntent());
        View row = rowWith(root(detail), "已生效");
        row.findViewById(R.id.set).performClick();
        DianBiaoTest.waitReplies(detail);
        assertEquals("已冻结", StubServer.str(StubServer.get("device", "kk_pwds", pwd.get("id").getAsInt()), "status"));

        // Reopened once more, the operations record must hold entries for both steps; the list of
        // texts is the failure message of the first check.
        detail = DianBiaoTest.device(KongKeDoorLockDetailsActivity.class, detail.getIntent());
        List<String> shown = texts(root(detail));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("冻结密码")));
        assertTrue(shown.stream().anyMatch(t -> t.contains("添加密码")));

        // The expected name and battery lines come from the lock set up in detail().
        detail.findViewById(R.id.right_pic).performClick();
        idle();
        KongKeDoorLockInfoActivity info = DianBiaoTest.device(KongKeDoorLockInfoActivity.class, started(detail));
        assertTrue(texts(root(info)).contains("设备名称：KK0012345"));
        assertTrue(texts(root(info)).contains("电池电量：65%"));
    }

    /** 修改 on a 保洁密码 row: the new password is saved, its type and its holder stay. */
    @Test
    public void aChangedPasswordKeepsItsTypeAndHolder() {
        KongKeDoorLockDetailsActivity detail = detail();
        // The password goes straight into the store, tied to the first kk_devices record through
        // smartLockId; insert returns the record with the id read back below.
        JsonObject p = new JsonObject();
        p.addProperty("smartLockId", StubServer.all("device", "kk_devices").get(0).get("id").getAsString());
        p.addProperty("name", "保洁密码");
        p.addProperty("password", "369258");
        p.addProperty("pwdUserName", "赵六");
        p.addProperty("sendToMobile", "13812345678");
        p.addProperty("validTimeStart", "2026-12-01 12:00");
        p.addProperty("validTimeEnd", "2030-12-01 12:00");
        p.addProperty("status", "已生效");
        p = StubServer.insert("device", "kk_pwds", p);
        detail = DianBiaoTest.device(KongKeDoorLockDetailsActivity.class, detail.getIntent());
        // The row label is the type, then the holder in parentheses with a space before the
        // closing one; change opens the same add form for editing.
        rowWith(root(detail), "保洁密码 (赵六 )").findViewById(R.id.change).performClick();
        idle();
        KongKeMensuoAddPswActivity form = Robolectric.buildActivity(KongKeMensuoAddPswActivity.class, started(detail)).setup().get();
        // Only the password is typed, so whatever is not typed must reach the store unchanged.
        type(form, R.id.ps, "147258");
        form.findViewById(R.id.right_click).performClick();
        DianBiaoTest.waitReplies(form);
        assertTrue(form.isFinishing());
        JsonObject now = StubServer.get("device", "kk_pwds", p.get("id").getAsInt());
        assertEquals("147258", StubServer.str(now, "password"));
        assertEquals("保洁密码", StubServer.str(now, "name"));
        assertEquals("赵六", StubServer.str(now, "pwdUserName"));
    }

    @Test
    public void lockUnboundLeavesItsRoomAndTheList() {
        KongKeDoorLockDetailsActivity detail = detail();
        // Unbinding runs from the info screen: right_click asks for confirmation and tvConfirm in
        // the latest dialog sends it.
        detail.findViewById(R.id.right_pic).performClick();
        idle();
        KongKeDoorLockInfoActivity info = DianBiaoTest.device(KongKeDoorLockInfoActivity.class, started(detail));
        info.findViewById(R.id.right_click).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        DianBiaoTest.waitReplies(info);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The lock record stays in kk_devices, but its room name and apartment id must read back
        // as empty strings.
        JsonObject lock = StubServer.all("device", "kk_devices").get(0);
        assertEquals("", StubServer.str(lock, "roomName"));
        assertEquals("", StubServer.str(lock, "apartmentId"));
        // The list opened again from the hub must then have no rows.
        KongKeDoorLockActivity list = DianBiaoTest.device(KongKeDoorLockActivity.class, HubsTest.tap(HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件"), "智能门锁"));
        assertTrue(rows((RecyclerView) list.findViewById(R.id.recycleView)).isEmpty());
    }
}
