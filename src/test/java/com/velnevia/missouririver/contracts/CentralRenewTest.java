/*
 * Covers renewing a signed 集中式 contract. renew() opens the detail with only the renew permission,
 * taps 续租 and waits for the form to carry the tenant's name. renewForHalfAYear keeps the prefilled
 * start, the day after the old term ends, and checks the second contract and its two new quarterly
 * bills. gapRefused moves the start ten days later and sees the save refused in the preview. Both
 * tests start from CentralEditTest.signed(), whose year-long term ends the day before today's date
 * next year.
 */
package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.mvcui.hetong.HtXuzuActivity;
import com.velnevia.missouririver.mvcui.hetong.HtZdPreview;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** 集中式: a contract's detail → 续租 → 账单预览 → a new term from the day after the old one ends, with its bills. */
public class CentralRenewTest extends ContractTest {

    static HtXuzuActivity renew() {
        HtDetailActivity detail = centralDetail("租客姓名:  赵六");
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.customer_contract_renew = true;
        click(detail, R.id.text_xuzu);
        HtXuzuActivity form = open(HtXuzuActivity.class, next(detail));
        // The form is read only after the tenant's name has been filled in from the old contract.
        waitFor("the contract in the form", () -> !text(form, R.id.edit_custom_name).isEmpty());
        return form;
    }

    @Test
    public void renewForHalfAYear() throws Exception {
        login("centralize_mode");
        CentralEditTest.signed();
        HtXuzuActivity form = renew();
        // The old term ends today + 1 year − 1 day, so the renewal starts on today + 1 year.
        LocalDate from = LocalDate.now().plusYears(1);
        assertEquals(from.toString(), text(form, R.id.text_starttime));
        type(form, R.id.text_endtime, from.plusMonths(6).minusDays(1).toString());
        type(form, R.id.edit_zujin, "2600");
        click(form, R.id.text_ok);
        // Six months of 季付 gives two bills in the preview.
        HtZdPreview preview = CentralSignTest.preview(next(form), 2);
        click(preview, R.id.text_ok);
        waitFor("the renewal saved", preview::isFinishing);

        List<JsonObject> contracts = StubServer.all("jz", "api/v1/roomcontracts");
        assertEquals(2, contracts.size());
        JsonObject k = contracts.get(1);
        assertEquals("赵六", StubServer.str(k, "customer_name"));
        assertEquals(from.toString(), StubServer.str(k, "start_time"));
        assertEquals("1", StubServer.str(k, "renew_from"));
        List<JsonObject> bills = StubServer.all("jz", "api/v1/roomorders");
        // The four old bills come first, then the renewal's two at indices 4 and 5.
        assertEquals(6, bills.size());
        // the renewal's two quarters at 2600, the first with its deposit
        assertEquals(2600 * 3 + 2500, bills.get(4).get("amount").getAsDouble(), 0.001);
        assertEquals(2600 * 3, bills.get(5).get("amount").getAsDouble(), 0.001);
        assertEquals(from.toString(), StubServer.str(bills.get(4), "start_time"));
    }

    /** A renewal must follow on from the old term: a gap is refused when it is saved. */
    @Test
    public void gapRefused() throws Exception {
        login("centralize_mode");
        CentralEditTest.signed();
        HtXuzuActivity form = renew();
        type(form, R.id.text_starttime, LocalDate.now().plusYears(1).plusDays(10).toString());
        type(form, R.id.text_endtime, LocalDate.now().plusYears(2).toString());
        click(form, R.id.text_ok);
        // The preview still opens with a gap; it is opened directly and waited on for any row,
        // since the bill count is not checked here.
        HtZdPreview preview = open(HtZdPreview.class, next(form));
        waitFor("the preview", () -> ((RecyclerView) preview.findViewById(R.id.recycleView)).getChildCount() > 0);
        click(preview, R.id.text_ok);
        // The gap is refused only on save, and no second contract is stored.
        waitForToast("续租合同须从原合同结束的次日开始");
        assertFalse(preview.isFinishing());
        assertEquals(1, StubServer.all("jz", "api/v1/roomcontracts").size());
    }
}
