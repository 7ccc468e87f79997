/*
 * Exercises a Yunding lock reached from the 智能硬件 hub. detail walks hub → lock list → the lock of
 * the first room → its detail, and addForm opens the add-password form from a detail. send fills
 * the first page of that form and submits it. The tests check what the app stored through
 * StubServer's iot tables (yd_pwds, yd_temporary, yd_gateways) and what it shows through the
 * screens' text. Each path sets device_lock in prefs and creates the lock with MensuoTest.ydLock
 * before the hub opens, so the lists find it.
 */
package com.velnevia.missouririver.locks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.DianBiaoTest;
import com.velnevia.missouririver.mvcui.HubsTest;
import com.velnevia.missouririver.mvcui.MensuoTest;
import com.velnevia.missouririver.mvcui.MsGwDetailActivity;
import com.velnevia.missouririver.mvcui.MsGwListActivity;
import com.velnevia.missouririver.mvcui.YdMensuoActivity;
import com.velnevia.missouririver.mvcui.YdMsAddPsActivity;
import com.velnevia.missouririver.mvcui.YdMsDetailActivity;
import com.velnevia.missouririver.mvcui.YdMsLockDailyActivity;
import com.velnevia.missouririver.mvcui.ZhinengyingjianActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** A Yunding lock: its passwords, a password added on it, frozen, the lock's operations, its temporary password and gateway. */
public class YunDingLockTest extends LockTest {

    /** 智能硬件 → 智能门锁 (Yunding, linked) → the lock of room 101 → its detail. */
    static YdMsDetailActivity detail() {
        // commit writes the preference synchronously, so the value 0 is in place before the hub
        // reads it; with it the 智能门锁 tile must lead to YdMensuoActivity, as the cast through
        // device requires.
        prefs().edit().putInt("device_lock", 0).commit();
        MensuoTest.ydLock("1", "90");
        ZhinengyingjianActivity hub = HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        YdMensuoActivity list = DianBiaoTest.device(YdMensuoActivity.class, HubsTest.tap(hub, "智能门锁"));
        // The lock list is nested: the first row is a house, the lock is the first row of its
        // inner_list, and that row's view a opens the detail.
        View house = rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0);
        rows((RecyclerView) house.findViewById(R.id.inner_list)).get(0).findViewById(R.id.a).performClick();
        return DianBiaoTest.device(YdMsDetailActivity.class, started(list));
    }

    static YdMsAddPsActivity addForm(YdMsDetailActivity detail) {
        clickable(root(detail), R.id.addPs).performClick();
        idle();
        // The form is built from the intent the detail started, without any wait for replies; send
        // and the temporary-password test do their own waiting.
        return Robolectric.buildActivity(YdMsAddPsActivity.class, started(detail)).setup().get();
    }

    static void send(YdMsAddPsActivity form, String name, String pwd, String from, String to) {
        // the fields of the first page (即时密码)
        View page = ((android.view.ViewGroup) form.findViewById(R.id.viewpager)).getChildAt(0);
        ((android.widget.TextView) page.findViewById(R.id.name)).setText(name);
        ((android.widget.TextView) page.findViewById(R.id.phone)).setText("13812345678");
        ((android.widget.TextView) page.findViewById(R.id.ps)).setText(pwd);
        ((android.widget.TextView) page.findViewById(R.id.input_starttime)).setText(from);
        ((android.widget.TextView) page.findViewById(R.id.input_endtime)).setText(to);
        // right_click submits; the wait lasts until the form's requestCount is back to 0 or the
        // form is finishing.
        form.findViewById(R.id.right_click).performClick();
        // a reply that comes after the form has closed itself on success is dropped uncounted
        waitFor("the replies of the form", () -> form.requestCount == 0 || form.isFinishing());
        // One more idle lets toasts and views posted by the last reply run before the caller
        // asserts.
        idle();
    }

    @Test
    public void aPasswordAddedThenFrozenShowsInTheOperations() {
        YdMsDetailActivity detail = detail();
        // its pages show their lists, no buttons the detail never hooks
        for (String word : new String[]{"解除绑定", "解绑", "网关详情", "门卡", "智能催租"}) assertFalse(word, texts(root(detail)).contains(word));
        YdMsAddPsActivity form = addForm(detail);
        // A password valid for a year from 2026-12-01; on success the form toasts 成功 and closes.
        send(form, "李四", "258013", "2026-12-01 12:00:00", "2027-12-01 12:00:00");
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonObject pwd = StubServer.all("iot", "yd_pwds").get(0);
        assertEquals("258013", StubServer.str(pwd, "password"));
        // The password and end time are stored as typed, but the record's name is 其他, not the 李四
        // typed into the form.
        assertEquals("其他", StubServer.str(pwd, "name"));
        assertEquals("2027-12-01 12:00:00", StubServer.str(pwd, "validTimeEnd"));

        // The detail is built again from its own intent so its list is fetched anew and shows the
        // new password under 已生效.
        detail = DianBiaoTest.device(YdMsDetailActivity.class, detail.getIntent());
        View row = rowWith(root(detail), "已生效");
        assertTrue(texts(row).toString(), texts(row).stream().anyMatch(t -> t.contains("258013")));
        // The row's set button freezes the password: the stored status becomes 已冻结 and the list
        // then has a row with that word.
        row.findViewById(R.id.set).performClick();
        DianBiaoTest.waitReplies(detail);
        assertEquals("已冻结", StubServer.str(StubServer.get("iot", "yd_pwds", pwd.get("id").getAsInt()), "status"));
        rowWith(root(detail), "已冻结");

        ((android.support.v4.view.ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 of the viewpager is the operations list; after its replies it must name both the
        // freeze and the add.
        DianBiaoTest.waitReplies(detail);
        List<String> ops = texts(root(detail));
        assertTrue(ops.toString(), ops.stream().anyMatch(t -> t.contains("冻结密码")));
        assertTrue(ops.stream().anyMatch(t -> t.contains("添加密码")));

        // the lock's information and exceptions (right icon)
        JsonObject ex = new JsonObject();
        // An exception on the same smartLockId as the password; the right icon opens
        // YdMsLockDailyActivity, which must list it along with the lock's text YD0012345.
        ex.addProperty("smartLockId", StubServer.str(pwd, "smartLockId"));
        ex.addProperty("exceptionName", "门锁低电量");
        ex.addProperty("description", "电量低于20%");
        ex.addProperty("createdTime", "2026-12-10 09:30:00");
        StubServer.insert("iot", "yd_exceptions", ex);
        detail.findViewById(R.id.right_pic).performClick();
        idle();
        YdMsLockDailyActivity daily = DianBiaoTest.device(YdMsLockDailyActivity.class, started(detail));
        List<String> info = texts(root(daily));
        assertTrue(info.toString(), info.stream().anyMatch(t -> t.contains("门锁低电量")));
        assertTrue(info.stream().anyMatch(t -> t.contains("YD0012345")));
    }

    @Test
    public void temporaryPasswordPageShowsTheLocksPassword() {
        // Opening the form also fetches the temporary password; page 2 must show exactly the
        // six-digit password and time stored in yd_temporary.
        YdMsAddPsActivity form = addForm(detail());
        DianBiaoTest.waitReplies(form);
        View page = ((android.view.ViewGroup) form.findViewById(R.id.viewpager)).getChildAt(2);
        JsonObject t = StubServer.all("iot", "yd_temporary").get(0);
        assertTrue(StubServer.str(t, "password").matches("\\d{6}"));
        assertEquals(StubServer.str(t, "password"), text(page, R.id.tv_psw));
        assertEquals(StubServer.str(t, "time"), text(page, R.id.tv_time));
    }

    /** 智能硬件 → 智能门锁 (Yunding) → the house's 网关列表 → its gateway → the locks bound to it. */
    @Test
    public void gatewayListThenItsLocks() {
        // The same set-up as detail(), plus one gateway 客厅网关 under home 5; the first Yunding lock
        // is linked to it through gatewayId before any screen opens.
        prefs().edit().putInt("device_lock", 0).commit();
        MensuoTest.ydLock("1", "90");
        JsonObject g = new JsonObject();
        g.addProperty("_account", account.get("id").getAsString());
        g.addProperty("homeId", 5);
        g.addProperty("homeName", "和平里5号");
        g.addProperty("gateWayCode", "GW-5");
        g.addProperty("gatewayName", "客厅网关");
        g.addProperty("status", 1);
        StubServer.insert("iot", "yd_gateways", g);
        StubServer.all("iot", "yd_locks").get(0).add("gatewayId", g.get("id"));
        ZhinengyingjianActivity hub = HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        YdMensuoActivity list = DianBiaoTest.device(YdMensuoActivity.class, HubsTest.tap(hub, "智能门锁"));
        // gwdetail on the first house row opens that house's gateway list.
        rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0).findViewById(R.id.gwdetail).performClick();
        MsGwListActivity gateways = DianBiaoTest.device(MsGwListActivity.class, started(list));
        View row = rows((RecyclerView) gateways.findViewById(R.id.recycleView)).get(0);
        assertEquals("网关序列号: GW-5", text(row, R.id.code));
        assertEquals("小区名称: 和平里5号", text(row, R.id.address));
        // With the one lock linked above, the row reads 1/1 bound devices, next to the gateway
        // code and home name.
        assertEquals("绑定设备: 1/1", text(row, R.id.a3));
        assertFalse(texts(row).toString(), texts(row).contains("更换")); // the header's word is not on each gateway
        row.performClick();
        MsGwDetailActivity detail = DianBiaoTest.device(MsGwDetailActivity.class, started(gateways));
        assertEquals("客厅网关", text(root(detail), R.id.device_name));
        assertEquals("云丁", text(root(detail), R.id.operator));
        // No text in the gateway detail may contain null, and the bound lock is listed as 101 with
        // its number masked.
        assertFalse(texts(root(detail)).toString(), texts(root(detail)).stream().anyMatch(t -> t.contains("null")));
        assertTrue(texts(root(detail)).contains("101  (*****2345)"));
    }

    @Test
    public void theFormAndTheLockRefuseBadPasswords() {
        YdMsDetailActivity detail = detail();
        YdMsAddPsActivity form = addForm(detail);
        // 111123 is refused by the form itself with the similar-digits toast, before any request.
        send(form, "李四", "111123", "2026-12-01 12:00:00", "2027-12-01 12:00:00");
        assertEquals("即时密码不支持连续四位及以上相似", ShadowToast.getTextOfLatestToast());
        // A one-day validity is refused by the end-time check with its toast, and the form stays
        // open for the next try.
        send(form, "李四", "258013", "2026-12-01 12:00:00", "2026-12-02 12:00:00");
        assertEquals("密码有效期（止）不能小于系统当前时间", ShadowToast.getTextOfLatestToast());
        // The valid password is saved; a second form sending the same 258013 for 王五 stays open and
        // yd_pwds still holds one row, so the duplicate is refused.
        send(form, "李四", "258013", "2026-12-01 12:00:00", "2027-12-01 12:00:00");
        form = addForm(detail);
        send(form, "王五", "258013", "2026-12-01 12:00:00", "2027-12-01 12:00:00");
        assertFalse(form.isFinishing());
        assertEquals(1, StubServer.all("iot", "yd_pwds").size());
    }
}
