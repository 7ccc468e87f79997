/*
 * Drives the decentralized-mode check-out of 张三's contract through the real screens against
 * StubServer, then checks what the server holds afterwards. checkOutAsked builds the shared
 * starting point: it logs in, makes a house and a contract on its first room, opens the contract's
 * detail with the eviction flag set, taps 退租 and confirms the dialog about unpaid bills. Each test
 * continues from the detail it returns. One test fills the settlement form with the whole deposit
 * back and submits it. The other cancels the form and checks that the detail stays open.
 */
package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.mvcui.TuizuActivity;
import com.velnevia.missouririver.mvcwidget.ZafeiItem;
import com.velnevia.missouririver.widget.ZafeiViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stubserver.StubServer;

/** 分散式: a contract's detail → 退租 → the deposit back → the contract ends and its unpaid bills give way to the order. */
public class CheckoutTest extends ContractTest {

    /** 张三's contract detail with 退租 allowed, after 退租 and its question on the unpaid bills. */
    private HetongDetailActivity checkOutAsked() throws Exception {
        login("decentralize_mode");
        house();
        String room = StubServer.str(StubServer.all("fs", "api/v1/rooms").get(0), "id");
        LocalDate today = LocalDate.now();
        // The term started two months ago and runs ten months ahead, so today's check-out date
        // falls inside it.
        TenantContractListTest.contract(room, "张三", today.minusMonths(2), today.plusMonths(10).minusDays(1));
        HetongDetailActivity detail = tenantDetail();
        // Permissions are replaced by a fresh UserPerssion whose only set flag is
        // customer_contract_evict, before 退租 is tapped.
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.customer_contract_evict = true;
        click(detail, R.id.tvRent);
        // 12 monthly bills are still unpaid: the app asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // Runs the work posted by the confirm click, so the check-out screen it starts is queued
        // for next(detail).
        idle();
        return detail;
    }

    @Test
    public void checkOut() throws Exception {
        LocalDate today = LocalDate.now();
        HetongDetailActivity detail = checkOutAsked();
        TuizuActivity form = open(TuizuActivity.class, next(detail));
        ZafeiViewGroup fees = form.findViewById(R.id.zafeiGroup);
        ZafeiItem deposit = null;
        LinearLayout items = fees.findViewById(R.id.zafei_layout);
        for (int i = 0; i < items.getChildCount(); i++) {
            ZafeiItem item = (ZafeiItem) items.getChildAt(i);
            // If no row is named 押金, deposit stays null and the next line fails with a
            // NullPointerException rather than an assertion message.
            if (item.zafeiName.getText().toString().equals("押金")) deposit = item;
        }
        assertEquals("1500.0", deposit.money.getText().toString());
        deposit.mode.performClick();
        // 全退 returns the deposit in full; the order's out_amount below is expected to equal the
        // deposit's 1500.
        pick("全退");
        // Submits as the title bar's right button would; waitFor then runs the looper until the
        // screen finishes after the server's reply.
        form.onRightClick(null);
        waitFor("the check-out saved", form::isFinishing);

        // get(0) reads the single contract and the single eviction order; status checkout and an
        // actual_end_time of today show the contract ended on the check-out date.
        JsonObject k = StubServer.all("fs", "api/v1/roomcontracts").get(0);
        assertEquals("checkout", StubServer.str(k, "status"));
        assertEquals(today.toString(), StubServer.str(k, "actual_end_time"));
        JsonObject order = StubServer.all("fs", "api/v4/evictionorder").get(0);
        assertEquals(1500.0, order.get("out_amount").getAsDouble(), 0.001);
        // No room order may be left unpaid once the eviction order has taken over the outstanding
        // bills.
        assertTrue(StubServer.all("fs", "api/v1/roomorders").stream().noneMatch(b -> StubServer.str(b, "pay_status").equals("unpaid")));
    }

    /** 退租 opened and left by 返回 without checking out: the contract's detail stays open. */
    @Test
    public void leavingTheCheckOutKeepsTheDetail() throws Exception {
        HetongDetailActivity detail = checkOutAsked();
        // Hands the detail a RESULT_CANCELED reply for the check-out screen, as leaving it by 返回
        // would, and the detail must not close on it.
        shadowOf(detail).receiveResult(next(detail), Activity.RESULT_CANCELED, null);
        assertFalse(detail.isFinishing());
    }
}
