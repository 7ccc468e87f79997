package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.mvcui.hetong.HtEditActivity;
import com.velnevia.missouririver.mvcui.hetong.HtZdPreview;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** 集中式: a contract's detail → 编辑 → 账单预览 → saved; the unpaid bills are made again from the new rent. */
public class CentralEditTest extends ContractTest {

    /** 赵六 in room 101 from today for a year, 2500 a month 季付, the first bill paid. */
    static void signed() throws Exception {
        centralContract("contract_type", "normal", "contract_sort", "paper");
        StubServer.all("jz", "api/v1/roomorders").get(0).addProperty("pay_status", "paid");
    }

    /** The list → the contract's detail → 编辑, as the app opens them. */
    static HtEditActivity edit() {
        HtDetailActivity detail = centralDetail("租客姓名:  赵六");
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.customer_contract_edit = true;
        click(detail, R.id.text_bianji);
        HtEditActivity form = open(HtEditActivity.class, next(detail));
        waitFor("the contract in the form", () -> "2500".equals(text(form, R.id.edit_zujin)));
        return form;
    }

    @Test
    public void raiseTheRent() throws Exception {
        login("centralize_mode");
        signed();
        HtEditActivity form = edit();
        assertEquals("赵六", text(form, R.id.edit_custom_name));
        type(form, R.id.edit_zujin, "3000");
        click(form, R.id.text_ok);
        HtZdPreview preview = CentralSignTest.preview(next(form), 3);
        click(preview, R.id.text_ok);
        waitFor("the contract saved", preview::isFinishing);

        JsonObject k = StubServer.all("jz", "api/v1/roomcontracts").get(0);
        assertEquals("3000", StubServer.str(k, "month_rental"));
        List<JsonObject> bills = StubServer.all("jz", "api/v1/roomorders");
        assertEquals(4, bills.size());
        // the paid first quarter stays as it was; the other three are made again at 3000 a month
        assertEquals(10000.0, bills.get(0).get("amount").getAsDouble(), 0.001);
        for (JsonObject b : bills.subList(1, 4)) {
            assertEquals("unpaid", StubServer.str(b, "pay_status"));
            assertEquals(9000.0, b.get("amount").getAsDouble(), 0.001);
        }
        assertEquals(LocalDate.now().plusMonths(3).toString(), StubServer.str(bills.get(1), "start_time"));
    }

    /** A staff member's edit waits for approval: the change is kept aside, the contract and its bills stay. */
    @Test
    public void staffEditWaitsForApproval() throws Exception {
        login("centralize_mode");
        signed();
        account.addProperty("is_employee", "1");
        HtEditActivity form = edit();
        type(form, R.id.edit_zujin, "3000");
        click(form, R.id.text_ok);
        HtZdPreview preview = CentralSignTest.preview(next(form), 3);
        click(preview, R.id.text_ok);
        waitFor("the change sent", preview::isFinishing);
        JsonObject k = StubServer.all("jz", "api/v1/roomcontracts").get(0);
        assertEquals("pending", StubServer.str(k, "approval_status"));
        assertEquals("3000", StubServer.str(k.getAsJsonObject("_pending"), "month_rental"));
        assertEquals("2500", StubServer.str(k, "month_rental"));
        assertEquals(7500.0, StubServer.all("jz", "api/v1/roomorders").get(3).get("amount").getAsDouble(), 0.001);
    }

    /** A contract that comes without a roommates value still fills the form. */
    @Test
    public void contractWithoutRoommates() throws Exception {
        login("centralize_mode");
        signed();
        HtDetailActivity detail = centralDetail("租客姓名:  赵六");
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.customer_contract_edit = true;
        click(detail, R.id.text_bianji);
        android.content.Intent toEdit = next(detail);
        org.json.JSONObject k = new org.json.JSONObject(toEdit.getStringExtra("obj"));
        k.remove("roommates");
        HtEditActivity form = open(HtEditActivity.class, toEdit.putExtra("obj", k.toString()));
        waitFor("the contract in the form", () -> "2500".equals(text(form, R.id.edit_zujin)));
    }

    /** Dates that end before they start are refused by the preview; nothing changes. */
    @Test
    public void endBeforeStart() throws Exception {
        login("centralize_mode");
        signed();
        HtEditActivity form = edit();
        type(form, R.id.text_endtime, LocalDate.now().minusDays(1).toString());
        click(form, R.id.text_ok);
        waitForToast("租期结束时间须晚于开始时间");
        assertFalse(form.isFinishing());
        assertEquals("2500", StubServer.str(StubServer.all("jz", "api/v1/roomcontracts").get(0), "month_rental"));
        assertEquals(4, StubServer.all("jz", "api/v1/roomorders").size());
    }
}
