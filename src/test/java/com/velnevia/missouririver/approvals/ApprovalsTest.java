/*
 * Tests the approval screens against the stub server. Each record is seeded as pending, with a
 * "_pending" object holding the change that approving applies. A list screen is opened by class
 * name, as the hub tile opens it, and a row is found by the text it shows. After 通过 or 驳回 is
 * tapped, the test checks the stored approval_status and whether the change was applied. The
 * @Before method grants both approval permissions in the static MyApp.userPerssion, which a test
 * may toggle. The helpers walk the view tree: waitForRow polls rowWith, which climbs from the
 * matching text to the row in the RecyclerView.
 */
package com.velnevia.missouririver.approvals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.contracts.ContractTest;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.hetong.HtSpListActivity;
import com.velnevia.missouririver.otherui.ZdSpListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.StubServer;

/** 租务管理 → 合同审批 / 账单审批: what awaits approval is listed; 通过 applies the change, 驳回 drops it. */
public class ApprovalsTest extends ContractTest {

    /**
     * userPerssion is static and read by the screens. Resetting it before every test keeps a
     * permission withdrawn by one test from leaking into the next.
     */
    @Before
    public void allowed() {
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.contract_approve_ops = true;
        MyApp.userPerssion.order_approve_ops = true;
    }

    /** 集中式: a contract change awaiting approval → 通过 → applied, listed under 已审批 as 已通过. */
    @Test
    public void approveAContract() throws Exception {
        login("centralize_mode");
        // The contract is created at 2500 and waits for a change to 2600, so after approval the
        // stored rent must read 2600.
        JsonObject contract = pendingContract("2600");
        HtSpListActivity list = open(HtSpListActivity.class, fromHub("com.velnevia.missouririver.mvcui.hetong.HtSpListActivity"));
        View row = waitForRow(list, "赵六");
        row.findViewById(R.id.text_pass).performClick();
        idle();
        // The confirm dialog exists only after idle() lets the click handler show it. Its ok
        // button sends the approval.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitForToast("操作成功");
        assertEquals("approved", StubServer.str(contract, "approval_status"));
        assertEquals("2600", StubServer.str(contract, "month_rental"));

        // Tab 1 is 已审批. The tab's tag is the view holding its list, so rows are searched there
        // rather than in the whole window.
        android.support.design.widget.TabLayout.Tab approved = ((android.support.design.widget.TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(1);
        approved.select();
        View approvedList = (View) approved.getTag();
        waitFor("赵六 under 已审批 as 已通过", () -> {
            // Forcing a layout pass gives the new list's rows a size and a shown state. rowWith
            // skips views that are not shown.
            com.velnevia.missouririver.myui.MainTest.layout(approvedList);
            View done = rowWith(approvedList, "赵六");
            TextView status = done == null ? null : done.findViewById(R.id.text_status);
            return status != null && status.getText().toString().equals("已通过");
        });
    }

    /** 驳回 drops the change; without the permission nothing is sent. */
    @Test
    public void refuseAContractAndThePermission() throws Exception {
        login("centralize_mode");
        JsonObject contract = pendingContract("2600");
        String rent = StubServer.str(contract, "month_rental");
        // With the permission withdrawn, the tap only shows a toast, read right after the click
        // without idle(). The status therefore stays pending.
        MyApp.userPerssion.contract_approve_ops = false;
        HtSpListActivity list = open(HtSpListActivity.class, fromHub("com.velnevia.missouririver.mvcui.hetong.HtSpListActivity"));
        View row = waitForRow(list, "赵六");
        row.findViewById(R.id.text_refused).performClick();
        assertEquals("无审批权限", ShadowToast.getTextOfLatestToast());
        assertEquals("pending", StubServer.str(contract, "approval_status"));

        MyApp.userPerssion.contract_approve_ops = true;
        row.findViewById(R.id.text_refused).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitForToast("驳回成功");
        assertEquals("rejected", StubServer.str(contract, "approval_status"));
        // A rejection keeps the old rent and removes the _pending change.
        assertEquals(rent, StubServer.str(contract, "month_rental"));
        assertFalse(contract.has("_pending"));
    }

    /** 集中式: the contract's approval page (HtSpDetailActivity) shows the contract; 驳回 with a remark. */
    @Test
    public void refuseFromTheContractPage() throws Exception {
        login("centralize_mode");
        JsonObject contract = pendingContract("2600");
        HtSpListActivity list = open(HtSpListActivity.class, fromHub("com.velnevia.missouririver.mvcui.hetong.HtSpListActivity"));
        com.velnevia.missouririver.mvcui.hetong.HtSpDetailActivity page = openRow(list, "赵六", com.velnevia.missouririver.mvcui.hetong.HtSpDetailActivity.class);
        waitFor("the contract shown", () -> shows(page.getWindow().getDecorView(), "租客姓名:  赵六"));
        // The rent may be printed as a whole number or with one decimal, so either form is
        // accepted.
        assertTrue(shows(page.getWindow().getDecorView(), "房屋租金:  2500元/月") || shows(page.getWindow().getDecorView(), "房屋租金:  2500.0元/月"));
        // The page looks up each row by its key, so each row appears only when its key is present.
        assertTrue(shows(page.getWindow().getDecorView(), "收款周期:  季付")); // each row the page looks up by its key
        ((TextView) page.findViewById(R.id.edit_note)).setText("租金不能调");
        page.findViewById(R.id.text_refused).performClick();
        waitForToast("驳回成功");
        assertEquals("rejected", StubServer.str(contract, "approval_status"));
        // The remark lands in the stub's workapproveds collection, whose first record is this
        // rejection.
        assertTrue(StubServer.str(StubServer.all("jz", "workapproveds").get(0), "remark").equals("租金不能调"));
    }

    /** 分散式: a bill edit awaiting approval is listed under 账单审批 with its period, and 驳回 at once. */
    @Test
    public void refuseABillEdit() throws Exception {
        login("decentralize_mode");
        house();
        tenantContract("fs", "孙八", "2000", "customer_phone", "13612345678");
        // Creating the contract leaves its bills in the stub, and the first bill is the one put up
        // for approval.
        JsonObject bill = StubServer.all("fs", "api/v1/roomorders").get(0);
        bill.addProperty("customer_name", "孙八");
        String amount = StubServer.str(bill, "amount");
        // The pending amount "1" differs from the stored one, so after rejection the unchanged
        // amount proves nothing was applied.
        pending(bill, "amount", "1");

        ZdSpListActivity list = open(ZdSpListActivity.class, fromHub("com.velnevia.missouririver.otherui.ZdSpListActivity"));
        View row = waitForRow(list, "孙八");
        // The row shows the bill's period, built from start_time and end_time with 至 between them.
        String cycle = "账单周期:  " + StubServer.str(bill, "start_time") + " 至 " + StubServer.str(bill, "end_time");
        assertTrue(((TextView) row.findViewById(R.id.text_spUnhandle)).getText().toString().contains(cycle));
        row.findViewById(R.id.text_refused).performClick();
        waitForToast("驳回成功");
        assertEquals("rejected", StubServer.str(bill, "approval_status"));
        assertEquals(amount, StubServer.str(bill, "amount"));
    }

    /** 集中式: 账单审批 → a bill's detail (SpDetailActivity2) → 通过 with a remark: the edit is applied. */
    @Test
    public void approveABillFromItsDetail() throws Exception {
        login("centralize_mode");
        JsonObject contract = pendingContract("2500");
        // The contract itself is marked approved, so only the bill awaits approval here.
        contract.addProperty("approval_status", "approved");
        JsonObject bill = StubServer.all("jz", "api/v1/roomorders").get(0);
        bill.addProperty("customer_name", "赵六");
        pending(bill, "comments", "水费改为30元");

        ZdSpListActivity list = open(ZdSpListActivity.class, fromHub("com.velnevia.missouririver.otherui.ZdSpListActivity"));
        com.velnevia.missouririver.otherui.SpDetailActivity2 detail = openRow(list, "赵六", com.velnevia.missouririver.otherui.SpDetailActivity2.class);
        waitFor("the bill's approval", () -> detail.findViewById(R.id.tvPass).isShown());
        assertEquals("赵六", ((TextView) detail.findViewById(R.id.etName)).getText().toString());
        ((TextView) detail.findViewById(R.id.etSpRemarks)).setText("核对无误");
        detail.findViewById(R.id.tvPass).performClick();
        waitForToast("已通过");
        assertEquals("approved", StubServer.str(bill, "approval_status"));
        assertEquals("水费改为30元", StubServer.str(bill, "comments"));
    }

    /** 集中式: a check-out awaiting approval is listed under 退租审批 with its date; 通过 settles it. */
    @Test
    public void approveACheckOut() throws Exception {
        login("centralize_mode");
        JsonObject contract = pendingContract("2500");
        contract.addProperty("approval_status", "approved");
        JsonObject eviction = new JsonObject();
        // The check-out refers to the contract by id and copies its location and _account, so it
        // is listed for the logged-in account.
        eviction.addProperty("contract", contract.get("id").getAsInt());
        eviction.addProperty("customer_name", "赵六");
        eviction.addProperty("location", StubServer.str(contract, "location"));
        // The row is found by this date text, computed the same way each time. LocalDate.toString
        // gives the yyyy-MM-dd form the screen is expected to show.
        eviction.addProperty("eviction_time", LocalDate.now().plusDays(7).toString());
        eviction.addProperty("_account", StubServer.str(contract, "_account"));
        eviction.addProperty("approval_status", "pending");
        StubServer.insert("jz", "api/v4/evictionorder", eviction);

        com.velnevia.missouririver.mvcui.hetong.TuizuSpActivity list = open(com.velnevia.missouririver.mvcui.hetong.TuizuSpActivity.class,
                fromHub("com.velnevia.missouririver.mvcui.hetong.TuizuSpActivity"));
        com.velnevia.missouririver.mvcui.hetong.TuizuSpDetailActivity detail = openRow(list, "退租日期:  " + LocalDate.now().plusDays(7),
                com.velnevia.missouririver.mvcui.hetong.TuizuSpDetailActivity.class);
        waitFor("the check-out's detail", () -> shows(detail.getWindow().getDecorView(), "退租日期:  " + LocalDate.now().plusDays(7)));
        ((TextView) detail.findViewById(R.id.edit_note)).setText("押金已结清");
        detail.findViewById(R.id.text_pass).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The approval answer arrives asynchronously, so the stored status is polled.
        waitFor("the check-out approved", () -> "approved".equals(StubServer.str(eviction, "approval_status")));
        JsonObject work = StubServer.all("jz", "workapproveds").get(0);
        // The remark typed on the page must appear inside the records text of the work-approval
        // entry.
        assertTrue(StubServer.str(work, "records").contains("押金已结清"));
    }

    /** A tenant contract in the building whose rent change (to rent) awaits approval, as the contract handlers leave it. */
    private static JsonObject pendingContract(String rent) throws Exception {
        // pendingContract("2600") makes a contract at 2500 whose rent change to 2600 waits for
        // approval.
        apartment();
        JsonObject contract = tenantContract("jz", "赵六", "2500");
        pending(contract, "month_rental", rent);
        return contract;
    }

    /** The record awaiting approval of its field changed to value (_pending: what approving applies). */
    private static void pending(JsonObject rec, String field, String value) {
        // The stub applies _pending on approval and drops it on rejection, as the tests above
        // assert.
        rec.addProperty("approval_status", "pending");
        JsonObject change = new JsonObject();
        change.addProperty(field, value);
        rec.add("_pending", change);
    }

    /** Taps the list's row that holds this text and opens the page it asks for. */
    private static <T extends Activity> T openRow(Activity list, String text, Class<T> page) {
        // idle() lets the click start the next screen, which getNextStartedActivity then pops.
        waitForRow(list, text).performClick();
        idle();
        return open(page, org.robolectric.Shadows.shadowOf(list).getNextStartedActivity());
    }

    /** The intent the 租务管理 tile makes (ZuwuguanliActivity: setClassName). */
    private static Intent fromHub(String screen) {
        // Building the intent from a class-name string gives the same explicit intent the hub tile
        // sends.
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
    }

    /** The list row whose text holds this name, once the list shows it. */
    private static View waitForRow(Activity list, String name) {
        // A one-slot array lets the lambda store the row it found, because locals captured by a
        // lambda must be effectively final.
        View[] row = new View[1];
        waitFor("a row of " + name, () -> (row[0] = rowWith(list.getWindow().getDecorView(), name)) != null);
        return row[0];
    }

    /**
     * Looks for an exact text match, depth first, including views that are not shown, unlike
     * rowWith.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Returns the first shown TextView containing the text, climbed up to the direct child of its
     * RecyclerView, which is the row. Callers only search screens whose rows sit in a
     * RecyclerView.
     */
    private static View rowWith(View v, String text) {
        // A hidden subtree is skipped whole, so rows of a tab that is not selected are never
        // matched.
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = rowWith(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
