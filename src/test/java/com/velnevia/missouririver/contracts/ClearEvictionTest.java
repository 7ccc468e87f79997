/*
 * Tests how an eviction order is cleared in centralized mode. checkedOut signs 赵六's contract and
 * posts a check-out straight to the evictcontract endpoint, with a chosen amount returned against
 * the 2500 deposit. order then opens the 退租清算 list, selects a tab, opens 赵六's order and checks the
 * IS_OPERATED flag the list passes to the detail. From there the tests pay the order in
 * PayClearActivity, or check which buttons the detail shows. They finish by reading the eviction
 * order and the money flows back from StubServer.
 */
package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.hetong.PayClearActivity;
import com.velnevia.missouririver.mvcui.hetong.TuiZuClearActivity;
import com.velnevia.missouririver.mvcui.hetong.TzClearDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** 租务管理 → 退租清算 → 待清算 → an order → 清算: the order is cleared and the money goes into the finance flow. */
public class ClearEvictionTest extends ContractTest {

    /** 赵六's contract checked out today as HtTuizuActivity sends it: the deposit and the unused rent back. */
    static void checkedOut(String realBack) throws Exception {
        // signed() runs first, because the eviction names contract_id 1 and that contract must
        // already exist on the server.
        CentralEditTest.signed();
        // outs is a JSON array sent as a form field, with one 押金 line of 2500 due and realBack
        // actually returned. A realBack under 2500, as in waivedWaitsForApproval, sends the order
        // to 审核中.
        String outs = "[{\"e_type\":\"押金\",\"amount\":\"2500\",\"real_amount\":\"" + realBack + "\",\"remark\":\"\"}]";
        request("POST", "jz", "api/m4/roomcontract/evictcontract", null, "contract_id", "1", "eviction_reason", "tenant",
                "eviction_time", LocalDate.now().toString(), "ins", "[]", "outs", outs);
    }

    static TzClearDetailActivity order(String tab, boolean operated) {
        // tab must equal a tab's text exactly; operated is the IS_OPERATED value the list is
        // expected to send to the detail.
        TuiZuClearActivity list = open(TuiZuClearActivity.class, new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.mvcui.hetong.TuiZuClearActivity")
                .putExtra("title", "退租清算"));
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Every tab whose text matches is selected; a name with no matching tab selects
            // nothing, and the wait below times out.
            if (tab.equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
        idle();
        // The row is found by its exact 合同周期 and 租客 text: a term from today to the day before the
        // same date next year.
        waitFor("the orders", () -> find(list.getWindow().getDecorView(), "合同周期:  " + LocalDate.now() + "~"
                + LocalDate.now().plusYears(1).minusDays(1) + "\n租客:  赵六") != null);
        View item = find(list.getWindow().getDecorView(), "合同周期:  " + LocalDate.now() + "~" + LocalDate.now().plusYears(1).minusDays(1) + "\n租客:  赵六");
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        idle();
        Intent toDetail = next(list);
        assertEquals(operated, toDetail.getBooleanExtra(TzClearDetailActivity.IS_OPERATED, false));
        TzClearDetailActivity detail = open(TzClearDetailActivity.class, toDetail);
        // An empty total_title means the detail's data has not arrived yet.
        waitFor("the order", () -> text(detail, R.id.total_title).length() > 0);
        return detail;
    }

    @Test
    public void clearARefund() throws Exception {
        login("centralize_mode");
        checkedOut("2500");
        TzClearDetailActivity detail = order("待清算", true);
        assertEquals("实际退款", text(detail, R.id.total_title));
        // The refund shows as a double: 2500 posted reads "2500.0".
        assertEquals("2500.0", text(detail, R.id.real_in_amount));
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.evictionorder_do_cleare = true;
        click(detail, R.id.text_clear);
        PayClearActivity pay = open(PayClearActivity.class, next(detail));
        // The pay screen starts with the full amount to clear filled in.
        assertEquals("2500.0", text(pay, R.id.et_money));
        click(pay, R.id.pay_method);
        CentralSignTest.pickListDialog("银行转账");
        type(pay, R.id.trade_no, "TX20261214");
        click(pay, R.id.text_commit);
        waitFor("the order cleared", pay::isFinishing);

        JsonObject order = StubServer.all("jz", "api/v4/evictionorder").get(0);
        // cleared_status moves from "1" (the value wrongAmountRefused still sees) to "3". Exactly
        // one money flow is written: flow_type "1", 2500, and the pay_method the test expects for
        // 银行转账.
        assertEquals("3", StubServer.str(order, "cleared_status"));
        List<JsonObject> flows = StubServer.all("jz", "api/v2/moneyflows");
        assertEquals(1, flows.size());
        assertEquals("1", StubServer.str(flows.get(0), "flow_type"));
        assertEquals(2500.0, flows.get(0).get("amount").getAsDouble(), 0.001);
        assertEquals("4", StubServer.str(flows.get(0), "pay_method"));
    }

    /** The amount cleared must be what the order settles: the server refuses, the screen stays, nothing is written. */
    @Test
    public void wrongAmountRefused() throws Exception {
        login("centralize_mode");
        checkedOut("2500");
        TzClearDetailActivity detail = order("待清算", true);
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.evictionorder_do_cleare = true;
        click(detail, R.id.text_clear);
        PayClearActivity pay = open(PayClearActivity.class, next(detail));
        type(pay, R.id.et_money, "2000");
        click(pay, R.id.pay_method);
        CentralSignTest.pickListDialog("现金");
        type(pay, R.id.trade_no, "TX1");
        click(pay, R.id.text_commit);
        // No event marks the refusal, so the test waits a fixed 1.5 s of wall time while the
        // looper runs. It then checks that nothing changed: the screen is open, cleared_status is
        // still "1" and there are no money flows.
        long until = System.currentTimeMillis() + 1500;
        waitFor("the reply", () -> System.currentTimeMillis() > until);
        assertFalse(pay.isFinishing());
        assertEquals("1", StubServer.str(StubServer.all("jz", "api/v4/evictionorder").get(0), "cleared_status"));
        assertEquals(0, StubServer.all("jz", "api/v2/moneyflows").size());
    }

    /** An order that pays back less than is due waits under 审核中 and cannot be cleared yet. */
    @Test
    public void waivedWaitsForApproval() throws Exception {
        login("centralize_mode");
        // Returning 2000 of the 2500 due puts the order under 审核中, and the list sends IS_OPERATED
        // false.
        checkedOut("2000");
        TzClearDetailActivity detail = order("审核中", false);
        // The clear button is GONE, not just disabled: clearing is not offered at all while the
        // order waits.
        assertEquals(View.GONE, detail.findViewById(R.id.text_clear).getVisibility());
    }
}
