/*
 * Drives the 集中式 check-out flow end to end against the stub server. checkout() opens a signed
 * contract's detail, grants only the evict permission, and opens the 退租 form once its settlement
 * rows load. confirm() picks a reason and saves. Each test first logs in and calls
 * CentralEditTest.signed(), so the contract, its four quarterly bills and the paid first one exist
 * before checkout() runs. The tests then read the stub server's stored contracts, bills and
 * eviction orders to check what the save sent.
 */
package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.mvcui.hetong.HtTuizuActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** 集中式: a contract's detail → 退租 → the settlement from its bills and deposit → the contract ends and the room is free. */
public class CentralCheckoutTest extends ContractTest {

    static HtTuizuActivity checkout() {
        HtDetailActivity detail = centralDetail("租客姓名:  赵六");
        // A fresh UserPerssion with only customer_contract_evict set, so the 退租 button on the
        // detail is allowed.
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.customer_contract_evict = true;
        click(detail, R.id.text_tuizu);
        HtTuizuActivity form = open(HtTuizuActivity.class, next(detail));
        LinearLayout outs = form.findViewById(R.id.ll_outs);
        // More than two children in ll_outs is taken as the settlement having arrived from the
        // stub server; reading totals earlier would see an empty form.
        waitFor("the settlement", () -> outs.getChildCount() > 2);
        return form;
    }

    /** 租客提前退租 as the reason, then 退租; the form closes once it is saved. */
    static void confirm(HtTuizuActivity form) {
        click(form, R.id.text_select_reason);
        CentralSignTest.pickListDialog("租客提前退租");
        click(form, R.id.text_tuizu);
        waitFor("the check-out saved", form::isFinishing);
    }

    @Test
    public void checkOutAndSettle() throws Exception {
        login("centralize_mode");
        CentralEditTest.signed();
        HtTuizuActivity form = checkout();
        // the first quarter is paid: its deposit and the rent of the days after today come back
        LocalDate today = LocalDate.now();
        // Days in the paid first quarter, e.g. 92 when it spans 31-, 30- and 31-day months.
        long days = today.plusMonths(3).toEpochDay() - today.toEpochDay();
        // The deposit plus the quarter's 7500 rent for every day but today, rounded to cents: with
        // 92 days, 7500 × 91 / 92 = 7418.478…, which rounds to 7418.48, and adding 2500 gives
        // "9918.48".
        String back = String.format(java.util.Locale.CHINA, "%.2f", 2500 + Math.round(7500.0 * (days - 1) / days * 100) / 100.0);
        waitFor("the totals", () -> text(form, R.id.tvTotalReturn).equals("合计：退" + back + "元"));
        confirm(form);

        JsonObject k = StubServer.all("jz", "api/v1/roomcontracts").get(0);
        assertEquals("checkout", StubServer.str(k, "status"));
        assertEquals(today.toString(), StubServer.str(k, "actual_end_time"));
        // the unpaid quarters are gone; the room is free again
        List<JsonObject> bills = StubServer.all("jz", "api/v1/roomorders");
        // Only the paid first-quarter bill is left of the four.
        assertEquals(1, bills.size());
        JsonObject order = StubServer.all("jz", "api/v4/evictionorder").get(0);
        assertEquals(Double.parseDouble(back), order.get("out_real_amount").getAsDouble(), 0.001);
        // In lessBackNeedsApproval the same field stays at "0".
        assertEquals("1", StubServer.str(order, "cleared_status"));
        String rooms = call("GET", "jz", "api/v1/floors/1").toString();
        assertTrue(rooms, rooms.contains("\"show_status\":7"));
    }

    /** Paying back less than is due waits for approval before it can be cleared. */
    @Test
    public void lessBackNeedsApproval() throws Exception {
        login("centralize_mode");
        CentralEditTest.signed();
        HtTuizuActivity form = checkout();
        LinearLayout outs = form.findViewById(R.id.ll_outs);
        ((android.widget.TextView) outs.getChildAt(1).findViewById(R.id.edit_m)).setText("2000");
        confirm(form);
        JsonObject order = StubServer.all("jz", "api/v4/evictionorder").get(0);
        assertEquals("pending", StubServer.str(order, "approval_status"));
        assertEquals("0", StubServer.str(order, "cleared_status"));
    }

    @Test
    public void reasonRequired() throws Exception {
        login("centralize_mode");
        CentralEditTest.signed();
        HtTuizuActivity form = checkout();
        // No reason has been picked yet, so this save must be refused.
        click(form, R.id.text_tuizu);
        waitForToast("请选择退租原因");
        assertFalse(form.isFinishing());
        // Nothing reached the stub server.
        assertTrue(StubServer.all("jz", "api/v4/evictionorder").isEmpty());
    }
}
