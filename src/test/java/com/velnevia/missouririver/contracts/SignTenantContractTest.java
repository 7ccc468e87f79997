/*
 * Drives the tenant contract form through its three pages, the way a user would fill it, and then
 * checks what the stub server stored. Each test first logs in to a mode and creates a house or
 * apartment. Page 1 is filled through tenant() or through the apartment picker. Page 2 is filled
 * through lease(), which ends with collectAhead(). The same right button then steps to page 3 and
 * saves. Pickers are opened from the intent the form started, and their results are handed back by
 * hand. After saving, the tests read the contracts, bills or locks from StubServer, or they check
 * the toast or dialog that refused the save.
 */
package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.AddZukeActivity;
import com.velnevia.missouririver.mvcui.MsDetailActivity;
import com.velnevia.missouririver.ui.activity.ApartmentResourceActivity;
import com.velnevia.missouririver.ui.activity.HouseResourceActivity;
import com.velnevia.missouririver.ui.activity.PayMethodActivity1;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** A tenant contract signed on the classic three-page form (分散式), and the bills it makes. */
public class SignTenantContractTest extends ContractTest {

    /** The form as the main screen's "+" → 租客合同 opens it. */
    static AddZukeActivity form() {
        // Starts the form by class name with the extras the main menu gives it. The "下一步" right
        // text is what nameRequiredBeforeTheLease reads to see that the form stayed on page 1.
        return open(AddZukeActivity.class, new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.mvcui.AddZukeActivity")
                .putExtra("title", "添加租客合同").putExtra("right_text", "下一步"));
    }

    /** Page 1: the house picked on HouseResourceActivity, its room, the tenant. */
    static void tenant(AddZukeActivity form, String name) {
        click(form, R.id.llApartmentName);
        // Tapping the house row only starts the picker. next(form) takes the started intent, and
        // the assert checks that 分散式 routes it to HouseResourceActivity.
        Intent toHouses = next(form);
        assertEquals(HouseResourceActivity.class.getName(), toHouses.getComponent().getClassName());
        HouseResourceActivity houses = open(HouseResourceActivity.class, toHouses);
        // The picker loads its houses from the stub server, so the test waits for the row before
        // tapping it.
        waitFor("the houses", () -> find(houses.getWindow().getDecorView(), "阳光小区3栋1单元502室") != null);
        clickText(houses, "阳光小区3栋1单元502室");
        // Picking a house finishes the picker at once and leaves its result on the shadow.
        assertTrue(houses.isFinishing());
        // Robolectric does not pass results between these activities, so the picker's result is
        // handed to the form by hand. The looper is then idled so the form applies it before its
        // room dialog is opened.
        shadowOf(form).receiveResult(toHouses, Activity.RESULT_OK, shadowOf(houses).getResultIntent());
        idle();
        click(form, R.id.etHouseName);
        pick("房间A");
        type(form, R.id.etName, name);
        type(form, R.id.etTel, "13912345678");
    }

    /** Page 2: one year from today, 2000 a month paid 押一付三, collected 5 days ahead. */
    static void lease(Activity form) {
        // rbTime1 gives the one-year term that signAndBills checks: from today to a year on, less
        // a day.
        click(form, R.id.rbTime1);
        type(form, R.id.etRent, "2000");
        click(form, R.id.llPayMode);
        pick("押一付三");
        type(form, R.id.etDeposit, "2000");
        collectAhead(form);
    }

    /** The rent collected 5 days ahead of each bill, picked on PayMethodActivity1. */
    static void collectAhead(Activity form) {
        click(form, R.id.tvAdvanceDay);
        Intent toPay = next(form);
        PayMethodActivity1 pay = open(PayMethodActivity1.class, toPay);
        click(pay, R.id.mode);
        // The mode list is an AlertDialog. Its first item is taken, and the form later shows it as
        // 按账单开始时间提前收款.
        ListView modes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        modes.performItemClick(modes.getAdapter().getView(0, null, modes), 0, 0);
        idle();
        type(pay, R.id.days, "5");
        // The title's right container confirms the choice. The screen finishes, and its result
        // goes back to the form the same way as the house picker's did.
        pay.titleBar.findViewById(R.id.right_container).performClick();
        idle();
        assertTrue(pay.isFinishing());
        shadowOf(form).receiveResult(toPay, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        idle();
    }

    @Test
    public void signAndBills() throws Exception {
        login("decentralize_mode");
        house();
        AddZukeActivity form = form();
        tenant(form, "张三");
        // One right button steps from page 1 to page 2, then to page 3, then saves. It reads 保存
        // only on the last page.
        click(form, R.id.right_click);
        lease(form);
        assertEquals("按账单开始时间提前收款/5天", text(form, R.id.tvAdvanceDay));
        click(form, R.id.right_click);
        assertEquals("保存", text(form, R.id.right_click));
        click(form, R.id.right_click);
        // Saving is asynchronous, and the form finishes only once the server has accepted the
        // contract.
        waitFor("the contract saved", form::isFinishing);

        List<JsonObject> contracts = StubServer.all("fs", "api/v1/roomcontracts");
        assertEquals(1, contracts.size());
        JsonObject k = contracts.get(0);
        assertEquals("张三", StubServer.str(k, "customer_name"));
        assertEquals("房间A", StubServer.str(k, "room_name"));
        LocalDate start = LocalDate.now();
        assertEquals(start.toString(), StubServer.str(k, "start_time"));
        // A one-year term ends the day before the anniversary. For example, a start on the 10th
        // ends on the 9th one year later.
        assertEquals(start.plusYears(1).minusDays(1).toString(), StubServer.str(k, "end_time"));
        // 押一付三 over a year: four bills of three months' rent, the first with the deposit, each due 5 days early.
        List<JsonObject> bills = StubServer.all("fs", "api/v1/roomorders");
        assertEquals(4, bills.size());
        // Each bill covers three months at 2000, which is 6000. The first bill also carries the
        // 2000 deposit, so it is 8000.
        assertEquals(8000.0, bills.get(0).get("amount").getAsDouble(), 0.001);
        assertEquals(6000.0, bills.get(3).get("amount").getAsDouble(), 0.001);
        assertEquals(start.minusDays(5).toString(), StubServer.str(bills.get(0), "pay_date"));
        // Bills start at months 0, 3, 6 and 9, so the fourth is due nine months after the start,
        // less the five days.
        assertEquals(start.plusMonths(9).minusDays(5).toString(), StubServer.str(bills.get(3), "pay_date"));
    }

    /** 集中式: the same form from the main "+", the building picked on ApartmentResourceActivity, then its floor and room; the room's lock opens once saved. */
    @Test
    public void signInCentralMode() throws Exception {
        login("centralize_mode");
        apartment();
        // A lock is registered on the second room in the stub's 集中式 room list. Saving a contract
        // for that room, picked as 102 below, leads to the lock's screen.
        call("POST", "jz", "api/v2/smartlock/lock_add", "serial_num", "LK102", "room_id", StubServer.str(StubServer.all("jz", "api/v1/rooms").get(1), "id"));
        AddZukeActivity form = form();
        click(form, R.id.llApartmentName);
        Intent toApartments = next(form);
        assertEquals(ApartmentResourceActivity.class.getName(), toApartments.getComponent().getClassName());
        ApartmentResourceActivity apartments = open(ApartmentResourceActivity.class, toApartments);
        waitFor("the buildings", () -> find(apartments.getWindow().getDecorView(), "阳光公寓") != null);
        clickText(apartments, "阳光公寓");
        shadowOf(form).receiveResult(toApartments, Activity.RESULT_OK, shadowOf(apartments).getResultIntent());
        idle();
        click(form, R.id.floorName);
        pick("");
        click(form, R.id.etHouseName);
        pick("102");
        type(form, R.id.etName, "王五");
        click(form, R.id.right_click);
        lease(form);
        click(form, R.id.right_click);
        click(form, R.id.right_click);
        waitFor("the contract saved", form::isFinishing);
        JsonObject k = StubServer.all("jz", "api/v1/roomcontracts").get(0);
        assertEquals("王五", StubServer.str(k, "customer_name"));
        assertEquals("102", StubServer.str(k, "room_name"));
        // This is the same lease as in signAndBills, so there are the same four bills, now in the
        // 集中式 store.
        assertEquals(4, StubServer.all("jz", "api/v1/roomorders").size());
        // After saving, the form opens MsDetailActivity and passes the id the stub server gave the
        // lock added above.
        Intent lock = shadowOf(form).getNextStartedActivity();
        assertEquals(MsDetailActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(StubServer.all("jz", "smartlocks").get(0).get("id").getAsInt(), lock.getIntExtra("serial_id", 0));
        // The 集中式 contract must not also land in the 分散式 store.
        assertTrue(StubServer.all("fs", "api/v1/roomcontracts").isEmpty());
    }

    /** 在线签约 switched on: the contract waits for signing, and the prompt tells the account's signing credit. */
    @Test
    public void signOnlineTellsTheCredit() throws Exception {
        login("decentralize_mode");
        house();
        // The stub account gets a sign_balance of 3, and the in-memory user gets Person_idauth 2,
        // both before the form opens.
        StubServer.all("", "accounts").get(0).addProperty("sign_balance", 3);
        MyApp.sUser.setPerson_idauth(2);
        AddZukeActivity form = form();
        tenant(form, "张三");
        // With online signing on, the tenant's ID number field is filled as well.
        type(form, R.id.etIdCard, "330106198001011");
        ((CheckBox) form.findViewById(R.id.cb_is_sign)).setChecked(true);
        click(form, R.id.right_click);
        lease(form);
        click(form, R.id.right_click);
        click(form, R.id.right_click);
        // Instead of finishing, saving shows a prompt, and its message ends with the remaining
        // credit taken from sign_balance, 3 here.
        waitFor("the signing prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().endsWith("当前剩余3份合同"));
    }

    @Test
    public void nameRequiredBeforeTheLease() throws Exception {
        login("decentralize_mode");
        house();
        AddZukeActivity form = form();
        // tenant() still picks the house and room and types the phone, so the name is the only
        // field left empty.
        tenant(form, "");
        click(form, R.id.right_click);
        waitForToast("请输入租客姓名");
        // The button still reads 下一步, which shows the form stayed on page 1, and the form has not
        // finished.
        assertEquals("下一步", text(form, R.id.right_click));
        assertFalse(form.isFinishing());
    }

    /** The room is let by someone else while the form is open: the server's refusal is shown, nothing is stored. */
    @Test
    public void roomLetMeanwhile() throws Exception {
        login("decentralize_mode");
        house();
        AddZukeActivity form = form();
        tenant(form, "张三");
        click(form, R.id.right_click);
        lease(form);
        click(form, R.id.right_click);
        // While the form sits on page 3, another contract for the same room is posted straight to
        // the server with a fresh request token, the same way the form posts.
        String room = StubServer.str(StubServer.all("fs", "api/v1/rooms").get(0), "id");
        String token = call("GET", "fs", "api/v2/requesttoken/get").getAsJsonObject("data").get("requestToken").getAsString();
        callWithToken(token, "room", room, "customer_name", "李四", "start_time", "2026-01-01", "end_time", "2026-12-31",
                "month_rental", "1800", "deposit", "1800", "pay_method_f", "1");
        click(form, R.id.right_click);
        // The server refuses the form's save, and the form shows the refusal as a toast and stays
        // open.
        waitForToast("该房间已出租");
        assertFalse(form.isFinishing());
        // Only the contract posted meanwhile is stored.
        assertEquals(1, StubServer.all("fs", "api/v1/roomcontracts").size());
    }
}
